/*
 * Two framework client objects are made once per instance, and each forwards the callbacks it
 * overrides to a same-named public method on the outer object. A subclass changes behaviour by
 * overriding those outer methods, not by extending the WebView clients. Both getters always return
 * the same two instances, so a WebView should take both from one object to keep its page and
 * chrome events on the same state. Of the defaults, only URL interception does any work; every
 * other method is empty or returns false.
 */
package so.contacts.hub.basefunction.h5.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * One object for a page's WebViewClient and WebChromeClient events: subclasses override the
 * callbacks they need and hand getWebViewClient/getWebChromeClient to the WebView. The base opens
 * tel: links in the dialer and leaves every other link and dialog to the WebView.
 */
public class BaseWebViewClient {
    /**
     * Used to start the dialer in shouldOverrideUrlLoading; mHandler is only stored here for
     * subclasses.
     */
    protected Context mContext;
    protected Handler mHandler;
    protected String currentUrl;
    /** The progress shown as soon as a page starts. */
    protected int initialProgress = 10;

    /**
     * Forwards six page events; each forwarded return value goes back to the WebView unchanged, so
     * the outer method alone decides whether a URL load is taken over.
     */
    private final WebViewClient viewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return BaseWebViewClient.this.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            BaseWebViewClient.this.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            BaseWebViewClient.this.onPageFinished(view, url);
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            BaseWebViewClient.this.onPageCommitVisible(view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            BaseWebViewClient.this.onLoadResource(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            BaseWebViewClient.this.onReceivedError(view, errorCode, description, failingUrl);
        }
    };

    /**
     * Forwards progress, title and the three JavaScript dialogs; a dialog callback's return value
     * decides whether the WebView's own dialog handling runs.
     */
    private final WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            BaseWebViewClient.this.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            BaseWebViewClient.this.onReceivedTitle(view, title);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return BaseWebViewClient.this.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return BaseWebViewClient.this.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return BaseWebViewClient.this.onJsPrompt(view, url, message, defaultValue, result);
        }
    };

    public BaseWebViewClient(Context context, Handler handler) {
        this.mContext = context;
        this.mHandler = handler;
    }

    public WebViewClient getWebViewClient() {
        return viewClient;
    }

    public WebChromeClient getWebChromeClient() {
        return chromeClient;
    }

    /**
     * The WebView can't load tel: URLs, so they go to the dialer; any other scheme, and a null
     * url, return false and the WebView loads them itself.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.startsWith("tel:")) {
            try {
                // ACTION_DIAL only opens the dialer with the number filled in and places no call.
                mContext.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                // no dialer
            }
            // True is returned even when no dialer exists, so the WebView never tries to load the
            // tel: URL itself.
            return true;
        }
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onPageCommitVisible(WebView view, String url) {
    }

    public void onLoadResource(WebView view, String url) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    /**
     * False leaves the dialog to the WebView; a subclass that returns true must confirm or cancel
     * the result itself, or the page's script stays blocked.
     */
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return false;
    }

    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return false;
    }

    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return false;
    }
}
