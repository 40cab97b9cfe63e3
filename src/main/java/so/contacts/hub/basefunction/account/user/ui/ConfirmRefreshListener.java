/*
 * Dialog button handler for CarManagerActivity that closes the dialog and then calls fetchVehicles
 * to load the vehicle list again.
 */
package so.contacts.hub.basefunction.account.user.ui;

import android.view.View;

import com.lorlero.depend.theme.listener.ThemeDialog;

class ConfirmRefreshListener implements View.OnClickListener {
    final CarManagerActivity activity;
    final ThemeDialog dialog;

    ConfirmRefreshListener(CarManagerActivity am, ThemeDialog dialog) {
        activity = am;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.fetchVehicles();
    }
}
