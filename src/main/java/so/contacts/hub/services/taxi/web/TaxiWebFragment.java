/*
 * Hosts the taxi-ordering web page in a fragment and decides which order URL to load. updateUrl
 * builds the URL from saved taxi details, or else from the located position, or else a bare
 * default. onCreateView runs updateUrl before the parent builds the view. loadUrl reruns it and
 * loads only when the result differs from the last loaded URL, ignoring the timestamp.
 * TaxiWebViewClient, created by createWebHelper, writes url and pageLoaded back into this fragment
 * and reads the dialog labels set here, while initView steps back through web history or finishes
 * the activity.
 */
package so.contacts.hub.services.taxi.web;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.h5.webview.BaseWebViewClient;
import so.contacts.hub.services.taxi.bean.TaxiInfoBean;
import so.contacts.hub.services.taxi.location.TaxiUtils;
import so.contacts.hub.services.taxi.ui.H5BaseFragment;

public class TaxiWebFragment extends H5BaseFragment{
    static final String TAG = TaxiWebFragment.class.getSimpleName();
    /**
     * Set by TaxiWebViewClient: false from page start and true once onPageFinished runs; it gates
     * closing the progress indicator.
     */
    boolean pageLoaded = false;
    private boolean ready = false;
    /**
     * English defaults for the onJsConfirm dialog, which loadDialogLabels replaces with localized
     * strings.
     */
    String dialogTitle = "Dialog";
    String okLabel = "OK";
    String cancelLabel = "Cancel";
    /**
     * Last URL passed to webView.loadUrl; it is empty until the first load, so the first built URL
     * always differs and loads.
     */
    private String lastUrl = "";

    @Override
    public BaseWebViewClient createWebHelper(Context mActivity,
            Handler mHandler) {
        return new TaxiWebViewClient(this, mActivity, mHandler);
    }

    private void loadDialogLabels() {
        dialogTitle = context.getString(R.string.mapbar_alert_dialog_title);
        okLabel     = context.getString(R.string.ok); 
        cancelLabel = context.getString(R.string.cancel);
    }

    @Override
    protected void configWebSettings() {
        super.configWebSettings();
        // createInstance must come before the CookieSyncManager.getInstance().sync() call in
        // TaxiWebViewClient.onPageFinished; the fetched cookies are only logged.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String cookies =  "";
        if(url != null && url.length() > 0) {
            cookies = cookieManager.getCookie(url);
        }
        AppLogger.debug(TAG,"getCookie url="+url + " cookie=" + cookies + " acceptCookie=" + cookieManager.acceptCookie());
    }
    
    /*
     * 更新URL：优先使用保存的打车信息，其次使用定位到的城市
     */
    private void updateUrl() {
        // Saved details win whenever they name a city; the coordinates and addresses come straight
        // from the bean.
        TaxiInfoBean bean =  TaxiUtils.loadTaxiInfo(context);
        if(bean != null && !TextUtils.isEmpty(bean.getCity())){
            url = TaxiOrderUrls.buildOrderUrl(
                    bean.getCity(), 
                    bean.getFromlat(), 
                    bean.getFromlng(), 
                    bean.getFromaddr(), 
                    bean.getToaddr());
        } else if(TaxiUtils.latitude != 0 && TaxiUtils.longitude != 0 && !TextUtils.isEmpty(TaxiUtils.cityName)){
            // The location fallback needs both coordinates to be non-zero and a city name; the
            // addresses are passed as empty strings, since URLEncoder cannot encode null.
            url = TaxiOrderUrls.buildOrderUrl(TaxiUtils.cityName,
                    TaxiUtils.latitude+"", TaxiUtils.longitude+"", "", "");
        }else{
            // Bare fallback with no timestamp, so loadUrl compares it whole.
            url  = "http://pay.xiaojukeji.com/api/v2/webapp?channel=1314";
        }
    }
    
    @Override
    public void initView() {
        // Goes back in history unless the current URL is an order page; on an order page, or with
        // no history, the activity finishes instead.
        if(webView != null && webView.canGoBack() && !isOrderPage()){
            webView.goBack();
        }else{
            if(activity!=null){
                activity.finish();
            }
        }
    }
    
    private boolean isOrderPage() {
        // True for every URL that updateUrl builds, since all three share the same endpoint
        // prefix, and also for pages carrying page=orderinfo.
        return !TextUtils.isEmpty(url) && (url.contains("http://pay.xiaojukeji.com/api/v2/webapp?") || url.contains("page=orderinfo"));
    }

    @Override
    public void loadData() {
        loadUrl();
    }
    
    @Override
    public String getTitle(){
    	return context != null ? context.getString(R.string.taxi_title) : null;
    }
    
    @Override
    public String getUrl(){
        // Empty when the fragment is detached from an activity.
        return getActivity() != null ? url : "";
    }
    
    @Override
    public void loadUrl() {
        // Skipped unless the fragment is attached to a live activity and the current url, which
        // TaxiWebViewClient updates on navigation, is an order page.
        if(getActivity() != null && !getActivity().isFinishing() && isOrderPage()){
            updateUrl();
            
            // 去掉时间戳参数后比较，地址未变化时不重复加载
            String new_url = url;
            // In built URLs the first "d=" is the timestamp, because encoding turns "=" inside
            // values into %3D. For example, ...&toaddr=B&d=5 and a lastUrl of ...&toaddr=B&d=9
            // both cut to ...&toaddr=B&, so nothing reloads.
            if(url.contains("d=")){
                new_url = url.substring(0,url.indexOf("d="));
            }
            
            String last_url = lastUrl;
            if(!TextUtils.isEmpty(lastUrl) && lastUrl.contains("d=")){
                last_url = lastUrl.substring(0,lastUrl.indexOf("d="));
            }
            
            // lastUrl changes only when a load is actually issued.
            if(!new_url.equals(last_url) && webView!=null){
                webView.loadUrl(url);
                lastUrl = url;
            }
            
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        //首先更新URL
        updateUrl();
        //然后调用父类
        Bundle bundle = new Bundle();
        // A fresh Bundle carrying notload=true replaces savedInstanceState for the parent call.
        bundle.putBoolean("notload", true);
        super.onCreateView(inflater, container, bundle);

        AppLogger.debug(TAG, "url="+url);
        // Replaces the English label defaults with localized strings, using context after the
        // parent's view setup.
        loadDialogLabels();
        return rootView;
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }

    
    
    
}
