/*
 * Shows a web page inside a fragment and bridges it to the native app. In onCreate, parseIntent
 * reads the host activity's intent and sets the URL, title, service id and extra ids. onCreateView
 * then lets fragment arguments replace the URL and title when present. On the first resume the
 * page loads if a network is available; otherwise an error panel is shown, and tapping it retries.
 * A single H5MessageHandler is shared with the web view client and the JS bridge. It changes this
 * fragment's progress, retry and view state as messages arrive. Lifecycle events and activity
 * results reach the page as javascript: URLs.
 */
package so.contacts.hub.basefunction.h5.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.log.AppLogger;
import com.dratavia.live.aidl.LiveService;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.BaseFragment;
import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.LoginCallback;
import so.contacts.hub.basefunction.account.bean.UserInfo;
import so.contacts.hub.basefunction.h5.webview.BaseWebViewClient;
import so.contacts.hub.basefunction.h5.helper.TitleBarHelper;
import so.contacts.hub.basefunction.h5.helper.UrlHelper;
import so.contacts.hub.basefunction.h5.js.H5JsInjectionUtil;
import so.contacts.hub.basefunction.net.bean.RelateUserResponse;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.basefunction.operate.cms.bean.RecommendSubjectBean;
import so.contacts.hub.basefunction.service.PlugService;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.services.baseservices.bean.YellowParams;

