/*
 * Dialog button handler that only dismisses the dialog, so CarManagerActivity stays open and no
 * other action runs.
 */
package so.contacts.hub.basefunction.account.user.ui;

import android.view.View;

import com.lorlero.depend.theme.listener.ThemeDialog;

class DialogDismissListener implements View.OnClickListener {

    final CarManagerActivity activity;
    final ThemeDialog dialog;

    DialogDismissListener(CarManagerActivity am, ThemeDialog dialog) {
        activity = am;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
