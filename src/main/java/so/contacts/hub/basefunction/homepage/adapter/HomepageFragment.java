/*
 * Builds the homepage: an expandable list whose headers hold operation, common-service, seckill
 * and activity layouts, fed by two handlers. DataHandler runs on a private HandlerThread, reads
 * the CMS cache or fetches fresh data, stores results in package-private fields here and posts to
 * UiHandler. UiHandler then refreshes the matching layout on the UI thread. TableObserver queues
 * reloads when watched tables change, and CmsDataCallback fills the adapter from the card stream.
 * Views must exist before the data thread starts, and onDestroy empties both queues before
 * quitting that thread.
 */
package so.contacts.hub.basefunction.homepage.adapter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlero.depend.log.AppLogger;
import com.lorlero.depend.theme.listener.ThemeDialog;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;

import java.util.List;

import so.contacts.hub.BaseFragment;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.database.CommonServicesUri;
import so.contacts.hub.basefunction.database.CpBrandDataUri;
import so.contacts.hub.basefunction.database.table.HomepageConfigUri;
import so.contacts.hub.basefunction.database.OperateDataUri;
import so.contacts.hub.basefunction.net.exception.DrataviaException;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.operate.cms.ads.ApiUrls;
import so.contacts.hub.basefunction.operate.cms.ads.CmsResponseParser;
import so.contacts.hub.basefunction.operate.cms.bean.ActiviteBean;
import so.contacts.hub.basefunction.operate.cms.bean.CMSResponseBaseData;
import so.contacts.hub.basefunction.operate.cms.bean.CommonServiceConfig;
import so.contacts.hub.basefunction.operate.cms.bean.CpBrandInfo;
import so.contacts.hub.basefunction.operate.cms.bean.Screenads;
import so.contacts.hub.basefunction.operate.cms.widget.ActivityOperateLayout;
import so.contacts.hub.basefunction.operate.cms.widget.CommonServiceLayout;
import so.contacts.hub.basefunction.operate.cms.widget.OperationLayout;
import so.contacts.hub.basefunction.operate.cms.widget.SeckillLayout;
import so.contacts.hub.basefunction.net.bean.RequestParams;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.basefunction.widget.CustomScreenAdLayout;
import so.contacts.hub.services.open.core.DepositMessageManager;

/**
 * 基础功能主页面的Fragment
 * 
 */
public class HomepageFragment extends BaseFragment implements AbsListView.OnScrollListener {
	
	/**
	 * DataHandler and TableObserver also log under this tag.
	 */
	final String logTag = HomepageFragment.class.getSimpleName();
	private View rootView = null;
	private HandlerThread dataThread = null;
	
	private CommonServiceLayout adLayout;
	ExpandableListView listView;
	ServiceContentAdapter adapter;
	
	private View headerBar;
	private TextView headerTitle;
	private int refreshInterval;

	/* 内容表数据变化的监听器 */
	private TableObserver tableObserver;
		
	/**
	 * These fields are written by DataHandler on the data thread and read on the UI thread after
	 * the matching UiHandler message.
	 */
	List<CpBrandInfo> brandList = null;
	Screenads screenAds = null;
	boolean hasOperateData;

	private OperationLayout operationLayout = null;
	private CustomScreenAdLayout screenAdLayout = null;	
	private ActivityOperateLayout operateView;
	List<ActiviteBean> activities;
	SeckillLayout seckillView;
	CommonServiceConfig serviceConfig;

	
	/**
	 * Created with the fragment, so it already exists when DataHandler first posts; onDestroy
	 * empties its queue.
	 */
	@SuppressLint("HandlerLeak")
	Handler uiHandler = new UiHandler(this);
	
	/* 用于刷新数据 */
	DataHandler dataHandler;

	View loadingView;
	View footerView;
	
	/**
	 * pendingRefresh and refreshOnResume each block scheduleScreenAd while set; refreshFragment
	 * and onResume clear their own flag before asking for the ad again.
	 */
	private boolean pendingRefresh;
	/*标记是否下次onresume的时候刷新屏幕广告 */
	private boolean refreshOnResume;
	private ImageView headerImage;

