/*
 * Click handler for the positive button of the alert dialog built in TongchengWebClient.onJsAlert.
 * Tapping it dismisses that dialog, which cannot be cancelled any other way.
 */
package so.contacts.hub.services.train.ui;

import android.view.View;

import com.lorlero.depend.theme.listener.ThemeDialog;

class DialogConfirmListener implements View.OnClickListener {
    final TongchengWebClient owner;
    final ThemeDialog dialog;

    DialogConfirmListener(TongchengWebClient owner, ThemeDialog dialog) {
        super();
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
