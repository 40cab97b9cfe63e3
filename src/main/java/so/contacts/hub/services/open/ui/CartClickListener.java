/*
 * Positive-button handler for the cart dialog that CpDetailHandler builds: it closes that dialog,
 * then opens the shopping cart screen through the navigator and expects a result back.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.theme.listener.ThemeDialog;

import so.contacts.hub.basefunction.cart.ui.ShoppingCartActivity;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

class CartClickListener implements View.OnClickListener {
	final CpDetailHandler handler;
	final ThemeDialog dialog;

	CartClickListener(CpDetailHandler handler,ThemeDialog dialog) {
		this.handler = handler;
		this.dialog = dialog;
		// keeps a reference to Nuwa's Hack class
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		
		ClickAction action = new ClickAction();
        action.setKey(ShoppingCartActivity.class.getName());
        ClickParam param = new ClickParam();
        param.putExtra("extra_entry_str", ServiceNavigator.TYPE_CP_DETAIL);
        action.setParams(param);
        // The cart is launched for a result with request code 11 and tagged with the CP detail
        // entry type, so the cart knows where it was opened from; no extra int flags are passed.
        ServiceNavigator.doClickActionForResult(handler.activity, action,
        		11, new int[0]);
	}
}
