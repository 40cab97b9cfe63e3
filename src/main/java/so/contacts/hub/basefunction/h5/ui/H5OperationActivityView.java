/*
 * A FrameLayout that hosts one lazily built WebView for a CMS-provided operations page. The first
 * showUrl call creates the web view, configures its settings, storage directories, script bridge
 * and client, and adds it as the only child. Later calls only change its height, and every call
 * loads the URL through UrlBuilder.build. requestContent fetches the page data with a callback
 * that holds this view, and postHeightUpdate hands resizes to the activity's UI thread.
 * setActivity must run before the first showUrl, and removeAllViews tears the web view and bridge
 * down so the next showUrl rebuilds both.
 */
package so.contacts.hub.basefunction.h5.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.util.ScreenUtils;

import so.contacts.hub.BaseUIActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.h5.js.DrataviaH5JSBridge;
import so.contacts.hub.basefunction.h5.url.UrlBuilder;
import so.contacts.hub.basefunction.net.bean.RequestParams;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.operate.cms.config.CmsApiPath;

public class H5OperationActivityView extends FrameLayout
{
	/**
	 * Null until the first showUrl and again after removeAllViews; showUrl uses that null to
	 * decide whether to build or resize.
	 */
	private WebView webView;

	private BaseUIActivity activity;

	private DrataviaH5JSBridge jsBridge;

	String url;

	public H5OperationActivityView(Context context)
	{
		super(context);
		// references the Nuwa hotfix Hack class
		Class<Hack> hack = Hack.class;
	}

	private WebView createWebView(int height)
	{
		WebView webView = new WebView(getContext());
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
		webView.setLayoutParams(params);
		return webView;
	}

	final void showUrl(String url, int height)
	{
		if ((webView == null))
		{
			webView = createWebView(height);
			configureWebView();
			addView(webView);
		} else
		{
			// Reuses the existing params, so only the height changes and the MATCH_PARENT width
			// set in createWebView stays.
			ViewGroup.LayoutParams params = webView.getLayoutParams();
			params.height = height;
			webView.setLayoutParams(params);
		}
		this.url = UrlBuilder.build(url);
		webView.loadUrl(this.url);
	}

	final void hideView()
	{
		// Background and a 10dp top padding are set before hiding, so they are already in place if
		// the view is made visible again.
		setBackgroundColor(getResources().getColor(R.color.bg_grey));
		setPadding(0, ScreenUtils.dipToPx(getContext(), 10.0F), 0, 0);
		setVisibility(View.GONE);
	}

	final void postHeightUpdate(final int height)
	{
		// With no activity set, the height update is dropped rather than applied off the UI
		// thread.
		if (activity != null)
		{
			activity.runOnUiThread(new HeightUpdater(this, height));
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void configureWebView()
	{
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		webView.getSettings().setLoadWithOverviewMode(true);

		webView.getSettings().setUseWideViewPort(true);

		webView.getSettings().setDefaultTextEncodingName("UTF-8");

		webView.getSettings().setDomStorageEnabled(true);

		webView.getSettings().setAppCacheEnabled(true);

		// Cache, geolocation and database storage each get a separate private directory under the
		// application context.
		webView.getSettings().setAppCachePath(
				getContext().getApplicationContext().getDir("appcache", Context.MODE_PRIVATE).getPath());

		webView.getSettings().setGeolocationDatabasePath(
				getContext().getApplicationContext().getDir("geocache", Context.MODE_PRIVATE).getPath());

		webView.getSettings().setDatabaseEnabled(true);

		webView.getSettings().setDatabasePath(
				getContext().getApplicationContext().getDir("dbcache", Context.MODE_PRIVATE).getPath());

		webView.requestFocus();

		webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);

		webView.getSettings().setSavePassword(false);

		if (jsBridge == null)
		{
			// The bridge is created once per web view, with the activity and web view present at
			// that moment, so setActivity must come before the first showUrl.
			jsBridge = new DrataviaH5JSBridge(activity, null, webView, null);
		}

		// Page scripts reach the bridge only through this fixed global name.
		webView.addJavascriptInterface(jsBridge, "PutaoH5JSBridge");

		webView.setWebViewClient(new OperationWebViewClient(this));
	}

	public void requestContent()
	{
		RequestParams balanceRequest = new RequestParams();
		HttpClientFactory.getDefault().get(CmsApiPath.H5_OPERATION_ACTIVITY, balanceRequest, new OperationContentCallback(this));
	}

	@Override
	public void removeAllViews()
	{
		// The superclass detaches children before the web view is destroyed; clearing both fields
		// makes the next showUrl build a new web view and bridge.
		super.removeAllViews();
		if (webView != null)
		{
			webView.destroy();
		}
		webView = null;
		jsBridge = null;
	}

	public void setActivity(BaseUIActivity activity)
	{
		this.activity = activity;
	}
}
