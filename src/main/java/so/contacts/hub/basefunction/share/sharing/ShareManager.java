/*
 * Drives two server-driven share flows for an order: invite-friend sharing and cashback sharing.
 * loadInventFriendInfo and loadOrderShareInfo each allow one running background task at a time.
 * Those tasks call back into showShareDialog or showCashbackDialog. The dialog buttons resolve a
 * platform through getPlatformName and share content built by buildShareParams. The invite dialog
 * is kept in shareDialog and reused, while every cashback dialog is new. The image loader and both
 * tasks are held as fields so release can clear and cancel them.
 */
package so.contacts.hub.basefunction.share.sharing;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.log.AppLogger;
import com.lorlero.depend.payment.config.PayConfig;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.OrderDetailApi;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.product.Product;
import so.contacts.hub.basefunction.share.bean.OrderCashbackShareData;
import so.contacts.hub.basefunction.share.bean.OrderCashbackShareResponse;
import so.contacts.hub.basefunction.share.bean.ShareDialogHolder;
import so.contacts.hub.basefunction.share.bean.ShareDtlVo;
import so.contacts.hub.basefunction.share.bean.ShareInfoResponse;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.basefunction.utils.parser.net.ParserTask;
import so.contacts.hub.basefunction.utils.parser.net.ParserTaskUtils;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

public class ShareManager {
    
    /**
     * Shared by every platform share started from either dialog; it only logs outcomes.
     */
    public PlatformActionListener shareListener = new ShareActionListener(this);
    
    /**
     * Created by CashbackShareTask the first time it needs a button image, and null until then.
     */
    DataLoader imageLoader;
    
    /**
     * Checked so a second invite query is skipped while one is running, and cancelled by release.
     */
    private ParserTask<ShareInfoResponse> inventFriendTask;
    
    /**
     * Created on the first invite dialog and reused afterwards; DismissClickListener closes it
     * through this field.
     */
    Dialog shareDialog = null;
    
    /**
     * Checked so a second cashback query is skipped while one is running, and cancelled by
     * release.
     */
    private ParserTask<OrderCashbackShareResponse> orderShareTask;

    public ShareManager() {
        super();
    }

    /**
     * Builds and shows a new cashback share dialog whose three buttons share through
     * CashbackClickListener. It does nothing when the context is not a BaseActivity or the
     * activity is finishing, since a dialog needs a live activity window.
     */
    void showCashbackDialog(Context context, OrderCashbackShareData shareData, final int productIndex) {
        if (!(context instanceof BaseActivity)) {
            return;
        }
        final BaseActivity activity = (BaseActivity) context;
        OnClickListener shareClickListener = new CashbackClickListener(this, context, productIndex, shareData);  
        
        if(!activity.isFinishing()) {            
            Dialog dialog = new Dialog(context, R.style.ActivityTransparentTheme);
            
            View dialogView = View.inflate(context, R.layout.layout_share_dialog, null);
            ImageView topImg = (ImageView) dialogView.findViewById(R.id.share_acts_img);
            TextView contentTv = (TextView) dialogView.findViewById(R.id.share_content);
            LinearLayout shareLeft = (LinearLayout) dialogView.findViewById(R.id.share_friend);
            LinearLayout shareMid = (LinearLayout) dialogView.findViewById(R.id.share_zone);
            LinearLayout shareRight = (LinearLayout) dialogView.findViewById(R.id.share_weibo);
            
            // These tags are the values getPlatformName switches on: 1 is Wechat, 2 is
            // WechatMoments and 3 is QQ, whatever the layout ids say.
            shareLeft.setTag(1);
            shareMid.setTag(2);
            shareRight.setTag(3);
            
            ImageButton closeBtn = (ImageButton) dialogView.findViewById(R.id.close);
            // The cashback dialog hides both the details link and the title, unlike the invite
            // dialog, which keeps details whenever a URL exists.
            dialogView.findViewById(R.id.details).setVisibility(View.GONE);
            
            dialogView.findViewById(R.id.share_title).setVisibility(View.GONE);
            
            shareLeft.setOnClickListener(shareClickListener);
            shareMid.setOnClickListener(shareClickListener);
            shareRight.setOnClickListener(shareClickListener);
            
            // An empty icon URL or dialog content leaves the layout's default image or text in
            // place.
            String img = shareData.getShow_icon_url();
            if(!TextUtils.isEmpty(img)) {
                new ImageLoaderBuilder(context).buildLoader(true, false).display(img, topImg);
            }
            
            String content = shareData.getDialog_content();
            if(!TextUtils.isEmpty(content)) {
                contentTv.setText(content);
            }
            
            // The close button is bound to this local dialog, because the cashback dialog is not
            // stored in shareDialog.
            closeBtn.setOnClickListener(new DialogDismissListener(this, dialog));
            
            dialog.setContentView(dialogView);
            dialog.show();
        }
    }
    
