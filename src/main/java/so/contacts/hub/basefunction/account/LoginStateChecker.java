/*
 * Decides on a worker thread whether the user stays logged in. When auto-login is allowed, it
 * first tries to refresh a stored token and then checks a stored session. It reports 100 on the
 * first that succeeds and 101 otherwise; neither result carries an error code or message.
 */
package so.contacts.hub.basefunction.account;

class LoginStateChecker implements Runnable {
    final AccountManager owner;
    LoginStateChecker(AccountManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // check if can auto login
        if (owner.canAutoLogin()) {
            // token exist, refresh
            if (owner.sessionStore.hasToken() && owner.refreshSession(true)) {
                owner.notifyResult(100, -1, null);
                return;
            }
            // has session, check
            if (owner.sessionStore.hasSession() && owner.checkSessionValid()) {
                owner.notifyResult(100, -1, null);
                return;
            }
        }
        owner.notifyResult(101, -1, null);
    }
}
