/*
 * Runs the app's home screen: a bottom row of tabs, built from a JSON tab list, drives a ViewPager
 * whose swiping is disabled, with one fragment per tab. Startup runs onCreate, then initViews
 * (cached or default tabs), then the permission request with code 100, then initData, then the
 * location request with code 102, then requestLocation. Location results reach onLocationChanged
 * or onLocationFailed, which post messages to the handler and feed setLocationText. Fresh tab data
 * arrives in onResult, which rebuilds the tabs through loadTabs and then calls requestTabConfig.
 * Red remind dots are shown per tab by comparing server data versions with versions and flags
 * stored in PreferenceStore. Coupon and customer-service messages are turned into system
 * notifications.
 */
package so.contacts.hub;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.udesk.model.MsgNotice;

import com.lorlero.depend.log.AppLogger;
import com.lorlero.depend.theme.listener.ThemeDialog;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;
import com.lorlero.depend.theme.task.TaskQueue;
import com.lorlero.depend.version.VersionManager;
import com.tendcloud.tenddata.TCAgent;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Vector;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;

import so.contacts.hub.basefunction.operate.couponcenter.ui.YellowPageCouponDetailActivity;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.address.AddressCompleteCallback;
import so.contacts.hub.basefunction.address.AddressInfo;
import so.contacts.hub.basefunction.address.AddressManager;
import so.contacts.hub.basefunction.address.AddressSelectActivity;
import so.contacts.hub.basefunction.city.data.CityPrefs;
import so.contacts.hub.basefunction.operate.cms.ads.SignInCallback;
import so.contacts.hub.basefunction.operate.cms.ads.SignInHelper;
import so.contacts.hub.basefunction.operate.cms.bean.SignInBean;
import so.contacts.hub.basefunction.patch.PatchHelper;
import so.contacts.hub.basefunction.storage.prefs.PreferenceStore;
import so.contacts.hub.basefunction.homepage.HomeFragment;
import so.contacts.hub.basefunction.homepage.VipCenterFragment;
import so.contacts.hub.basefunction.homepage.VipViewCreatedListener;
import so.contacts.hub.basefunction.homepage.adapter.HomepageFragment;
import so.contacts.hub.basefunction.homepage.adapter.ServiceViewListener;
import so.contacts.hub.basefunction.homepage.category.NaviViewListener;
import so.contacts.hub.basefunction.homepage.category.YellowPageNaviFragment;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.h5.ui.H5Fragment;
import so.contacts.hub.basefunction.location.LocationManager;
import so.contacts.hub.basefunction.location.bean.LocationInfo;
import so.contacts.hub.basefunction.location.listener.LocationListener;
import so.contacts.hub.basefunction.msgcenter.PTUdeskMessageCenter;
import so.contacts.hub.basefunction.msgcenter.UdeskMessageListener;
import so.contacts.hub.basefunction.net2.RequestManager;
import so.contacts.hub.basefunction.net.bean.SyncDataInfo;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.net.listener.RequestListener;
import so.contacts.hub.basefunction.net.listener.ResultCallback;
import so.contacts.hub.basefunction.operate.cms.bean.CMSTab;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.basefunction.operate.couponcenter.manager.VoucherManager;
import so.contacts.hub.basefunction.operate.remind.RemindManager;
import so.contacts.hub.basefunction.permission.PermissionUtils;
import so.contacts.hub.basefunction.search.ui.YellowPageSearchNumberActivity;
import so.contacts.hub.basefunction.service.PlugService;
import so.contacts.hub.basefunction.service.fetch.ConfigFetchListener;
import so.contacts.hub.basefunction.utils.ActivityStack;
import so.contacts.hub.basefunction.utils.AppInfoUtils;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.basefunction.utils.CustomerServiceUtils;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.basefunction.utils.PinyinHelper;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.basefunction.utils.listener.DelegateDispatcher;
import so.contacts.hub.basefunction.utils.resource.StaticDataLoader;
import so.contacts.hub.basefunction.widget.CustomViewPager;
import so.contacts.hub.basefunction.widget.HomeTabLayout;
import so.contacts.hub.basefunction.widget.adapter.TabPagerAdapter;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.baseservices.ui.YellowPageGuideActivity;
import so.contacts.hub.services.udesk.UdeskChatActivity;

