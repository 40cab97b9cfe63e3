/*
 * Positive-button handler for the login prompt that GoodsListHandler shows when adding to the cart
 * needs a login. It closes the dialog and opens ShoppingCartActivity for a result, marking the
 * goods list as the entry.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;

import com.lorlero.depend.theme.listener.ThemeDialog;

import so.contacts.hub.basefunction.cart.ui.ShoppingCartActivity;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

class ShoppingCartDialogListener implements android.view.View.OnClickListener 
{


    final GoodsListHandler handler;
    final ThemeDialog dialog;

    ShoppingCartDialogListener(GoodsListHandler goodslisthandler, ThemeDialog themedialog)
    {
        handler = goodslisthandler;
        dialog = themedialog;
    }

	@Override
	public void onClick(View view) {
		// The dialog is dismissed before navigating so it does not stay over the cart screen.
		dialog.dismiss();
        ClickAction clickaction = new ClickAction();
        clickaction.setKey(ShoppingCartActivity.class.getName());
        ClickParam clickparam = new ClickParam();
        clickparam.putExtra("extra_entry_str", ServiceNavigator.TYPE_GOODS_LIST);
        clickaction.setParams(clickparam);
        // Request code 11 matches LoginSuccessCallback's cart launch; the activity is reached
        // through the handler's field.
        ServiceNavigator.doClickActionForResult(handler.activity, clickaction, 11, new int[0]);       
	}

}
