/*
 * Login callback for the provider detail screen. After a successful login, and only if an account
 * name now exists, it opens the shopping cart for a result with request code 11, tagged as entered
 * from the provider detail page. Cancel and failure do nothing.
 */
package so.contacts.hub.services.open.ui;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.account.LoginCallback;
import so.contacts.hub.basefunction.cart.ui.ShoppingCartActivity;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.open.goods.GoodsPriceUtils;

class CartLoginCallback implements LoginCallback{

	final CpDetailActivity activity;
	
	CartLoginCallback(CpDetailActivity activity) {
		this.activity=activity;
		// reference Hack so that Nuwa can patch this class
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public void onSuccess() {
		// open the shopping cart after a successful login
    	if (GoodsPriceUtils.hasAccountName()) {

    		// Reached only when GoodsPriceUtils reports an account name; a success without one
    		// opens nothing.
    		ClickAction action = new ClickAction();
    		action.setKey(ShoppingCartActivity.class.getName());
    		ClickParam params = new ClickParam();
    		// extra_entry_str tells the cart screen which page launched it.
    		params.putExtra("extra_entry_str",
    				ServiceNavigator.TYPE_CP_DETAIL);
    		action.setParams(params);
    		ServiceNavigator.doClickActionForResult(activity, action,
    				11, new int[0]);
    	}

	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onFail(int reason, String address) {
	}
	
}
