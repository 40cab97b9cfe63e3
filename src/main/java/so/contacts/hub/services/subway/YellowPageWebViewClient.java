/*
 * Drives the metro activity's loading indicator from web callbacks by reading and writing that
 * activity's fields directly. shouldOverrideUrlLoading records the target in lastUrl. When
 * progressPending is set and the started URL equals lastUrl, onPageStarted sends message 8193,
 * schedules 8195 after 30 seconds and seeds the progress. onPageFinished marks pageLoaded and
 * sends 8194, and onProgressChanged and onReceivedTitle also send 8194 once pageLoaded is set and
 * progress is 100. JavaScript confirm and prompt calls are answered automatically, with no user
 * input.
 */
package so.contacts.hub.services.subway;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.webkit.CookieSyncManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.basefunction.h5.webview.BaseWebViewClient;

public class YellowPageWebViewClient extends BaseWebViewClient {

    /**
     * Activity whose pageLoaded, progress, progressPending, lastUrl and handler fields the
     * callbacks below share.
     */
    final YellowPageMetroActivity activity;


    public YellowPageWebViewClient(YellowPageMetroActivity activity,
            Context context, Handler handler) {
        super(context, handler);
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        AppLogger.debug("YellowPageMetro", "acme_onProgressChanged progress=" + progress);

        activity.updateProgress(progress);
        // Covers progress reaching 100 after onPageFinished has already set pageLoaded; if 100
        // arrives first, onPageFinished sends 8194 itself.
        if (activity.pageLoaded && progress == 100) {
            AppLogger.debug("YellowPageMetro", "close progress.");
            activity.handler.sendEmptyMessage(8194);
        }
    }

    @Override
    public void onReceivedError(WebView view,  int errorCode, String description, String failingUrl) {
        AppLogger.debug("YellowPageMetro", "acme_onReceivedError" 
                            + " errorCode="     + errorCode 
                            + " desc="          + description 
                            + " failurl="       + failingUrl);  
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
            String defaultValue, JsPromptResult jsPromptResult) {
        // Answers the page's prompt() with its own default value, so the script receives
        // defaultValue without any dialog.
        jsPromptResult.confirm(defaultValue);
        return true;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, 
                                    JsResult result) {
        // Returns false, reporting the alert as not handled by this client.
        return false;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, 
                                                    JsResult confirm) {

        // Confirms at once, so the page's confirm() always returns true and no dialog appears.
        confirm.confirm();
        return true;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        AppLogger.debug("YellowPageMetro", "acme_onReceivedTitle title="+title + " progress=" + activity.progress + " url= " + view.getUrl());
        // A received title counts as a response, so the 30-second message scheduled in
        // onPageStarted is withdrawn; in this client only this callback withdraws it.
        activity.handler.removeMessages(8195);
        if (activity.pageLoaded && activity.progress == 100) {
            AppLogger.debug("YellowPageMetro", "close progress.");
            activity.handler.sendEmptyMessage(8194);
        }

    }

    @Override
    public void onLoadResource(WebView view, String url) {
        AppLogger.debug("YellowPageMetro", "acme_onLoadResource url=" + url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        AppLogger.debug("YellowPageMetro", "acme_onPageStarted progress=" + activity.progress + " url=" + url);

        // Cleared on every start, so the close checks wait for the matching onPageFinished.
        activity.pageLoaded = false;
        // progressPending lets the indicator start only once: it is cleared here, so later starts
        // and redirects do not restart it. The URL must also match the one recorded in
        // shouldOverrideUrlLoading.
        if(activity.progressPending && url.equals(activity.lastUrl) && !activity.isFinishing()) {
            activity.progressPending = false;
            AppLogger.debug("YellowPageMetro", "start progress.");
            activity.handler.sendEmptyMessage(8193);
            // 30秒后仍未收到标题则提示网络错误
            activity.handler.sendEmptyMessageDelayed(8195, 30000L);
            activity.updateProgress(initialProgress);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        AppLogger.debug("YellowPageMetro", "acme_shouldOverrideUrlLoading=" + url);
        // Recorded before delegating, so onPageStarted can recognise this navigation.
        activity.lastUrl = url;

        
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        AppLogger.debug("YellowPageMetro", "acme_onPageFinished progress=" + activity.progress + " url=" + url);
        
        // Flushes cookies after each finished page.
        CookieSyncManager.getInstance().sync();
        activity.pageLoaded = true;
        if (activity.pageLoaded) {
            AppLogger.debug("YellowPageMetro", "close progress.");
            activity.handler.sendEmptyMessage(8194);
        }
        
    }

}