    /**
     * Maps a ShareDtlVo or OrderCashbackShareData to ShareSDK parameters. Any other type,
     * including null, yields parameters with only the share type set. Empty fields are skipped, so
     * a platform sees no value rather than an empty string.
     */
    public Platform.ShareParams buildShareParams(Object detail) {

        String title = null;
        String content = null;
        String imgUrl = null;
        String url = null;
        if(detail instanceof ShareDtlVo) {
            title = ((ShareDtlVo)detail).getShare_title();
            content = ((ShareDtlVo)detail).getShare_content();
            imgUrl = ((ShareDtlVo)detail).getShare_imgurl();
            url = ((ShareDtlVo)detail).getShare_url();
        } else if(detail instanceof OrderCashbackShareData) {
            title = ((OrderCashbackShareData)detail).getShare_title();
            content = ((OrderCashbackShareData)detail).getShare_content();
            imgUrl = ((OrderCashbackShareData)detail).getShare_imgurl();
            url = ((OrderCashbackShareData)detail).getShare_url();
        }
        
        ShareParams shareParams = new ShareParams();
        if(!TextUtils.isEmpty(title)) {
            shareParams.setTitle(title);
        }        
        // The content fills both the text and the venue description. Below, the link likewise
        // fills both the URL and the title URL.
        if(!TextUtils.isEmpty(content)) {
            shareParams.setText(content);
            
            shareParams.setVenueDescription(content);
        }
        if(!TextUtils.isEmpty(imgUrl)) {
            shareParams.setImageUrl(imgUrl);
        }
        if(!TextUtils.isEmpty(url)) {
            shareParams.setUrl(url);
            
            shareParams.setTitleUrl(url);
        } 
        
        // Set on every call, whether or not any content fields were filled.
        shareParams.setShareType(4);
        
        return shareParams;
    }
    
    /**
     * Returns a ShareSDK platform name for a button tag, or null. Tags 1 and 2 first check that
     * WeChat is installed and show a long toast if it is not, so null means either a missing app
     * or an unknown tag. Tag 3 maps to QQ without any check. Callers share only when the result is
     * non-null.
     */
    public String getPlatformName(Context context, Integer type) {
        
        String platformName = null;
        // A null type would throw here when it is unboxed for the switch.
        switch (type) {
            case 1:
                IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                boolean isInstalled = PayConfig.isWXAppInstalled(context, api);
                if(isInstalled) {
                    platformName = Wechat.NAME;
                } else {
                    ToastUtil.showLongToast(context, R.string.pay_wx_no_install);
                }
                break;
            case 2:
                IWXAPI api2 = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                boolean isInstalled2 = PayConfig.isWXAppInstalled(context, api2);
                if(isInstalled2) {
                    platformName = WechatMoments.NAME;
                } else {
                    ToastUtil.showLongToast(context, R.string.pay_wx_no_install);
                }                
                break;
            case 3:
                platformName = QQ.NAME;
                break;
            default:
                break;
        }
        return platformName;
    }
    
    /**
     * Call this when the owning screen goes away. It clears the cashback image cache and cancels
     * pending order-share and invite-friend queries.
     */
    public void release() {
        // The loader exists only if a cashback anchor image was ever loaded.
        if(imageLoader != null) {
            imageLoader.clearCache();
        }
        
        ParserTaskUtils.cancelTask(orderShareTask);
        ParserTaskUtils.cancelTask(inventFriendTask);
    }
    
    /**
     * Starts sharing for loaded invite or cashback data. It returns early unless the context is a
     * BaseActivity that is not finishing and the data is non-null. For either data type,
     * click_mode 1 runs the server-supplied click action. Any other mode opens the local share
     * screen with the data's URL, title, text and image. Other data types only get the log and
     * analytics event.
     */
    public void shareOrderItem(Context contex, Object data, int productType) {

        if(!(contex instanceof BaseActivity)) {
            return ;
        }
        BaseActivity activity = (BaseActivity)contex;
        if(activity.isFinishing() || data == null) {
            return ;
        }
        
        // productType is an index for Product.getProduct; the product's Chinese name labels both
        // the log line and the analytics event.
        AppLogger.debug("ExampleShareManager", "productName:" + Product.getProduct(productType).getCnName());
        Analytics.onEventWithValue(contex, "cnt_order_share_coupon_", Product.getProduct(productType).getCnName());

        // The activity's class name, as returned by getLocalClassName, is passed as the last
        // argument to the local share screen.
        final String local = activity.getLocalClassName();
        
        if(data instanceof OrderCashbackShareData) {
            
            OrderCashbackShareData shareData = (OrderCashbackShareData) data; 
            
            if(shareData.getClick_mode() == 1) {
                ServiceNavigator.doClickActionWithEntry(contex, shareData.getClick_action(), true, "");
            } else {
                // 本地图文分享
                ShareHelper.startShareActivityNewTask(contex, shareData.getShare_url(), 
                        shareData.getShare_title(), shareData.getShare_content(), shareData.getShare_imgurl(), "ALL", 4, local);
            }
        } else if(data instanceof ShareDtlVo) {
            ShareDtlVo shareData = (ShareDtlVo) data;
            
            if(shareData.getClick_mode() == 1) {
                ServiceNavigator.doClickActionWithEntry(contex, shareData.getClick_action(), true, "");
            } else {
                ShareHelper.startShareActivityNewTask(contex, shareData.getShare_url(), 
                        shareData.getShare_title(), shareData.getShare_content(), shareData.getShare_imgurl(), "ALL", 4, local);
            }
        }
        
    }
    
