package so.contacts.hub.basefunction.h5.webview;

import android.webkit.WebView;

/**
 * What an H5 page host hears from the page's chrome: load progress and the page title.
 */
public interface H5ChromeCallbacks {
	void onProgressChanged(WebView view, int newProgress);

	void onReceivedTitle(WebView view, String title);
}
