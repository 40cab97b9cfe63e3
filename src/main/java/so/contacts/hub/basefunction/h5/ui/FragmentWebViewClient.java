/*
 * Web view client for an H5Fragment that turns page events into changes to the fragment's
 * hasError, isPaused, url and progress fields. It also posts numbered messages (8193 to 8196) to
 * the fragment's handler, which carries out the reactions. Script alerts appear in a themed dialog
 * that cannot be cancelled, while confirms and prompts are answered without any UI.
 * shouldOverrideUrlLoading records each requested URL in fragment.url, then keeps the URL in the
 * page or routes it to fragment methods or the base client according to its prefix.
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

class FragmentWebViewClient extends BaseWebViewClient {
	final H5Fragment fragment;

    public FragmentWebViewClient(H5Fragment fragment,Context context, Handler handler) {
        super(context, handler);
        this.fragment = fragment;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
    	ThemeDialog dialog = ThemeDialogFactory.create(fragment.activity,
                R.style.Theme_Ptui_Dialog_OkCancel);
        dialog.setTitle(R.string.dratavia_point_out);
        dialog.setMessage(message);
        dialog.setPositiveButton(R.string.dratavia_confirm, new DialogOkListener(this,dialog));
        // Outside touches, cancel and keys are all blocked, which leaves the positive button as
        // the only way to close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new AlertKeyListener(this));
        dialog.setCancelable(false);
        dialog.show();
        // Confirming right after show() lets the page's script continue without waiting for the
        // user to press the button.
        result.confirm();
        return true;
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
    	// This withdraws the 8195 message that onPageStarted schedules 3000 ms ahead once content
    	// becomes visible.
    	fragment.handler.removeMessages(8195);
    	if (fragment.hasError && fragment.progress == 100) {
    		fragment.handler.sendEmptyMessage(8194);
        }
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        // Every confirm is accepted, so script always sees OK.
        result.confirm();
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, final int newProgress) {
    	fragment.updateProgress(newProgress);
              
        // While hasError is true, each progress report of 100 posts another 8194, on top of those
        // from onPageCommitVisible and onPageFinished.
        if(fragment.hasError && 100 == newProgress){
        	fragment.handler.sendEmptyMessage(8194);
         }
              
    	// For service ids marked special, the script is injected on every progress step rather
    	// than once per page; an empty script is skipped.
    	if (H5JsInjectionUtil.isSpecialServiceId(fragment.serviceId)) {
    		String jsCode = H5JsInjectionUtil.getInjectionScript(fragment.serviceId);
    		if(!TextUtils.isEmpty(jsCode)) {
    			fragment.webView.loadUrl("javascript:"+jsCode);
    		}
    	}
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if( fragment.handler != null){
        	// Removing any queued 8196 before sending means a burst of errors leaves a single
        	// pending message.
        	fragment.handler.removeMessages(8196);
        	fragment.handler.sendEmptyMessage(8196);
        }
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // Each prompt is answered with the page's own default value, and no input is shown.
        result.confirm(defaultValue);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // hasError then stays true until the next onPageStarted that passes its check resets it.
        fragment.hasError = true;
        if (fragment.hasError) {
        	fragment.handler.sendEmptyMessage(8194);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // A start is ignored only when canGoBack is true and the URL contains the redirect page
        // path. Every other start resets hasError; for example, with canGoBack false every start
        // is handled.
        if(!fragment.canGoBack || TextUtils.isEmpty(url) || (!url.contains("dratavia.cn/appRedirect.html"))) {
        	fragment.hasError = false;
        	// A paused restart of the URL last recorded by shouldOverrideUrlLoading clears
        	// isPaused, posts 8193, schedules 8195 after 3000 ms and resets the progress to
        	// initialProgress.
        	if (fragment.isPaused && url.equals(fragment.url)) {
	            fragment.isPaused = false;
	            
	            fragment.handler.sendEmptyMessage(8193);
	            fragment.handler.sendEmptyMessageDelayed(8195, 3000L);
	            fragment.updateProgress(initialProgress);
	        }
        }
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The URL is stored before any branch runs, so fragment.url holds the latest request even
        // when the link is handed off elsewhere.
        fragment.url = url;
        // Returning false lets the web view load direction links with this scheme itself.
        if (!TextUtils.isEmpty(url) && url.startsWith("baidumap://map/direction")) {
            return false;
        } else if (!TextUtils.isEmpty(url) && url.startsWith("weixin:")) {
            // Links with this scheme are opened through the fragment instead of the page.
            fragment.openUri(url);
            return true;
        } else if (url.indexOf("tel:") == 0) {
            return super.shouldOverrideUrlLoading(view, url);
        } else if (url.indexOf("sms") == 0) {
        	AppLogger.debug("FragmentForH5", "mServiceId:" + fragment.serviceId);
            if (fragment.serviceId == 14L
                    || fragment.serviceId == 100096L
                    || fragment.serviceId == 13L
                    || fragment.serviceId == 12L) {
                return fragment.handleSmsUrl(url);
            } else {
                if (url.contains("api.map.baidu.com")) {
                    return fragment.handleSmsBody(url);
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
        // Any remaining URL is saved in currentUrl. It stays in the page unless it starts with the
        // checked prefix, in which case the client claims it without further action.
        currentUrl = url;
        return url.startsWith("ctrip");
    }

}
