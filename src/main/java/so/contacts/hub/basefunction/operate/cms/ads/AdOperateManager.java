/*
 * Drives one ad slot on a page: it reads the cached ad data for the page's scene id, shows it in
 * the slot's layout and refreshes it from the server. handleAdView records the scene, a weak
 * activity reference and the layout, then initAdData starts a HandlerThread with an AdDataHandler,
 * a main-thread AdUiHandler and an AdDataObserver, and posts the first REFRESH_UI. Network fetches
 * in refreshAdData run on the background thread and store results through the DAO. The owning
 * screen must call onDestroy to unregister the observer, clear queued messages and quit the
 * thread.
 */
package so.contacts.hub.basefunction.operate.cms.ads;

import android.app.Activity;
import android.content.ContentUris;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;

import com.lorlero.depend.log.AppLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.BaseFragment;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.database.AdDataUri;
import so.contacts.hub.basefunction.net.bean.RequestParams;
import so.contacts.hub.basefunction.net.exception.DrataviaException;
import so.contacts.hub.basefunction.operate.cms.bean.CMSResponseBaseData;
import so.contacts.hub.basefunction.operate.cms.bean.OperationBean;
import so.contacts.hub.basefunction.operate.cms.bean.OperationData;
import so.contacts.hub.basefunction.operate.cms.bean.OperationItemBean;
import so.contacts.hub.basefunction.operate.cms.widget.OperationCallback;
import so.contacts.hub.basefunction.operate.cms.widget.OperationLayout;
import so.contacts.hub.basefunction.utils.NetworkUtils;

public class AdOperateManager{
	
	static final String TAG = AdOperateManager.class.getSimpleName();
	/**
	 * Layout that shows the data; set by handleAdView and read by AdUiHandler on the main thread.
	 */
	OperationCallback adLayout = null;
	/**
	 * Scene id taken from the page; when it is null or negative, handleAdView stops before any
	 * setup.
	 */
	Integer adId = null;
	/**
	 * Becomes true once a fetch starts and is reset only by setupThreads; while it is true,
	 * AdDataHandler schedules no fetch from REFRESH_UI if a row is cached.
	 */
	boolean refreshing = false;
	/**
	 * 是否允许请求服务器更新数据<br/><br/>
	 * false 表示跳过首次数据的更新（跳过后置为true）<br/>
	 * true 表示进行数据更新
	 */
	boolean skipFirstUpdate = true;
	
	private HandlerThread handlerThread;
	AdDataHandler adHandler = null;
	AdUiHandler uiHandler = null;
	
	private AdDataObserver observer = null;
	
	/**
	 * A weak reference, so the manager does not keep the activity alive; each user checks get()
	 * for null.
	 */
	WeakReference<Activity> activityRef = null;
	
	/**
	 * Runs on the handler thread and asks the server for data newer than the cached version, then
	 * stores the reply. Nothing happens without an activity or a network connection; a null parse
	 * result or a DrataviaException leaves the cache unchanged.
	 */
	final void refreshAdData(OperationData adData) {
		AppLogger.debug(TAG, "refreshAdData mAdId: " + adId);
		if (activityRef == null) {
			AppLogger.info(TAG, "refreshAdData mActivity is null and return.");
			return;
		}
		Activity activity = activityRef.get();
		if (activity == null) {
			AppLogger.info(TAG, "refreshAdData mActivity.get() is null and return.");
			return;
		}
		if(NetworkUtils.isNetworkAvailable(activity)){
			refreshing = true;
			CMSResponseBaseData cmsResponseBaseData = null;
			int version = -1;
			try {
				
				// Example: with no cached row the request sends data_version -1; a row at version
				// 7 sends 7, and a ret_code 0 reply (no new data) then parses to null.
				version = adData != null ? adData.getData_version() : version;
				RequestParams params = new RequestParams();
				params.setParam("scene", String.valueOf(adId));
				params.setParam("data_version", String.valueOf(version));
				cmsResponseBaseData = CmsResponseParser.fetchCmsData(ApiUrls.ADS_URL, params);
				
			} catch (DrataviaException e) {
				AppLogger.warn(TAG, "catch DrataviaException throw by refreshAdData.", e);
			}
			if (cmsResponseBaseData != null) {
				// With no cached row a new one is built; its data and version come from this reply
				// and its scene from adId.
				if (adData == null) {
					adData = new OperationData();
				}
				AppLogger.debug(TAG, "data : " + cmsResponseBaseData);
				adData.setData(cmsResponseBaseData.getData());
				adData.setData_version(cmsResponseBaseData.getData_version());
				adData.setScene(adId);
				
				// The activity is checked again because the blocking request may outlast it.
				if (activityRef != null) {
					Activity act = activityRef.get();
					if (act != null) {
						TaskRunner.getInstance().getOperationDataDao().insertOrUpdateAdData(act, adData);
					}
				}
			}
		}
		

	}
	
