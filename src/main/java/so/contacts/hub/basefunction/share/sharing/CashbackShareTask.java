/*
 * Fetches an order's cashback share data in the background, then uses it to set up an optional
 * anchor view and possibly open the cashback share dialog. ShareManager.loadOrderShareInfo creates
 * and starts the task. onTaskSuccess stores the parsed data in shareData, and onTaskFinish acts on
 * it afterwards. The click listeners and image callbacks created here read this task's fields
 * back: view, context, share data and product index.
 */
package so.contacts.hub.basefunction.share.sharing;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Map;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.share.bean.OrderCashbackShareData;
import so.contacts.hub.basefunction.share.bean.OrderCashbackShareResponse;
import so.contacts.hub.basefunction.utils.parser.BaseParseTask;
import so.contacts.hub.basefunction.widget.CommEmptyView;

class CashbackShareTask extends BaseParseTask<OrderCashbackShareResponse> {
    /**
     * When true, the dialog opens after loading, unless an anchor view exists and its show style
     * is neither 0 nor 1.
     */
    final boolean autoShow;

    final View shareView;

    /**
     * This is the shareContext argument, used for all UI work here. The context handed to the
     * parent task is a separate parameter, and the manager passes null for it.
     */
    final Context context;
    
    /**
     * Used as the analytics label source and passed on to the dialog and to shareOrderItem.
     */
    final int productIndex; 
    
    final ShareManager manager;

    CashbackShareTask(ShareManager manager, String targetUrl, Map<String, String> params, int requestType,
            Class<?> rawDataClazz, Context context, CommEmptyView emptyView, boolean autoShow, View shareView, 
            Context shareContext, int productIndex) {
        // The cast is unchecked; callers pass OrderCashbackShareResponse.class.
        super(targetUrl, params, requestType, (Class<OrderCashbackShareResponse>) rawDataClazz, context, emptyView);
        
        this.manager = manager;
        
        this.autoShow = autoShow;
        this.shareView = shareView;
        this.context = shareContext;
        this.productIndex = productIndex;
        
    }
    
    /**
     * Stays null unless a response has a success code and non-null data, and onTaskFinish does
     * nothing while it is null.
     */
    OrderCashbackShareData shareData;

    /**
     * Keeps the data only from a successful, non-empty response and returns true in every case, so
     * failures are signalled solely by shareData staying null.
     */
    public boolean handleResult(OrderCashbackShareResponse response) {
        
        if(isSuccessCode(response) && response.getData() != null) {
            shareData = response.getData();
            
        }
        return true;
    }
    
    @Override
    public void onTaskStart() {
    }
    
    @Override
    public boolean onTaskSuccess(OrderCashbackShareResponse response) {
        return handleResult(response);
    }

    @Override
    public void onTaskFinish() {

        // A failed or empty response leaves both the anchor view and the dialog untouched.
        if(shareData != null) { 
            // Starts from the caller's flag. Only an unknown show style turns it off.
            boolean showDialog = autoShow;
            
            // Without an anchor view the style is never read, and autoShow alone decides whether
            // the dialog appears.
            if(shareView != null) {
                int style = shareData.getShow_style();
                switch (style) {
                    // Style 1 shows the view and makes a tap start shareOrderItem. It then fills
                    // the view by type: hint text for a TextView, the remote button image for an
                    // ImageView, or an icon and close button for a RelativeLayout.
                    case 1:
                        shareView.setVisibility(View.VISIBLE);
                        shareView.setOnClickListener(new ShareHintClickListener(this));
                        
                        if(shareView instanceof TextView){
                            String txt = shareData.getShare_hint();
                            if(TextUtils.isEmpty(txt)) {
                                txt = "";
                            }
                            ((TextView)shareView).setText(txt);
                        } else if(shareView instanceof ImageView){
                            String link = shareData.getSharebtnImgurl();
                            if (!TextUtils.isEmpty(link)) {                                
                                // The loader is created once and kept on the manager, so
                                // ShareManager.release can clear its cache.
                                if(manager.imageLoader == null) {
                                    manager.imageLoader = new ImageLoaderBuilder(context).build();
                                }
                                manager.imageLoader.load(link, (ImageView) shareView, new ImageViewLoadCallback(this));
                            }
                        } else if(shareView instanceof RelativeLayout){
                            // The RelativeLayout is expected to hold head_icon_img and
                            // head_close_img children. If a child is missing or is not an
                            // ImageView, that part is skipped.
                            final View v = shareView.findViewById(R.id.head_icon_img);
                            if(v instanceof ImageView) {
                                String link = shareData.getSharebtnImgurl();
                                if (!TextUtils.isEmpty(link)) {                                
                                    if(manager.imageLoader == null) {
                                        manager.imageLoader = new ImageLoaderBuilder(context).build();
                                    }
                                    manager.imageLoader.load(link, (ImageView) v, new ChildImageLoadCallback(this));
                                }
                            }
                            final View close = shareView.findViewById(R.id.head_close_img);
                            if(close instanceof ImageView) {
                                ((ImageView)close).setOnClickListener(new HideViewClickListener(this));
                            }
                        }
                        break;
                    // Style 0 hides the view but keeps autoShow, so the dialog can still open.
                    case 0:
                        shareView.setVisibility(View.GONE);
                        break;
                    // Any other style, for example 2, hides the view and also cancels the dialog
                    // even if autoShow was true.
                    default:
                        showDialog = false;
                        shareView.setVisibility(View.GONE);
                        break;
                }
            }
            // showCashbackDialog itself does nothing unless the context is a BaseActivity that is
            // not finishing.
            if(showDialog) {
                manager.showCashbackDialog(context, shareData, productIndex);
            }
        }
        
    }
}
