/*
 * Cancel button of the leave-preview confirmation. Only the dialog given at construction is
 * dismissed, so the detail screen stays open as it was.
 */
package so.contacts.hub.services.putaocard;

import android.view.View;

import com.lorlero.depend.theme.listener.ThemeDialog;

/** Leaving an inactive preview: cancelled, the screen stays. */
class ExitCancelListener implements View.OnClickListener {
    final DrataviaCardDetailActivity activity;
    final ThemeDialog dialog;

    ExitCancelListener(DrataviaCardDetailActivity activity, ThemeDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
