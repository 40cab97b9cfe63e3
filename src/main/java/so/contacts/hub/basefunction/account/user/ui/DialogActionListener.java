/*
 * Dialog confirm handler for CarManagerActivity. It runs the given action first, then sets the
 * activity's fromLogin flag and only then dismisses the dialog.
 */
package so.contacts.hub.basefunction.account.user.ui;

import android.view.View;

import com.lorlero.depend.theme.listener.ThemeDialog;

class DialogActionListener implements View.OnClickListener {
    final CarManagerActivity activity;
    final Runnable action;
    final ThemeDialog dialog;

    DialogActionListener(CarManagerActivity am, Runnable confirmActionRunnable, ThemeDialog dialog) {
        activity = am;
        action = confirmActionRunnable;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        action.run();
        activity.fromLogin = true;
        dialog.dismiss();
    }
}
