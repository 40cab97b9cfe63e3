/*
 * Hosts the services and brand tabs and moves their data between a background thread and the UI
 * thread. lazyLoadData queues fetches on workerHandler, and onServicesFetched and onCpFetched read
 * and sort the CMS lists on that thread. The results are posted to uiHandler, which shows or hides
 * the brand tab and pushes the lists into the tab fragments through refreshServiceTab and
 * refreshCpTab. refreshFragment either queues update messages directly or, while the user sees the
 * fragment, sets pending flags that the next fetch turns into updates. servicesConfigs and
 * cpCategories are written on the worker thread and read on the UI thread.
 */
package so.contacts.hub.basefunction.homepage.category;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.app.Fragment;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import so.contacts.hub.BaseFragment;
import so.contacts.hub.BaseIndicatorFragment;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.database.CategoryServicesUri;
import so.contacts.hub.basefunction.database.CpCategoryServicesUri;
import so.contacts.hub.basefunction.storage.prefs.PreferenceStore;
import so.contacts.hub.basefunction.operate.cms.bean.CpCategory;
import so.contacts.hub.basefunction.operate.cms.bean.FunView;
import so.contacts.hub.basefunction.operate.cms.bean.ServicesCategory;
import so.contacts.hub.basefunction.operate.cms.bean.ServicesConfig;
import so.contacts.hub.basefunction.search.ui.YellowPageSearchNumberActivity;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.basefunction.utils.NetworkUtils;

import com.lorlero.depend.analytics.Analytics;

public class YellowPageNaviFragment extends BaseIndicatorFragment {
	/**
	 * Set by registerObserver and cleared by unregisterObserver. A single instance watches both
	 * content URIs.
	 */
	private YellowPageNaviObserver contentObserver;
	private List<ServicesConfig> servicesConfigs;
	private List<CpCategory> cpCategories;
	/**
	 * Set by refreshFragment while the fragment is visible. The next services fetch clears it and
	 * queues one update.
	 */
	private boolean servicesPending = false;
	private boolean cpPending = false;
	/**
	 * Created once, in the first onCreateView, on its own HandlerThread. onDestroy quits its
	 * looper.
	 */
	WorkerHandler workerHandler;
	private View rootView2 = null;
	/**
	 * Built with the default Handler constructor, so it binds to the looper of the thread that
	 * creates the fragment.
	 */
	Handler uiHandler = new NaviHandler(this);

	/* default */void refreshServiceTab(boolean shouldUpdateData, boolean shouldSearch) {
		// Does nothing if the service tab fragment is absent. With shouldUpdateData set and an
		// empty list, it returns before any search. Otherwise it pushes the list and then, if
		// shouldSearch is set, triggers the tab's search.
		BaseFragment sf =  getFragmentByClass(ServiceTabFragment.class);
		if (sf != null && sf instanceof CategoryFragmentBase) {
			if (shouldUpdateData) {
				if (CommonUtils.isListEmpty(servicesConfigs)) {
					return;
				}
				((CategoryFragmentBase) sf).onDataChanged(servicesConfigs);
			}
			if (shouldSearch) {
				((CategoryFragmentBase) sf).onSearchClick();
			}
		}
	}
	
	/* default */void refreshCpTab(boolean shouldUpdateData, boolean shouldSearch) {
		// Follows the same rules as refreshServiceTab, applied to the brand tab and cpCategories.
		BaseFragment cf = getFragmentByClass(CpTabFragment.class);
		if (cf != null && cf instanceof CategoryFragmentBase) {
			if (shouldUpdateData) {
				if (CommonUtils.isListEmpty(cpCategories)) {
					return;
				}
				((CategoryFragmentBase) cf).onDataChanged(cpCategories);
			}
			if (shouldSearch) {
				((CategoryFragmentBase) cf).onSearchClick();
			}
		}
	}

	private void registerObserver() {
		contentObserver = new YellowPageNaviObserver(this, new Handler());
		// Both URIs are watched with descendants included. Changes are delivered through a Handler
		// on the registering thread.
		getSafeContext().getContentResolver().registerContentObserver(CategoryServicesUri.MY_PATH, true, contentObserver);
		getSafeContext().getContentResolver().registerContentObserver(
				CpCategoryServicesUri.CONTENT_URI, true, contentObserver);
	}

	private void unregisterObserver() {
		if (contentObserver != null) {
			getSafeContext().getContentResolver().unregisterContentObserver(contentObserver);
			contentObserver = null;
		}
	}

