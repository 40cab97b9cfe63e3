/*
 * Runs on the main looper and draws ad data that AdDataHandler read on the background thread. Each
 * REFRESH_UI message carries an OperationData, and the layout gets the scene id before the data
 * string is loaded.
 */
package so.contacts.hub.basefunction.operate.cms.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.basefunction.operate.cms.bean.OperationData;

class AdUiHandler extends Handler {
    static final int REFRESH_UI = 4097;
    final AdOperateManager manager;
    
    public AdUiHandler(AdOperateManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
    	// Messages are dropped once the activity is gone or finishing, so no view is touched after
    	// the screen closes.
    	if (manager.activityRef == null || manager.activityRef.get() == null || manager.activityRef.get().isFinishing()) {
			return;
		}
    	
        switch (msg.what) {
            case REFRESH_UI :// 第一次开始
                AppLogger.debug(AdOperateManager.TAG, "UIHandler show data mAdId: " + String.valueOf(manager.adId));
                Object object = msg.obj;
                // A message without an OperationData object is ignored, and so is one that arrives
                // before a layout is set.
                if (object != null && object instanceof OperationData) {
                    OperationData data = (OperationData) object;
                    if (manager.adLayout != null) {
                        manager.adLayout.setOperationScene(manager.adId);
                        manager.adLayout.loadOperations(data.getData(), false, false);
                    }
                }
                break;
            default :
                break;
        }
    }
}
