/*
 * Button listener that dismisses a ThemeDialog and then resets the dialogShown flag on the host
 * DepositMessageManager.
 */
package so.contacts.hub.services.open.core;

import android.view.View;

import com.lorlero.depend.theme.listener.ThemeDialog;

class DialogDismissClickListener implements View.OnClickListener {
    DialogDismissClickListener(DepositMessageManager dmm, ThemeDialog dialog) {
        this.host = dmm;
        this.dialog = dialog;
    }

    final DepositMessageManager host;
    final ThemeDialog dialog;

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
        host.dialogShown = false;
    }
}
