/*
 * Dismisses the dialog it was built with when the view is clicked; the order view is stored
 * alongside.
 */
package so.contacts.hub.services.open.core;

import android.app.Dialog;
import android.view.View;

import cn.jiajixin.nuwa.Hack;

/**
 * Click handler that only dismisses the given dialog.
 */
class PriceImageCloseListener implements View.OnClickListener {

    final AbstractGoodsCreateOrderView owner;

    final Dialog dialog;

    PriceImageCloseListener(AbstractGoodsCreateOrderView orderView, Dialog dialog1) {
        owner = orderView;
        dialog = dialog1;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is not used; only the stored dialog closes.
        this.dialog.dismiss();
    }
}
