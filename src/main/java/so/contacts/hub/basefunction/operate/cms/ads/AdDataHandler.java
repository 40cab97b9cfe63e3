/*
 * Runs on the manager's background HandlerThread and decides when ad data for one scene is shown
 * and when it is fetched again. A REFRESH_UI message reads the cached row for manager.adId, hands
 * it to the UI handler for display and may schedule a REFRESH_DATA message. A REFRESH_DATA message
 * reads the row again and passes it to AdOperateManager.refreshAdData for the network request.
 * Both paths read and write the manager's package-private fields, which the main thread also uses.
 */
package so.contacts.hub.basefunction.operate.cms.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.operate.cms.bean.OperationData;

class AdDataHandler extends Handler {

	/**
	 * What-codes for this handler; they are posted by this handler itself, by AdDataObserver and
	 * by AdOperateManager.
	 */
	static final int REFRESH_UI = 4098;
	static final int REFRESH_DATA = 4099;
    final AdOperateManager manager;
    
    public AdDataHandler(AdOperateManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        
        switch (msg.what) {
            case REFRESH_UI :// 第一次开始
                AppLogger.debug(AdOperateManager.TAG, "ThreadHandler init data mAdId: " + String.valueOf(manager.adId));
                OperationData data1 = TaskRunner.getInstance().getOperationDataDao().queryAdDataByScene(manager.adId.intValue());
                	
                boolean needUpdate = false;
                boolean updateWanted;
				// Scene 0 falls back to buildDefaultData when nothing usable is cached, so it has
				// something to display on the first pass.
				if (manager.adId == 0     // 首页需要
						&& (data1 == null || data1.isEmptyData())) {
					data1 = manager.buildDefaultData();
				}
                if (data1 == null) {
					updateWanted = true;
				} else {
					// refreshAdData sets refreshing and only setupThreads clears it, so once a
					// fetch has started, later passes here only redraw the cache.
					updateWanted = !manager.refreshing;// skip when refreshing.
					if (manager.uiHandler != null) {
						Message msg1 = manager.uiHandler.obtainMessage();
		                msg1.what = AdUiHandler.REFRESH_UI;
		                msg1.obj = data1;
		                manager.uiHandler.sendMessage(msg1);
					}
				}
                // When skipFirstUpdate is false (scenes 0 and 1, set in initAdData), the first
                // pass only displays the cache and flips the flag; later passes fetch when wanted.
                // Example: scene 5 with a cached row and no earlier fetch fetches on its first
                // pass.
                if (!manager.skipFirstUpdate) {
					manager.skipFirstUpdate = true;
				} else {
					needUpdate = updateWanted;
				}
                if (needUpdate) {
					AppLogger.debug(AdOperateManager.TAG, "ThreadHandler update data mAdId: " + String.valueOf(manager.adId));
					sendEmptyMessageDelayed(REFRESH_DATA, 300);
				}
                
                break;

            case REFRESH_DATA :
                OperationData data = TaskRunner.getInstance().getOperationDataDao().queryAdDataByScene(manager.adId.intValue());
                manager.refreshAdData(data);
                break;
            default :
                break;
        }
    }
}
