/*
 * Hosts an H5 page in a web view and ties it to native features. It registers a JavaScript bridge
 * under the name PutaoH5JSBridge and reports activity results back to page script through
 * onCallResult. It also offers helpers for external links, SMS, sharing and progress. A
 * share-completed receiver lives from onCreate to onDestroy, and the bridge is released in
 * onDestroy. Some work is posted to the handler or the UI thread, and the right-hand header icon
 * shows sharing or runs a listener set by bridge tasks.
 */
package so.contacts.hub.basefunction.h5.ui;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.net.URLDecoder;

import org.json.JSONObject;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.bean.UserInfo;
import so.contacts.hub.basefunction.h5.YellowPageH5Activity;
import so.contacts.hub.basefunction.h5.webview.BaseWebViewClient;
import so.contacts.hub.basefunction.h5.js.H5JsInjectionUtil;
import so.contacts.hub.basefunction.h5.js.DrataviaH5JSBridge;
import so.contacts.hub.basefunction.net.bean.RelateUserResponse;
import so.contacts.hub.basefunction.operate.cms.bean.RecommendSubjectBean;

import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.log.AppLogger;

public class YellowPageDetailActivity extends YellowPageH5Activity {
	final String tag = YellowPageDetailActivity.class.getSimpleName();

	private DrataviaH5JSBridge jsBridge;
	protected boolean pageReady = false;
	/**
	 * Text last given to setShareContent; it stays empty until then and is the fallback share
	 * payload in shareCurrentPage.
	 */
	private String shareContent = "";
	/**
	 * Registered in onCreate and unregistered in onDestroy, so those two calls must stay paired.
	 */
	private BroadcastReceiver shareReceiver = new YellowPageSaveShareReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLogger.info("YellowPageH5Activity", "SpeedLog onCreate end=" + System.currentTimeMillis());
		registerReceiver(shareReceiver, new IntentFilter("com.dratavia.live.share.completed"));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(shareReceiver);
		if(jsBridge != null){
			jsBridge.onDestry();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		  // Builds a JSON object with requestCode and resultCode (0 for RESULT_OK, -1 otherwise).
		  // A non-empty "result" extra is added as parsed JSON. For example, a cancelled request
		  // 100 with no data gives {"requestCode":100,"resultCode":-1}.
		  JSONObject result = new JSONObject();
		  try {
			result.put("requestCode", requestCode);
			if (resultCode == RESULT_OK) {
				result.put("resultCode", 0);
			} else {
				result.put("resultCode",-1);
			}
			if(data != null) {
				String dataStr = data.getStringExtra("result");
				if(!TextUtils.isEmpty(dataStr)) {
					// A malformed result string throws here and skips the script call below, but
					// the request-specific handling after the catch still runs.
					result.put("result", new JSONObject(dataStr));
				}
			}
			webView.loadUrl("javascript:onCallResult(" + result.toString() + ")");
			setResult(RESULT_OK);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Code 100 re-applies the stored account and code 1 reloads the page script when the
		// result asks for it. Any other code reloads receipts only on one host after RESULT_OK.
		if(requestCode == 100){
			applyStoredAccount();
		}else if(requestCode == 1){
			if(resultCode == RESULT_OK){
				if(data != null){
					if(data.getBooleanExtra("refresh_h5", false)){
						webView.loadUrl("javascript:callH5JsReloadPage()");
					}
				}
			}
		}else if(url!=null&&url.contains("m.ly.com")){
				if(resultCode==RESULT_OK){
					webView.loadUrl("javascript:window.ReloadReceipts();");
				}
				
		}
	}

	@Override
	public void onBackPressed() {
		if (!TextUtils.isEmpty(url)) {
			// On this login page the view jumps two history entries back instead of taking a
			// normal single back step.
			if (url.contains("xui.ptlogin2.qq.com")) {
				if (webView != null) {
					webView.goBackOrForward(-2);
					return;
				}
			}
		}
		
		// Otherwise it goes back only when history exists and the current url passes
		// isNotTrustedUrl; in every other case the activity closes.
		if(webView.canGoBack() && H5JsInjectionUtil.isNotTrustedUrl(url)){
			webView.goBack();
		} else {
			finish();
		}
	}
	
	/**
	 * Reads the saved user JSON and takes its user id. It picks the account name of a related user
	 * with accType 1. Only when a non-empty name is found is the update posted and true returned.
	 */
	private boolean applyStoredAccount(){
        String userName = null;
        String userId = null;
        SharedPreferences preferences = ContactsApp.getAppContext().getSharedPreferences("pt_preferences", Context.MODE_MULTI_PROCESS);
        String userInfo = preferences.getString("pt_user", null);
		if (!TextUtils.isEmpty(userInfo)) {
			UserInfo user = UserInfo.fromJson(userInfo);
			userId = user.getUserId();
			if (user.getRelateUsers() != null) {
				for (RelateUserResponse relateUser : user.getRelateUsers()) {
					// Later matches overwrite earlier ones, so the last entry with accType 1 wins.
					if (relateUser.accType == 1) {
						userName = relateUser.accName;
					}
				}
			}
		}
		boolean result = false;
		if(!TextUtils.isEmpty(userName)){
			result = true;
		     postAccountUpdate(result, userId, userName);
		}
		return result;
	}
	
	/**
	 * Opens the url with an ACTION_VIEW intent; when no app can handle it, nothing happens.
	 */
	final void openExternalUrl(String url){
		String action = Intent.ACTION_VIEW;
		Intent intent = new Intent();
		intent.setAction(action);
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			//do nothing
		}
	}
	
