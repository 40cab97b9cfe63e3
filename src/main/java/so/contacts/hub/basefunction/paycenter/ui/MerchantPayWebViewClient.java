package so.contacts.hub.basefunction.paycenter.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps the merchant's pay pages in this web view and shows the retry layout when one fails to load. */
class MerchantPayWebViewClient extends WebViewClient {
    final MerchantPayH5Activity activity;

    MerchantPayWebViewClient(MerchantPayH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.showError(description);
    }
}
