/*
 * Looks up the CMS entry with id 1016, stores its cp_info params on the activity, then has the UI
 * thread call initCpInfo through QuestionUiUpdater.
 */
package so.contacts.hub.services.charge.game.ui;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.operate.cms.bean.FunView;

class QuestionFunViewLoader implements Runnable
{
    final GameRechargeQuestionActivity activity;

    QuestionFunViewLoader(GameRechargeQuestionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        FunView funView = TaskRunner.getInstance().getCmsManager().queryServiceById(1016L);
        // If any link of the click-action chain is null, nothing is stored and the UI is not
        // updated.
        if (funView != null && funView.getClick_action() != null
                && funView.getClick_action().getParams() != null) {
            activity.cpInfoParams = funView.getClick_action().getParams().getCp_info();
            activity.runOnUiThread(new QuestionUiUpdater(this));
        }
    }
}
