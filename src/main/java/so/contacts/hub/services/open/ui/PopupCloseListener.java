package so.contacts.hub.services.open.ui;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.theme.listener.ThemeDialog;

/**
 * Popup button that only closes the dialog; no other state changes.
 */
class PopupCloseListener implements View.OnClickListener {
    final GoodsDetailActivity activity;
    final ThemeDialog dialog;

    /**
     * Instantiates a new popup close listener.
     * 
     * @param dialog
     *            the dialog
     */
    PopupCloseListener(final GoodsDetailActivity activity, final ThemeDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
        // reference to Nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
    }
}
