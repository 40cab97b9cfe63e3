/*
 * Watches the video page's WebView and reports page start and finish to VideoPlayActivity. A
 * resource whose path ends in mp4 is handed to an external player instead of being loaded. Every
 * callback is logged under the activity's tag, and URL loading itself is left to the default
 * behaviour.
 */
package so.contacts.hub.services.movie.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorlero.depend.log.AppLogger;

class VideoPlayWebViewClient extends WebViewClient {
    final VideoPlayActivity activity;

    VideoPlayWebViewClient(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadResource(WebView view, String url) {

        AppLogger.debug(VideoPlayActivity.TAG, "onLoadResource>>url:" + url);
        if (!TextUtils.isEmpty(url)) {
            // Only URLs with a query string are checked, and only the part before the first
            // question mark. So a.mp4?t=1 is sent to a player with type video/mp4, but a.mp4 alone
            // loads as usual.
            int p = url.indexOf("?");
            if (p > -1) {
                if (url.substring(0, p).endsWith("mp4")) {
                    Uri uri = Uri.parse(url);
                    AppLogger.verbose(VideoPlayActivity.TAG, "Video URI:" + uri.toString());
                    Intent it = new Intent(Intent.ACTION_VIEW);
                    it.setDataAndType(uri, "video/mp4");
                    activity.startActivity(it);
                    activity.finish();
                    // Returns without passing the resource on to the default handling once the
                    // activity has been finished.
                    return;
                }
            }
        }

        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        activity.onPageLoadFinished();

        AppLogger.debug(VideoPlayActivity.TAG, "onPageFinished>>url:" + url);
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

        AppLogger.debug(VideoPlayActivity.TAG, "onPageStarted>>url:" + url);
        activity.onPageLoadStarted();
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        AppLogger.debug(VideoPlayActivity.TAG, "shouldOverrideUrlLoading>>url:" + url);
        return super.shouldOverrideUrlLoading(view, url);
    }
}
