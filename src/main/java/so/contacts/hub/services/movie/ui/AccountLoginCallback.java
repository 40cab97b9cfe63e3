/*
 * Resumes order submission once the user logs in. After a login succeeds it checks the account
 * state again and, if logged in, asks the order activity to submit. Failed or cancelled logins
 * leave the order unsent.
 */
package so.contacts.hub.services.movie.ui;

import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.account.LoginCallback;

/**
 * 用户登录后的操作
 * 
 */
class AccountLoginCallback implements LoginCallback {

    final CommticketCreateOrderActivity activity;

    AccountLoginCallback(CommticketCreateOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        if (AccountManager2.getInstance().isLoggedIn()) {
            activity.submitOrder();
        }
    }

    @Override
    public void onFail(int errornumber, String resultmessage) {
        // NOTHING
    }

    @Override
    public void onCancel() {
        // NOTHING
    }

}