	/**
	 * Headers and footers appear in the order they are added: operation layout, category title,
	 * common services, seckill, activities, then the loading footer and the shopping bar. All are
	 * added before setAdapter, which older ListView versions require. Only the operation layout is
	 * added as selectable.
	 */
	private void initViews() {
		listView = (ExpandableListView) rootView.findViewById(R.id.contents);
		listView.setGroupIndicator(null);
		listView.setOnGroupClickListener(new GroupClickListener(this));
		headerBar = rootView.findViewById(R.id.header);
		headerTitle = (TextView) headerBar.findViewById(R.id.title);
		headerImage = (ImageView) headerBar.findViewById(R.id.title_icon);

		listView.setOnScrollListener(this);
		refreshInterval = 350;

		
		operationLayout = new OperationLayout(getActivity());
		listView.addHeaderView(operationLayout, null, true);
		
		listView.addHeaderView(View.inflate(getActivity(), R.layout.category_title, null), null, false);		
		adLayout = new CommonServiceLayout(getSafeContext());
		listView.addHeaderView(adLayout, null, false);
		
		seckillView = new SeckillLayout(getSafeContext());
		listView.addHeaderView(seckillView, null, false);
		
		operateView = new ActivityOperateLayout(getActivity());
		operateView.setOrientation(LinearLayout.VERTICAL);
		listView.addHeaderView(operateView, null, false);
		
		View footer = View.inflate(getSafeContext(), R.layout.homepage_content_footer, null);
		loadingView = footer.findViewById(R.id.pb_loading_homepage_ver3);
		listView.addFooterView(footer);
		
		footerView = View.inflate(getSafeContext(), R.layout.homepage_goshopping_bar, null);
		// Kept in a field so CmsDataCallback can remove this footer after the card-stream reply.
		listView.addFooterView(footerView);
		adapter = new ServiceContentAdapter(getSafeContext(), listView);
		listView.setAdapter(adapter);
		listView.scrollTo(0, 0);
		
	}
	
	/**
	 * One observer watches all four URIs and their descendants; it is built with a Handler on the
	 * calling thread, so onChange runs there.
	 */
	private void registerObservers() {
		tableObserver = new TableObserver(this, new Handler());
		getSafeContext().getContentResolver().registerContentObserver(HomepageConfigUri.CONTENT_URI, true, tableObserver);
		getSafeContext().getContentResolver().registerContentObserver(CommonServicesUri.CONTENT_URI, true, tableObserver);
		getSafeContext().getContentResolver().registerContentObserver(OperateDataUri.CONTENT_URI, true, tableObserver);
		getSafeContext().getContentResolver().registerContentObserver(CpBrandDataUri.CONTENT_URI, true, tableObserver);
	}
	
	private void unregisterObservers() {
		if (tableObserver != null) {
			getSafeContext().getContentResolver().unregisterContentObserver(tableObserver);
			tableObserver = null;
		}
	}
	
	/**
	 * The thread starts before requestCmsData because the handler needs its looper;
	 * HandlerThread.getLooper waits until that looper exists.
	 */
	private void initData() {
		AppLogger.debug("loc", "initData start:" + System.currentTimeMillis());
		dataThread = new HandlerThread("contentConfig");
		dataThread.start();
		dataHandler = new DataHandler(this, dataThread.getLooper());
		requestCmsData();
		AppLogger.debug("loc", "initData end:" + System.currentTimeMillis());
	}
	
	/**
	 * 同步查询服务更新状态
	 */
	final void queryDiscoverRemind() {
		CMSResponseBaseData cacheData = TaskRunner.getInstance().getCmsCache().queryCommonServicesData();
			
		int data_version = 0;
		if (cacheData != null) {
			data_version = cacheData.getData_version();
		}

		RequestParams reqParam = new RequestParams();
		reqParam.setParam("data_version", String.valueOf(data_version));

		String uri = ApiUrls.SERVICES_NEW_URL;

		CMSResponseBaseData responseData = null;
		try {
			responseData = CmsResponseParser.fetchCmsData(uri, reqParam);
		} catch (DrataviaException e) {
			AppLogger.warn(logTag, "catch DrataviaException throw by queryDiscoverRemind.", e);
		}
		TaskRunner.getInstance().getCmsCache().updateCommonServicesData(getSafeContext(), responseData);

	}
	
