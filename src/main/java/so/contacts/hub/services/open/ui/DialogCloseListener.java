package so.contacts.hub.services.open.ui;

import android.app.Dialog;
import android.view.View;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.theme.listener.ThemeDialog;

/**
 * Dialog button that only closes the dialog; no other state changes.
 */
class DialogCloseListener implements View.OnClickListener {
    final GoodsDetailActivity activity;
    final ThemeDialog dialog;
    /** The modify screen's session list, a plain dialog, when that is the one to close. */
    Dialog plainDialog;

    /**
     * Instantiates a new dialog close listener.
     * 
     * @param dialog
     *            the dialog
     */
    DialogCloseListener(final GoodsDetailActivity activity, final ThemeDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
        // reference to Nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }

    DialogCloseListener(final ModifyOrderInfoActivity activity, final Dialog dialog) {
        this((GoodsDetailActivity) null, (ThemeDialog) null);
        this.plainDialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        if (plainDialog != null) {
            plainDialog.dismiss();
            return;
        }
        dialog.dismiss();
    }
}