    /**
     * Queries cashback share data for orderNo and hands the result to a new CashbackShareTask. An
     * empty order number, or a query that is still running, is logged and ignored. In that case
     * this call's anchorView and autoShow are never used.
     */
    public void loadOrderShareInfo(Context context, String orderNo, View anchorView, boolean autoShow, int productType) {
        
        if(TextUtils.isEmpty(orderNo)) {
            AppLogger.info("ExampleShareManager", "loadOrderShareInfo orderNo is null.");
            return ;
        }
        
        if(orderShareTask != null && orderShareTask.isRunning()) {
            AppLogger.info("ExampleShareManager", "loadOrderShareInfo query task is running.");
            return ;
        }
        
        String targetUrl = OrderDetailApi.shareQueryUrl;
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderNo", orderNo);        
        
        // Request type 0 is used. The parent task gets null for its context and empty view; the
        // context argument is passed separately for the UI work.
        orderShareTask = new CashbackShareTask(this, targetUrl, params, 0, OrderCashbackShareResponse.class,
                null, null, autoShow, anchorView, context, productType);
        orderShareTask.asyncParse();
    }
    
    /**
     * Shows the invite share dialog for shareData, unless the context is not a BaseActivity or the
     * activity is finishing. Every call inflates a new layout, but all calls share the one
     * shareDialog, so a manager shows at most one invite dialog.
     */
    public void showShareDialog(Context context, ShareDtlVo shareData)  {
        if (!(context instanceof BaseActivity)) {
            return;
        }
        final BaseActivity activity = (BaseActivity) context;
        OnClickListener shareClickListener = new ShareClickListener(this, context, shareData);  
        
        if(!activity.isFinishing()) {
            // Created once, with the first context passed in; later calls reuse it and only
            // replace its content view.
            if(shareDialog == null) {
                shareDialog = new Dialog(context, R.style.ActivityTransparentTheme);
            }  
            
            View dialogView = View.inflate(context, R.layout.layout_share_dialog, null);
            ImageView topImg = (ImageView) dialogView.findViewById(R.id.share_acts_img);
            TextView contentTv = (TextView) dialogView.findViewById(R.id.share_content);
            LinearLayout shareLeft = (LinearLayout) dialogView.findViewById(R.id.share_friend);
            LinearLayout shareMid = (LinearLayout) dialogView.findViewById(R.id.share_zone);
            LinearLayout shareRight = (LinearLayout) dialogView.findViewById(R.id.share_weibo);
            
            shareLeft.setTag(1);
            shareMid.setTag(2);
            shareRight.setTag(3);
            
            ImageButton closeBtn = (ImageButton) dialogView.findViewById(R.id.close);
            TextView details = (TextView) dialogView.findViewById(R.id.details);
            String detailsUrl = shareData.getDetails_url();
            // The details link appears only when the server sends a URL, and tapping it opens the
            // details page.
            if(TextUtils.isEmpty(detailsUrl)) {
                details.setVisibility(View.GONE);
            } else {
                details.setOnClickListener(new DetailsClickListener(this, details, context, detailsUrl));
            }
            
            shareLeft.setOnClickListener(shareClickListener);
            shareMid.setOnClickListener(shareClickListener);
            shareRight.setOnClickListener(shareClickListener);
            
            String img = shareData.getShow_icon_url();
            if(!TextUtils.isEmpty(img)) {
                new ImageLoaderBuilder(context).buildLoader(true, false).display(img, topImg);
            }
            
            String content = shareData.getDialog_content();
            if(!TextUtils.isEmpty(content)) {
                contentTv.setText(content);
            }
            
            // The close button dismisses through manager.shareDialog, which is the same instance
            // shown just below.
            closeBtn.setOnClickListener(new DismissClickListener(this));
            
            shareDialog.setContentView(dialogView);
            shareDialog.show();
        }
    }
    
    /**
     * Queries invite data, sending shareData.title as the order number, and runs an
     * InventFriendTask. An empty title or a running task is logged and the call returns, so the
     * callback is never invoked for that call.
     */
    public void loadInventFriendInfo(ShareDialogHolder shareData, ShareCallback callback) {
        if(TextUtils.isEmpty(shareData.title)) {
            AppLogger.info("ExampleShareManager", "loadOrderShareInfo orderNo is null.");
            return ;
        }
        
        if(inventFriendTask != null && inventFriendTask.isRunning()) {
            AppLogger.info("ExampleShareManager", "mInventFriendInfoTask query task is running.");
            return ;
        }
        
        String targetUrl = TaskRunner.inviteShareUrl;
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderNo", shareData.title);
        
        inventFriendTask = new InventFriendTask(this, targetUrl, params, 0, ShareInfoResponse.class,
                null, null, shareData, callback);
        inventFriendTask.asyncParse();
    }
    
}