	private void bindListeners() {
		listView.setOnItemClickListener(new ItemClickListener(this));
	}


	/**
	 * Runs on the UI thread for MSG_ID_SHOW_CARDS and pushes the config that
	 * MSGID_REQUEST_SERVICES loaded.
	 */
	final void refreshAdLayout() {
		if (adLayout != null) {
			adLayout.setServiceConfig(serviceConfig);
		}
	}

	/**
	 * An empty or null list is only logged and is still passed to the view.
	 */
	final void refreshOperate() {
		if (CommonUtils.isListEmpty(activities)) {
			AppLogger.debug(logTag, "refreshOperate list is null");
		}
		if (operateView != null) {
			operateView.refresh(activities);
		}
	}
	
	final void refreshBrands() {
	}
	
	/**
	 * Does nothing while any DepositMessageManager dialog is showing. The dialog and its layout
	 * are built on the first call and reused, and later calls only set new ad data.
	 */
	final void showScreenAd() {
		if (!DepositMessageManager.isAnyDialogShowing()) {
			if (screenAdLayout == null) {
				ThemeDialog dialog = ThemeDialogFactory.create(getActivity(), R.style.ThemeDialog);
				screenAdLayout = (CustomScreenAdLayout) View.inflate(getActivity(), R.layout.splashad_dialog_view, null);
				dialog.getContentView().addView(screenAdLayout);
				screenAdLayout.bindDialog(dialog);
			}
			screenAdLayout.setScreedADData(screenAds);
		}
	}
	
	/**
	 * 第一次获取配置数据
	 */
	private void requestCmsData() {
		AppLogger.debug(logTag, "initCmsData");
		dataHandler.removeMessages(DataHandler.MSGID_REQUEST_SERVICES);
		dataHandler.sendEmptyMessage(DataHandler.MSGID_REQUEST_SERVICES);
		dataHandler.removeMessages(DataHandler.MSGID_REQUEST_OPERATES);
		dataHandler.sendEmptyMessage(DataHandler.MSGID_REQUEST_OPERATES);
		dataHandler.removeMessages(DataHandler.MSGID_REQUEST_BRANDS);
		dataHandler.sendEmptyMessage(DataHandler.MSGID_REQUEST_BRANDS);
		dataHandler.removeMessages(DataHandler.MSGID_REQUEST_BOX_SERVICES);
		Message boxMsg = dataHandler.obtainMessage();
		boxMsg.what = DataHandler.MSGID_REQUEST_BOX_SERVICES;
		boxMsg.arg1 = 0;
		dataHandler.sendMessage(boxMsg);
		dataHandler.sendEmptyMessage(DataHandler.MSGID_REQUEST_COMMON_PROBLEM);
	}
	
	
	/**
	 * 从首页卡片流拉取数据
	 */
	private void updateCmsData() {
		AppLogger.debug(logTag, "updateCmsData");
		if (dataHandler != null) {
			dataHandler.removeMessages(DataHandler.MSGID_UPDATE_DISCOVERY_INFO);
			dataHandler.sendEmptyMessage(DataHandler.MSGID_UPDATE_DISCOVERY_INFO);
			dataHandler.removeMessages(DataHandler.MSGID_UPDATE_SECKILL);
			dataHandler.sendEmptyMessage(DataHandler.MSGID_UPDATE_SECKILL);
			dataHandler.removeMessages(DataHandler.MSGID_UPDATE_BRANDS);
			dataHandler.sendEmptyMessage(DataHandler.MSGID_UPDATE_BRANDS);
			
			dataHandler.removeMessages(DataHandler.MSGID_UPDATE_OPERATE);
			dataHandler.sendEmptyMessage(DataHandler.MSGID_UPDATE_OPERATE);
			//首页拉取数据
			fetchCmsBeans();
			if (presenter != null) {
				presenter.requestUpdate();
			}
		}
	}

