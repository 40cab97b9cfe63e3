/*
 * Opens DrataviaCardUseRecordActivity through ServiceNavigator for the card shown on the detail
 * screen.
 */
package so.contacts.hub.services.putaocard;

import android.view.View;

import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

/**
 * The title bar action of a saved card: its use records.
 */
class NextStepListener implements View.OnClickListener {
    final DrataviaCardDetailActivity activity;

    NextStepListener(DrataviaCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClickAction action = ClickAction.newInstance();
        action.setKey(DrataviaCardUseRecordActivity.class.getName());
        // cardId is read at click time, so the use-records screen gets whichever card the detail
        // screen holds when the title-bar action is tapped.
        action.getParams().putExtra("pt_card_id", activity.cardId);
        ServiceNavigator.doClickActionWithFlags(activity, action);
    }
}
