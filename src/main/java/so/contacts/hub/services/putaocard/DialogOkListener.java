package so.contacts.hub.services.putaocard;

import android.view.View;

import com.lorlero.depend.theme.listener.ThemeDialog;

/** The activation error dialog: OK closes it, the card stays shown. */
class DialogOkListener implements View.OnClickListener {
    final DrataviaCardDetailActivity activity;
    final ThemeDialog dialog;

    DialogOkListener(DrataviaCardDetailActivity activity, ThemeDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