public class YellowPageMainActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener,
		AddressCompleteCallback, LocationListener, ServiceViewListener,
		NaviViewListener, VipViewCreatedListener,
		UdeskMessageListener, ResultCallback,
		RequestListener, ConfigFetchListener {
	private final static String TAG = "YellowPageMainActivity";

	/**
	 * Message code the handler receives 800 ms after each onResume.
	 */
	private final int msgWhatResume = 0x2005;

	/**
	 * Message code that carries the sign-in result from onResume to the handler, with the
	 * SignInBean as obj.
	 */
	private final int msgWhatGuide = 0x2016;

	private DataLoader dataLoader;

	public CustomViewPager viewPager;

	private LinearLayout tabContainer;

	// 导航栏相关
	private RelativeLayout searchLayout = null; // 搜索按钮

	private TextView locationTextView;

	/**
	 * Connectivity state read when the receiver is registered in initConnectivityReceiver.
	 */
	boolean networkAvailable;

	private NetworkReceiver connectivityReceiver;

	private TabPagerAdapter pagerAdapter; // 适配器

	/**
	 * Filled by addTabFragment in tab order and handed to TabPagerAdapter, so a page index is an
	 * index into this list.
	 */
	List<BaseFragment> tabFragments = new ArrayList<BaseFragment>(); // 要显示的碎片列表

	/**
	 * Set once requestTabConfig has sent the dot request.
	 */
	private boolean dataRequested; // 是否已发出过红点配置的网络请求

    private VoucherReceiver voucherReceiver;

	Vector<Long> timestamps;

	ReentrantLock lock = new ReentrantLock(false);

	boolean loaded = false;

    private TextView cityTextView;

    private AddressInfo lastAddress;

    HomepageFragment servicesFragment;

    HomeFragment menuFragment;//menu页面

	private YellowPageNaviFragment naviFragment = null;

	private VipCenterFragment vipFragment;

	private String currentLocation = "";

	private String locationHint;

	/**
	 * Index of the selected ViewPager page, written by onPageSelected and read by
	 * resetCurrentFragment.
	 */
	private int currentPage;

	ThemeDialog locationDialog;

	/**
	 * 1 means locating, 2 means failed, 3 means a text is shown, matching the cases of
	 * setLocationText; onLocationFailed also writes 2 directly.
	 */
	int locationState = 0; // 定位状态

	/**
	 * This flag and the next two gate the one-time 628 message: it is sent once both the service
	 * and navigation views exist, and readySent stops any repeat.
	 */
	private boolean serviceViewReady = false;

	private boolean naviViewReady = false;

	private boolean readySent = false;

	/**
	 * Time of the last back press that showed the exit toast, in milliseconds; onBackPressed
	 * compares against it.
	 */
	private long lastBackPressTime = 0;

	/**
	 * Page and sub-tab to open on first load, read from clickParam by readIntentParams before
	 * loadTabs uses them.
	 */
	int pageIndex;

	int tabIndex;

	// udesk message
	private int smallIconRes = R.drawable.dratavia_jpush_status_icon;

	private int largeIconRes = R.drawable.dratavia_ic_launcher;

	/**
	 * One layout per tab, in the same order as the children of tabContainer; showTabRemind,
	 * clearTabRemind and onPageSelected search it.
	 */
	private List<HomeTabLayout> tabLayouts = new ArrayList<HomeTabLayout>();

	Handler handler = new MainActivityHandler(this);

	/**
	 * Records the current connectivity before registering, so networkAvailable is valid before the
	 * first broadcast arrives; paired with unregisterConnectivityReceiver in onDestroy.
	 */
	private void initConnectivityReceiver() {
		networkAvailable = NetworkUtils.isNetworkConnected(this);
		connectivityReceiver = new NetworkReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(connectivityReceiver, intentFilter);
	}

	private void unregisterConnectivityReceiver() {
		// The null check covers a destroy that happens before initConnectivityReceiver has run.
		if (connectivityReceiver != null) {
			unregisterReceiver(connectivityReceiver);
		}
	}

	private void registerListeners() {
		// Must run after initViews, because viewPager is assigned there.
		viewPager.setOnPageChangeListener(this);
		AddressManager.getInstance().addListener(this);
	}

    /**
     * 初始化位置信息并申请定位权限
     */
	final void initData() {
        // Reached from onPermissionGranted with code 100 once location permission is held;
        // requesting LOCATION again with code 102 leads on to requestLocation through the
        // permission callbacks.
        AppLogger.debug(TAG, "initData start");
        currentLocation = AddressManager.getInstance().getCityText();
		PermissionUtils.requestPermissions(PermissionUtils.LOCATION,
				102, this, this);
        // Vouchers are fetched only when online and logged in, with this activity as the callback.
        if (NetworkUtils.isNetworkConnected(this)
                && AccountManager2.getInstance().isLoggedIn()) {
            VoucherManager.getInstance().fetchVouchersAsync(this);
        }
    }

	/**
	 * 获取Tab配置信息..
	 */
	private void requestTabConfig() {
		// Shows each tab's dot from the stored flags first and then asks the server for the
		// current dot data versions, which DotRefreshCallback handles.
		PreferenceStore store = PreferenceStore.getInstance();

        // The defaults make a fresh install differ per tab: with nothing stored, VIP_CARD and
        // TAB_MINE read false and get a dot, while TAB_CATEGORY and TAB_HOME read true and get
        // none.
        boolean vipDotInited = store.getBoolean("c_setting", "VIP_CARD", false);

        boolean categoryDotInited = store.getBoolean("c_setting",
                "TAB_CATEGORY", true);

        boolean homeDotInited = store.getBoolean("c_setting",
                "TAB_HOME", true);

        boolean mineDotInited = store.getBoolean("c_setting",
                "TAB_MINE", false);

        boolean oldVipDotInited = store.getBoolean("dot_info_version",
                "VIP_CARD", true);

        // VIP_CARD keeps two flags, one under c_setting and one under dot_info_version, and shows
        // a dot if either is false.
        updateTabRemind(!vipDotInited || !oldVipDotInited, "VIP_CARD");
		updateTabRemind(!categoryDotInited, "TAB_CATEGORY");
		updateTabRemind(!homeDotInited, "TAB_HOME");
		updateTabRemind(!mineDotInited, "TAB_MINE");

		dataRequested = true;

		DotRefreshCallback callback = new DotRefreshCallback(this);

		HttpClientFactory.getDefault().getAsync(
				TaskRunner.DOT_INFO_URL,
				"key_params=VIP_CARD,TAB_CATEGORY,TAB_HOME,TAB_MINE", callback);
	}

	/**
	 * 取消所有网络请求
	 */
	private void cancelNetworkRequests() {
		// Cancels every request in the shared queue that AllRequestsFilter accepts, then empties
		// the response cache; called from onDestroy.
		RequestManager.getQueue().cancelAll(new AllRequestsFilter(this));
		RequestManager.getQueue().getCache().clear();
	}

	/**
	 * Reached from onComplete and after the address picker returns; the work is skipped when the
	 * address equals the one already handled.
	 */
	private void onLocationUpdated() {
        AddressInfo current = AddressManager.getInstance().getLastLocation();

        // When the address is unchanged, only the dialog is closed, so fragments are not refreshed
        // and the timestamp is not rewritten.
        if (lastAddress != null  && lastAddress.equals(current)) {
            dismissLocationDialog();
        } else {
            lastAddress = current;
            // An empty location text leaves the header and fragments as they were, but the address
            // is still remembered and the update time is still stored.
            if (!TextUtils.isEmpty(lastAddress.location)) {
                currentLocation = lastAddress.location;
                setLocationText(3, currentLocation);
                refreshAllFragments();
                CityPrefs.saveTargetCity(this, AddressManager.getInstance().getCityName());
            }
            dismissLocationDialog();
            PreferenceStore.getInstance().putLong(
                    "location",
                    "pt_home_location_last_update",
                    System.currentTimeMillis());
        }
    }

    /**
     * 有网络时请求定位，无网络时使用已有的位置
     */
	void requestLocation() {
		// When online, the header shows "locating" (state 1) if no city is known, or else keeps
		// the known city (state 3), before a fresh fix is requested.
		if (NetworkUtils.isNetworkConnected(this)) {
            if (TextUtils.isEmpty(currentLocation)) {
                setLocationText(1, "");

                AppLogger.debug(TAG, "start location");
            } else {
                setLocationText(3, currentLocation);
            }

            // Marks the address manager as notified while the fix is pending; onLocationChanged
            // and onLocationFailed reset it to false.
            AddressManager.getInstance().setNotified(true);
			LocationManager.getInstance().requestFreshLocation(this, this);
		} else {
			if (TextUtils.isEmpty(currentLocation)) {
				// Offline with no city: the failed text is set now, and the handler gets message
				// 626 after 300 ms.
				handler.sendEmptyMessageDelayed(626,
						300);
				setLocationText(2, "");
			} else {
				// Offline with a known city: the handler gets message 625 with that city as obj.
				Message message = handler.obtainMessage();
				message.what = 625;
                message.obj = currentLocation;
				handler.sendMessage(message);

                // This branch runs only when offline, so isLocationUnset normally returns true
                // here and the dialog opens.
                if (isLocationUnset()) {
                    showLocationDialog();
                }
			}

		}
	}

	/**
	 * Fragments start with the user-visible flag set (navi, VIP and H5 tabs in addTabFragment);
	 * the first time such a fragment is current here, the flag is cleared and lazyLoadData runs,
	 * so it loads once until something sets the flag again.
	 */
	private void resetCurrentFragment() {
		// 当前tab选项卡不存在时不处理
        if (currentPage >= tabFragments.size()) {
            return;
        }
        BaseFragment bf;
        bf = tabFragments.get(currentPage);
        if (bf.isUserVisible()) {
            bf.setUserVisible(false);
            bf.lazyLoadData();
        }
	}

	/**
	 * 通知所有fragment刷新页面
	 */
	private void refreshAllFragments() {

		if (tabFragments != null) {

			for (BaseFragment baseFragment : tabFragments) {

				if (baseFragment != null)
					baseFragment.refreshFragment();
			}
		}
	}

	/**
	 * Any open dialog is closed first, so at most one location dialog is held in locationDialog;
	 * the dialog cannot be cancelled by back or an outside tap, so only its button, which opens
	 * address selection, closes it.
	 */
	final void showLocationDialog() {
		dismissLocationDialog();

		locationDialog = ThemeDialogFactory.create(this, R.style.Theme_Ptui_Dialog_Ok);
		locationDialog.setTitle(R.string.dratavia_yellow_page_location_failed);
		locationDialog.setMessage(R.string.dratavia_main_location_failed_msg);
		locationDialog.setPositiveButton(R.string.dratavia_common_sure,
				new AddressSelectClickListener(this));
		locationDialog.setCancelable(false);
		locationDialog.setCanceledOnTouchOutside(false);
		locationDialog.show();
	}

	final void dismissLocationDialog() {

		if (locationDialog != null && locationDialog.isShowing()) {
			locationDialog.dismiss();
		}
	}

	/**
	 * Returns true when there is no network, no stored target city, or the stored city equals one
	 * of the placeholder strings "locating" or "location failed".
	 */
	final boolean isLocationUnset() {
		String currentCity = CityPrefs.getTargetCityName();
		return (!NetworkUtils.isNetworkConnected(this)
				|| TextUtils.isEmpty(currentCity)
				|| currentCity.equals(getString(R.string.dratavia_location_text)) || currentCity
					.equals(getString(R.string.dratavia_yellow_page_location_failed)));
	}

	/**
	 * The guide is due when no version was stored, or when the stored version differs from the
	 * current one, for example stored "2.0" against current "2.1".
	 */
	private boolean shouldShowGuide() {
		String version = PreferenceStore.get(
                "shared_prefs_yellow_page",
                "show_guide_prev_version", String.class);

		String curVersion = AppInfoUtils.getVersionName(this);

		return TextUtils.isEmpty(version) || !(curVersion.equals(version));
	}

	/**
	 * Writes the same text to cityTextView and to locationTextView when each exists; any state
	 * other than 1, 2 or 3 leaves the hint empty, so neither view changes, though locationState is
	 * still set.
	 */
	void setLocationText(int state, String text) {
		String hint = "";
		locationState = state;

		switch (state) {
		case 2:
			hint = getString(R.string.dratavia_yellow_page_location_failed);
			if (cityTextView != null)
				cityTextView.setText(R.string.dratavia_yellow_page_location_failed);
			break;
		case 1:
			hint = getString(R.string.dratavia_location_text);
			if (cityTextView != null)
				cityTextView.setText(R.string.dratavia_location_text);
			break;
		case 3:
			hint = text;
			if (cityTextView != null)
				cityTextView.setText(text);
			break;
		}
		// Kept so that onServiceViewCreated can apply it if the header view did not yet exist when
		// the state changed.
		locationHint = hint;

		if (!TextUtils.isEmpty(hint) && locationTextView != null) {
			locationTextView.setText(hint);
		}
	}

	/**
	 * Opens a notification that leads to the coupon detail screen for couponId through
	 * ServiceNavigator.
	 */
	final void showCouponNotification(Context context, String title,
			String content, String tick, long couponId) {
		NotificationManager mNotificationManager = (NotificationManager) ContactsApp
				.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification;
		ClickAction clickAction = ClickAction.newInstance();
		clickAction.setKey(YellowPageCouponDetailActivity.class.getName());
		clickAction.getParams().putExtra("coupon_id", couponId);
		Intent intent = ServiceNavigator.createClickIntent(context,
				clickAction, null);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				context).setContentTitle(title).setContentText(content)
				.setWhen(System.currentTimeMillis()).setSmallIcon(R.drawable.dratavia_jpush_status_icon)
				.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.dratavia_ic_launcher))
				.setTicker(content);
		notification = builder.build();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// A random request code keeps each coupon's PendingIntent separate, so FLAG_UPDATE_CURRENT
		// does not overwrite the extras of another coupon's intent.
		PendingIntent pendingIntent = PendingIntent.getActivity(context,
				new SecureRandom().nextInt(), intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentIntent = pendingIntent;
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		// A random id below 100000000 makes each coupon notification its own entry instead of
		// replacing the previous one.
		mNotificationManager.notify(new Random().nextInt(100000000),
				notification);

	}

	/**
	 * For each key the server reports, a dot is shown only when its data version is newer than the
	 * stored one; the new version is then stored and the flag set to false, so requestTabConfig
	 * keeps showing the dot on later launches until clearTabRemind sets the flag to true. Example:
	 * stored 3, server 5 gives a dot and stores 5; a later report of 5 does nothing.
	 */
	void updateRemindDots(List<SyncDataInfo> rsq) {
		if (CommonUtils.isListEmpty(rsq)) {
			return;
		}

		PreferenceStore store = PreferenceStore.getInstance();

        long lastVipDotDataVersion = store.getLong(
                "c_setting", "key_vip_dot_data_version", 0L);

        long lastHomeDotDataVersion = store.getLong(
                "c_setting", "key_home_dot_data_version", 0L);

        long lastCategoryDotDataVersion = store.getLong(
                "c_setting", "key_category_dot_data_version", 0L);

        long lastMineDotDataVersion = store.getLong(
                "c_setting", "key_mine_dot_data_version", 0L);

        long lastOldVipDotDataVersion = store.getLong(
                "dot_info_version", "key_vip_dot_data_version", 0L);

		for (SyncDataInfo info : rsq) {
			String key = info.getKey();

			switch (key) {
			case "VIP_CARD":
                // VIP_CARD items of type 1 are checked against the c_setting version, and any
                // other type against the separate dot_info_version entry.
                if (info.getType() == 1) {
                    if (info.getDataVersion() > lastVipDotDataVersion) {
                        showTabRemind("VIP_CARD");
                        store.putLong(
                                "c_setting", "key_vip_dot_data_version", info.getDataVersion());

                        store.putBoolean("c_setting", "VIP_CARD", false);
                    }
                } else {
                    if (info.getDataVersion() > lastOldVipDotDataVersion) {
                        showTabRemind("VIP_CARD");

                        store.putLong(
                                "dot_info_version", "key_vip_dot_data_version", info.getDataVersion());

                        store.putBoolean("dot_info_version", "VIP_CARD", false);
                    }

                }
				break;
			case "TAB_HOME":
                if (info.getDataVersion() > lastHomeDotDataVersion) {
                    showTabRemind("TAB_HOME");
                    store.putLong(
                            "c_setting", "key_home_dot_data_version", info.getDataVersion());
                    store.putBoolean("c_setting", "TAB_HOME", false);
				}
				break;
			case "TAB_CATEGORY":
                if (info.getDataVersion() > lastCategoryDotDataVersion) {
                    showTabRemind("TAB_CATEGORY");
                    store.putLong(
                            "c_setting", "key_category_dot_data_version", info.getDataVersion());
                    store.putBoolean("c_setting", "TAB_CATEGORY", false);
				}
				break;
			case "TAB_MINE":
                if (info.getDataVersion() > lastMineDotDataVersion) {
                    showTabRemind("TAB_MINE");
                    store.putLong(
                            "c_setting", "key_mine_dot_data_version", info.getDataVersion());
                    store.putBoolean("c_setting", "TAB_MINE", false);
				}
				break;
			}
		}
	}

	/**
	 * Chooses the fragment by the suffix of the tab's click-action key; a key that matches none of
	 * the suffixes adds a tab layout in loadTabs but no fragment.
	 */
	private void addTabFragment(CMSTab cmsTab) {
		if (cmsTab.getClick_action().getKey()
				.endsWith("YellowPageServicesFragment")) {
			servicesFragment = new HomepageFragment();
			tabFragments.add(servicesFragment);
		} else if (cmsTab.getClick_action().getKey()
				.endsWith("YellowPageNaviFragment")) {
			naviFragment = new YellowPageNaviFragment();
			naviFragment.setUserVisible(true);
			tabFragments.add(naviFragment);
		} else if (cmsTab.getClick_action().getKey().endsWith("VIPHomeActivity")) {
			vipFragment = new VipCenterFragment();
			vipFragment.setUserVisible(true);
			tabFragments.add(vipFragment);
		} else if (cmsTab.getClick_action().getKey()
				.endsWith("YellowPageMenuFragment")) {
			menuFragment = new HomeFragment();
			tabFragments.add(menuFragment);
		} else if (cmsTab.getClick_action().getKey()
				.endsWith("YellowPageDetailActivity")) {
			BaseFragment h5Fragment = new H5Fragment();
			h5Fragment.setUserVisible(true);
			Bundle bundle = new Bundle();
			String url = cmsTab
					.getClick_action()
					.getParams()
					.getClick_link();
			// An empty link falls back to the fixed VIP card page.
			if(TextUtils.isEmpty(url)){
				url = "http://m.shop.example/h5/view/vipcard.html";
			}
			bundle.putString("fragment_url_key", url);
			bundle.putBoolean("need_show_back", false);
			bundle.putString("fragment_url_title", cmsTab
					.getClick_action().getParams().getShow_title());
			// An H5 VIP_CARD tab overwrites the vip_page_native value that loadTabs stores before
			// building the tabs, and also stores the URL and title.
			if(cmsTab.getKey().equals("VIP_CARD")){
				PreferenceStore
				.getInstance()
				.putString(false, "c_setting", "vip_page_data", "vip_page_h5");
				PreferenceStore
				.getInstance()
				.putString(false, "c_setting",
						"vip_h5_url", url);
				PreferenceStore
				.getInstance()
				.putString(false, "c_setting",
						"vip_page_title", cmsTab.getClick_action().getParams().getShow_title());
			}
			h5Fragment.setArguments(bundle);
			tabFragments.add(h5Fragment);

		}
	}

	private void updateTabRemind(boolean isRemind, String key) {
		if (isRemind) {
            showTabRemind(key);
		} else {
            clearTabRemind(key);
        }
	}

	/**
	 * Parses the JSON array into CMSTab items and rebuilds the tab bar, fragments and adapter;
	 * entries parsed before an exception are kept, and a list that ends up empty makes it retry
	 * with the default tab data.
	 */
	private void loadTabs(String data) {
		if (TextUtils.isEmpty(data)) {
			return;
		}

		List<CMSTab> tabInfos = new ArrayList<CMSTab>();
		try {
			final JSONArray placejArray = new JSONArray(data);

			for (int i = 0; i < placejArray.length(); i++) {
				CMSTab tabInfo = new CMSTab(placejArray.getJSONObject(i)
						.toString());
				tabInfos.add(tabInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (CommonUtils.isListEmpty(tabInfos)) {
			loadTabs(StaticDataLoader.readDefaultTab());
		} else {
			// Width 0 with weight 1 gives every tab an equal share of the row; the height is 70
			// dp.
			LinearLayout.LayoutParams tabLayoutParams = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.MATCH_PARENT);
			tabLayoutParams.height = CommonUtils.dip2px(this, 70.0F);
			tabLayoutParams.gravity = Gravity.BOTTOM;
			tabLayoutParams.weight = 1;

			// The views, layouts and fragments are all cleared together, so the three lists stay
			// in step with the new tab order.
			tabContainer.removeAllViews();
			tabLayouts.clear();
			tabFragments.clear();
			// Defaults the VIP page to native; addTabFragment overwrites this when the VIP tab is
			// an H5 page.
			PreferenceStore
					.getInstance()
					.putString(false, "c_setting",
							"vip_page_data",
							"vip_page_native");
			for (int i = 0; i < tabInfos.size(); i++) {
				CMSTab cmsTab = tabInfos.get(i);
				if (cmsTab == null) {
					continue;
				}

				HomeTabLayout homeTabLayout = new HomeTabLayout(this);
				homeTabLayout.setKey(cmsTab.getKey());
				homeTabLayout.setmDataLoader(dataLoader);
				homeTabLayout.setmCmsTab(cmsTab);
				homeTabLayout.setOnClickListener(new TabClickListener(this, homeTabLayout, i));
				addTabFragment(cmsTab);
				tabContainer.addView(homeTabLayout, tabLayoutParams);
				tabLayouts.add(homeTabLayout);
			}
			FragmentManager fragmentManager = getSupportFragmentManager();
			// 先移除旧的碎片
            List<Fragment> fragments = fragmentManager.getFragments();
            if (!CommonUtils.isListEmpty(fragments)) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                for (Fragment fragment : fragments) {
                    if (fragment != null) {
                        transaction.remove(fragment);
                    }
                }
                transaction.commitNowAllowingStateLoss();
            }
			pagerAdapter = new TabPagerAdapter(fragmentManager, tabFragments);
			// Keeps every page alive; for example, 4 tabs give a limit of 3.
			viewPager.setOffscreenPageLimit(tabFragments.size() - 1);
			viewPager.setAdapter(pagerAdapter);
			pagerAdapter.notifyDataSetChanged();
			// A non-zero start page is selected 500 ms later by PageSelectRunnable; page 0 is
			// selected at once, with onPageSelected called directly to mark the tab and clear its
			// dot.
			if (pageIndex != 0) { // 需要定位到其他页
				handler.postDelayed(new PageSelectRunnable(this), 500);
			} else {
				onPageSelected(pageIndex);
				selectTab(pageIndex, tabIndex);
			}
		}
	}

	/**
	 * Shows the city text, saves the target city, and refreshes all fragments.
	 */
	final void onLocationResult(String result) {
		setLocationText(3, result);
		CityPrefs.saveTargetCity(this, AddressManager.getInstance().getCityName());
		refreshAllFragments();
	}

	private void readIntentParams() {
		pageIndex = clickParam.getIntExtra("page_index", 0);
		tabIndex = clickParam.getIntExtra("tab", 0);
	}

	private void initViews() {
		// Builds the image loader before loadTabs, because each HomeTabLayout is given it.
		dataLoader = new ImageLoaderBuilder(this).build(false, -1);
		tabContainer = (LinearLayout) findViewById(R.id.dratavia_main_tab);
		timestamps = new Vector<Long>();
		viewPager = (CustomViewPager) findViewById(R.id.main_viewpager);
		viewPager.setCanScroll(false);
		// Tabs come first from the cached tab JSON, or from the default data when none is cached;
		// CommonUtils.requestTabData then asks for fresh data with this activity as callback.
		loadTabs(PreferenceStore.getInstance().getString(false,
				"shared_prefs_yellow_page", "key_get_tab_infos",
				StaticDataLoader.readDefaultTab()));
		CommonUtils.requestTabData(this);
	}

	private void registerVoucherReceiver() {
		voucherReceiver = new VoucherReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("so.contacts.hub.service.action_new_voucher_get");
		registerReceiver(voucherReceiver, intentFilter);
	}

	private void unregisterVoucherReceiver() {
		if (voucherReceiver != null) {
			unregisterReceiver(voucherReceiver);
		}
	}

	@Override
	public void onComplete() {
		onLocationUpdated();
	}

	/**
	 * Ignores page indexes outside the tab bar; a sub-tab index is applied only on page 1, only
	 * for 0 or 1, and only when the navigation fragment exists.
	 */
	public void selectTab(int pageIndex, int tabIndex) {
		if (pageIndex < tabLayouts.size()) {
			onTabSwitch();
			viewPager.setCurrentItem(pageIndex, false);
			if (pageIndex == 1 && tabIndex >= 0 && tabIndex < 2
					&& naviFragment != null) {
				naviFragment.setCurrentTab(tabIndex);
			}
		}
	}

	@Override
	public void onPermissionGranted(Context context, int requestCode) {
		super.onPermissionGranted(context, requestCode);
		// Code 100 is the all-permissions request made in onCreate: it checks for an update if
		// storage is granted and online, starts location through initData if location is granted,
		// and then lists what is still missing.
		if (requestCode == 100) {
            if (PermissionUtils.hasPermissions(this, PermissionUtils.STORAGE)) {
                if (NetworkUtils.isNetworkConnected(this)) {
                    VersionManager.getInstance().checkUpdate(this);
                }
            }
            if (PermissionUtils.hasPermissions(this, PermissionUtils.LOCATION)) {
                initData();
            }

            // The missing permissions are joined with commas in the order location, phone,
            // storage; for example, missing location and storage gives the two names with one
            // comma between them.
            StringBuilder permissionNames = new StringBuilder();
            // 位置权限未开启
            if (!PermissionUtils.hasPermissions(this,
                    PermissionUtils.LOCATION)) {
                permissionNames.append(getString(R.string.dratavia_permission_location));
            }
            // 电话权限未开启
            if (!PermissionUtils.hasPermission(this, Manifest.permission.READ_PHONE_STATE)) {
                if (!TextUtils.isEmpty(permissionNames.toString())) {
                    permissionNames.append(",");
                }
                permissionNames
                        .append(getString(R.string.dratavia_permission_read_phone));
            }
            if (!PermissionUtils.hasPermissions(this, PermissionUtils.STORAGE)) {
                if (!TextUtils.isEmpty(permissionNames.toString())) {
                    permissionNames.append(",");
                }
                permissionNames
                        .append(getString(R.string.dratavia_permission_storage));
            }
            if (!TextUtils.isEmpty(permissionNames.toString())) {
                PermissionUtils.showPermissionDialog(YellowPageMainActivity.this,
                        permissionNames.toString(), false,
                        new YellowPageRefreshClickListener(this));
            }
        } else if (requestCode == 104) {
            if (NetworkUtils.isNetworkConnected(this)) {
                VersionManager.getInstance().checkUpdate(this);
            }
        } else if (requestCode == 102) {
            requestLocation();
		}
	}

	@Override
	public void onLocationChanged(LocationInfo location) {
		AddressManager.getInstance().setNotified(false);

		// A fix without a city or a street counts as a failure.
		if (location == null || TextUtils.isEmpty(location.city)
				|| TextUtils.isEmpty(location.street)) {
			onLocationFailed();
		} else {
			AddressManager.getInstance().selectLocation(this, location);

            // 显示定位成功的文本
			Message message = handler.obtainMessage();
			message.what = 625;
            message.obj = AddressManager.getInstance().getCityText();
			handler.sendMessage(message);
		}

		// Locating stops after each result, so each call to requestLocation yields one result.
		LocationManager.getInstance().stopLocating();
	}


	/**
	 * Hides only the first TAB_MINE layout found and leaves its stored flag unchanged, unlike
	 * clearTabRemind.
	 */
	public void hideTabMineRemind() {
		for (int i = 0; i < tabLayouts.size(); ++i) {
			HomeTabLayout layout = tabLayouts.get(i);
			if (layout != null && !TextUtils.isEmpty(layout.getKey())) {
				if (layout.getKey().equals("TAB_MINE")) {
					layout.showRemind(false);
					break;
				}

			}
		}
	}

	@Override
	public void onPermissionDenied(Context context, int requestCode) {
		super.onPermissionDenied(context, requestCode);
		// A denial of the code 100 request runs the same checks as a grant, so the update check
		// and the list of missing permissions still happen; a denial of location (code 102) opens
		// a dialog whose listener can retry.
		if (requestCode == 100) {
			onPermissionGranted(context, requestCode);
		} else if (requestCode == 102) {
            PermissionUtils
                    .showPermissionDialog(YellowPageMainActivity.this,
                            getString(R.string.dratavia_permission_location), false,
                            new YellowPageRetryClickListener(this));
        }
	}

	@Override
	public void onResult(String res) {
		// Handles the tab data requested in initViews: non-empty data rebuilds the tabs, and the
		// dot configuration is requested either way.
		AppLogger.debug("TESTTAB", "DATA:" + res);
		if (!TextUtils.isEmpty(res)) {
			loadTabs(res);
			refreshAllFragments();
		}
		requestTabConfig();
	}

	@Override
	public void onError(int errorCode) {
	}

	@Override
	protected boolean isHomePage() {
		return true;
	}

	/**
	 * Shows the dot on the first layout whose key matches; other layouts with the same key are
	 * left as they are.
	 */
	public void showTabRemind(String key) {
		if (!CommonUtils.isListEmpty(tabLayouts)) {
			for (HomeTabLayout layout : tabLayouts)
				if (layout != null && !TextUtils.isEmpty(layout.getKey())) {
					if (layout.getKey().equals(key)) {
						layout.showRemind(true);
						break;
					}

				}
		}
	}

	/**
	 * Stores the key's flag as true, so requestTabConfig will not show the dot again until
	 * updateRemindDots sees a newer version.
	 */
	public void clearTabRemind(String key) {
		if (!CommonUtils.isListEmpty(tabLayouts)) {

            PreferenceStore store = PreferenceStore.getInstance();
            for (HomeTabLayout layout : tabLayouts) {

                if (layout != null && !TextUtils.isEmpty(layout.getKey())) {
                    if (layout.getKey().equals(key)) {

                        store.putBoolean("c_setting",
                                key, true);

                        // For TAB_MINE it dispatches a data change and returns before
                        // showRemind(false) runs.
                        if (key.equals("TAB_MINE")) {
                            //消息中心清空我的tab显示
                            DelegateDispatcher.getInstance().onDataChanged(null, 0L, 4);
                            return;

                        } else if (key.equals("VIP_CARD")) {

                            if (menuFragment != null) {
                                menuFragment.refreshVipRemind();
                            }

                            //用户点击,清空VIP卡红点
                            store.putBoolean("dot_info_version", key, true);
                        }

                        if (key.equals("INVITE_NEW")) {
                            if (menuFragment != null) {
                                menuFragment.refreshInviteRemind();
                            }
                        }

                        layout.showRemind(false);
                        break;
                    }

                }
            }
        }
	}

	@Override
	public void onSuccess(String response) {

		// Voucher data is checked off the main thread on the shared thread pool; an empty response
		// does nothing.
		if (!TextUtils.isEmpty(response)) {

			new VoucherCheckTask(this, response).executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	@Override
	public void onFetchFinished(boolean isDataChanged) {
		// The fetch callback may arrive off the main thread, so the unlock is posted to the UI
		// thread.
		runOnUiThread(new UnlockRunnable(this));
	}

	@Override
	public void getUdeskMessage(MsgNotice message) {
		if (null != message) {
			Notification notification;
			NotificationCompat.Builder builder = new NotificationCompat.Builder(
					this)
					.setContentTitle(getString(R.string.dratavia_message_by_customerservice))
					.setContentText(message.getContent())
					.setWhen(System.currentTimeMillis())
					.setSmallIcon(smallIconRes)
					.setLargeIcon(
							BitmapFactory.decodeResource(getResources(),
									largeIconRes))
					.setTicker(getString(R.string.dratavia_message_by_customerservice));

			notification = builder.build();

			Intent intent = new Intent(this, UdeskChatActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			// The uptime-based request code gives each message its own PendingIntent.
			PendingIntent pendingIntent = PendingIntent.getActivity(this,
					(int) SystemClock.uptimeMillis(), intent,
					PendingIntent.FLAG_UPDATE_CURRENT);

			NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			notification.contentIntent = pendingIntent;
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notification.defaults = Notification.DEFAULT_SOUND;
			// Uses fixed id 101, so a new customer-service message replaces the previous
			// notification, and refreshStatus cancels it by the same id.
			notificationManager.notify(101, notification);

		}

	}

	@Override
	protected boolean isSwipeBackEnabled() {
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is the address picker opened from the location text in onClick.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:
                onLocationUpdated();
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Exits only on a second press within 2000 ms; for example, presses at t and t+1500 close
		// every activity, while presses at t and t+2500 just show the toast again.
		if (System.currentTimeMillis() - lastBackPressTime > 2000) {
			ToastUtil.showToast(this, R.string.dratavia_exit_application,
					false);
			lastBackPressTime = System.currentTimeMillis();
		} else {
			ActivityStack.getInstance().finishAll();
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		AppLogger.info(TAG,
				"SpeedLog onClick=" + System.currentTimeMillis());
		switch (v.getId()) {
		case R.id.tv_location: {
			ClickAction clickAction = ClickAction.newInstance();
			clickAction.setKey(AddressSelectActivity.class.getName());
			clickAction.getParams().putExtra(
					"extra_entry_str",
					ServiceNavigator.ENTRY_DEFAULT);
			// Started for result with request code 0, which onActivityResult sends to
			// onLocationUpdated.
			ServiceNavigator.doClickActionForResult(this, clickAction, 0);
		}

        break;
		case R.id.rl_search: { // 普通搜索
			startActivity(new Intent(this, YellowPageSearchNumberActivity.class));
		}

            break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The bundle is cleared after super.onCreate has used it, so this class reads nothing from
		// saved state.
		if (savedInstanceState != null) {
			savedInstanceState.clear();
		}
		setContentView(R.layout.dratavia_yellow_page_main_layout);
		getWindow().setBackgroundDrawable(null);
		// Must come before initViews, because loadTabs reads pageIndex and tabIndex to pick the
		// first page.
		readIntentParams();
		// 创建用于加载网络图片的ImageLoader
		initViews();
		registerListeners();
		registerVoucherReceiver();
		initConnectivityReceiver();
        // Starts the permission chain that ends in onPermissionGranted or onPermissionDenied with
        // code 100.
        PermissionUtils.requestPermissions(PermissionUtils.ALL,
                100, this, this);

		startService(new Intent(this, PlugService.class));
		PatchHelper.getInstance().checkPatch(this);
		CustomerServiceUtils.setUdeskUserInfo(this);
		PTUdeskMessageCenter.getInstance().registerObersver(this);

		TCAgent.init(this, AppInfoUtils.getMetaData(this, "TD_APP_ID"),
				AppInfoUtils.getChannel(this));
	}

	@Override
	protected void onDestroy() {
		// Undoes the listener and receiver registrations made in onCreate, then stops locating and
		// drops pending requests and caches.
		AddressManager.getInstance().removeListener(this);
		unregisterVoucherReceiver();
		unregisterConnectivityReceiver();
		LocationManager.getInstance().stopLocating();
		cancelNetworkRequests();
		PinyinHelper.getInstance().clear();
		dataLoader.clearCache();
		super.onDestroy();
		RemindManager.getInstance().save();
        TaskQueue.getInstance().release();
        System.gc();
    }

	@Override
	public void onNaviViewCreated(View navigationView) {
		if (navigationView != null) {
			naviViewReady = true;
			// Whichever of the service or navigation view is created last sends 628, and readySent
			// keeps it to one message.
			if (serviceViewReady && !readySent) {
				handler.sendEmptyMessage(628);
				readySent = true;
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String params = intent.getStringExtra("jump_params");
		if (!TextUtils.isEmpty(params)) {
			// Both branches build clickParam from the jump_params extra; the page and sub-tab
			// indexes are read from it with 0 as default.
			clickParam = new ClickParam(params);
		} else {
			clickParam = new ClickParam(params);
		}

		int pageIndex = clickParam.getIntExtra("page_index", 0);
		int tab = clickParam.getIntExtra("tab", 0);
		selectTab(pageIndex, tab);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		switch (state) {
		// When scrolling settles, the current page's deferred load runs through
		// resetCurrentFragment.
		case ViewPager.SCROLL_STATE_IDLE:
			// 滑动结束
			resetCurrentFragment();
			break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int index) {
		// Stores the index first, because resetCurrentFragment reads currentPage; selecting a tab
		// also clears its stored dot flag.
		currentPage = index;
		// 切换栏目的时候设置栏目是否红点
		resetCurrentFragment();
		for (int i = 0; i < tabLayouts.size(); i++) {
			if (i == index) {
				tabLayouts.get(i).setSelected(true);
                clearTabRemind(tabLayouts.get(i).getKey());
			} else {
				tabLayouts.get(i).setSelected(false);
			}
		}
	}

	@Override
	protected void onPause() {
		JPushInterface.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
        handler.sendEmptyMessageDelayed(msgWhatResume, 800);
        // A login made meanwhile (the Mine tab's) gets its daily sign-in here.
        SignInHelper.requestSignIn(new SignInCallback() {
            @Override
            public void onSignInResult(SignInBean bean) {
                handler.obtainMessage(msgWhatGuide, bean).sendToTarget();
            }
        });
		// Returns early once the guide has been shown for this version; otherwise the services
		// fragment is marked to refresh on resume, the flags and version are stored, and the guide
		// opens, so it appears once per app version.
		if (PreferenceStore.get(
                "shared_prefs_yellow_page", "show_guide_view",
                false)
                && !shouldShowGuide()) {
			return;
		}
		if (servicesFragment != null) {
			servicesFragment.setRefreshOnResume(true);
		}
		PreferenceStore.put(
                "shared_prefs_yellow_page", "show_guide_view", true);
		PreferenceStore.put(
                "shared_prefs_yellow_page",
                "show_guide_prev_version",
                AppInfoUtils.getVersionName(this));
		startActivity(new Intent(this, YellowPageGuideActivity.class));
	}

	@Override
	public void onServiceViewCreated(View navigationView) {
		if (navigationView != null) {
			serviceViewReady = true;
			if (naviViewReady && !readySent) {
				handler.sendEmptyMessage(628);
                readySent = true;
            }
            // The location and search views live in the services fragment's layout, so they are
            // bound only when that view is created; a stored location hint is applied once and
            // then cleared.
            locationTextView = (TextView) navigationView
                    .findViewById(R.id.tv_location);
            locationTextView.setOnClickListener(this);

            String location = AddressManager.getInstance().getCityText();
            if (!TextUtils.isEmpty(location)) {
                locationTextView.setText(location);
            } else if (!TextUtils.isEmpty(locationHint)) {
                locationTextView.setText(locationHint);
                locationHint = "";
            }

            searchLayout = (RelativeLayout) navigationView
                    .findViewById(R.id.rl_search);
			searchLayout.setOnClickListener(this);
		}
	}

	@Override
	public void onVipViewCreated(View vipView) {
		if (vipView != null) {
			// The VIP view sends 628 only when both other views are ready and it has not yet been
			// sent.
			if (serviceViewReady && !readySent && naviViewReady) {
				handler.sendEmptyMessage(628);
				readySent = true;
			}
		}
	}

	@Override
	public void refreshStatus() {
		// Cancels the customer-service notification posted with id 101 in getUdeskMessage.
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(101);
    }

	@Override
	public void onLocationFailed() {

		LocationManager.getInstance().stopLocating();
		AddressManager.getInstance().setNotified(false);

        // With no earlier address, the state becomes failed (2), the handler gets 627, and the
        // services fragment shows its refresh-failed state; otherwise the earlier city text is
        // posted as message 625.
        if (AddressManager.getInstance().getLastLocation() == null) {
            locationState = 2;
            handler.sendEmptyMessage(627);
            if (servicesFragment != null) {
                //当前定位失败，出现首页刷新失败的提示界面
                servicesFragment.setPendingRefresh(true);
            }

            refreshAllFragments();
        } else {
			// 原有的地址可用，显示地址文本
			Message message = handler.obtainMessage();
			message.what = 625;
			message.obj = AddressManager.getInstance().getCityText();
			handler.sendMessage(message);
		}
	}
}
