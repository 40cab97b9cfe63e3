/*
 * Login callback that opens the shopping cart once login succeeds. It builds the same ClickAction
 * as CartNavigateListener, keyed by ShoppingCartActivity with "extra_entry_str" set to
 * TYPE_GOODS_DETAIL.
 */
package so.contacts.hub.services.open.ui;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.account.LoginCallback;
import so.contacts.hub.basefunction.cart.ui.ShoppingCartActivity;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.open.goods.GoodsPriceUtils;

class LoginCartCallback implements LoginCallback {
    final GoodsDetailActivity activity;

    /**
     * Instantiates a new login cart callback.
     */
    LoginCartCallback(final GoodsDetailActivity activity) {
        this.activity = activity;
        // reference to Nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onSuccess() {
        // Navigation happens only if an account name is present after the success callback.
        // Otherwise nothing happens.
        if (GoodsPriceUtils.hasAccountName()) {
            final ClickAction action = ClickAction.newInstance();
            action.setKey(ShoppingCartActivity.class.getName());
            action.getParams().putExtra("extra_entry_str",
                    ServiceNavigator.TYPE_GOODS_DETAIL);
            ServiceNavigator.doClickActionWithFlags(activity, action);
        }
    }

    /**
     * Cancel and failure leave the user on the goods page without any message.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void onFail(final int failCause, final String msg) {
    }
}