	private void initAdData() {
		AppLogger.debug(TAG, "initAdData");
		if (adId == null || adLayout == null) {
			AppLogger.debug(TAG, "initAdData mAdOperatLayout is null or mAdId is null.");
			return;
		}

		// Scene 0 and scene ErrorCodes.ERROR_CODE_1 (1) clear skipFirstUpdate, so their first
		// REFRESH_UI only shows cached or default data without a fetch.
		if (adId == 0 || adId == ErrorCodes.ERROR_CODE_1 || adId == ErrorCodes.ERROR_CODE_1) {
			skipFirstUpdate = false;
		}

		// setupThreads must run first because it creates adHandler, which is still null on the
		// first call.
		setupThreads();
		adHandler.sendEmptyMessage(AdDataHandler.REFRESH_UI);		
	}
	
	/**
	 * Each helper is created only if missing, so repeated handleAdView calls reuse them;
	 * refreshing is reset so a new pass may fetch again.
	 */
	private void setupThreads() {
		refreshing = false;
		
		registerObserver();
		
		if (handlerThread == null) {
			handlerThread = new HandlerThread("AdOperate-" + adId);
			handlerThread.start();
		}
		if (adHandler == null) {
			adHandler = new AdDataHandler(this, handlerThread.getLooper());
		}
		if (uiHandler == null) {
		    uiHandler = new AdUiHandler(this, Looper.getMainLooper());
		}

	}
	
	/**
	 * The observer is removed first, so it posts no new REFRESH_UI after the background queue is
	 * cleared and the thread quits.
	 */
	private void release() {
		unregisterObserver();
		
		if (adHandler != null) {
			adHandler.removeCallbacksAndMessages(null);
		}
		if (handlerThread != null) {
			handlerThread.quit();
		}
		if (uiHandler != null) {
		    uiHandler.removeCallbacksAndMessages(null);
		}
	}
	
	private void registerObserver() {
		if (activityRef != null) {
			Activity activity = activityRef.get();
			// A second call keeps the existing observer, so a manager holds at most one
			// registration.
			if (observer != null || activity == null) {
				return;
			}
			
			// new Handler() binds to the calling thread's Looper, so observer callbacks run on the
			// thread that called handleAdView.
			observer = new AdDataObserver(this, new Handler());
			// Registered for the scene URI including descendants; AdDataObserver then keeps only
			// the exact URI.
			activity.getContentResolver().registerContentObserver(ContentUris.withAppendedId(AdDataUri.CONTENT_URI, adId.intValue()), true, observer);
		}
	}
	
	private void unregisterObserver() {
		// The observer is unregistered and cleared only while the activity is still reachable.
		if (activityRef != null && activityRef.get() != null && observer != null) {
			activityRef.get().getContentResolver().unregisterContentObserver(observer);
			observer = null;
		}
	}
	
