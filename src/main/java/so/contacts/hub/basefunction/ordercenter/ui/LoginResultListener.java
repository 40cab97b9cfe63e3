/*
 * Login callback used by the order list. After a successful login it opens the takeout order page;
 * failure and cancel are ignored.
 */
package so.contacts.hub.basefunction.ordercenter.ui;

import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.account.LoginCallback;

class LoginResultListener implements LoginCallback {
    
    final YellowPageMyOrderActivity activity;
    
    LoginResultListener(YellowPageMyOrderActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onFail(int reason, String msg) {}

    @Override
    public void onCancel() {}

    @Override
    public void onSuccess() {
        // Rechecks the login state and skips the page once the activity is finishing, so a late
        // success does not open a page over a closed screen.
        if (AccountManager2.getInstance().isLoggedIn() && !activity.isFinishing()) {
            activity.openTakeoutPage();
        }
    }
}
