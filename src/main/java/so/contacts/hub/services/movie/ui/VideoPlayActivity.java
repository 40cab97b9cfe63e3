/*
 * Plays a video by loading its web page in a WebView, taking the page from the video_url extra and
 * the title from video_name. The page loads only when the network is available; otherwise a
 * no-network empty view is shown, and tapping it loads the URL again. onDestroy tears the WebView
 * down and ends the process when no activities remain.
 */
package so.contacts.hub.services.movie.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.ActivityStack;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.basefunction.widget.CommEmptyView;
import so.contacts.hub.basefunction.widget.CommEmptyView.EmptyViewClickCallback;

/**
 * 视频播放界面
 * 
 */
public class VideoPlayActivity extends BaseActivity implements EmptyViewClickCallback
{
    protected static final String TAG = VideoPlayActivity.class.getSimpleName();

    private WebView webView;

    private String videoUrl;

    private CommEmptyView emptyView;

    @SuppressLint("SetJavaScriptEnabled")
    protected void initWebView()
    {
        // VideoPlayWebViewClient receives this activity, so it can reach the package-private
        // onPageLoadStarted and onPageLoadFinished hooks.
        WebViewClient webViewClient = new VideoPlayWebViewClient(this);
        webView.setWebViewClient(webViewClient);

        WebChromeClient webChromeClient = new WebChromeClient();
        webView.setWebChromeClient(webChromeClient);

        webView.getSettings().setJavaScriptEnabled(true);
        // 允许使用脚本弹窗
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_play);
        webView = (WebView) findViewById(R.id.video_play_webview);
        
        emptyView = (CommEmptyView)findViewById(R.id.empty_linear_layout);
        emptyView.setClickCallback(this);
        emptyView.setBindview(webView);
         
        Intent intent = getIntent();
        videoUrl = intent.getStringExtra("video_url");
        setTitle(intent.getStringExtra("video_name"));

        initWebView();
        // No request is made while offline; a retry comes only through onEmptyViewClick.
        if(NetworkUtils.isNetworkAvailable(this)){
            webView.loadUrl(videoUrl);
        }else{
            emptyView.showNonetwork();
        }
    }

    @Override
    protected void onDestroy()
    {
        // The clients are detached before destroy so no page callback reaches this finishing
        // activity.
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);

        webView.removeAllViews();
        webView.clearCache(true);
        webView.clearHistory();
        webView.destroy();

        super.onDestroy();

        // After super.onDestroy, an empty ActivityStack ends the app's own process.
        ActivityStack mActivityStack = ActivityStack.getInstance();
        if ((mActivityStack.getActivities()).isEmpty())
        {
            Process.killProcess(Process.myPid());
        }
    }

    /** The page's loading state shows as the loading dialog. */
    void onPageLoadStarted()
    {
        showLoading();
    }

    void onPageLoadFinished()
    {
        hideLoading();
    }

    @Override
    public void onEmptyViewClick(View view)
    {
        // Retries with the same URL without checking the network again.
        webView.loadUrl(videoUrl);
        
    }
}
