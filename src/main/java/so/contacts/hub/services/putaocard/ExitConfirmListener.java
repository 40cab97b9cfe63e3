/*
 * Confirm button of the leave-preview dialog. The dialog is dismissed before the activity
 * finishes, so the dialog is closed before its screen goes away.
 */
package so.contacts.hub.services.putaocard;

import android.view.View;

import com.lorlero.depend.theme.listener.ThemeDialog;

/** Leaving an inactive preview: confirmed, the screen closes. */
class ExitConfirmListener implements View.OnClickListener {
    final DrataviaCardDetailActivity activity;
    final ThemeDialog dialog;

    ExitConfirmListener(DrataviaCardDetailActivity activity, ThemeDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
