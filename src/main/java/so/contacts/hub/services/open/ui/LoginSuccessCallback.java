/*
 * Login callback for GoodsListActivity that opens the shopping cart after a successful login;
 * cancel and failure do nothing.
 */
package so.contacts.hub.services.open.ui;

import so.contacts.hub.basefunction.account.LoginCallback;
import so.contacts.hub.basefunction.cart.ui.ShoppingCartActivity;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.open.goods.GoodsPriceUtils;

class LoginSuccessCallback implements LoginCallback
{
    final GoodsListActivity activity;

    LoginSuccessCallback( GoodsListActivity goodslistactivity )
    {
        activity = goodslistactivity;
    }

    @Override
    public void onCancel()
    {
    }

    @Override
    public void onFail( int i, String s )
    {
    }

    @Override
    public void onSuccess()
    {
        // The cart opens only when GoodsPriceUtils reports an account name, so a success without
        // one leaves the user on the list.
        if( GoodsPriceUtils.hasAccountName() )
        {
            ClickAction clickaction = new ClickAction();
            clickaction.setKey( ShoppingCartActivity.class.getName() );
            ClickParam clickparam = new ClickParam();
            // The extra marks the goods list as the entry point.
            clickparam.putExtra( "extra_entry_str", ServiceNavigator.TYPE_GOODS_LIST );
            clickaction.setParams( clickparam );
            // Request code 11 is the same code ShoppingCartDialogListener uses for its cart
            // launch.
            ServiceNavigator.doClickActionForResult( activity, clickaction, 11, new int[0] );
        }
    }
}