	/**
	 * 从首页卡片流拉取数据
	 */
	private void fetchCmsBeans() {

		RequestParams params = new RequestParams();
		HttpClientFactory.getSecondary().postParamsAsync(ApiUrls.CARD_STREAMS_URL, params,
				new CmsDataCallback(this));
	}
	
	/**
	 * Queues the splash ad only when ad data, a UI handler and network are all present and neither
	 * refresh flag is set. If hasOperateData is true the ad always shows; otherwise it shows
	 * unless show_times is 1, so a show_times of 3 shows and 1 does not. It can be called from the
	 * data thread or from onResume.
	 */
	final void scheduleScreenAd() {
		if (screenAds != null && uiHandler != null && !refreshOnResume && !pendingRefresh
				&& NetworkUtils.isNetworkAvailable(getSafeContext())) {
			
			if (hasOperateData) {
				uiHandler.removeMessages(UiHandler.MSG_ID_SHOW_SPLASH_AD);
				uiHandler.sendEmptyMessage(UiHandler.MSG_ID_SHOW_SPLASH_AD);	
			} else {
				if (screenAds.getShow_times() != 1) {
					uiHandler.removeMessages(UiHandler.MSG_ID_SHOW_SPLASH_AD);
					uiHandler.sendEmptyMessage(UiHandler.MSG_ID_SHOW_SPLASH_AD);						
				}
			}
				
		}
	}

	

	@Override
	public Integer getCmsPageId() {
		return 0;
	}

	@Override
	public View getContentView() {
		return operationLayout;
	}

	public void setRefreshOnResume(boolean refreshOnResume) {
		this.refreshOnResume = refreshOnResume;
	}
	
	public void setPendingRefresh(boolean refreshPending) {
		pendingRefresh = refreshPending;
	}
	
	/**
	 * Clears pendingRefresh before queuing the screen-ad lookup, because that lookup ends in
	 * scheduleScreenAd, which does not run while the flag is set. CMS data is refreshed on every
	 * call.
	 */
	@Override
	public void refreshFragment() {
		super.refreshFragment();
		if (pendingRefresh) {
			pendingRefresh = !pendingRefresh;
			if (dataHandler != null) {
				dataHandler.sendEmptyMessage(DataHandler.MSGID_GET_CURRENT_SCREENADS);
			}
		}
		updateCmsData();
	}
	
	public void refreshListView() {
		if (listView != null) {
			listView.invalidate();
		}
	}
		
	@Override
	public void onScrollStateChanged(final AbsListView view,final int scrollState) {
	}

	@Override
	public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.home_page_ver3, null, false);
		initViews();
		bindListeners();
		initData();
		registerObservers();
		
		((ServiceViewListener) getActivity()).onServiceViewCreated(rootView);
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		if (screenAdLayout != null)
			screenAdLayout.dismissDialog();
		unregisterObservers();
		if (uiHandler != null) {
			uiHandler.removeCallbacksAndMessages(null);
		}
		if (dataHandler != null) {
			dataHandler.removeCallbacksAndMessages(null);
		}
		if (dataThread != null) {
			dataThread.quit();
		}
		if (adapter != null) {
			adapter.clearCache();
		}
		if (operateView != null) {
			operateView.release();
		}
		if (adLayout != null) {
			adLayout.clearServices();
		}
		if (seckillView != null) {
			seckillView.release();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (operationLayout != null) {
			operationLayout.onActivityPause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (refreshOnResume) {
			refreshOnResume = !refreshOnResume;
			scheduleScreenAd();
		}
		
		//秒杀界面有运营的活动展示的话就刷新一下不然不用刷
		if (seckillView != null && seckillView.getDefaultSeckill() != null) {
			String activity_id = seckillView.getDefaultSeckill().getActivity_id();
			Message msg = dataHandler.obtainMessage();
			msg.obj = activity_id;
			msg.what = DataHandler.MSGID_REQUEST_SALES_INFO;
			dataHandler.sendMessage(msg);
		}
		
		if (operationLayout != null) {
			operationLayout.onActivityResume();
		}
	}
}
