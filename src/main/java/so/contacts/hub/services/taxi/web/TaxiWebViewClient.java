/*
 * Web callbacks for the taxi fragment that track which URL the fragment is on and drive its
 * loading indicator. shouldOverrideUrlLoading fills the user's phone number into phone-code pages,
 * logs analytics events for the waiting and feedback pages, and stores the URL in fragment.url,
 * which the page and progress callbacks then compare against. onPageStarted sends 8193 and a
 * delayed 8195 once per autoLoad. onPageFinished and onProgressChanged each send 8194 when the
 * other's condition already holds. JavaScript alerts are acknowledged with a toast, and confirms
 * get a native dialog.
 */
package so.contacts.hub.services.taxi.web;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.Toast;

import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.h5.webview.BaseWebViewClient;
import so.contacts.hub.basefunction.utils.PhoneUtils;
import so.contacts.hub.services.taxi.location.TaxiUtils;

public class TaxiWebViewClient extends BaseWebViewClient{

    /**
     * Fragment whose url, pageLoaded, autoLoad, progress, handler and dialog labels these
     * callbacks read and write.
     */
    final TaxiWebFragment fragment;
    
    public TaxiWebViewClient(TaxiWebFragment fragment, Context mActivity, Handler mHandler) {
        super(mActivity, mHandler);
        this.fragment = fragment;
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        AppLogger.debug(TaxiWebFragment.TAG, "acme_shouldOverrideUrlLoading=" + url);
        if(!TextUtils.isEmpty(url)){
            // 把用户手机号填入 phone= 参数
            if (url.startsWith("http://pay.xiaojukeji.com/api/v2/weixinapi?page=phonecode") && url.contains("phone=") && fragment.context != null) {
                String userPhone = TaxiUtils.getAccountName();
                if(TextUtils.isEmpty(userPhone)){
                    userPhone = PhoneUtils.getLine1PhoneNumber(fragment.context);
                }
                if (!TextUtils.isEmpty(userPhone)) {
                    String replaceStr = "phone=" + userPhone;
                    // Every phone= gets the number appended, so ...&phone=&... becomes
                    // ...&phone=<number>&....
                    url = url.replace("phone=", replaceStr);
                }
            }
            
            if(url.contains("page=waitforcar")){
                Analytics.onEvent(fragment.getActivity(), "cnt_taxi_didi_waitforcar");
            }
            
            if(url.contains("page=feedback")){
                Analytics.onEvent(fragment.getActivity(), "cnt_taxi_didi_cancel_order");
            }
        }
        
        // Stored even when empty or unchanged, so the fragment's isOrderPage and loadUrl follow
        // the page the user navigates to.
        fragment.url = url;
        return super.shouldOverrideUrlLoading(view, url);
    }
    
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        AppLogger.debug(TaxiWebFragment.TAG, "acme_onPageStarted progress=" + fragment.progress + " url=" + url);
        
        fragment.pageLoaded = false;
        // autoLoad allows the indicator to start only once: it is cleared here, so later matching
        // starts neither restart it nor reschedule the timeout.
        if(fragment.autoLoad && url.equals(fragment.url) && !fragment.activity.isFinishing()) {
            fragment.autoLoad = false;
            AppLogger.debug(TaxiWebFragment.TAG, "start progress.");
            fragment.handler.sendEmptyMessage(8193);
            // 30秒后仍未加载完成则提示网络错误
            fragment.handler.sendEmptyMessageDelayed(8195, 30000L);
            fragment.updateProgress(initialProgress);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        AppLogger.debug(TaxiWebFragment.TAG, "acme_onPageFinished progress=" + fragment.progress + " url=" + url);
        // Withdraws the 30-second timeout scheduled in onPageStarted; onReceivedTitle withdraws it
        // too, whichever comes first.
        fragment.handler.removeMessages(8195);
        // Relies on TaxiWebFragment.configWebSettings having already called
        // CookieSyncManager.createInstance.
        CookieSyncManager.getInstance().sync();
        fragment.pageLoaded = true;
        // Closes the indicator only if progress has already reached 100 on the fragment's current
        // URL; otherwise onProgressChanged closes it when 100 arrives after pageLoaded is set.
        if (!TextUtils.isEmpty(view.getUrl()) && view.getUrl().equals(fragment.url) && fragment.progress == 100) {
            AppLogger.debug(TaxiWebFragment.TAG, "close progress.");
            fragment.handler.sendEmptyMessage(8194);
        }
    }
    
    @Override
    public boolean onJsAlert(WebView webView, String url, String message, 
            JsResult result) {
        AppLogger.debug(TaxiWebFragment.TAG, "acme_onJsAlert url:"+url + " message:" + message);
        // The result is confirmed at once, so the script continues. The user sees a fixed toast
        // text instead of the page's message, which is only logged.
        result.confirm();
        Toast.makeText(fragment.context, fragment.context.getResources().getString(R.string.js_alert_msg), Toast.LENGTH_SHORT).show();
        return true;
    }
    
    @Override
    public void onProgressChanged(WebView view, int progress) { 
        AppLogger.debug(TaxiWebFragment.TAG, "acme_onProgressChanged progress=" + progress);
        fragment.updateProgress(progress);

        if (!TextUtils.isEmpty(view.getUrl()) && fragment.url.equals(view.getUrl())&& fragment.pageLoaded && progress == 100) {
            AppLogger.debug(TaxiWebFragment.TAG, "close progress.");
            fragment.handler.sendEmptyMessage(8194);
        }

    }
    
    @Override
    public boolean onJsConfirm(WebView webview, String url, String message,
            JsResult result) {
        AppLogger.debug(TaxiWebFragment.TAG, "acme_onJsConfirm url:"+url + " message:" + message+ " result:"+result.toString() );
        
        boolean b = false;
        // When the activity is finishing, no dialog is shown and false is returned, leaving result
        // unanswered here.
        if(fragment != null && !fragment.activity.isFinishing()){
            AlertDialog.Builder dlg = new AlertDialog.Builder(webview.getContext());
            // OK confirms and the neutral button cancels, so the page's confirm() returns true or
            // false; cancelling the dialog also cancels the result.
            dlg.setTitle(fragment.dialogTitle).setMessage(message).setPositiveButton(fragment.okLabel, new ConfirmButtonListener(this, result))
            .setNeutralButton(fragment.cancelLabel, new CancelButtonListener(this, result));
            dlg.setOnCancelListener(new CancelDialogListener(this, result));
            // The key listener consumes every key, including back, so no key can dismiss the
            // dialog and the result must be settled by a button.
            dlg.setOnKeyListener(new BackKeyListener(this));
            AlertDialog dialog = dlg.create();
            dialog.show();
            b = true;
        }
        return b;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        fragment.handler.removeMessages(8195);
    }
}
