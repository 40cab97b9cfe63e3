/*
 * Fragment that shows one H5 page in a WebView, with a title bar, a progress bar and a
 * tap-to-reload panel. onCreate reads launch parameters from the host activity's intent, and
 * onCreateView then takes url and title from the fragment arguments and wires up the views. The
 * first onResume configures the WebView and loads the page; later resume, pause and visibility
 * changes are passed on to the page scripts. A DrataviaH5JSBridge and an H5WebHelper share the
 * fragment's handler, which also carries the reload and page timeout messages, and onDestroy
 * clears those messages and tears down the WebView and bridge.
 */
package so.contacts.hub.basefunction.h5.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lorlero.depend.log.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.BaseFragment;
import so.contacts.hub.BaseUIActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.h5.helper.H5WebHelper;
import so.contacts.hub.basefunction.h5.helper.StatusBarTintManager;
import so.contacts.hub.basefunction.h5.helper.UrlBuilder;
import so.contacts.hub.basefunction.h5.js.DrataviaH5JSBridge;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.services.baseservices.bean.YellowParams;

public class FragmentForH5 extends BaseFragment
    implements View.OnClickListener, View.OnKeyListener {

    /**
     * Message codes handled by H5Handler: MSG_RELOAD_TIMEOUT is posted 3000 ms after a reload tap,
     * and MSG_PAGE_TIMEOUT is sent by postTimeoutMessage.
     */
    protected static final int MSG_RELOAD_TIMEOUT = 8195;
    protected static final int MSG_PAGE_TIMEOUT = 8197;

    /**
     * Holds -1 until parseIntent runs, which stores 0 when the ServiceIdParams extra is absent;
     * the JSON branch treats both 0 and -1 as unset.
     */
    public long serviceId = -1L;
    protected String title;
    /**
     * -1 means unset, and parseIntent falls back to the provider extra only while the value is
     * still -1.
     */
    protected int provider = -1;
    public String cpProvider;
    public String cpInfoParams;
    protected String entryUrl;
    protected String clickIntentParams;
    protected WebView webView;
    protected String url;
    /**
     * Starting value shown on the progress bar when the views are built.
     */
    protected int progress = 1;
    /**
     * Guards initWebSettings so the settings, clients and JS bridge are applied once per view;
     * onCreateView resets it for each new view.
     */
    protected boolean jsInitialized = false;
    /**
     * When false, the back button is hidden and the WebView key listener is installed, so the back
     * key steps through page history first.
     */
    protected boolean needShowBack = true;
    /**
     * Set to true by handleBackKey when it steps back in the WebView history.
     */
    protected boolean backNavigated = false;
    protected YellowParams yellowParams;
    protected View titleBarView;
    protected Activity activity;

    protected TextView titleView;
    protected ImageView rightIcon;
    protected TextView rightText;
    protected View backButton;
    private View noNetView;
    /**
     * parseIntent fills this from the jump_params ClickParam, and initWebSettings passes it to the
     * JS bridge when it builds the bridge.
     */
    protected String expendParams = "";// 扩展字段，提供java给js调用
    protected boolean pageLoadFlag;
    protected H5WebHelper webClientHelper;
    protected int loadedState;
    protected View titleLayout;
    protected RelativeLayout reloadLayout;
    protected ViewStub errorStub;
    protected TextView reloadText;
    
    protected boolean hideTitleFlag;
    /**
     * Read from the goods_order_no extra in parseIntent; initData requests the goods order config
     * only when it is non-empty.
     */
    String goodsOrderNo;
    protected LinearLayout contentLayout;
    private long goodsId;
    /**
     * 入口
     */
    private int entry;
    DrataviaH5JSBridge jsBridge;
    ProgressBar progressBar;

    protected ClickParam clickParam = null;

    /**
     * Shared with the web helper and the JS bridge; onDestroy removes all of its pending callbacks
     * and messages.
     */
    protected Handler handler = new H5Handler(this);
    /**
     * -1 means unset; it comes from YellowParams when present, otherwise from the RemindCode
     * extra.
     */
    private int remindCode = -1;

    /**
     * Inflated without a parent; the fragment manager attaches the returned view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_h5, null, false);

        // Set again for every new view, so the next onResume loads the page rather than only
        // notifying the scripts.
        firstResume = true;
        jsInitialized = false;
        // onCreate, and so parseIntent, has already run, so these argument values replace the url
        // and title it set.
        url = getArguments().getString("fragment_url_key");
        needShowBack = getArguments().getBoolean("need_show_back");
        title = getArguments().getString("fragment_url_title");
        initViews(view);
        initData();
        return view;
    }

    private void initViews(View view) {
        inflateTitleViews(view);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        webView = (WebView) view.findViewById(R.id.webview);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        contentLayout = (LinearLayout) view.findViewById(R.id.content_layout);
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }

        reloadLayout = (RelativeLayout) view.findViewById(R.id.reload_page_layout);
        reloadText = (TextView) view.findViewById(R.id.reload_text);
        reloadLayout.setOnClickListener(this);

        // Only without a back button does onKey take over back presses the page history can
        // absorb.
        if (!needShowBack) {
            webView.setOnKeyListener(this);
        }
    }

    private void initData() {
        setTitleText(title);
        // goodsOrderNo was set by parseIntent during onCreate; the config request's callback holds
        // a reference to this fragment.
        if (!TextUtils.isEmpty(goodsOrderNo)) {
            TaskRunner.requestConfig(new GoodsOrderConfigCallback(
                this));
        }

    }

    /**
     * Reads launch parameters from the host activity's intent. A YellowParams extra takes priority
     * for url, provider, title and remind code. Without it, the JSON string in ClickIntentParams
     * is tried, and plain extras then fill whatever is still empty or -1. goodsId and CpInfoParams
     * are read on both paths, and this must run before initWebSettings because expendParams goes
     * to the bridge.
     */
    private void parseIntent() {

        Intent intent = activity.getIntent();
        if (intent != null) {
            String clickIntentPara = intent.getStringExtra("jump_params");
            if (!TextUtils.isEmpty(clickIntentPara)) {
                // The jump_params string is parsed into a ClickParam, whose expend params become
                // expendParams.
                clickParam = new ClickParam(clickIntentPara);
                expendParams = clickParam.getExpend_params();
            }
            entry = intent.getIntExtra("entry",0);
            goodsOrderNo = intent.getStringExtra("goods_order_no");
            // Defaults to 0 when the extra is missing, which the JSON branch below treats as
            // unset.
            serviceId = intent.getLongExtra("ServiceIdParams", 0L);
            clickIntentParams = intent.getStringExtra("ClickIntentParams");
            yellowParams = (YellowParams) intent.getSerializableExtra("TargetIntentParams");
            if (yellowParams != null) {
                url = yellowParams.getUrl();
                provider = yellowParams.getProvider();
                // A title set earlier keeps priority over the YellowParams title.
                if (TextUtils.isEmpty(title)) {
                    title = yellowParams.getTitle();
                }
                remindCode = yellowParams.getRemindCode();
            } else {
                if (!TextUtils.isEmpty(clickIntentParams)) {
                    try {
                        JSONObject jsonOpject = new JSONObject(clickIntentParams);
                        if (TextUtils.isEmpty(title) && jsonOpject.has("title")) {
                            title = jsonOpject.getString("title");
                        }
                        if (jsonOpject.has("url")) {
                            url = jsonOpject.getString("url");
                        }
                        if (jsonOpject.has("provider")) {
                            provider = jsonOpject.getInt("provider");
                        }
                        // optLong gives 0 when goodsId is absent, which lets the goodsId extra
                        // fill it in further down.
                        goodsId = jsonOpject.optLong("goodsId");
                        // Example: with no ServiceIdParams extra the value is 0, so a JSON
                        // serviceId of 42 is used; an extra of 7 keeps 7.
                        if (serviceId == 0L || serviceId == -1L) {
                            serviceId = jsonOpject.optLong("serviceId");
                        }
                        // quickOrderId stays 0 unless the JSON carries quick_order_id.
                        if (jsonOpject.has("quick_order_id")) {
                            quickOrderId = jsonOpject.getLong("quick_order_id");
                        }
                    } catch (JSONException e) {
                        AppLogger.error(
                            "YellowPageH5Activityt",
                            "catch JSONException throw by parseIntent",
                            e);
                    }
                }
                if (TextUtils.isEmpty(title)) {
                    title = intent.getStringExtra("title");
                }
                // click_url is tried before url, and the url extra is read only if click_url left
                // the field empty.
                if (TextUtils.isEmpty(url)) {
                    url = intent.getStringExtra("click_url");
                }
                if (TextUtils.isEmpty(url)) {
                    url = intent.getStringExtra("url");
                }

                if (provider == -1) {
                    provider = intent.getIntExtra("provider", -1);
                }

                if(remindCode == -1) {
                    remindCode = intent.getIntExtra("RemindCode", -1);
                }
                
            }
            
            // Covers both the YellowParams path and a JSON goodsId that was 0 or missing.
            if(goodsId == 0) {
            	goodsId = intent.getLongExtra("goodsId", 0L);
            }
            cpInfoParams = intent.getStringExtra("CpInfoParams");
            if (!TextUtils.isEmpty(cpInfoParams)) {
                try {
                    JSONObject cpInfoParamsJson = new JSONObject(
                    		cpInfoParams);
                    // optString returns an empty string for a missing key, so cpProvider and
                    // entryUrl are empty rather than null when the JSON parses but lacks them.
                    cpProvider = cpInfoParamsJson.optString("provider");
                    entryUrl = cpInfoParamsJson.optString("entry_url");
                } catch (JSONException e) {
                    AppLogger.error(
                        "YellowPageH5Activityt",
                        "catch JSONException throw by parseIntent",
                        e);
                }
            }
        }

    }

    /**
     * Set only from quick_order_id in the ClickIntentParams JSON; it stays 0 otherwise.
     */
    private long quickOrderId;

    /**
     * Turns on JavaScript, DOM storage, app cache and databases, and points geolocation, app cache
     * and database storage at private app directories. It then installs the helper's clients and
     * exposes the JS bridge to page scripts. Because of the jsInitialized check, repeated calls on
     * the same view do nothing.
     */
    @SuppressLint("SetJavaScriptEnabled")
    protected void initWebSettings() {
        if (!jsInitialized) {
            // webview settings
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setDefaultTextEncodingName("UTF-8");
            webView.getSettings().setDomStorageEnabled(true);
            // getDir creates the directory when needed, and MODE_PRIVATE limits it to this app.
            String dir = this.activity.getApplicationContext().getDir(
                "geocache",
                Context.MODE_PRIVATE).getPath();

            webView.getSettings().setGeolocationDatabasePath(dir);
            webView.getSettings().setAppCacheEnabled(true);
            String appCachePath = this.activity.getApplicationContext().getDir(
                "appcache",
                Context.MODE_PRIVATE).getPath();
            webView.getSettings().setAppCachePath(appCachePath);
            webView.getSettings().setDatabaseEnabled(true);
            String databasePath = this.activity.getApplicationContext().getDir(
                "dbcache",
                Context.MODE_PRIVATE).getPath();
            webView.getSettings().setDatabasePath(databasePath);

            webView.requestFocus();

            webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
            webView.getSettings().setSavePassword(false);

            // chrome,webview
            webClientHelper = createH5Helper(
                this.activity,
                handler);
            // A null helper from createH5Helper leaves the WebView's default clients in place.
            if (webClientHelper != null) {
                WebView view = webView;

                WebChromeClient chrome = webClientHelper.getWebChromeClient();
                if(!(view instanceof  WebView)){
                    view.setWebChromeClient(chrome);
                }
                else {
                    VdsAgent.setWebChromeClient(( WebView)view, chrome);
                }
                webView.setWebViewClient(webClientHelper.getWebViewClient());
            }

            // The bridge receives the host activity cast to BaseUIActivity, so the fragment must
            // be hosted by one, or the cast throws ClassCastException.
            jsInitialized = true;
            jsBridge = new DrataviaH5JSBridge(
                (BaseUIActivity) getActivity(),
                handler,
                webView,
                expendParams);
            // The bridge gets this fragment before it is exposed to page scripts under the
            // JavaScript name given below.
            jsBridge.setFragmentH5(this);
            // js's interface
            webView.addJavascriptInterface(
                jsBridge,
                "PutaoH5JSBridge");
        }
    }

    /**
     * Builds an H5FragmentWebHelper bound to this fragment and to its activity and handler fields;
     * subclasses can override this to supply another helper or return null.
     */
    public H5WebHelper createH5Helper(Context context, Handler handler) {

        return new  H5FragmentWebHelper(this,
            activity,
            this.handler);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
    	// Hands the click to the GrowingIO agent before the fragment handles it.
    	VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.back_button:
                activity.finish();
                break;
            case R.id.reload_page_layout:
                // With no url there is nothing to reload, so the tap is ignored.
                if (url == null || url.equals("")) {
                    return;
                }

                if (NetworkUtils.isNetworkAvailable(activity)) {
                    // The listener is removed so repeated taps cannot start overlapping reloads;
                    // showReloadView attaches it again on the next failure.
                    reloadLayout.setOnClickListener(null);
                    reloadLayout.setVisibility(View.INVISIBLE);
                    contentLayout.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessageDelayed(
                        MSG_RELOAD_TIMEOUT,
                        3000);
                    // If the first load found no network, loadPage never ran initWebSettings, so
                    // it is run here before loading.
                    if (!jsInitialized) {
                        initWebSettings();
                    }
                    loadH5Url();
                } else {
                    showReloadView(getResources().getString(R.string.yellow_list_no_connect));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Subclasses return false to skip the title views; setTitleText and setTitleCustomView then do
     * nothing because their fields stay null.
     */
    protected boolean hasTitleBar() {
        return true;
    }

    protected void inflateTitleViews(View rootview) {
        if (hasTitleBar()) {
            // The stub's layout is added to the view tree before the lookups below run.
            errorStub = (ViewStub) rootview.findViewById(R.id.title_error_stub_id);
            errorStub.inflate();
            backButton = rootview.findViewById(R.id.back_button);
            titleLayout = rootview.findViewById(R.id.title_layout);
            backButton.setOnClickListener(this);
            titleBarView = rootview.findViewById(R.id.title_bar_view);
            titleView = (TextView) rootview.findViewById(R.id.title_text);
            titleContainer = (RelativeLayout) rootview.findViewById(R.id.title_custom_container);
            rightIcon = (ImageView) rootview.findViewById(R.id.right_img);
            rightText = (TextView) rootview.findViewById(R.id.right_text);
            noNetView = rootview.findViewById(R.id.no_net_view);
            if (needShowBack) {
                backButton.setVisibility(View.VISIBLE);
            } else {
                backButton.setVisibility(View.GONE);
            }
        }
    }

    public void setTitleText(CharSequence charsequence) {
        if (titleView != null) {
            titleView.setText(charsequence);
        }
    }

    protected RelativeLayout titleContainer;

    public void setTitleCustomView(View view) {
        if (titleContainer != null) {
            titleContainer.removeAllViews();
            titleContainer.addView(view);
        }
    }

    /**
     * Cancels any page-timeout message still queued and sends a new one at once, with the timeout
     * carried in arg1, so a newer call replaces a waiting one.
     */
    protected void postTimeoutMessage(int timeout) {
        handler.removeMessages(MSG_PAGE_TIMEOUT);
        Message msg = handler.obtainMessage(MSG_PAGE_TIMEOUT);
        msg.arg1 = timeout;
        handler.sendMessage(msg);
    }

    private void loadH5Url() {
        // url must not be null here, and both callers check it first; UrlBuilder.buildUrl produces
        // the address that is actually loaded.
        String real_url_sub = UrlBuilder.buildUrl(new String(url));
        webView.loadUrl(real_url_sub);
    }

    /**
     * Shows the reload panel with the given text and makes it tappable again. It hides
     * contentLayout, or only the WebView when no content layout was found.
     */
    protected void showReloadView(String text) {
        reloadLayout.setVisibility(View.VISIBLE);
        reloadText.setText(text);
        reloadLayout.setOnClickListener(this);
        if (contentLayout != null) {
            contentLayout.setVisibility(View.INVISIBLE);
        } else {
            webView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * True until the first onResume after each onCreateView, and decides whether onResume loads
     * the page or only notifies the scripts.
     */
    private boolean firstResume = true;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The status bar tint is applied only on API 19 (KitKat) and above, using the title bar
        // red color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarTintManager tintManager = new StatusBarTintManager(
                activity);
            // 激活状态栏
            tintManager.setTintEnabled(true);
            tintManager.setTintResource(R.color.common_title_bar_red);
        }
    }
    
    /**
     * activity must be set before parseIntent reads its intent; onCreate runs before onCreateView,
     * so the argument values read there override this.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        parseIntent();
    }

    /**
     * Every result goes straight to the JS bridge created in initWebSettings; the fragment handles
     * no request codes itself.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        jsBridge.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (jsBridge != null) {
            // Page scripts are told about the pause through the bridge, but only if it has been
            // created.
            jsBridge.onEventChanged("onPause");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume after a view is built loads the page; later resumes only notify the
        // scripts.
        if (firstResume) {
            firstResume = false;
            loadPage();
        } else {
            if (jsBridge != null) {
                jsBridge.onEventChanged("onResume");
            }
        }
    }

    private void loadPage() {

        // A null or empty url shows the reload panel with the no-connection text instead of
        // loading.
        if (url == null || url.equals("")) {
            showReloadView(getResources().getString(R.string.yellow_list_no_connect));
            return;
        }

        if (NetworkUtils.isNetworkAvailable(activity)) {
            initWebSettings();
            loadH5Url();
        } else {
            showReloadView(getResources().getString(R.string.yellow_list_no_connect));
        }
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // Pending timeout messages are dropped first, so none is handled after the WebView is
            // destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        contentLayout.removeView(webView);// 先移除webview
        webView.setVisibility(View.GONE);
        if(!(webView instanceof WebView)){
            webView.setWebChromeClient(null);
        }
        else {
            VdsAgent.setWebChromeClient(( WebView)webView, null);
        }
        // The view client is cleared as well, so no page callback reaches the helper during
        // teardown.
        webView.setWebViewClient(null);
        webView.removeAllViews();
        webView.clearCache(true);
        webView.clearHistory();

        webView.destroy();
        // The bridge is nulled so the null checks in onPause and onResume skip it.
        if (jsBridge != null) {
            jsBridge.onDestroy();
            jsBridge = null;
        }

        super.onDestroy();
    }

    /**
     * For the back key, steps back in page history when possible, sets backNavigated and returns
     * true. With no history and needShowBack set, it finishes the activity but still returns
     * false; any other key returns false.
     */
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                backNavigated = true;
                return true;
            } else if (needShowBack) {
                activity.finish();
            }
        }

        return false;
    }

    /**
     * Registered only when needShowBack is false. On ACTION_DOWN it consumes back only if the
     * WebView can go back, and the matching up event then runs handleBackKey. With no history,
     * both events return false and the press reaches the activity.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            return keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack();
        }
        return handleBackKey(
            keyCode,
            event);
    }
    
    @Override
    public void lazyLoadData() {
    	super.lazyLoadData();
    }

    /**
     * When a pager shows or hides the fragment, calls the page's own onResume or onPause function
     * directly; nothing is called before the WebView exists or before the first onResume has
     * loaded the page.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    	super.setUserVisibleHint(isVisibleToUser);
    	if(this.webView != null) {
	    	if(super.getUserVisibleHint()) {
	    		if(!firstResume) {// 首次加载前不调用js方法
	    			this.webView.loadUrl("javascript:onResume()");
	    		}
	    	} else {
	    		if(!firstResume) {
	    			this.webView.loadUrl("javascript:onPause()");
	    		}
	    	}
    	}
    }
}
