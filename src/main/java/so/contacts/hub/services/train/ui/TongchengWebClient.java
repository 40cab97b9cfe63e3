/*
 * WebView client for YellowPageTongchengTrainActivity that drives the activity's progress state
 * through fields the two share: lastUrl, awaitingStart, pageFinished, progress and handler.
 * shouldOverrideUrlLoading records each requested URL. onPageStarted starts the progress flow
 * once, when a page with that URL begins while awaitingStart is set. onProgressChanged,
 * onReceivedTitle and onPageFinished then send message 8194 once the page counts as finished.
 * Payment-scheme URLs go to the activity instead of being loaded, and JavaScript alert, confirm
 * and prompt calls are answered without blocking the page.
 */
package so.contacts.hub.services.train.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.CookieSyncManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.lorlero.depend.log.AppLogger;
import com.lorlero.depend.theme.listener.ThemeDialog;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.h5.webview.BaseWebViewClient;

public class TongchengWebClient extends BaseWebViewClient {
    final YellowPageTongchengTrainActivity activity;

    public TongchengWebClient(YellowPageTongchengTrainActivity activity, Context context, Handler handler) {
        super(context, handler);
        this.activity = activity;
    }
    
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    	AppLogger.debug(YellowPageTongchengTrainActivity.TAG, "dratavia_onPageStarted progress=" + activity.progress + " url=" + url);
    	
    	// Cleared on every start, so title and progress callbacks from the new page send no 8194
    	// until onPageFinished sets it again.
    	activity.pageFinished = false;
    	// lastUrl comes from shouldOverrideUrlLoading. Clearing awaitingStart below makes this
    	// block run at most once each time the activity sets the flag.
    	if (activity.awaitingStart && url.equals(activity.lastUrl)) {
    		if (!activity.isFinishing()) {
	    		activity.awaitingStart = false;
	    		AppLogger.debug(YellowPageTongchengTrainActivity.TAG, "start progress.");
	    		activity.handler.sendEmptyMessage(8193);
	    		// Message 8195 is scheduled 30 seconds (30 * 1000 ms) ahead; onReceivedTitle
	    		// removes it if a title arrives first.
	    		activity.handler.sendEmptyMessageDelayed(8195, 30 * 1000);
	    		activity.updateProgress(initialProgress);
    		}
    	}
    }
    
    @Override
    public void onLoadResource(WebView view, String url) {
    	AppLogger.debug(YellowPageTongchengTrainActivity.TAG, "dratavia_onLoadResource url=" + url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
    	AppLogger.debug(YellowPageTongchengTrainActivity.TAG, "dratavia_shouldOverrideUrlLoading=" + url);
    	// Recorded before any check, so even an empty URL replaces lastUrl and becomes what
    	// onPageStarted compares against.
    	activity.lastUrl = url;
    	boolean result = true;
    	if(!TextUtils.isEmpty(url)){
    		if (url.startsWith("weixin:") || url.startsWith("alipays://platformapi")) { 
                activity.handleWAPPayURL(url);
                
            } else {
            	result = super.shouldOverrideUrlLoading(view, url);
            }
    	} else {
    		result = super.shouldOverrideUrlLoading(view, url);
    	}
    	
    	return result;
    }
    
    @Override
    public void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
        AppLogger.debug(YellowPageTongchengTrainActivity.TAG, "dratavia_onReceivedError errorCode=" + errorCode + " desc=" + description + " failurl=" + failingUrl);
        
    }
    
    @Override
    public void onReceivedTitle(WebView view, String title) {
        AppLogger.debug(YellowPageTongchengTrainActivity.TAG, "dratavia_onReceivedTitle title=" + title + " progress=" + activity.progress + " url= " + view.getUrl());
        // Any title clears the pending 8195 timeout, even before the page has finished.
        activity.handler.removeMessages(8195);
        if (activity.pageFinished) {
            // 8194 is sent here only after onPageFinished and at progress exactly 100. For
            // example, a title arriving at progress 80 after the page finished sends nothing.
            if (activity.progress == 100) {
            	AppLogger.debug(YellowPageTongchengTrainActivity.TAG, "close progress.");
                activity.handler.sendEmptyMessage(8194);
            }
        }
    }
    
    @Override
    public void onProgressChanged(WebView view, int progress) {
    	AppLogger.debug(YellowPageTongchengTrainActivity.TAG, "dratavia_onProgressChanged progress=" + progress);
    	// Every value is forwarded to the activity; 8194 is sent only for 100, and only once
    	// pageFinished has been set.
    	activity.updateProgress(progress);
        if (activity.pageFinished) {
            if (100 == progress) {
            	AppLogger.debug(YellowPageTongchengTrainActivity.TAG, "close progress.");
                activity.handler.sendEmptyMessage(8194);
            }
        }
    }
    
    @Override
    public void onPageFinished(WebView view, String url) {
        AppLogger.debug(YellowPageTongchengTrainActivity.TAG, "dratavia_onPageFinished progress=" + activity.progress + " url=" + url);
        // Flushes the WebView's cookies to persistent storage before the page is marked finished.
        CookieSyncManager.getInstance().sync();
        
        activity.pageFinished = true;
        if (activity.pageFinished) {
            {
            	AppLogger.debug(YellowPageTongchengTrainActivity.TAG, "close progress.");
                // Unlike the title and progress callbacks, this sends 8194 without waiting for
                // progress 100.
                activity.handler.sendEmptyMessage(8194);
            }
        }
	}

    /**
     * Shows the page's alert message in a themed dialog. result.confirm() runs right after show(),
     * so the page script continues without waiting for the user. Returning true keeps the WebView
     * from showing its own alert.
     */
    @Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
    	//弹出砸网页dialog
		ThemeDialog alertconfirm = ThemeDialogFactory.create(activity, R.style.Theme_Ptui_Dialog_OkCancel);
		alertconfirm.setTitle(R.string.dialog_default_title);
		alertconfirm.setMessage(message);
		alertconfirm.setPositiveButton(R.string.dialog_btn_confirm,
				new DialogConfirmListener(this, alertconfirm));
		// setCancelable(false), the consuming key listener and setCanceledOnTouchOutside(false)
		// together leave the confirm button as the only way out.
		alertconfirm.setCancelable(false);
		alertconfirm.setOnKeyListener(new DialogKeyListener(this));
		alertconfirm.setCanceledOnTouchOutside(false);
		alertconfirm.show();
		result.confirm();
		return true;
	}
    
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
            JsPromptResult result) {
        // do not display input dialog by default
        result.confirm(defaultValue);
        // The prompt is answered with the page's defaultValue and no input dialog, so the script
        // receives that default.
        return true;
    }
    
    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        // just eat up the message
        result.confirm();
        // Every confirm() in the page returns as if the user pressed OK, and nothing is shown.
        return true;
    }
}