	/*default*/ final void onServicesFetched() {
		// Runs on the worker thread. The list is sorted before the result message is posted, so
		// the UI only ever receives sorted data.
		servicesConfigs = fetchServices();
		sortServices();
		uiHandler.sendEmptyMessage(4403);
		if (servicesPending) {
			servicesPending = false;
			// removeMessages drops any update already queued, so exactly one update follows this
			// fetch.
			workerHandler.removeMessages(4400);
			workerHandler.sendEmptyMessage(4400);
		}
	}
	
	/*default*/ final void onCpFetched() {
		cpCategories = fetchCpCategories();
		// Stores whether any cp category exists. getInitialTab reads this flag to decide whether
		// the next start shows the brand tab.
		PreferenceStore.getInstance().putBoolean("shared_prefs_yellow_page",
				"category_share_key_cplist",
				!CommonUtils.isListEmpty(cpCategories));
		sortCpCategories();
		uiHandler.sendEmptyMessage(4404);
		if (cpPending) {
			cpPending = false;
			workerHandler.removeMessages(4402);
			workerHandler.sendEmptyMessage(4402);
		}
	}


	/**
	 * Set when updateCpTab adds or removes the brand tab. NaviHandler reads it to re-feed the
	 * service tab and then resets it.
	 */
	boolean tabsChanged;
	/*default*/ final void updateCpTab() {
		if (CommonUtils.isListEmpty(tabInfos)) {
			return;
		}
		boolean haveCp = !CommonUtils.isListEmpty(cpCategories);
		int index = -1;
		for (int i = 0; i < tabInfos.size(); i++) {
			if (tabInfos.get(i).fragmentClass == CpTabFragment.class) {
				index = i;
				break;
			}
		}
		// For example, tabs [services, brand] with an empty cp list find the brand tab at index 1,
		// remove it and rebuild the strip with one tab. Tabs [services] with a non-empty list
		// instead append the brand tab.
		if (index != -1) {
			if (!haveCp) {
				tabInfos.remove(index);
				adapter.notifyDataSetChanged();
				tabStrip.updateTabs(0, tabInfos.size(), viewPager);
				tabsChanged = true;
			}
			return;
		}
		if (haveCp) {
			tabInfos.add(new MyTabInfo(CategoryType.CPLIST.ordinal(), getString(R.string.yellow_page_category_brand),
					CpTabFragment.class));
			Analytics.onEvent(getSafeContext(), "cnt_home_nav_righttab_show");
			adapter.notifyDataSetChanged();
			tabStrip.updateTabs(0, tabInfos.size(), viewPager);
			tabsChanged = true;
		}
	}


	private void sortServices() {
		if (CommonUtils.isListEmpty(servicesConfigs)) {
			return;
		}
		int confSize = servicesConfigs.size();
		for (int i = 0; i < confSize; i++) {
			ServicesConfig conf = servicesConfigs.get(i);
			// Type 0 configs keep their category order and only sort the fun views inside each
			// category. Type 1 configs also sort the categories themselves. Configs of any other
			// type are left as fetched.
			if (conf.getType() == 0) {
				List<ServicesCategory> categories = conf.getServices_category();
				if (CommonUtils.isListEmpty(categories)) {
					continue;
				}
				int catgSize = categories.size();
				for (int j = 0; j < catgSize; j++) {
					ServicesCategory cat = categories.get(j);
					if (cat == null || CommonUtils.isListEmpty(cat.getFun_views())) {
						continue;
					}
					Collections.sort(cat.getFun_views(), new FunViewComparator());
				}
			} else if (conf.getType() == 1) {
				List<ServicesCategory> categories = conf.getServices_category();
				if (CommonUtils.isListEmpty(categories)) {
					continue;
				}
				Collections.sort(categories, new ServicesCategoryComparator());
				int catgSize = categories.size();
				for (int j = 0; j < catgSize; j++) {
					ServicesCategory cat = categories.get(j);
					if (cat == null) {
						continue;
					}
					List<FunView> cfvs = cat.getFun_views();
					if (CommonUtils.isListEmpty(cfvs)) {
						continue;
					}
					Collections.sort(cfvs, new FunViewComparator());
				}
			}
		}
	}

	private void sortCpCategories() {
		if (CommonUtils.isListEmpty(cpCategories)) {
			return;
		}
		// Sorts the categories by sort value first, then the cp infos inside each non-null
		// category.
		Collections.sort(cpCategories, new CpSortComparator(this));
		int size = cpCategories.size();
		for (int i = 0; i < size; i++) {
			CpCategory category = cpCategories.get(i);
			if (category == null) {
				continue;
			}
			List cps = category.getCpInfos();
			if (CommonUtils.isListEmpty(cps)) {
				continue;
			}
			Collections.sort(cps, new CpBrandInfoComparator());
		}
	}

