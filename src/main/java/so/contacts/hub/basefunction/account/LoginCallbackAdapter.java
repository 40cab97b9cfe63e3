/*
 * Adapts the library's LoginCallback to this package's LoginCallback. It clears the owner's
 * loginInProgress flag before forwarding, accepts a null callback, and passes the library's
 * onFailure on as onCancel rather than onFail.
 */
package so.contacts.hub.basefunction.account;

class LoginCallbackAdapter implements com.lorlero.depend.account.LoginCallback {
    final AccountManager owner;
    final LoginCallback callback;
    LoginCallbackAdapter(AccountManager owner, LoginCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        owner.loginInProgress = false;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void onFailure() {
        owner.loginInProgress = false;
        if (callback != null) {
            callback.onCancel();
        }
    }
}
