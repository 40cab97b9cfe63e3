/*
 * Closes the dialog it was built with, then has the activity submit the modification.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;

import com.lorlero.depend.theme.listener.ThemeDialog;

/** The constraint dialog's confirm: the modification is sent. */
class CancelConfirmListener implements View.OnClickListener {
    final ModifyOrderInfoActivity activity;
    final ThemeDialog dialog;

    CancelConfirmListener(ModifyOrderInfoActivity activity, ThemeDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The address is read from the activity at click time, so changes made after construction
        // are sent.
        activity.submitModify(activity.serviceAddress);
    }
}
