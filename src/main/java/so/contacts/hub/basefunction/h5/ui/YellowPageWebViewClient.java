/*
 * Web view client for YellowPageDetailActivity that mirrors page events into the activity's
 * pageFinished, isPaused, url and progress fields. It also posts numbered messages (8193 to 8196)
 * to the activity's handler. Script alerts appear in a themed dialog that cannot be cancelled,
 * while confirms and prompts are answered automatically. A finished page gets any service script
 * injected and the back button refreshed from the web view's history. shouldOverrideUrlLoading
 * records each requested URL in activity.url and routes some prefixes to activity methods or the
 * base client.
 */
package so.contacts.hub.basefunction.h5.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.lorlero.depend.log.AppLogger;
import com.lorlero.depend.theme.listener.ThemeDialog;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.h5.js.H5JsInjectionUtil;
import so.contacts.hub.basefunction.h5.webview.BaseWebViewClient;

public class YellowPageWebViewClient extends BaseWebViewClient {
	final YellowPageDetailActivity activity;

    public YellowPageWebViewClient(YellowPageDetailActivity activity,Context context, Handler handler) {
        super(context, handler);
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
    	ThemeDialog dialog = ThemeDialogFactory.create(activity,
                R.style.Theme_Ptui_Dialog_OkCancel);
        dialog.setTitle(R.string.dratavia_point_out);
        dialog.setMessage(message);
        dialog.setPositiveButton(R.string.dratavia_confirm, new YellowPageDialogOkListener(this,dialog));
        // Outside touches, cancel and keys are all blocked, which leaves the positive button as
        // the only way to close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new YellowPageAlertKeyListener(this));
        dialog.setCancelable(false);
        dialog.show();
        // Confirming right after show() lets script resume without waiting for the button.
        result.confirm();
        return true;
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
    	// This cancels the 8195 message that onPageStarted schedules 30000 ms ahead; 8194 follows
    	// only if the page already finished at full progress.
    	activity.handler.removeMessages(8195);
    	if (activity.pageFinished && activity.progress == 100) {
    		activity.handler.sendEmptyMessage(8194);
        }
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        result.confirm();
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, final int newProgress) {
    	activity.updateProgress(newProgress);
              
        // While pageFinished is true, each progress report of 100 posts another 8194.
        if(activity.pageFinished && 100 == newProgress){
        	activity.handler.sendEmptyMessage(8194);
         }
              
    	// For service ids marked special, the script is injected on every progress step, and
    	// onPageFinished injects it again.
    	if (H5JsInjectionUtil.isSpecialServiceId(activity.serviceId)) {
    		String jsCode = H5JsInjectionUtil.getInjectionScript(activity.serviceId);
    		if(!TextUtils.isEmpty(jsCode)) {
    			activity.webView.loadUrl("javascript:"+jsCode);
    		}
    	}
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if( activity.handler != null){
        	// Removing before sending means a burst of errors leaves one pending 8196.
        	activity.handler.removeMessages(8196);
        	activity.handler.sendEmptyMessage(8196);
        }
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // Each prompt is answered with the page's default value, and no input is shown.
        result.confirm(defaultValue);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    	// The flag stays true until the next onPageStarted clears it, and the other callbacks rely
    	// on it to post 8194.
    	activity.pageFinished = true;
        // Unlike onProgressChanged, this fetches the script for any service id and injects it
        // whenever it is non-empty.
        String jsCode = H5JsInjectionUtil.getInjectionScript(activity.serviceId);
        if (!TextUtils.isEmpty(jsCode)) {
            activity.webView.loadUrl("javascript:" + jsCode);
        }
        if (activity.pageFinished) {
        	activity.handler.sendEmptyMessage(8194);
        }
        // The back button is enabled exactly when the web view has history to go back to.
        if(activity.webView.canGoBack()){
            activity.updateBackButton(true);
        }else{
            activity.updateBackButton(false);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    	// With finishOnRedirect set, reaching the redirect page finishes the activity, but the
    	// rest of this method still runs for this start.
    	if (activity.finishOnRedirect && !TextUtils.isEmpty(url) && url.contains("dratavia.cn/appRedirect.html")) {
			activity.finish();
    	}
    	activity.pageFinished = false;
        // A paused restart of the recorded URL resets state only while the activity is not
        // finishing. It clears isPaused, posts 8193, schedules 8195 after 30000 ms and resets the
        // progress to initialProgress.
        if (activity.isPaused && url.equals(activity.url)) {
            if (!activity.isFinishing()) {
            	activity.isPaused = false;
            	
            	activity.handler.sendEmptyMessage(8193);
            	activity.handler.sendEmptyMessageDelayed(8195, 30000L);
            	activity.updateProgress(initialProgress);
            }
        }
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The URL is stored before any branch runs, so activity.url holds the latest request even
        // when the link is handed off elsewhere.
        activity.url = url;
        // Returning false lets the web view load direction links with this scheme itself.
        if (!TextUtils.isEmpty(url) && url.startsWith("baidumap://map/direction")) {
            return false;
        } else if (!TextUtils.isEmpty(url) && url.startsWith("weixin:")) {
            // Links with this scheme open through openExternalUrl and are not loaded in the page.
            activity.openExternalUrl(url);
            return true;
        } else if (url.indexOf("tel:") == 0) {
            return super.shouldOverrideUrlLoading(view, url);
        } else if (url.indexOf("sms") == 0) {
        	AppLogger.debug(activity.logTag, "mServiceId:" + activity.serviceId);
            if (activity.serviceId == 14L
                    || activity.serviceId == 100096L
                    || activity.serviceId == 13L
                    || activity.serviceId == 12L) {
                return activity.sendSmsIntent(url);
            } else {
                if (url.contains("api.map.baidu.com")) {
                    return activity.shareTextMessage(url);
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
        // Any remaining URL is saved in currentUrl. It stays in the page unless it starts with the
        // checked prefix, which the client claims without further action.
        currentUrl = url;
        return url.startsWith("ctrip");
    }

    /**
     * The empty body means no resource load triggers anything, and the superclass version is never
     * called.
     */
    @Override
    public void onLoadResource(WebView view, String url) {
    }

}
