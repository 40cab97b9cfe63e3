/*
 * Shows a payment page in a WebView, loading the "url" extra passed by MerchantPayActivity.
 * onCreate registers the activity with ActivityStack, reads the URL and binds the views. If the
 * network is up, it configures the WebView and loads the page; otherwise it shows the retry layout
 * with the no-network text. Pages reach native code through a DrataviaH5JSBridge exposed as
 * "PutaoH5JSBridge", and page events go to a MerchantPayWebViewClient.
 */
package so.contacts.hub.basefunction.paycenter.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.h5.js.DrataviaH5JSBridge;
import so.contacts.hub.basefunction.utils.ActivityStack;
import so.contacts.hub.basefunction.utils.NetworkUtils;

public class MerchantPayH5Activity extends BaseActivity implements View.OnClickListener {

    /** 加载进度条 */
    private ProgressBar progressBar;
  
    private LinearLayout errorLayout;
    private TextView errorText;
    private WebView webView;
    private String url;
    private View backButton;
    private DrataviaH5JSBridge jsBridge;
    /** 重试布局 */
    private RelativeLayout retryLayout;
    boolean isNeedLoad = true;

    public MerchantPayH5Activity() {
        // Reference to the Nuwa Hack class
        Class<Hack> hackClass = Hack.class;
    }
    
    /**
     * Needs readUrlExtra and initWebSettings to have run first, so that url is set and the bridge
     * and client are attached.
     */
    private void loadPage() {
        webView.loadUrl(url);
    }

    private void initViews() {
        
        setTitle(R.string.payment_alipay_pay);
        backButton = findViewById(R.id.back_layout);
        // The layout may leave out the back button and progress bar, hence the null checks; the
        // progress bar starts hidden.
        if (backButton != null) {
            backButton.setOnClickListener(new BackClickListener(this));
        }
       
        errorLayout = (LinearLayout) findViewById(R.id.view_error_layout);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        webView = (WebView) findViewById(R.id.h5_webview);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        retryLayout = (RelativeLayout) findViewById(R.id.retry_layout);
        errorText = (TextView) findViewById(R.id.error_text);
        // Clicks on the retry layout arrive in onClick, which only passes them to VdsAgent's
        // instrumentation.
        retryLayout.setOnClickListener(this);
    }

    
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
    }

    private void readUrlExtra() {
        url = getIntent().getStringExtra("url");
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void initWebSettings() {
        // JavaScript is enabled so the page can call the bridge added below.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        // Mode 0 is Context.MODE_PRIVATE, so the app cache and database directories are private to
        // the app.
        String appCacheDir = this.getApplicationContext().getDir("appcache", 0).getPath();
        webView.getSettings().setAppCachePath(appCacheDir);
        webView.getSettings().setDatabaseEnabled(true);
        // 启动缓存
        String dbPath = this.getApplicationContext().getDir("dbcache", 0).getPath();
        webView.getSettings().setDatabasePath(dbPath);
        webView.requestFocus();

        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        // 不记录密码
        webView.getSettings().setSavePassword(false);
        // The bridge is created only once and reused if this method runs again.
        if (jsBridge == null) {
			jsBridge = new DrataviaH5JSBridge(this, null, webView, null);
		}

		// Page scripts must use exactly this name to reach the bridge.
		webView.addJavascriptInterface(jsBridge, "PutaoH5JSBridge");
        webView.setWebViewClient(new MerchantPayWebViewClient(this));
    }
    

    /**
     * Shows the retry layout with the message. It hides the error layout when the layout has one,
     * and the WebView otherwise, using INVISIBLE so the hidden view keeps its space.
     */
    protected void showError(String errorMsg) {
        retryLayout.setVisibility(View.VISIBLE);
        errorText.setText(errorMsg);
        retryLayout.setOnClickListener(this);
        if (errorLayout != null) {
            errorLayout.setVisibility(View.INVISIBLE);
        } else {
            webView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);
        setContentView(R.layout.activity_merchant_pay_h5);
        readUrlExtra();
        initViews();
        // Web settings are applied only when a page is actually going to load.
        if(NetworkUtils.isNetworkAvailable(this)){
            initWebSettings();
            loadPage();
        }else{
            showError(getResources().getString(R.string.no_network));        
        }
    }

  
}