@SuppressWarnings("deprecation")
public class H5Fragment extends BaseFragment implements View.OnClickListener,
    View.OnKeyListener, LoginCallback {
    protected WebView webView;
    ProgressBar progressBar;
    protected LinearLayout container;
    protected RelativeLayout errorLayout;
    protected TextView errorText;
    protected String url;
    protected BaseWebViewClient webHelper;
    protected Activity activity;
    /**
     * Counts load timeouts. H5MessageHandler reloads the page while this is 0 or 1 and shows a
     * server error once it is above 1.
     */
    protected int retryCount;
    protected boolean hasError;
    /**
     * Becomes true once initWebView has configured the WebView, so the settings, clients and
     * bridge are installed only once.
     */
    protected boolean jsEnabled = false;

    /**
     * Read from the "need_show_back" argument, which defaults to false. When false the WebView's
     * key listener handles back; when true, back with no history finishes the activity.
     */
    protected boolean showBackButton = true;

    /**
     * Set after the back key has moved the WebView one step back in its history.
     */
    protected boolean canGoBack = false;

    /**
     * Taken from the "jump_params" extra through ClickParam; left empty when that extra is absent.
     */
    protected String expendParams = "";

    protected ClickParam clickParam = null;

    /**
     * Decides how loadUrl builds the URL. It starts at -1 and parseIntent replaces it with the
     * "ServiceIdParams" extra, which is 0 when missing.
     */
    public long serviceId = -1;

    protected String clickIntentParams = null;
    private int entryType;
    protected YellowParams targetParams = null;
    protected String title = null;
    protected int provider = -1;
    private int remindCode = -1;
    private long goodsId;
    private long quickOrderId;

    /**
     * When non-empty, initData starts a MarkOrderViewedTask.
     */
    String orderNo;

    public String cpInfoParams;
    public String cpProvider;
    protected String cpEntryUrl;

    /**
     * The handler is shared with the web view client and the JS bridge. onDestroy drops all of its
     * pending messages.
     */
    protected Handler handler = new H5MessageHandler(this);

    /**
     * Text sent to the share service when the click parameters do not parse as a recommend
     * subject.
     */
    private String shareContent = "";

    /**
     * Registered in onCreate for the share-completed broadcast and unregistered in onDestroy.
     */
    private BroadcastReceiver shareReceiver = new SaveShareReceiver(this);

    /**
     * Stays true until the first onResume, which loads the page. Later resumes and visibility
     * changes only call the page's onResume()/onPause() scripts.
     */
    private boolean firstResume = true;
    /**
     * Bound in onActivityCreated and unbound in onDestroy.
     */
    private ServiceConnection serviceConnection = new FragmentServiceConnection(
        this);
    /**
     * The share methods do nothing while this is null.
     */
    protected LiveService shareService;

    /**
     * Created in initWebView and exposed to the page as PutaoH5JSBridge. onDestroy calls its
     * onDestry.
     */
    AddressJsBridge jsBridge;


    /**
     * Progress-bar value. H5MessageHandler steps it up by 10 and resets it to 1 when the bar is
     * hidden.
     */
    protected int progress = 1;

    protected boolean isPaused;
    protected ViewStub errorStub;

    protected View closeButton;
    protected View headerView;
    protected View headerExtra;
    protected TextView titleText;
    protected RelativeLayout shareButton;
    protected ImageView shareIcon;
    protected TextView subtitleText;
    private View overlayView;

    /**
     * Requires fragment arguments. onCreate has already run parseIntent, so the argument URL and
     * title replace the intent values only when present, because the current values are the
     * defaults. initViews must run before initData, because setTitle needs titleText.
     */
    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View v = inflater
            .inflate(R.layout.h5_activity_layout, null, false);

        firstResume = true;
        url = getArguments().getString("fragment_url_key", url);
        showBackButton = getArguments().getBoolean("need_show_back");
        title = getArguments().getString("fragment_url_title", title);
        initViews(v);
        initData();
        return v;
    }

    /**
     * Error and header views are set up first, so the close button uses the showBackButton value
     * read in onCreateView.
     */
    private void initViews(View v) {
        initErrorViews(v);
        progressBar = (ProgressBar) v
            .findViewById(R.id.h5_progressbar_indicator);
        webView = (WebView) v.findViewById(R.id.webview);
        // Software rendering for this WebView only.
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        container = (LinearLayout) v.findViewById(R.id.container);
        // Starts the bar at the current progress value, which is 1 on a new fragment.
        if (progressBar != null)
            progressBar.setProgress(progress);
        errorLayout = (RelativeLayout) v.findViewById(R.id.error);
        errorText = (TextView) v.findViewById(R.id.error_text_view);
        errorLayout.setOnClickListener(this);
        // 没有返回按钮时，由本页面处理返回键
        if (!showBackButton) {
            // Without a back button the WebView consumes back presses itself through onKey.
            webView.setOnKeyListener(this);
        }

    }

    /**
     * Inflates the header stub and looks up the title, subtitle, share, icon and overlay views.
     * When a subclass returns false from needsErrorStub, all of these stay null and the header
     * setters below do nothing.
     */
    protected void initErrorViews(View v) {
        if (needsErrorStub()) {
            errorStub = (ViewStub) v.findViewById(R.id.stub_import);
            errorStub.inflate();
            closeButton = v.findViewById(R.id.xbtn);
            headerView = v.findViewById(R.id.h5_base_header);
            closeButton.setOnClickListener(this);

            headerExtra = v.findViewById(R.id.rightbtn);

            titleText = (TextView) v.findViewById(R.id.title);
            shareButton = (RelativeLayout) v.findViewById(R.id.share_rl);
            shareIcon = (ImageView) v.findViewById(R.id.head_icon);
            subtitleText = (TextView) v.findViewById(R.id.subtitle);
            overlayView = v.findViewById(R.id.overlay_curtain);

            // The close button is visible only when a back button was requested.
            if (closeButton != null && showBackButton) {
                closeButton.setVisibility(View.VISIBLE);
            } else {
                closeButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Ignores ids of 0 or less, so the icon keeps its current image and visibility.
     */
    public void setHeadImage(int id) {
        if (shareIcon != null && id > 0) {
            shareIcon.setImageResource(id);
            shareIcon.setVisibility(View.VISIBLE);
        }
    }

    public void setShareClickListener(View.OnClickListener listener) {
        if (shareButton != null) {
            shareButton.setOnClickListener(listener);
        }
    }

    public void setTitle(CharSequence title) {
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    /**
     * An empty subtitle leaves the current text and visibility as they are.
     */
    public void setSubtitle(String subtitle) {
        if (subtitleText != null && !TextUtils.isEmpty(subtitle)) {
            subtitleText.setText(subtitle);
            subtitleText.setVisibility(View.VISIBLE);
        }
    }

    public void hideSubtitle() {
        if (subtitleText != null) {
            subtitleText.setVisibility(View.GONE);
        }
    }

    public void showOverlay() {
        if (overlayView != null) {
            overlayView.setVisibility(View.VISIBLE);
        }
    }

    public void hideOverlay() {
        if (overlayView != null) {
            overlayView.setVisibility(View.GONE);
        }
    }

    /**
     * Enabling installs a new ShareClickListener, which replaces any listener set through
     * setShareClickListener. Disabling only clears clickable and keeps the listener.
     */
    private void setShareEnabled(boolean enabled) {
        if (shareButton != null) {
            if (enabled) {
                shareButton.setClickable(true);
                shareButton.setOnClickListener(new ShareClickListener(this));
            } else {
                shareButton.setClickable(false);
            }
        }
    }

    /**
     * Subclasses override this to skip the header stub.
     */
    protected boolean needsErrorStub() {
        return true;
    }

    /**
     * call js function onCallResult if have startActivityForResult
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The result object has requestCode, resultCode (0 for RESULT_OK, -1 otherwise) and an
        // optional "result" parsed from the intent's string extra. For example, request 5 returned
        // OK with result {"a":1} gives
        // onCallResult({"requestCode":5,"resultCode":0,"result":{"a":1}}). A result that is not
        // valid JSON is logged and left out.
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("requestCode", requestCode);
            if (resultCode == Activity.RESULT_OK) {
                mJsonObject.put("resultCode", 0);
            } else {
                mJsonObject.put("resultCode", -1);
            }
            if (intent != null) {
                String result = intent.getStringExtra("result");
                if (!TextUtils.isEmpty(result)) {
                    try {
                        mJsonObject.put("result", new JSONObject(result));
                    } catch (JSONException e) {
                        AppLogger.warn("FragmentForH5",
                            "catch JSONException throw by onActivityResult", e);
                    }
                }
            }
            webView.loadUrl("javascript:onCallResult("
                + mJsonObject.toString() + ")");
            // Marks the host activity's result as OK whatever the result code was.
            activity.setResult(Activity.RESULT_OK);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // After the generic callback, request 100 pushes the account to the page. Request 1 with
        // OK reloads the page when "refresh_h5" is set. Otherwise, an OK result on pages whose URL
        // contains a specific host string triggers a receipts reload.
        if (requestCode == 100) {
            sendAccountToH5();
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            /**
             * reload the web page if the result asks for it
             * */
            if (intent != null)
                if (intent.getBooleanExtra("refresh_h5",
                    false)) {
                    webView.loadUrl("javascript:callH5JsReloadPage()");
                }
        } else if (url != null && url.contains("m.ly.com")
            && resultCode == Activity.RESULT_OK) {
            webView.loadUrl("javascript:window.ReloadReceipts();");
        }
    }

    /**
     * Passes the share fields to the bound service. RemoteException is logged, and the call is
     * skipped while no service is connected.
     */
    public void shareToThirdParty(String imgUrl, String content, String title,
        String shareUrl, String sourceUser) {
        if (shareService != null) {
            try {
                shareService.sendEventDetail(imgUrl, content, title, shareUrl,
                    sourceUser);
            } catch (RemoteException e) {
                AppLogger.warn("FragmentForH5",
                    "catch RemoteException throw by callShareToThirdParty", e);
            }
        }
    }

    public void shareToThirdPartyByText(final String msg) {
        if (shareService != null) {
            try {
                shareService.sendEvent(msg);
            } catch (RemoteException e) {
                AppLogger.warn("FragmentForH5",
                    "catch RemoteException throw by callShareToThirdParty", e);
            }
        }
    }

    /**
     * The service bound here is unbound in onDestroy. On API 19 and above the title bar is made
     * immersive and given the theme colour.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Intent mIntent = new Intent(activity, PlugService.class);
        activity.bindService(mIntent, serviceConnection, Context.BIND_AUTO_CREATE);

        if (Build.VERSION.SDK_INT >= 19) {
            TitleBarHelper helper = new TitleBarHelper(this.activity);
            helper.setImmersive(true);
            helper.setBackground(R.color.app_base_theme_color);
        }

    }

    @Override
    public void onClick(View v) {
        // A tap on the error panel retries only when a URL exists. It clears its own listener to
        // block repeat taps; showError puts it back.
        switch (v.getId()) {
        case R.id.error:
            if (url != null && !url.equals("")) {

                if (NetworkUtils.isNetworkAvailable(activity)) {
                    errorLayout.setOnClickListener(null);
                    errorLayout.setVisibility(View.INVISIBLE);
                    container.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.VISIBLE);
                    // Arms the 3000 ms timeout that H5MessageHandler turns into a reload or a
                    // server error.
                    handler.sendEmptyMessageDelayed(H5MessageHandler.REQ_TIME_OUT_IN_WEBVIEW,
                            H5MessageHandler.REQ_TIME_OUT);
                    if (!jsEnabled)
                        initWebView();
                    loadUrl();
                } else
                    showError(getResources().getString(R.string.net_error));
            }
            break;
        case R.id.xbtn:
            activity.finish();
            break;
        default:
            break;
        }
    }

    /**
     * Returns true only when the WebView went back one page. Otherwise it finishes the activity
     * when a back button is shown and returns false so the press passes on.
     */
    public boolean onBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                canGoBack = true;
                return true;
            } else {
                if (showBackButton) {
                    activity.finish();
                }
            }
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is stored before parseIntent, which reads its intent.
        activity = getActivity();
        /**
         * register the share callback receiver used when h5 shares
         * something to a third party
         * */
        activity.registerReceiver(shareReceiver, new IntentFilter(
            "com.dratavia.live.share.completed"));
        parseIntent();
    }

    /**
     * On key-down, back is consumed only when the WebView has history. Navigation happens on the
     * next action through onBackKey, so one press moves back one page.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            return keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack();
        }
        return onBackKey(keyCode, event);
    }

    @Override
    public void onDestroy() {
        if (serviceConnection != null)
            activity.unbindService(serviceConnection);
        if (handler != null) {
            // Drops pending timeout and progress messages so none runs against the destroyed
            // WebView.
            handler.removeCallbacksAndMessages(null);
        }
        // Detaches the WebView and clears its clients and cache before destroy.
        container.removeView(webView);
        webView.setVisibility(View.GONE);
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.removeAllViews();
        webView.clearCache(true);
        webView.clearHistory();
        webView.destroy();
        activity.unregisterReceiver(shareReceiver);

        if (jsBridge != null)
            jsBridge.onDestry();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            // Tells the page it is paused through its onPause() script.
            webView.loadUrl("javascript:onPause()");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume loads the page; later resumes only notify the page script.
        if (firstResume) {
            firstResume = false;
            loadPageIfNetwork();
        } else {
            webView.loadUrl("javascript:onResume()");
        }
    }

    /**
     * Called for message 2 of H5MessageHandler. Empty content is only logged; non-empty content
     * shows the icon and makes the share button active.
     */
    public void setShareContent(String content) {
        shareContent = content;
        if (TextUtils.isEmpty(shareContent)) {
            AppLogger.info("FragmentForH5",
                "H5 Activity Head Layout: share content is null.");
        } else {
            setHeadImage(R.drawable.fornt_icon);
            setShareEnabled(true);
        }
    }

    /**
     * Both parameters are ignored; the client is built with this fragment's own handler. A
     * subclass returning null leaves the WebView's default clients.
     */
    public BaseWebViewClient createWebHelper(Context context, Handler handler) {
        return new FragmentWebViewClient(this, activity, this.handler);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @SuppressWarnings("deprecation")
    protected void initWebView() {
        // Returns early after the first call, so the JS bridge is added only once.
        if (jsEnabled)
            return;

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 页面自适应屏幕
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setDomStorageEnabled(true);
        // Database
        webView.getSettings().setGeolocationDatabasePath(
            activity.getApplicationContext().getDir("geocache", 0).getPath());
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setAppCachePath(
            activity.getApplicationContext().getDir("appcache", 0).getPath());
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDatabasePath(
            activity.getApplicationContext().getDir("dbcache", 0).getPath());

        webView.requestFocus();
        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        webView.getSettings().setSavePassword(false);

        // The clients come from createWebHelper, so subclasses can supply their own.
        webHelper = createWebHelper(activity, handler);

        if (webHelper != null) {
            webView.setWebChromeClient(webHelper.getWebChromeClient());
            webView.setWebViewClient(webHelper.getWebViewClient());
        }
        jsEnabled = true;

        jsBridge = new AddressJsBridge(this, this, handler);
        webView.addJavascriptInterface(jsBridge, "PutaoH5JSBridge");
    }

    protected void updateProgress(int progress) {
        // Drops any queued update so only the latest value is handled. The handler treats 100 as
        // the final value.
        handler.removeMessages(H5MessageHandler.UPDATE_PROGRESS_IN_WEBVIEW);
        Message msg = handler.obtainMessage(H5MessageHandler.UPDATE_PROGRESS_IN_WEBVIEW);
        msg.arg1 = progress;
        handler.sendMessage(msg);
    }

    protected void showError(String error) {
        errorLayout.setVisibility(View.VISIBLE);
        errorText.setText(error);
        // Puts back the tap-to-retry listener that onClick removed.
        errorLayout.setOnClickListener(this);
        // Hides the whole container when it exists, otherwise only the WebView.
        if (container != null) {
            container.setVisibility(View.INVISIBLE);
        } else {
            webView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onSuccess() {
        loadUrl();
    }

    @Override
    public void onFail(int failReason, String failDesp) {
        Toast.makeText(activity, R.string.login_failed, Toast.LENGTH_SHORT)
        .show();
        showError(getResources().getString(R.string.page_load_error));
        // Cancels the pending timeout so it cannot reload the page over the error panel.
        handler.removeMessages(H5MessageHandler.REQ_TIME_OUT_IN_WEBVIEW);
    }

    @Override
    public void onCancel() {
        // Do nothing
    }

    @Override
    public void lazyLoadData() {
        super.lazyLoadData();
    }

    /**
     * Sends the page's onResume()/onPause() script when visibility changes, but only after the
     * first resume and once the view exists.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (webView != null) {
            if (super.getUserVisibleHint()) {
                if (!firstResume) {
                    webView.loadUrl("javascript:onResume()");
                }

            } else {
                if (!firstResume) {
                    webView.loadUrl("javascript:onPause()");
                }
            }
        }
    }

    private void initData() {
        setTitle(title);
        // Marks the order as viewed in a background task when an order number came with the
        // intent.
        if (!TextUtils.isEmpty(orderNo)) {
            TaskRunner.execute(new MarkOrderViewedTask(this));
        }
    }

    /**
     * Reads the stored user JSON from multi-process preferences and takes the user id plus the
     * account name of the last relate user with accType 1. It posts them to the page only when a
     * name was found and returns whether it posted.
     */
    private boolean sendAccountToH5() {
        UserInfo acount = null;
        String token = null;
        String name = null;
        SharedPreferences spf = ContactsApp.getAppContext().getSharedPreferences(
            "pt_preferences", Context.MODE_MULTI_PROCESS);
        String json = spf.getString("pt_user", null);
        if (!TextUtils.isEmpty(json)) {
            acount = UserInfo.fromJson(json);
            token = acount.getUserId();
            if (acount.getRelateUsers() != null) {
                for (RelateUserResponse relate_user : acount.getRelateUsers()) {
                    if (relate_user.accType == 1) {
                        name = relate_user.accName;
                    }
                }
            }
        }
        boolean response = !TextUtils.isEmpty(name);
        if (response) {
            postAccountInfo(true, token, name);
        }
        return response;
    }

    /**
     * Fills the page fields by precedence. A YellowParams extra wins for URL, provider and remind
     * code; the title comes from it only when no title is set yet. Otherwise the fields come from
     * the ClickIntentParams JSON, then from plain extras (title, click_url then url, provider,
     * RemindCode). goodsId and the provider info are read in every case.
     */
    private void parseIntent() {
        Intent intent = activity.getIntent();
        if (intent != null) {
            final String jump_params = intent
                .getStringExtra("jump_params");
            if (!TextUtils.isEmpty(jump_params)) {
                clickParam = new ClickParam(jump_params);
                expendParams = clickParam.getExpend_params();
            }
            entryType = intent.getIntExtra("entry", 0);
            orderNo = intent.getStringExtra("order_no");
            serviceId = intent.getLongExtra("ServiceIdParams", 0);

            clickIntentParams = intent
                .getStringExtra("ClickIntentParams");
            targetParams = (YellowParams) intent
                .getSerializableExtra("TargetIntentParams");
            if (targetParams != null) {
                url = targetParams.getUrl();
                provider = targetParams.getProvider();
                if (TextUtils.isEmpty(title)) {
                    title = targetParams.getTitle();
                }
                remindCode = targetParams.getRemindCode();
            } else {
                if (!TextUtils.isEmpty(clickIntentParams)) {
                    try {
                        JSONObject ujo = new JSONObject(clickIntentParams);
                        if (TextUtils.isEmpty(title) && ujo.has("title")) {
                            title = ujo.getString("title");
                        }
                        if (ujo.has("url")) {
                            url = ujo.getString("url");
                        }
                        if (ujo.has("provider")) {
                            provider = ujo.getInt("provider");
                        }
                        goodsId = ujo.optLong("goodsId");
                        // The JSON serviceId is used only when the extra was missing (0) or still
                        // at its -1 default.
                        if (serviceId == 0 || serviceId == -1) {
                            serviceId = ujo.optLong("serviceId");
                        }
                        
                        if (ujo.has("quick_order_id")) {
                            quickOrderId = ujo.getLong("quick_order_id");
                        }
                    } catch (JSONException e) {
                        AppLogger
                            .warn(
                                "YellowPageH5Activityt",
                                "catch JSONException throw by parseIntent",
                                e);
                    }
                }
                if (TextUtils.isEmpty(title)) {
                    title = intent.getStringExtra("title");
                }
                if (TextUtils.isEmpty(url)) {
                    url = intent.getStringExtra("click_url");
                }
                if (TextUtils.isEmpty(url)) {
                    url = intent.getStringExtra("url");
                }
                if (provider == -1) {
                    provider = intent.getIntExtra(
                        "provider", -1);
                }
                if (remindCode == -1) {
                    remindCode = intent.getIntExtra(
                        "RemindCode", -1);
                }
            }
            // The intent's goodsId is a fallback used only when the JSON did not supply a non-zero
            // value.
            if(goodsId == 0) {
                goodsId = intent.getLongExtra("goodsId", 0);
            }
            cpInfoParams = intent
                .getStringExtra("CpInfoParams");
            // The provider info gives cpProvider and cpEntryUrl. Malformed JSON is logged and both
            // stay unset.
            if (!TextUtils.isEmpty(cpInfoParams)) {
                try {
                    JSONObject ujo = new JSONObject(cpInfoParams);
                    cpProvider = ujo.optString("provider");
                    cpEntryUrl = ujo.optString("entry_url");
                } catch (JSONException e) {
                    AppLogger
                        .warn(
                        "YellowPageH5Activityt",
                            "catch JSONException throw by parseIntent",
                            e);
                }
            }
        }
    }

    private void loadPageIfNetwork() {
        // An empty URL and a missing network show the same net_error panel.
        if (url != null && !url.equals("")) {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                initWebView();
                loadUrl();
            } else
                showError(getResources().getString(R.string.net_error));
        } else
            showError(getResources().getString(R.string.net_error));
    }

    /**
     * url must be non-null. Service ids from 1 to 99999 get location parameters; ids of 100000 or
     * more get common parameters. Otherwise the custom UI parameter is added, and
     * UrlHelper.buildUrl runs unless the URL already has uid=, open_token= or a specific host
     * string. Only the built string is loaded; the url field, which timeout retries reload, stays
     * unchanged.
     */
    private void loadUrl() {
        String loadUrl = new String(url);
        if (serviceId > 0) {
            if (serviceId < 100000L) {
                loadUrl =H5JsInjectionUtil.buildUrlWithLocation(loadUrl,
                    serviceId);
            } else {
                loadUrl = H5JsInjectionUtil.appendCommonParams(loadUrl,
                    serviceId);
            }
        } else {
            loadUrl = H5JsInjectionUtil.appendCustomUiParam(loadUrl);
            boolean isNuomi = loadUrl.contains("nuomi.com");
            boolean hadUid = loadUrl.contains("uid=");
            boolean hadToken = loadUrl.contains("open_token=");
            if (!isNuomi && !hadUid && !hadToken)
                loadUrl = UrlHelper.buildUrl(loadUrl);
        }
        // Adds goodsId with "?" or "&". For example, goodsId 7 turns h/p into h/p?goodsId=7 and
        // h/p?a=1 into h/p?a=1&goodsId=7. quick_order_id follows after it in the same way.
        if (goodsId != 0) {
            StringBuffer sb = new StringBuffer(loadUrl);
            if (loadUrl.indexOf("?") < 0) {
                sb.append("?");
            } else {
                sb.append("&");
            }
            loadUrl = sb.append("goodsId=" + goodsId).toString();
        }
        if (quickOrderId != 0) {
            StringBuffer sb = new StringBuffer(loadUrl);
            if (loadUrl.indexOf("?") < 0) {
                sb.append("?");
            } else {
                sb.append("&");
            }
            loadUrl = sb.append("quick_order_id=" + quickOrderId).toString();
        }
        webView.loadUrl(loadUrl);
    }

    protected void shareCurrentPage() {
        // Logs the share event, then tries to read the click parameters as a recommend subject.
        Analytics.onEvent(activity, "cnt_h5_share");
        RecommendSubjectBean subject = null;
        try {
            if (!TextUtils.isEmpty(clickIntentParams)) {
                Gson gson = new Gson();
                subject = gson.fromJson(clickIntentParams,
                    RecommendSubjectBean.class);
            }
        } catch (JsonSyntaxException e) {
            AppLogger
                .debug("FragmentForH5",
                    "catch JsonSyntaxException throw by initNextImageBtn,parse error",
                    e);
            subject = null;
        }

        if (webView != null) {
            // A parsed subject lets the page run its own share with the subject id. Otherwise the
            // stored share text goes to the share service. Nothing happens once the WebView is
            // gone.
            if (subject != null) {
                AppLogger.debug("FragmentForH5", "start call js");
                // call js
                webView.loadUrl("javascript:H5JsShareActivity("
                    + subject.getId() + ")");
                AppLogger.debug("FragmentForH5", "call js completed");
            } else {
                // call java
                shareToThirdPartyByText(shareContent);
            }
        }
    }

    /**
     * Runs LoginCallbackTask on the handler's thread with the verified flag and the two strings in
     * the order given.
     */
    public void postAccountInfo(final boolean isVerifyOk,
        final String accountID, final String token) {
        handler.post(new LoginCallbackTask(this, isVerifyOk, accountID,
            token));
    }

    /**
     * Decodes the whole URL and strips as many leading characters as the "sms:?body=" prefix has,
     * without checking the prefix. For example, sms:?body=hi%20there opens the chooser with "hi
     * there". It returns false on any exception, such as a URL shorter than the prefix or a failed
     * start.
     */
    final boolean handleSmsBody(String url) {
        boolean flag = true;
        try {
            url = URLDecoder.decode(url, "UTF-8");
            url = url.substring("sms:?body=".length(), url.length());
            if (!TextUtils.isEmpty(url)) {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, url);
                startActivity(Intent.createChooser(sendIntent, getResources()
                    .getString(R.string.share_to)));
            }
        } catch (Exception e) {
            flag = false;
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Needs exactly one "?" in the URL. The part before it becomes the SENDTO URI, and the text
     * after the first "=" of the query, up to any next "=", is decoded as sms_body. For example,
     * sms:123?body=hi opens sms:123 with "hi". It returns true only after starting the activity.
     */
    final boolean handleSmsUrl(String url) {
        boolean flag = true;
        try {
            String[] result = url.split("\\?");
            if (result.length == 2) {
                String[] body = result[1].split("=");
                Uri uri = Uri.parse(result[0]);
                String content = URLDecoder.decode(body[1], "UTF-8");
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
                sendIntent.putExtra("sms_body", content);
                startActivity(sendIntent);
                return true;
            }
        } catch (Exception e) {
            AppLogger.warn("FragmentForH5",
                "catch exception throw by handleSms58", e);
        }
        return false;
    }

    /**
     * Opens the URL in any app that can view it; when none exists, nothing happens.
     */
    final void openUri(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
        }
    }
}
