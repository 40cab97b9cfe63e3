/*
 * Shows one web page in a WebView. onCreate reads the address, title and service id from the
 * intent, wires the header views, binds the share service, configures the WebView with the client
 * from createShareHelper, and then loads the page. The web client receives this activity's
 * handler, so page events come back as H5Handler messages and view changes stay on the main
 * thread. A load sends 8193, which shows the progress bar; 8194 hides the bar and cancels a
 * pending 8195. 8195 or 8196 reloads twice before the error screen appears, and tapping that
 * screen calls loadPage again.
 */
package so.contacts.hub.basefunction.h5;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratavia.live.aidl.LiveService;
import com.dratavia.live.aidl.LiveServiceStub;

import org.json.JSONObject;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.h5.js.H5JsInjectionUtil;
import so.contacts.hub.basefunction.h5.webview.BaseWebViewClient;
import so.contacts.hub.basefunction.service.PlugService;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.services.baseservices.bean.YellowParams;

/**
 * The in-app web page: reads the page (url, title, service, params) from the intent, loads it
 * with the app's parameters, shows progress, errors and a header with back, title and a right
 * (share) button, and lets subclasses add the web client and the JS bridge.
 */
@SuppressLint("SetJavaScriptEnabled")
public class YellowPageH5Activity extends BaseActivity implements View.OnClickListener {
    /**
     * getClass() is the runtime class, so a subclass logs under its own name.
     */
    public final String logTag = getClass().getSimpleName();
    public WebView webView;
    public String url;
    public String title;
    public long serviceId;
    /**
     * Stays empty unless the intent carries a non-empty jump_params.
     */
    public String expendParams = "";
    public String clickIntentParams;
    public boolean pageFinished;
    public boolean isPaused;
    public boolean finishOnRedirect;
    /**
     * Starts at 1, and updateProgress never lets it drop below 1.
     */
    public int progress = 1;
    /**
     * Null until the PlugService binding connects and again after a disconnect, so readers must
     * check for null.
     */
    public LiveService shareService;
    /**
     * Created while the activity is constructed on the main thread, so the handler runs its
     * messages on the main looper.
     */
    public Handler handler = new H5Handler();

    private ProgressBar progressBar;
    private View errorLayout;
    private TextView errorText;
    private TextView titleText;
    private View backButton;
    private View rightButton;
    private ImageView rightIcon;
    /**
     * Counts automatic reloads over the whole life of the activity.
     */
    private int retryCount;
    /**
     * Lets the resume that follows creation skip the page's onResume() call.
     */
    private boolean firstResume = true;
    /**
     * Holds bindService's result, so onDestroy unbinds only a binding that actually started.
     */
    private boolean serviceBound;

    private final ServiceConnection connection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {
            shareService = LiveServiceStub.asInterface(service);
        }

        public void onServiceDisconnected(ComponentName name) {
            shareService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before any WebView exists, so cookie syncing already has its instance.
        CookieSyncManager.createInstance(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h5_activity_layout);
        // Runs before setTitle(title) and loadPage below, which read the fields it sets.
        parseIntent(getIntent());
        progressBar = (ProgressBar) findViewById(R.id.h5_progressbar_indicator);
        webView = (WebView) findViewById(R.id.webview);
        errorLayout = findViewById(R.id.error);
        errorText = (TextView) findViewById(R.id.error_text_view);
        errorLayout.setOnClickListener(this);
        ((ViewStub) findViewById(R.id.stub_import)).inflate();
        titleText = (TextView) findViewById(R.id.title);
        backButton = findViewById(R.id.xbtn);
        backButton.setOnClickListener(this);
        rightButton = findViewById(R.id.share_rl);
        rightIcon = (ImageView) findViewById(R.id.head_icon);
        rightButton.setOnClickListener(this);
        // The right button stays hidden until addRightClickListener or a subclass shows it.
        setRightVisible(false);
        // Goes through onTitleChanged, which copies the title into titleText, now that titleText
        // is found.
        setTitle(title);
        // The connection sets shareService later and asynchronously, so it is still null right
        // after this call.
        serviceBound = bindService(new Intent(this, PlugService.class), connection, Context.BIND_AUTO_CREATE);
        // Runs before loadPage, so the settings and clients apply to the first load.
        initWebView();
        loadPage();
    }

