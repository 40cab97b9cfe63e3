package so.contacts.hub.services.open.ui;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.theme.listener.ThemeDialog;

/**
 * Closes the dialog without committing pending choices; the summary text is left as it was.
 */
class CancelSelectionListener implements View.OnClickListener {
    final MultiChoiceDialogListener owner;
    final ThemeDialog dialog;

    /**
     * Instantiates a new cancel selection listener.
     * 
     * @param dialog
     *            the dialog
     */
    CancelSelectionListener(final MultiChoiceDialogListener owner,
            final ThemeDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
        // reference to Nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
    }
}
