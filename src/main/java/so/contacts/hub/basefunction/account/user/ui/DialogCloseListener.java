/*
 * Dialog button handler that dismisses the dialog and then finishes CarManagerActivity, leaving
 * the vehicle screen.
 */
package so.contacts.hub.basefunction.account.user.ui;

import android.view.View;

import com.lorlero.depend.theme.listener.ThemeDialog;

class DialogCloseListener implements View.OnClickListener {
    final CarManagerActivity activity;
    final ThemeDialog dialog;

    DialogCloseListener(CarManagerActivity am, ThemeDialog dialog) {
        activity = am;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
