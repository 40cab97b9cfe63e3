/*
 * Click handler for the positive button of the cart dialog. It closes the dialog, then opens
 * ShoppingCartActivity through ServiceNavigator. The extra "extra_entry_str" is set to
 * TYPE_GOODS_DETAIL to mark where the user came from. The owning AddToCartHandler supplies the
 * activity used as the navigation context.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.theme.listener.ThemeDialog;

import so.contacts.hub.basefunction.cart.ui.ShoppingCartActivity;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

class CartNavigateListener implements View.OnClickListener {
    final AddToCartHandler parent;
    final ThemeDialog dialog;

    /**
     * Instantiates a new cart navigate listener.
     * 
     * @param dialog
     *            the dialog
     */
    CartNavigateListener(final AddToCartHandler parent, final ThemeDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
        // reference to Nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(final View v) {
        // Dismissed before navigating, so the dialog does not outlive the screen change.
        dialog.dismiss();
        final ClickAction action = ClickAction.newInstance();
        action.setKey(ShoppingCartActivity.class.getName());
        // The same key and extra are used by LoginCartCallback, so both ways into the cart look
        // alike to the cart screen.
        action.getParams().putExtra("extra_entry_str",
                ServiceNavigator.TYPE_GOODS_DETAIL);
        ServiceNavigator.doClickActionWithFlags(parent.activity, action);
    }
}
