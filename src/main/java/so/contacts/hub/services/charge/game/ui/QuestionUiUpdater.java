/*
 * Posted by QuestionFunViewLoader through runOnUiThread after cpInfoParams is stored; it calls the
 * activity's initCpInfo.
 */
package so.contacts.hub.services.charge.game.ui;

class QuestionUiUpdater implements Runnable
{
    final QuestionFunViewLoader loader;

    QuestionUiUpdater(QuestionFunViewLoader loader)
    {
        this.loader = loader;
    }

    @Override
    public void run()
    {
        loader.activity.initCpInfo();
    }
}
