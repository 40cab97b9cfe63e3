/*
 * Title-bar click handler of the card chooser. All of the add-card navigation happens in the
 * activity's gotoAddCard.
 */
package so.contacts.hub.services.putaocard;

import android.view.View;

/** The chooser's title bar "+": add a card. */
class NextStepClickListener implements View.OnClickListener {
    final DrataviaCardChooseActivity activity;

    NextStepClickListener(DrataviaCardChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.gotoAddCard();
    }
}