	private List<ServicesConfig> fetchServices() {
		return TaskRunner.getInstance().getCmsDataManager().getCategoryServicesList();
	}

	private List<CpCategory> fetchCpCategories() {
		return TaskRunner.getInstance().getCmsDataManager().getCpCategoryList();
	}

	@Override
	protected int getInitialTab(ArrayList<MyTabInfo> tabInfos) {

		// The services tab is always first. The brand tab follows only if the last cp fetch stored
		// a non-empty result.
		MyTabInfo tabInfo = new MyTabInfo(CategoryType.NAVI.ordinal(), getString(R.string.yellow_page_services),
				ServiceTabFragment.class);
		tabInfos.add(tabInfo);
		if (PreferenceStore.getInstance().getBoolean(
				"shared_prefs_yellow_page",
				"category_share_key_cplist", false)) {
			Analytics.onEvent(getSafeContext(), "cnt_home_nav_righttab_show");
			tabInfo = new MyTabInfo(CategoryType.CPLIST.ordinal(),
					getString(R.string.yellow_page_category_brand), CpTabFragment.class);
			tabInfos.add(tabInfo);
		}
		// currentIndex is inherited from the base fragment.
		return currentIndex;
	}

	@Override
	protected void onTabFragmentAttached(int position, Fragment f) {
	}

	@Override
	protected void onTabFragmentCreated(int position, Fragment f) {
		// A position past the end of the tab list fails this check and is counted as the brand
		// tab.
		if (tabInfos.size() > position && tabInfos.get(position) != null
				&& tabInfos.get(position).getTabId() == CategoryType.NAVI.ordinal()) {
			Analytics.onEvent(getSafeContext(), "cnt_home_nav_lefttab");
		} else {
			Analytics.onEvent(getSafeContext(), "cnt_home_nav_righttab");
		}
	}

	@Override
	public void refreshFragment() {
		super.refreshFragment();
		// Without a network, nothing is queued or flagged.
		if (!NetworkUtils.isNetworkAvailable(getSafeContext())) {
			return;
		}
		// While the fragment is visible, updates wait until the next fetch finishes. Otherwise
		// both update messages are queued at once.
		if (isUserVisible()) {
			servicesPending = true;
			cpPending = true;
		} else if (workerHandler != null) {
			workerHandler.sendEmptyMessage(4400);
			workerHandler.sendEmptyMessage(4402);
		}
	}

	@Override
	public void lazyLoadData() {
		super.lazyLoadData();
		if (workerHandler != null) {
			// uiHandler dismisses this loading dialog when a fetch result arrives.
			showLoading();
			workerHandler.sendEmptyMessage(4393);
			workerHandler.sendEmptyMessage(4401);
		}
	}
	
	@Override
	protected void initTabs() {
		super.initTabs();
		// Every base tab initialization is followed by opening the number search screen.
		Analytics.onEvent(getSafeContext(), "cnt_home_nav_search");
		Intent intent = new Intent(getSafeContext(),
				YellowPageSearchNumberActivity.class);
		startActivity(intent);
	}

	@Override
	public android.view.View onCreateView(android.view.LayoutInflater inflater,
			android.view.ViewGroup container, Bundle savedInstanceState) {
		// The host context must implement NaviViewListener, or the following cast throws
		// ClassCastException.
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		((NaviViewListener) getSafeContext()).onNaviViewCreated(rootView);
		setHeadIcon(R.drawable.yellow_page_location_city);
		setHeadClickable(true);

		// The first view creation starts the thread, which onDestroy ends by quitting its looper.
		// Registration happens after workerHandler exists.
		if (workerHandler == null) {
			HandlerThread ht = new HandlerThread("YellowPageNaviFragment");
			ht.start();
			workerHandler = new WorkerHandler(this, ht.getLooper());
			registerObserver();
		}
		return rootView;
	};

	@Override
	public void onDestroy() {
		// The worker queue is emptied before its looper quits. Pending UI messages are removed so
		// none of them reach NaviHandler after teardown.
		dismissDialog();
		unregisterObserver();
		if (workerHandler != null) {
			workerHandler.removeCallbacksAndMessages(null);
			workerHandler.getLooper().quit();
		}
		if (uiHandler != null) {
			uiHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}
}
