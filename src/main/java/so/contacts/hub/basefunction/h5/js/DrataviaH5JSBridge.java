/*
 * Exposes app functions to page scripts. Some calls answer at once (request data, user info,
 * location), some act directly, and those that touch the page or dialogs go through mHandler.
 * Title and share text are sent as messages 1 and 2, which only an H5Handler such as
 * YellowPageH5Activity's interprets. Answers reach the page by running script in the web view, or,
 * on a YellowPageDetailActivity, through that activity's methods. The constructor registers with
 * AddressManager, so onDestry must be called to unregister, dismiss the dialog and drop pending
 * work.
 */
package so.contacts.hub.basefunction.h5.js;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.theme.listener.ThemeDialog;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.account.LoginCallback;
import so.contacts.hub.basefunction.address.AddressInfo;
import so.contacts.hub.basefunction.address.AddressCompleteCallback;
import so.contacts.hub.basefunction.address.AddressManager;
import so.contacts.hub.basefunction.address.AddressSelectActivity;
import so.contacts.hub.basefunction.h5.YellowPageH5Activity;
import so.contacts.hub.basefunction.h5.ui.H5Fragment;
import so.contacts.hub.basefunction.h5.ui.YellowPageDetailActivity;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.services.VIP.ExchangeDialog;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

/**
 * What a web page may ask of the app, as JS object "PutaoH5JSBridge": title, share text, login
 * and the user, address, dialogs, toasts, progress, new pages and the page's result. Page calls
 * arrive on a binder thread; everything that touches views is posted to the main thread.
 */
public class DrataviaH5JSBridge implements AddressCompleteCallback {
    public Activity mActivity;
    /**
     * This is the caller's handler or, when that is null, a plain main-looper Handler whose empty
     * handleMessage silently drops messages 1 and 2.
     */
    public Handler mHandler;
    /**
     * May be null; webView() then falls back to the activity's view.
     */
    private WebView mWebView;
    /**
     * Handed to the page by loadRequestData.
     */
    private String mRequestData;
    /**
     * Holds the dialog shown last; each showDialog replaces it, and onDestry dismisses it if it is
     * still showing.
     */
    private ThemeDialog mDialog;
    ExchangeDialog mVipExchangeView;

    public DrataviaH5JSBridge(Activity activity, Handler handler) {
        // The shorter constructors leave the web view and request data null.
        this(activity, handler, null, null);
    }

    public DrataviaH5JSBridge(H5Fragment fragment, Handler handler) {
        // getActivity() is null for a fragment that is not attached, which would leave mActivity
        // null.
        this(fragment.getActivity(), handler, null, null);
    }

    public DrataviaH5JSBridge(Activity activity, Handler handler, WebView webView, String requestData) {
        this.mActivity = activity;
        // A null handler is replaced with one on the main looper, so posted work still runs on the
        // main thread.
        this.mHandler = handler != null ? handler : new Handler(Looper.getMainLooper());
        this.mWebView = webView;
        this.mRequestData = requestData;
        // Paired with removeListener in onDestry.
        AddressManager.getInstance().addListener(this);
    }

    private WebView webView() {
        // Looked up on each call, so it finds the activity's web view even when onCreate assigns
        // it after this bridge is built.
        if (mWebView == null && mActivity instanceof YellowPageH5Activity) {
            return ((YellowPageH5Activity) mActivity).webView;
        }
        return mWebView;
    }

    /** Runs a script in the page, on the main thread. */
    void callJs(final String script) {
        mHandler.post(new Runnable() {
            public void run() {
                WebView view = webView();
                // If the view is gone by the time the Runnable runs, the script is dropped.
                if (view != null) {
                    // The script is inserted as is; callers must escape quoted values, as
                    // notifyLogin does with escapeJs.
                    view.loadUrl("javascript:" + script);
                }
            }
        });
    }

    /** The address chosen last changed; pages that show it are told in subclasses. */
    public void notifyAddressChanged() {
    }

    @Override
    public void onComplete() {
        // Posted, so notifyAddressChanged runs on the handler's thread whichever thread
        // AddressManager calls from.
        mHandler.post(new Runnable() {
            public void run() {
                notifyAddressChanged();
            }
        });
    }

    /** Opens the address picker; the page hears the new address through notifyAddressChanged. */
    @JavascriptInterface
    public void setAddressInfo() {
        ClickAction action = ClickAction.newInstance();
        action.setKey(AddressSelectActivity.class.getName());
        // Starts the picker from the calling thread, not through mHandler.
        ServiceNavigator.doClickActionForResult(mActivity, action, DrataviaJSKeyMap.setAddressInfo.getRequestCode());
    }

    /** The params the page was opened with. */
    @JavascriptInterface
    public String loadRequestData() {
        // Returns empty text instead of null.
        return mRequestData == null ? "" : mRequestData;
    }

    @JavascriptInterface
    public void setTitle(String title) {
        // Message 1 becomes setTitle in H5Handler.
        mHandler.obtainMessage(1, title).sendToTarget();
    }

    /** The text the share button shares. */
    @JavascriptInterface
    public void share(String content) {
        // Message 2 becomes setShareContent in H5Handler.
        mHandler.obtainMessage(2, content).sendToTarget();
    }