    private void parseIntent(Intent intent) {
        // A positive ServiceIdParams wins; the JSON serviceId fills in only when it is 0 or less.
        serviceId = intent.getLongExtra("ServiceIdParams", 0);
        clickIntentParams = intent.getStringExtra("ClickIntentParams");
        // Sources are tried in order: the YellowParams extra first, otherwise the
        // ClickIntentParams JSON. After that, the click_url, url and title extras fill whatever is
        // still empty.
        YellowParams params = (YellowParams) intent.getSerializableExtra("TargetIntentParams");
        if (params != null) {
            url = params.getUrl();
            title = params.getTitle();
        } else if (!TextUtils.isEmpty(clickIntentParams)) {
            try {
                JSONObject json = new JSONObject(clickIntentParams);
                // A missing key leaves url or title null, so the fallbacks below apply.
                url = json.optString("url", null);
                title = json.optString("title", null);
                if (serviceId <= 0) {
                    serviceId = json.optLong("serviceId");
                }
            } catch (Exception e) {
                // a page without params
            }
        }
        if (TextUtils.isEmpty(url)) {
            url = intent.getStringExtra("click_url");
        }
        if (TextUtils.isEmpty(url)) {
            url = intent.getStringExtra("url");
        }
        if (TextUtils.isEmpty(title)) {
            title = intent.getStringExtra("title");
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("jump_params"))) {
            expendParams = intent.getStringExtra("jump_params");
        }
    }

    private void initWebView() {
        // JavaScript must be on for the bridge and for the onResume()/onPause() calls into the
        // page.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Together with overview mode, the page is laid out at its viewport width and zoomed out
        // to fit the screen.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // The client gets this activity's handler, so page events it sends arrive in H5Handler.
        BaseWebViewClient client = createShareHelper(this, handler);
        webView.setWebViewClient(client.getWebViewClient());
        webView.setWebChromeClient(client.getWebChromeClient());
        // Called after the clients are set, so a subclass finds webView already configured.
        initJavascriptBridge();
    }

    /** The page's address with the app's parameters for its service. */
    protected String buildPageUrl() {
        // Example: serviceId 42 goes to buildUrlWithLocation, 200000 goes to appendCommonParams,
        // and 0 returns url unchanged.
        if (serviceId > 0) {
            return serviceId < 100000L ? H5JsInjectionUtil.buildUrlWithLocation(url, serviceId)
                    : H5JsInjectionUtil.appendCommonParams(url, serviceId);
        }
        return url;
    }

    private void loadPage() {
        // An empty url or no network shows the error screen without loading; tapping that screen
        // calls loadPage again.
        if (TextUtils.isEmpty(url) || !NetworkUtils.isNetworkAvailable(this)) {
            showError(getString(R.string.net_error));
            return;
        }
        errorLayout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        // Message 8193 makes the handler show the progress bar before the load begins.
        handler.sendEmptyMessage(8193);
        webView.loadUrl(buildPageUrl());
    }

    protected void showError(String error) {
        errorText.setText(error);
        errorLayout.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the web view's layout space while the error layout covers it.
        webView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /** The web client for the page; subclasses give their own. */
    public BaseWebViewClient createShareHelper(Context context, Handler handler) {
        return new BaseWebViewClient(context, handler);
    }

    /** Subclasses add their JS bridge to the web view here. */
    protected void initJavascriptBridge() {
    }

    /** The page gave a text to share; subclasses show their share button for it. */
    public void setShareContent(String content) {
    }

    /** The share button was tapped. */
    protected void shareCurrentPage() {
    }

    public void openUrl(String pageUrl) {
        // Opens a new instance of the same runtime class with only a "url" extra. parseIntent
        // reads it as a fallback, and with no service id, buildPageUrl returns it unchanged.
        Intent intent = new Intent(this, getClass());
        intent.putExtra("url", pageUrl);
        startActivity(intent);
    }

    public void updateProgress(int newProgress) {
        // Example: 0 becomes 1, so the bar never shows as fully empty.
        progress = Math.max(newProgress, 1);
        progressBar.setProgress(progress);
    }

    public void updateBackButton(boolean canGoBack) {
        // Only the selected state changes; the tap still goes through onBackPressed.
        backButton.setSelected(canGoBack);
    }

    public void startTask() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void stopTask() {
        progressBar.setVisibility(View.GONE);
    }

    public void setRightIcon(int resId) {
        rightIcon.setImageResource(resId);
        // Setting an icon also makes it visible.
        rightIcon.setVisibility(View.VISIBLE);
    }

    public void setRightVisible(boolean visible) {
        rightButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Gives the right button another action than sharing. */
    public void addRightClickListener(View.OnClickListener listener) {
        // Replaces this activity as the listener, so shareCurrentPage no longer runs from this
        // button.
        rightButton.setOnClickListener(listener);
        setRightVisible(true);
    }

    @Override
    protected void onTitleChanged(CharSequence newTitle, int color) {
        super.onTitleChanged(newTitle, color);
        // titleText is null for any title change that comes before onCreate finds the view.
        if (titleText != null) {
            titleText.setText(newTitle);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            // Goes through onBackPressed, so a subclass override also handles the header button.
            onBackPressed();
        } else if (v == rightButton) {
            shareCurrentPage();
        } else if (v == errorLayout) {
            loadPage();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume follows onCreate, while the page is still loading, so the page is not
        // called.
        if (firstResume) {
            firstResume = false;
        } else {
            // Later resumes call the page's global onResume() function.
            webView.loadUrl("javascript:onResume()");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
        // Every pause calls the page's onPause().
        webView.loadUrl("javascript:onPause()");
    }

    @Override
    protected void onDestroy() {
        // Pending messages are removed first, so none reaches the web view after destroy.
        handler.removeCallbacksAndMessages(null);
        if (serviceBound) {
            unbindService(connection);
        }
        // The web view cannot be used after this call.
        webView.destroy();
        super.onDestroy();
    }

    /** Page events (8193 started, 8194 shown, 8195 timed out, 8196 failed) and bridge requests. */
    class H5Handler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Messages are dropped once the activity is finishing.
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
            case 1:
                // Message 1 carries the page title that the bridge sends.
                setTitle((String) msg.obj);
                break;
            case 2:
                // Message 2 carries the share text that the bridge sends.
                setShareContent((String) msg.obj);
                break;
            case 3:
                // This overwrites any result the page set through the bridge's setResult.
                setResult(RESULT_OK, new Intent().putExtra("get_voucher_succ", true));
                break;
            case 9:
                // Message 9 tells the page that a VIP card was exchanged.
                webView.loadUrl("javascript:vipRechargeSuccess()");
                break;
            case 8193:
                startTask();
                break;
            case 8194:
                // The page is shown, so the pending timeout is cancelled and cannot trigger a
                // retry.
                removeMessages(8195);
                stopTask();
                break;
            case 8195:
            case 8196:
                // Example: the first failure (count 0) and the second (count 1) reload; the third
                // (count 2) shows the error. The count is never reset, so after that every failure
                // shows the error at once.
                if (retryCount++ < 2) {
                    // Reloads url as stored, without the parameters that buildPageUrl adds.
                    webView.loadUrl(url);
                } else {
                    showError(getString(R.string.server_load_error));
                }
                break;
            default:
                break;
            }
        }
    }
}
