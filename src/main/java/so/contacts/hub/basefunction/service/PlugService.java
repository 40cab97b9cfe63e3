/*
 * Ties together startup loading, pending-report uploads and account events. onCreate sets the
 * application context, then registers the receiver and the logout listener, then starts the init
 * thread, so InitDataRunnable always finds appContext set. onDestroy undoes the registration and
 * the subscription, interrupts any report thread, and drops queued handler messages. The handler
 * is shared: the receiver, the init runnable and ReportHandler all post message 1003 to it to
 * trigger a report check. Session loss and logout both upload user info, notify the app, and
 * attempt the one-time config fetch.
 */
package so.contacts.hub.basefunction.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.lorlero.depend.log.AppLogger;

import java.util.concurrent.locks.ReentrantLock;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.account.LogoutListener;
import so.contacts.hub.basefunction.account.user.UserInfoManager;
import so.contacts.hub.basefunction.account.user.habit2.UserHabitReporter;
import so.contacts.hub.basefunction.msgcenter.report.ReportThread;
import so.contacts.hub.basefunction.service.fetch.ConfigFetchListener;
import so.contacts.hub.basefunction.service.fetch.ConfigFetchTask;
import so.contacts.hub.basefunction.smartscene.SmartSceneService;

/**
 * Registers the report receiver and logout listener, loads startup data on a worker thread, and
 * returns the share binder on bind. It also starts the smart-scene tasks.
 */
public class PlugService extends Service implements LogoutListener, ConfigFetchListener {

	/**
	 * This is null until onCreate sets it. The receiver registration, ShareCallback and
	 * InitDataRunnable all read it.
	 */
	Context appContext = null;
	private ShareCallback binder = null;
	/**
	 * ReportHandler writes this field, replacing the thread only when there is none, it is not
	 * alive, or it reports finished; onDestroy interrupts it and clears it.
	 */
	ReportThread reportThread = null;
	private ReentrantLock lock = new ReentrantLock(false);
	/**
	 * The handler is bound to the main looper, so report checks and their rescheduling run on the
	 * UI thread, whichever thread posts the message.
	 */
	Handler handler = new ReportHandler(this, Looper.getMainLooper());
	private ConfigFetchTask appContext2;
	private ReportBroadcastReceiver receiver = null;

	private void initData() {

		AppLogger.info("PlugService", "initData start");

		// onCreate returns without waiting for the startup loading.
		new Thread(new InitDataRunnable(this)).start();

	}

	// 只有首次拿到锁时才启动
	private void startSyncThread(){
		// The lock is never released in this class, so only the first call starts the fetch: the
		// thread that holds it is turned away before tryLock, which would take it again.
		if(!lock.isHeldByCurrentThread() && lock.tryLock()){
			appContext2 = new ConfigFetchTask(this);
			appContext2.start();
		}
	}

	private void registerReportReceiver() {

		// The handler argument is ignored by ReportBroadcastReceiver, which keeps only the service
		// reference.
		receiver = new ReportBroadcastReceiver(this, null);

		IntentFilter filter = new IntentFilter();
		filter.addAction("so.contacts.hub.msgreport.action_report");
		// The receiver is registered on the application context, so unregistering must use that
		// same context, as unregisterReportReceiver does.
		appContext.registerReceiver(receiver, filter);
	}

	private void unregisterReportReceiver() {
		// Unregistering is skipped when no receiver was ever created.
		if (null != receiver) {
			appContext.unregisterReceiver(receiver);
		}
	}

	@Override
	public void onSessionInvalid() {
		AppLogger.debug("PlugService", "onSessionInvalid");
		// Session loss takes the same path as logout: upload user info, notify the app of the
		// account change, then try the one-time config fetch.
		UserInfoManager.getInstance().uploadInBackground();

		ContactsApp.onAccountChanged();

		startSyncThread();

	}

	@Override
	public void onLogout() {
		AppLogger.debug("PlugService", "onLogout");

		UserInfoManager.getInstance().uploadInBackground();

		ContactsApp.onAccountChanged();

		startSyncThread();
	}

	@Override
	public void onAccountRefresh() {
		AppLogger.debug("PlugService", "onAccountRefresh");
		UserHabitReporter.getUserHabitData();
	}

	@Override
	public void onFetchFinished(boolean refreshUI) {
		AppLogger.debug("PlugService", "onGetFinished refreshUI=" + refreshUI);
	}

	@Override
	public IBinder onBind(Intent intent) {
		AppLogger.debug("PlugService", "onBind");
		// Every client receives the same ShareCallback instance created in onCreate.
		return binder;
	}

	@Override
	public void onCreate() {
		AppLogger.debug("PlugService", "onCreate");
		super.onCreate();

		binder = new ShareCallback(this, null);

		appContext = getApplicationContext();

		registerReportReceiver();

		// onDestroy removes this same listener, so the account manager keeps no reference to a
		// destroyed service.
		AccountManager2.getInstance().addLogoutListener((LogoutListener) this);

		initData();
		startService(new Intent(this, SmartSceneService.class));
	}

	@Override
	public void onDestroy() {
		AppLogger.debug("PlugService", "onDestory");
		super.onDestroy();

		unregisterReportReceiver();

		AccountManager2.getInstance().removeLogoutListener((LogoutListener) this);

		if (null != reportThread) {
			reportThread.interrupt();
			reportThread = null;
		}

		if (null != handler) {
			// A null token removes every pending message, including the self-rescheduling 1003
			// check, so the 30-minute cycle stops with the service.
			handler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		AppLogger.debug("PlugService", "onStartCommand");
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		AppLogger.debug("PlugService", "onUnbind");
		return super.onUnbind(intent);
	}
}
