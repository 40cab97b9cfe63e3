/*
 * Login callback that resumes a pending action after login. The pendingId given at construction is
 * passed to loadAfterLogin together with true. Cancel and failure do nothing.
 */
package so.contacts.hub.services.open.ui;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.account.LoginCallback;
import so.contacts.hub.services.open.goods.GoodsPriceUtils;

class LoginTimedCallback implements LoginCallback {

    final GoodsDetailActivity activity;
    /**
     * Kept only to hand back to the activity once login succeeds.
     */
    final long pendingId;

    /**
     * Instantiates a new login timed callback.
     * 
     * @param pendingId
     *            the pending id
     */
    LoginTimedCallback(final GoodsDetailActivity activity, final long pendingId) {
        this.activity = activity;
        this.pendingId = pendingId;
        // reference to Nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onSuccess() {
        if (GoodsPriceUtils.hasAccountName()) {
            // Runs only when an account name exists, so a login that yields no account never
            // resumes the pending action.
            activity.loadAfterLogin(true, pendingId);
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onFail(final int failCause, final String msg) {
    }
}
