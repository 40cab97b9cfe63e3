/*
 * Handles a platform button tap in the invite share dialog. It resolves the button's tag to a
 * ShareSDK platform and shares the invite content with the manager's listener. Unlike the cashback
 * listener, it records its analytics event before the platform check, so taps are counted even
 * when no platform resolves.
 */
package so.contacts.hub.basefunction.share.sharing;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.lorlero.depend.analytics.Analytics;

import so.contacts.hub.basefunction.share.bean.ShareDtlVo;

class ShareClickListener implements OnClickListener{
        final ShareManager manager;
        final Context context;
        final ShareDtlVo shareDetail;
        
        ShareClickListener(ShareManager manager, Context context, ShareDtlVo shareDetail) {
            this.manager = manager;
            this.context = context;
            this.shareDetail = shareDetail;
        }
        @Override
        public void onClick(View v) {
            
            Analytics.onEvent(context, "cnt_invite_share_count");
            // The tag is the Integer 1, 2 or 3 that showShareDialog sets on each button.
            Integer index = (Integer) v.getTag();
            String platform = manager.getPlatformName(context, index);
            if (null != platform) {
                ShareSDK.initSDK(context);
                Platform pl = ShareSDK.getPlatform(context, platform);                
                pl.setPlatformActionListener(manager.shareListener);                
                
                pl.share(manager.buildShareParams(shareDetail));
            }
        }
    };