	final boolean sendSmsIntent(String url){
		try{
			// Needs exactly one '?'. The part before it becomes the SENDTO uri and the decoded
			// value after '=' becomes the body. For example, 'sms:123?body=hi%20there' sends 'hi
			// there'. Any other shape or any exception returns false.
			String[] smsScheme = url.split("\\?");
			if(smsScheme.length == 2){
				String[] uri = smsScheme[1].split("=");
				Uri  numberUri = Uri.parse(smsScheme[0]);
				String body = URLDecoder.decode(uri[1], "UTF-8");
				Intent sendIntent = new Intent(Intent.ACTION_SENDTO, numberUri);
				sendIntent.putExtra("sms_body", body);
				startActivity(sendIntent);
				return true;
			}
		}catch(Exception e){
			AppLogger.warn(tag, "catch exception throw by handleSms58", e);
		}
		return false;
	}
	
	final boolean shareTextMessage(String url){
		try {
			String decodedUrl = URLDecoder.decode(url, "UTF-8");
			// Drops the first 10 characters, the length of 'sms:?body=', from the decoded url
			// without checking that prefix. For example, 'sms:?body=Hello' shares 'Hello'. An
			// empty remainder shows nothing but still returns true; a shorter url throws and
			// returns false.
			int leng = "sms:?body=".length();
			int sublen = decodedUrl.length();
			String smsText = decodedUrl.substring(leng, sublen);
			if (!TextUtils.isEmpty(smsText)) {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_TEXT, smsText);
				startActivity(Intent.createChooser(intent, getResources()
						.getString(R.string.share_sms_title)));
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	@Override
	public BaseWebViewClient createShareHelper(Context context, Handler handler) {
		return new YellowPageWebViewClient(this, this, handler);
	}

	/**
	 * share 
	 */
	public void shareToThirdParty(String title, String subTitle, String linkUrl, String imgUrl, String shareTo) {
		// Does nothing when the share service is not connected; remote failures are only logged.
		if (shareService != null) {
			try {
				shareService.sendEventDetail(title, subTitle, linkUrl, imgUrl, shareTo);
			} catch (RemoteException e) {
				AppLogger.warn(tag, "catch RemoteException throw by callShareToThirdParty", e);
			}
		}
	}
	
	public void postAccountUpdate(boolean isLogin, String userId, String userName) {
		// The login result is handed to the handler and delivered later, not inside this call.
		handler.post(new YellowPageLoginCallbackTask(this, isLogin, userId, userName));
	}
	
	/**
	 * split detail view right icon Click Listener
	 * @param listener
	 */
	public void setRightClickListener(View.OnClickListener listener) {
		addRightClickListener(listener);
	}

	@Override
	protected void initJavascriptBridge() {
		super.initJavascriptBridge();
		if (jsBridge == null) {
			// The bridge is created once and reused if this runs again, but it is added to the web
			// view on every call.
			jsBridge = new YellowPageAddressJsBridge(this, this, handler);
		}
		webView.addJavascriptInterface(jsBridge, "PutaoH5JSBridge");
	}
	
	/**
	 * save the share content and show the share icon
	 * 
	 * @param introduction
	 */
	@Override
	public void setShareContent(String introduction) {
		shareContent = introduction;
		if (TextUtils.isEmpty(shareContent)) {
			AppLogger.info(tag, "H5 Activity Head Layout: share content is null.");
		} else {
			// The share icon is shown only for non-empty content; empty content leaves the icon as
			// it was.
			setRightIcon(R.drawable.share);
			setRightVisible(true);
		}
	}
	
	public void showProgress() {
		// Progress changes are posted to the UI thread, so callers on any thread can use these
		// methods.
		runOnUiThread(new YellowPageStartTask(this));
	}

	public void hideProgress() {
		runOnUiThread(new YellowPageStopTask(this));
	}

	public void shareUrlToThirdParty(String content) {
		if (shareService != null) {
			try {
				shareService.sendEvent(content);
			} catch (RemoteException e) {
				AppLogger.warn(tag, "catch RemoteException throw by callShareToThirdParty", e);
			}
		}
	}
	
	public void openPage(String url) {
		openUrl(url);
	}

	@Override
	protected void shareCurrentPage() {
		Analytics.onEvent(this, "cnt_h5_share");
		RecommendSubjectBean subject = null;
		// When clickIntentParams parses as a RecommendSubjectBean, page script H5JsShareActivity
		// gets its id. Otherwise, including after a parse error, shareContent goes to the share
		// service.
		if (!TextUtils.isEmpty(clickIntentParams)) {
			try {
				subject = new Gson().fromJson(clickIntentParams, RecommendSubjectBean.class);
			} catch (JsonSyntaxException e) {
				AppLogger.debug(tag, "catch JsonSyntaxException throw by initNextImageBtn,parse error", e);
			}
		}
		if (webView != null) {
			if (subject != null) {
				AppLogger.debug(tag, "start call js");
				webView.loadUrl("javascript:H5JsShareActivity(" + subject.getId() + ")");
				AppLogger.debug(tag, "call js completed");
			} else {
				shareUrlToThirdParty(shareContent);
			}
		}
	}
	
}
