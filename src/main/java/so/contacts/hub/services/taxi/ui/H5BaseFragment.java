/*
 * Abstract web page tab that reads a URL and title from the launching activity's intent, sets up
 * its WebView once and loads the page. When there is no URL or no network, it shows a tappable
 * error panel instead. Subclasses supply the page and chrome clients through createWebHelper,
 * which receives the shared handler. Load progress flows from onProgressChanged into progress and
 * a message to handler, and tapping the error panel retries the load. webConfigured records
 * whether settings were applied; it is cleared when the view is destroyed, so a new view is
 * configured again.
 */
package so.contacts.hub.services.taxi.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlero.depend.log.AppLogger;

import org.json.JSONObject;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.h5.webview.BaseWebViewClient;
import so.contacts.hub.basefunction.h5.webview.H5ChromeCallbacks;
import so.contacts.hub.basefunction.h5.webview.H5PageCallbacks;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.services.baseservices.bean.YellowParams;

public abstract class H5BaseFragment extends TaxiTab implements View.OnClickListener, H5ChromeCallbacks,
		H5PageCallbacks {
	static final String tag = H5BaseFragment.class.getSimpleName();

	public String url;

	// webview 类型
	private int webType = 0;

	public Activity activity = null;

	public Context context = null;

	protected View rootView = null;

	protected BaseWebViewClient webHelper = null;

	private LinearLayout contentLayout = null;

	ProgressBar progressBar = null;

	private RelativeLayout errorLayout = null;

	private TextView errorText = null;

	// webview
	protected WebView webView = null;

	protected String baseUrl = "";

	/**
	 * Stays -1 unless YellowParams supplies a provider.
	 */
	protected int provider = -1;

	// 进度条的进度值
	public int progress = 1;

	/**
	 * Raw JSON from the ClickIntentParams extra; read for title, url and RemindCode only when no
	 * YellowParams is present.
	 */
	protected String clickParams = null;

	// 服务ID
	protected long serviceId = -1;

	protected YellowParams yellowParams = null;

	// 开始计算加载页面的时间
	private long startTime = 0;

	public boolean autoLoad = true;
	// 标记位，true表示 webView 是否已经初始化，false没有
	private boolean webConfigured = false;
	private int remindCode = -1;

	/**
	 * Gets progress message 8197 and the delayed retry message 8195, and is handed to
	 * createWebHelper.
	 */
	public Handler handler = new ProgressHandler(this);

	public H5BaseFragment() {
	}

	/**
	 * 以非子线程的方式显示进度
	 */
	public void updateProgress(int newProgress) {
		// Values below 1 are dropped; progress itself starts at 1.
		if (newProgress < 1) {
			return;
		}
		// Keeps the highest value seen, so progress never moves back: 40 then 25 leaves 40.
		if (progress < newProgress) {
			progress = newProgress;
		}
		// 如果页面频繁加载，只显示最新的进度
		handler.removeMessages(8197);
		handler.sendEmptyMessage(8197);
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		updateProgress(newProgress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		if (title != null && !"".equals(title.trim())) {
		}
	}

	protected void showError(String str) {
		// errorLayout and errorText are set in onCreateView, so this must not run before it.
		errorLayout.setVisibility(View.VISIBLE);
		errorText.setText(str);
		// The listener is set again because the retry path in onClick clears it.
		errorLayout.setOnClickListener(this);
		// Hides the whole content area when present, otherwise just the WebView.
		if (contentLayout != null) {
			contentLayout.setVisibility(View.INVISIBLE);
		} else {
			webView.setVisibility(View.INVISIBLE);
		}
	}

	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	protected void configWebSettings() {
		AppLogger.debug(tag, "configWebSettings");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");

		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setGeolocationEnabled(true);
		// Geolocation, app cache and database storage each use a private app directory (mode 0):
		// geocache, appcache and dbcache.
		webView.getSettings().setGeolocationDatabasePath(
				context.getDir("geocache", 0).getPath());

		webView.getSettings().setSaveFormData(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setAppCachePath(context.getDir("appcache", 0).getPath());
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDatabasePath(context.getDir("dbcache", 0).getPath());

		webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
		webView.requestFocus();

		webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);

		// The subclass may return null, in which case the WebView keeps its default clients.
		webHelper = createWebHelper(context, handler);
		if (webHelper != null) {
			webView.setWebChromeClient(webHelper.getWebChromeClient());
			webView.setWebViewClient(webHelper.getWebViewClient());
		}

		// Marks settings as applied so the retry path in onClick does not configure them twice.
		webConfigured = true;
	}

	public abstract BaseWebViewClient createWebHelper(Context c, Handler h);

	@Override
	public void initView() {
		// Back handling for this tab: steps back in the WebView history if possible, otherwise
		// finishes the host activity.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			activity.finish();
		}
	}

	@Override
	public void refreshData() {
	}

	public void loadUrl() {
		if (webView != null) {
			webView.loadUrl(url);
		}
	}

	@Override
	public void onClick(View v) {
		// Only taps on the error panel are handled; they retry the load.
		if (v.getId() == R.id.rl_error) {
			// With no URL there is nothing to retry, so the panel stays.
			if (url == null || url.equals("")) {
				return;
			}
			if (NetworkUtils.isNetworkAvailable(context)) {
				errorLayout.setOnClickListener(null);
				errorLayout.setVisibility(View.INVISIBLE);
				// Assumes contentLayout exists here, unlike showError.
				contentLayout.setVisibility(View.VISIBLE);
				webView.setVisibility(View.VISIBLE);
				// 30s超时
				handler.sendEmptyMessageDelayed(8195, 30000);
				// Settings are missing when the first create ran without network, since
				// configWebSettings was skipped then.
				if (!webConfigured) {
					configWebSettings();
				}
				loadUrl();
			} else {
				showError(getResources().getString(R.string.error_net_not_avaiable));
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLogger.debug(tag, "onCreateView");

		activity = getActivity();
		context = getActivity();

		View v;
		// 根据情况选择布局文件
		// 从savedInstanceState里获取Layout_id进行初始化
		if (savedInstanceState != null && savedInstanceState.getInt("layout_id") != 0) {
			// A saved layout_id overrides the default layout; 0 counts as none.
			v = inflater.inflate(savedInstanceState.getInt("layout_id"), null);
		} else {
			// 没有预存, 则选择布局文件
			v = inflater.inflate(R.layout.activity_yellow_fragment, null);
		}
		rootView = v;

		// 记录开始加载页面的时间
		startTime = System.currentTimeMillis();

		contentLayout = (LinearLayout) v.findViewById(R.id.ll_content);
		progressBar = (ProgressBar) v.findViewById(R.id.progress);
		if (progressBar != null) {
			// Shows the current progress, at least 1, before any page reports.
			progressBar.setProgress(progress);
		}
		webView = (WebView) v.findViewById(R.id.webview);

		// 设置错误提示信息view的点击事件
		errorLayout = (RelativeLayout) v.findViewById(R.id.rl_error);
		errorText = (TextView) v.findViewById(R.id.tv_error);
		// Registered now so the panel can retry if an error is shown later.
		errorLayout.setOnClickListener(this);

		// 获取该Fragment的启动Activity的Intent，并根据其中带的参数设置该Fragment
		Intent intent = activity.getIntent();

		if (null != intent) {
			// serviceId becomes 0, not -1, when the intent lacks the extra.
			serviceId = intent.getLongExtra("ServiceIdParams", 0);
			clickParams = intent.getStringExtra("ClickIntentParams");
			yellowParams = (YellowParams) intent
					.getSerializableExtra("TargetIntentParams");

			String title = "";
			// URL sources in priority order: YellowParams from TargetIntentParams, then JSON in
			// ClickIntentParams, then the plain title, url and RemindCode extras.
			if (yellowParams != null) {
				webType = yellowParams.getWebtype();

				url = yellowParams.getUrl();
				provider = yellowParams.getProvider();
				title = yellowParams.getTitle();
				remindCode = yellowParams.getRemindCode();

			} else if (!TextUtils.isEmpty(clickParams)) {
				// A malformed JSON string is swallowed. Fields read before the failure are kept,
				// in the order title, url, RemindCode, and url stays unset if it was not reached.
				try {
					JSONObject jo = new JSONObject(clickParams);
					title = jo.has("title") ? jo
							.getString("title") : "";
					if (jo.has("url")) {
						url = jo.getString("url");
					}
					if (jo.has("RemindCode")) {
						remindCode = jo.getInt("RemindCode");
					}
				} catch (Exception e) {
				}
			} else {
				title = intent.getStringExtra("title") != null ? intent
						.getStringExtra("title") : "";
				if (intent.getStringExtra("url") != null) {
					url = intent.getStringExtra("url");
				}
				remindCode = intent.getIntExtra("RemindCode", -1);
			}
			// baseUrl keeps the starting URL.
			baseUrl = url;

			AppLogger.debug(tag, "onCreate title: " + title + " url: " + url + " " + remindCode);
		}

		// This check also runs when the intent was null. Without a URL the error is shown and null
		// is returned as the view.
		if (url == null || url.equals("")) {
			showError(getResources().getString(R.string.error_net_not_avaiable));
			return null;
		}

		if (NetworkUtils.isNetworkAvailable(context)) {
			configWebSettings();

			// A saved notload flag skips the first load, while settings are still applied.
			if (savedInstanceState == null || !savedInstanceState.getBoolean("notload")) {
				loadUrl();
			}
		} else {
			showError(getResources().getString(R.string.error_net_not_avaiable));
		}

		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (webView != null) {
			AppLogger.debug("kill_process", "H5 onDestroy");
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		AppLogger.debug(tag, "onDestroyView");
		// Order: remove the WebView from its layout, clear both clients, then destroy it.
		contentLayout.removeView(webView);
		webView.setVisibility(View.GONE);
		webView.setWebChromeClient(null);
		webView.setWebViewClient(null);
		webView.removeAllViews();
		webView.destroy();
		// Cleared so the next onCreateView configures the new WebView.
		webConfigured = false;
	}

	@Override
	public void onPause() {
		super.onPause();
		if (context == null) {
			return;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		AppLogger.debug(tag, "onResume");
		if (activity == null) {
			return;
		}
	}
}
