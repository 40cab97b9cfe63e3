/*
 * Dialog button handler for CommonInfoActivity that dismisses the dialog and then runs the
 * activity's validateInput again.
 */
package so.contacts.hub.basefunction.account.user.ui;

import android.view.View;

import com.lorlero.depend.theme.listener.ThemeDialog;

class InfoRefreshListener implements View.OnClickListener {
    final CommonInfoActivity activity;
    final ThemeDialog dialog;

    InfoRefreshListener(CommonInfoActivity cia, ThemeDialog dialog) {
        activity = cia;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.validateInput();
    }

}