    @JavascriptInterface
    public void showToast(final String message) {
        mHandler.post(new Runnable() {
            public void run() {
                Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @JavascriptInterface
    public void showDialog(final String title, final String message) {
        mHandler.post(new Runnable() {
            public void run() {
                // Skipped while finishing, because showing a dialog on a closing activity can
                // throw.
                if (mActivity.isFinishing()) {
                    return;
                }
                mDialog = ThemeDialogFactory.create(mActivity, R.style.Theme_Ptui_Dialog_OkCancel);
                mDialog.setTitle(title);
                mDialog.setMessage(message);
                mDialog.setPositiveButton(R.string.s_confirm, null);
                mDialog.show();
            }
        });
    }

    @JavascriptInterface
    public void showLoading() {
        // Only a YellowPageDetailActivity shows the loading state; other hosts ignore this call.
        if (mActivity instanceof YellowPageDetailActivity) {
            ((YellowPageDetailActivity) mActivity).showProgress();
        }
    }

    @JavascriptInterface
    public void hideLoading() {
        if (mActivity instanceof YellowPageDetailActivity) {
            ((YellowPageDetailActivity) mActivity).hideProgress();
        }
    }

    @JavascriptInterface
    public void startNewPage(String url) {
        // Does nothing unless the host is a YellowPageDetailActivity and url is non-empty.
        if (mActivity instanceof YellowPageDetailActivity && !TextUtils.isEmpty(url)) {
            mHandler.post(new OpenUrlTask(this, url));
        }
    }

    /** The VIP card exchange; once a card is exchanged the page hears vipRechargeSuccess(). */
    @JavascriptInterface
    public void showVipExchangeDialog() {
        mHandler.post(new VipExchangeShowRunnable(this));
    }

    @JavascriptInterface
    public void finishPage() {
        // Called directly on the bridge thread.
        mActivity.finish();
    }

    /** The result the page hands back to the screen that opened it, as JSON text. */
    @JavascriptInterface
    public void setResult(String result) {
        // Delivered only when the activity finishes; a later setResult call, including H5Handler's
        // message 3, replaces it.
        mActivity.setResult(Activity.RESULT_OK, new Intent().putExtra("result", result));
    }

    @JavascriptInterface
    public void callStatisticsEvent(String eventId) {
        // eventId is passed straight to Analytics.
        Analytics.onEvent(mActivity, eventId);
    }

    /** The user as JSON ({"login":false} when logged out). */
    @JavascriptInterface
    public String getUserInfo() {
        JSONObject json = new JSONObject();
        AccountManager2 account = AccountManager2.getInstance();
        try {
            // Example when logged in: {"login":true,"user_id":…,"user_name":…}; when logged out,
            // only the login key is present.
            json.put("login", account.isLoggedIn());
            if (account.isLoggedIn()) {
                json.put("user_id", account.getUserId());
                json.put("user_name", account.getAccountName());
            }
        } catch (JSONException e) {
            // keys are fixed
        }
        return json.toString();
    }

    /** Logs in if needed, then tells the page through callBackOnLogin. */
    @JavascriptInterface
    public void login() {
        mHandler.post(new Runnable() {
            public void run() {
                // When already logged in, the page gets true at once and no login screen opens.
                if (AccountManager2.getInstance().isLoggedIn()) {
                    notifyLogin(true);
                } else {
                    // Failure and cancel both report false to the page.
                    AccountManager2.getInstance().login(mActivity, new LoginCallback() {
                        public void onSuccess() {
                            notifyLogin(true);
                        }

                        public void onFail(int errorCode, String errorDetail) {
                            notifyLogin(false);
                        }

                        public void onCancel() {
                            notifyLogin(false);
                        }
                    });
                }
            }
        });
    }

    void notifyLogin(boolean loggedIn) {
        AccountManager2 account = AccountManager2.getInstance();
        // These are null when the login failed; escapeJs turns them into empty strings.
        String userId = loggedIn ? account.getUserId() : null;
        String userName = loggedIn ? account.getAccountName() : null;
        // A detail activity receives the account directly, so the page there never sees
        // callBackOnLogin.
        if (mActivity instanceof YellowPageDetailActivity) {
            ((YellowPageDetailActivity) mActivity).postAccountUpdate(loggedIn, userId, userName);
        } else {
            // The page gets 'true' or 'false' as text. Example: the name a'b arrives as 'a\'b'.
            callJs("callBackOnLogin('" + loggedIn + "','" + escapeJs(userId) + "','" + escapeJs(userName) + "')");
        }
    }

    private static String escapeJs(String value) {
        // Backslashes are escaped first. Otherwise the backslash added before each quote would be
        // doubled, and the quote would end the string. Example: it's becomes it\'s.
        return value == null ? "" : value.replace("\\", "\\\\").replace("'", "\\'");
    }

    /** The last known location as JSON, or empty text when there is none. */
    @JavascriptInterface
    public String getLocationInfo() {
        AddressInfo info = AddressManager.getInstance().getLastLocation();
        // Returns empty text while no location is known.
        return info == null ? "" : info.toJson();
    }

    public void onDestry() {
        AddressManager.getInstance().removeListener(this);
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // When mHandler is the activity's H5Handler, this also clears the activity's own pending
        // messages, such as load timeouts.
        mHandler.removeCallbacksAndMessages(null);
    }
}
