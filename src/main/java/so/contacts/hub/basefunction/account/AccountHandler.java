/*
 * Handles account results on a looper thread by switching on msg.what: 100 and 101 are login
 * success and failure, and 105 and 106 are success and failure of captcha checks and password
 * resets. It reads and writes state shared with its AccountManager owner (showLoading,
 * activityRef, loginCallback, loginInProgress and lastErrorCode). Because of this, the worker
 * tasks that call notifyResult only report outcomes, and the UI and callback work happens here.
 * Failure messages carry the error code in arg1 and an optional message string in obj.
 */
package so.contacts.hub.basefunction.account;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.ContactsApp;
import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.log.AppLogger;

class AccountHandler extends Handler {
    final AccountManager owner;
    AccountHandler(AccountManager owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100: // login succeeded
                Analytics.onEvent(ContactsApp.getAppContext(), "cnt_mine_acc_login");
                AppLogger.debug("DrataviaAccountImpl", "handle MSG_LOGIN_SUCCESS start");
                // The loading dialog is dismissed only when one was requested and the referenced
                // activity still exists. The cast assumes the stored activity is a BaseActivity.
                if (owner.showLoading && owner.activityRef != null) {
                    BaseActivity context = (BaseActivity) owner.activityRef.get();
                    if (context != null) {
                        context.dismissLoadingDialog();
                    }
                }
                if (owner.loginCallback != null) {
                    owner.loginCallback.onSuccess();
                }
                // loginInProgress is cleared only after the callback and finishLogin have run, so
                // the attempt counts as in progress until both finish.
                owner.finishLogin();
                owner.loginInProgress = false;
                AppLogger.debug("DrataviaAccountImpl", "handle MSG_LOGIN_SUCCESS end");
                break;
            case 101: // login failed
                AppLogger.debug("DrataviaAccountImpl", "handle MSG_LOGIN_FAIL start");
                // A missing message becomes an empty string, so onFail never receives a null
                // detail from this branch.
                String errorMessage = msg.obj != null ? (String) msg.obj : "";
                owner.lastErrorCode = msg.arg1;
                if (owner.showLoading && owner.activityRef != null) {
                    BaseActivity context = (BaseActivity) owner.activityRef.get();
                    if (context != null) {
                        context.dismissLoadingDialog();
                    }
                }
                if (owner.loginCallback != null) {
                    owner.loginCallback.onFail(owner.lastErrorCode, errorMessage);
                }
                owner.loginInProgress = false;
                // lastErrorCode holds the code only while the callback runs and is reset to -1
                // afterwards.
                owner.lastErrorCode = -1;
                AppLogger.debug("DrataviaAccountImpl", "handle MSG_LOGIN_FAIL end");
                break;
            // Unlike the login cases, 105 and 106 do not touch loginInProgress or the loading
            // dialog; they only reach loginCallback.
            case 105: // reset password / captcha check succeeded
                if (owner.loginCallback != null) {
                    owner.loginCallback.onSuccess();
                }
                break;
            case 106: // reset password / captcha check failed
                String errorMsg = "";
                if (msg.obj != null) {
                    errorMsg = (String) msg.obj;
                }
                owner.lastErrorCode = msg.arg1;
                if (owner.loginCallback != null) {
                    owner.loginCallback.onFail(owner.lastErrorCode, errorMsg);
                }
                owner.lastErrorCode = -1;
                break;
        }
    }
}
