/*
 * Login callback that reloads the goods page after a successful login. It passes false and 0 to
 * loadAfterLogin, unlike LoginTimedCallback.
 */
package so.contacts.hub.services.open.ui;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.account.LoginCallback;
import so.contacts.hub.services.open.goods.GoodsPriceUtils;

class LoginRefreshCallback implements LoginCallback {

    final GoodsDetailActivity activity;
    
    LoginRefreshCallback(final GoodsDetailActivity activity) {
        this.activity = activity;
        // reference to Nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }
    
    @Override
    public void onSuccess() {

        // Skipped when no account name is available after login.
        if (GoodsPriceUtils.hasAccountName()) {
            activity.loadAfterLogin(false, 0L);
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onFail(int failCause, String msg) {
    }
}
