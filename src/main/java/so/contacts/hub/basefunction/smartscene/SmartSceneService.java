/*
 * IntentService that runs every eligible registered smart-scene task each time it receives an
 * Intent. isRunning is true from onCreate until onDestroy. IntentService handles queued intents
 * one at a time on a worker thread and stops itself once the queue is empty.
 */
package so.contacts.hub.basefunction.smartscene;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import com.lorlero.depend.log.AppLogger;

public class SmartSceneService extends IntentService
{
	private static final String TAG = "SmartSceneService";
	public static boolean isRunning = false;
	
	public SmartSceneService()
	{
		super(TAG);
	}
	
	@Override
	public IBinder onBind(Intent intent) 
	{
		return super.onBind(intent);
	}
	
	@Override
	public void onCreate() 
	{
		super.onCreate();
	    AppLogger.debug(TAG, "smart scene onCreate");
		isRunning = true;
	}
	
	 @Override
	 public void onDestroy() {
	  super.onDestroy();
	  AppLogger.info(TAG, "onDestroy");
	  isRunning = false;
	 }

	/**
	 * Runs on the IntentService worker thread, so tasks may block without holding up the main
	 * thread.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		AppLogger.debug(TAG, "smart scene startWork");
		//执行已注册的智能场景任务
		SmartSceneManager.getInstance().runTasks();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) 
	{
	    AppLogger.debug(TAG, "smart scene onStartCommand:" + this);
		return super.onStartCommand(intent, flags, startId);
	}
}
