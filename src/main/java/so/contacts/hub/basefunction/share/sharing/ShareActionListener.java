/*
 * Receives ShareSDK's result for every share started from ShareManager's dialogs and only writes
 * it to the debug log. On cancel it logs the action code, on completion the result map, and on
 * error the throwable. One instance is shared through ShareManager.shareListener.
 */
package so.contacts.hub.basefunction.share.sharing;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.lorlero.depend.log.AppLogger;

import java.util.HashMap;

class ShareActionListener implements PlatformActionListener{
        final ShareManager manager;
        
        ShareActionListener(ShareManager manager) {
            this.manager = manager;
        }
        @Override
        public void onCancel(Platform arg0, int arg1) {
            AppLogger.debug("ExampleShareManager", "" + arg1);
        }
        @Override
        public void onComplete(Platform arg0, int arg1,
                HashMap<String, Object> arg2) {
            AppLogger.debug("ExampleShareManager", arg2.toString());                
        }
        @Override
        public void onError(Platform arg0, int arg1, Throwable arg2) {
            AppLogger.debug("ExampleShareManager", arg2.toString());
        }
    };
