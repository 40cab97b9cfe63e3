/*
 * Handles UI messages for one H5Fragment: title and share text, the voucher result, progress-bar
 * animation, load-timeout retries, the login check and direct page loads. Messages are ignored
 * once the host activity is finishing. Cases read and change the host's fields (progress,
 * retryCount, url, webView) directly, so they run on the looper of the thread that created the
 * fragment.
 */
package so.contacts.hub.basefunction.h5.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.AccountManager2;

/**
 * Codes 1, 2, 3, 8196 and 9 are matched as literals next to the named constants.
 */
class H5MessageHandler extends Handler {

    static final int REFRESH_PROGRESS_ICON_IN_WEBVIEW = 8193;
    static final int REFRESH_ERROR_IN_WEBVIEW = 8194;
    static final int REQ_TIME_OUT_IN_WEBVIEW = 8195;
    /**
     * Delay in milliseconds for the timeout message armed by a retry tap.
     */
    static final long REQ_TIME_OUT = 3000;
    static final int UPDATE_PROGRESS_IN_WEBVIEW = 8197;
    static final int HIDE_PROGRESSBAR = 8198;
    static final int CHECK_ACCOUNT_STATUS = 8199;
    static final int SEND_REQUEST_SELECTED_ADDRESS = 8200;

    final H5Fragment host;
    H5MessageHandler(H5Fragment host) {
        this.host = host;
    }
    @Override
    public void handleMessage(Message msg) {
        // Skips all work after the activity starts finishing, so views are not touched during
        // teardown.
        if (!host.activity.isFinishing()) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 1:
                if (msg.obj instanceof String) {
                    host.setTitle((String) msg.obj);
                }
                break;
            case 2: {
                if (msg.obj instanceof String) {
                    host.setShareContent((String)msg.obj);
                }
                break;
            }
            case 3:
                // 获取红包成功，返回上一界面时的处理
                Intent data = new Intent();
                data.putExtra("get_voucher_succ", true);
                host.activity.setResult(Activity.RESULT_OK, data);
                break;
            case REFRESH_PROGRESS_ICON_IN_WEBVIEW:
                host.handler.removeMessages(REFRESH_PROGRESS_ICON_IN_WEBVIEW);
                host.progressBar.setVisibility(View.VISIBLE);
                break;
            case REFRESH_ERROR_IN_WEBVIEW:
                host.handler.removeMessages(REQ_TIME_OUT_IN_WEBVIEW);
                host.handler.removeMessages(REFRESH_ERROR_IN_WEBVIEW);
                host.progressBar.setVisibility(View.GONE);
                break;
            case REQ_TIME_OUT_IN_WEBVIEW:
                host.handler.removeMessages(REQ_TIME_OUT_IN_WEBVIEW);
                // Each timeout below the limit reloads host.url and adds one to retryCount. Counts
                // 0 and 1 reload; the timeout after that, with retryCount at 2, shows the server
                // error.
                if (host.retryCount > 1) {
                    host.showError(host.activity.getResources().getString(
                            R.string.server_load_error));
                } else {
                    if (host.webView != null) {
                        host.webView.loadUrl(host.url);
                        host.retryCount++;
                    }
                }
                break;
            // Reloads the stored URL without the parameters that H5Fragment.loadUrl adds.
            case 8196:
                if (host.webView != null)
                    host.webView.loadUrl(host.url);
                break;
            case UPDATE_PROGRESS_IN_WEBVIEW:
                int mProgress = msg.arg1;
                host.handler.removeMessages(UPDATE_PROGRESS_IN_WEBVIEW);

                // Steps only while the bar shows no more than host.progress. A value of 100 jumps
                // straight to 100. Below 80 it adds 10 and schedules another step in 100 ms, so
                // from 1 it rises 11, 21, ... 81 and waits there for 100.
                if (host.progressBar.getProgress() <= host.progress) {
                    if (mProgress == 100) {
                        host.progress = mProgress;
                    }

                    if (host.progress < 80) {
                        host.progress += 10;
                        host.handler.sendEmptyMessageDelayed(
                            UPDATE_PROGRESS_IN_WEBVIEW, 100);
                    }
                    host.progressBar.setProgress(host.progress);
                }
                break;
            case HIDE_PROGRESSBAR:
                host.progressBar.setVisibility(View.GONE);
                // Resets progress to 1 so the next load animates from the start.
                host.progress = 1;
                host.progressBar.setProgress(host.progress);
                break;
            case CHECK_ACCOUNT_STATUS:
                // Starts a login only when no token is stored; the host gets the outcome through
                // its LoginCallback methods.
                if (TextUtils.isEmpty(AccountManager2.getInstance()
                    .getToken())) {
                    AccountManager2.getInstance().login(host.activity, host);
                }
                break;
            case SEND_REQUEST_SELECTED_ADDRESS: {
                // Only the latest queued address URL is loaded.
                host.handler.removeMessages(SEND_REQUEST_SELECTED_ADDRESS);
                if (msg.obj instanceof String) {
                    String mExpectLoadUrl = (String) msg.obj;
                    host.webView.loadUrl(mExpectLoadUrl);
                }
                break;
            }
            case 9:
                if (host.webView != null) {
                    host.webView.loadUrl("javascript:vipRechargeSuccess()");
                }
                break;
            default:
                break;
            }
        }
    }
}
