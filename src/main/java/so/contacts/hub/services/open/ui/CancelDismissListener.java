package so.contacts.hub.services.open.ui;

import android.view.View;

import com.lorlero.depend.theme.listener.ThemeDialog;

/** The constraint dialog's other button: it only closes, nothing is sent. */
class CancelDismissListener implements View.OnClickListener {
    final ModifyOrderInfoActivity activity;
    final ThemeDialog dialog;

    CancelDismissListener(ModifyOrderInfoActivity activity, ThemeDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
