/*
 * Handles a tap on a platform button in the cashback share dialog. The button's tag picks a share
 * platform, and only when that platform resolves does the listener record an analytics event
 * labelled with the product's name. It then shares the order's cashback content through ShareSDK,
 * using the manager's shared result listener.
 */
package so.contacts.hub.basefunction.share.sharing;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.lorlero.depend.analytics.Analytics;

import so.contacts.hub.basefunction.product.Product;
import so.contacts.hub.basefunction.share.bean.OrderCashbackShareData;

class CashbackClickListener implements OnClickListener{
        final ShareManager manager;
        final Context context;
        final int productIndex;
        final OrderCashbackShareData shareData;
        
        CashbackClickListener(ShareManager manager, Context context, int productIndex, OrderCashbackShareData shareData) {
            this.manager = manager;
            this.context = context;
            this.productIndex = productIndex;
            this.shareData = shareData;
        }
        @Override
        public void onClick(View v) {
            
            // The view must carry the Integer tag that showCashbackDialog sets (1, 2 or 3).
            // getPlatformName switches on it, so a view without a tag would fail when the null is
            // unboxed.
            Integer index = (Integer) v.getTag();
            String platform = manager.getPlatformName(context, index);
            if (null != platform) {
                Analytics.onEventWithValue(context, "cnt_order_share_coupon_", Product.getProduct(productIndex).getCnName());
                
                // ShareSDK is initialised with this context before the platform lookup that
                // depends on it.
                ShareSDK.initSDK(context);
                Platform pl = ShareSDK.getPlatform(context, platform);
                pl.setPlatformActionListener(manager.shareListener);

                // buildShareParams takes its OrderCashbackShareData branch here, so the title,
                // text, image and link all come from the cashback data.
                pl.share(manager.buildShareParams(shareData));
            }
        }
    };