	/**
	 * Skips the cache check and the skip flag, going straight to refreshAdData; does nothing
	 * before initAdData has created the handler.
	 */
	public void requestUpdate() {
		if (adHandler != null) {
			adHandler.sendEmptyMessage(AdDataHandler.REFRESH_DATA);
		}
	}
	
	/**
	 * handler ad view
	 * @param activity
	 * @param view 或者该广告view存在这个activity中,或者传进来
	 */
	public void handleAdView(BaseActivity activity, View view) {
		AppLogger.debug(TAG, "handleAdView activity: " + activity);
        adId = activity.getCmsPageId();
        // Returns before storing the activity when the page has no valid scene id.
        if (adId == null || adId < 0) {
        	return;
        }
        
        activityRef = new WeakReference<Activity>(activity);
		
		// With no view passed, the layout is looked up by R.id.operation_layout in the activity; a
		// passed view that is not an OperationLayout starts nothing.
		if (view == null) {
			adLayout = (OperationCallback) activity.findViewById(R.id.operation_layout);
	        initAdData();
		} else if (view instanceof OperationLayout) {
			adLayout = (OperationCallback)view;
			initAdData();
		} 
	}
	
	/**
	 * handler ad view
	 * @param baseFragment
	 * @param view 或者该广告view存在这个fragment中,或者传进来
	 */
	public void handleAdView(BaseFragment baseFragment, View view) {
		AppLogger.debug(TAG, "handleAdView BaseFragment: " + baseFragment +" ,view: " + view);
		// A fragment without an activity does nothing; unlike the activity variant, the weak
		// reference is stored before the scene check.
		if (baseFragment.getActivity() == null) {
			return;
		}
		activityRef = new WeakReference<Activity>(baseFragment.getActivity());
        adId = baseFragment.getCmsPageId();
        if (adId == null || adId < 0) {
        	return;
        }
		if (view == null) {
			// The layout is searched in the fragment's root view.
			adLayout = (OperationLayout) baseFragment.getView().findViewById(R.id.operation_layout);
	        initAdData();
		} else if (view instanceof OperationLayout) {
			adLayout = (OperationLayout)view;
			initAdData();
		}
	}
	
	/**
	 * 广告所处Activity或者Fragment onDestroy时需要调用
	 */
	public void onDestroy() {
		
		release();
		
		// Runs after release, so no queued message can redraw the layout after its reset.
		if (adLayout != null) {
			adLayout.reset();
		}
	}
	
	/**
	 * 获取默认的广告数据
	 * @return OperationData
	 */
	public OperationData buildDefaultData() {
		// Placeholder data for scene 0: version 0, one operation entry holding one item, each with
		// sort 1 and the widest time window, from 0 to Long.MAX_VALUE.
		OperationData data = new OperationData();
		data.setData_version(0);
		data.setScene(0);
		data.setType(0);
		List<OperationBean> adOperationData = new ArrayList<OperationBean>();
		OperationBean adOperationBean = new OperationBean();
		// operation 位
		adOperationData.add(adOperationBean);
		adOperationBean.setSort(1);
		adOperationBean.setEnd_time(Long.MAX_VALUE);
		adOperationBean.setShow_type(1);
		adOperationBean.setShow_way(1);
		adOperationBean.setStart_time(0);
		
		// op 位的假数据
		List<OperationItemBean> adItemBeans = new ArrayList<OperationItemBean>();
		OperationItemBean adItemBean = new OperationItemBean();
		adItemBeans.add(adItemBean);
		adItemBean.setSort(1);
		adItemBean.setEnd_time(Long.MAX_VALUE);
		adItemBean.setStart_time(0);
		
		adOperationBean.setAd_beans(adItemBeans);
		
		// The list is serialized with the shared Gson instance into a JSON array string kept in
		// the data field, which AdUiHandler passes to loadOperations.
		String jsonStr = TaskRunner.GSON.toJson(adOperationData);
		
		data.setData(jsonStr);
		
		return data;
	}

}
