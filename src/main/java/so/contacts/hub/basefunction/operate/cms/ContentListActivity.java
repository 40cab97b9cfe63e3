/*
 * Shows a list of content items under an ad header. On the config path it adds a three-column
 * category grid header as well. onCreate first reads the launch intent into either a ContentQuery
 * filter (parsed from the "ClickIntentParams" JSON extra) or a ContentConfig, then builds the
 * views. It then either loads at once or asks LocationManager for a location, and the location
 * callbacks fill in city or coordinates before loading. Results from both load paths arrive in
 * onContentLoaded and are appended to the items list the adapter reads, and reaching the list end
 * calls onLoadMore for further pages.
 */
package so.contacts.hub.basefunction.operate.cms;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.city.data.CityPrefs;
import so.contacts.hub.basefunction.location.LocationManager;
import so.contacts.hub.basefunction.location.bean.LocationInfo;
import so.contacts.hub.basefunction.location.listener.LocationListener;
import so.contacts.hub.basefunction.net2.RequestManager;
import so.contacts.hub.basefunction.operate.cms.adapter.ContentListAdapter;
import so.contacts.hub.basefunction.operate.cms.bean.ChoicenesCategory;
import so.contacts.hub.basefunction.operate.cms.bean.ContentConfig;
import so.contacts.hub.basefunction.operate.cms.bean.ContentStreamConfig;
import so.contacts.hub.basefunction.operate.cms.manager.ContentListener;
import so.contacts.hub.basefunction.operate.cms.manager.ContentManager;
import so.contacts.hub.basefunction.operate.cms.widget.AdOperatLayout;
import so.contacts.hub.basefunction.search.ui.YellowPageSearchNumberActivity;
import so.contacts.hub.BaseActivity;
import so.contacts.hub.basefunction.utils.CommonUtils;
import com.lorlero.depend.log.AppLogger;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.basefunction.widget.ExpandGridView;
import so.contacts.hub.basefunction.widget.customlistview.CustomListView;
import so.contacts.hub.basefunction.widget.customlistview.CustomListView.OnLoadMoreListener;
import so.contacts.hub.services.groupbuy.GroupBuyManager;

public class ContentListActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, LocationListener, ContentListener, OnLoadMoreListener {
	/**
	 * Set to null in onDestroy, and onContentLoaded returns early when it is null, so results that
	 * arrive after destroy are dropped.
	 */
	private CustomListView listView;
	ContentListAdapter adapter;
	/**
	 * The same list object is handed to ContentListAdapter and is only appended to or cleared,
	 * never replaced, so notifyDataSetChanged is enough to show new rows.
	 */
	List<Object> items = new ArrayList<Object>();

	ContentManager contentManager;
	/**
	 * Set only when the ClickIntentParams extra parses; when null, loadContent takes the
	 * TaskRunner path and getCategoryId returns null.
	 */
	private ContentQuery filter;

	/**
	 * Coordinates stay 0.0 unless a cached or fresh location whose city equals the target city
	 * name supplies them.
	 */
	private double latitude;
	private double longitude;
	private String city;

	private Handler handler;

	private View headerView = null;
	/**
	 * Decides in onCreate between requesting a location first and calling loadContent directly.
	 */
	private boolean needsLocation = false;

	/**
	 * Load params from intent
	 */
	private void loadIntentParams() {
		// Runs before super.onCreate, so it touches only the intent and singletons, never views.
		if (getIntent() == null)
			return;

		contentManager = ContentManager.getInstance();

		// A non-empty extra tries to parse filter and leaves config unset here; an empty extra
		// loads config instead. If Gson throws, filter stays null.
		clickIntentParams = getIntent().getStringExtra("ClickIntentParams");
		if (!TextUtils.isEmpty(clickIntentParams)) {
			try {
				filter = new Gson().fromJson(clickIntentParams,
						ContentQuery.class);
			} catch (Exception e) {
				// malformed params are ignored
			}
			
			if (filter != null) {
				// Example: a cached city equal to the target city copies its coordinates. A cached
				// city that differs sets neither coordinates nor the flag, and city keeps the
				// target name. With no cached city, a location is requested when the target name
				// is empty, the sort is 7 or the radius is above 0.
				if (TextUtils.isEmpty(filter.getCity())) {
					LocationInfo located = LocationManager.getInstance().getCachedLocation();
					String citySaved = located == null ? null : located.city;
					city = CityPrefs.getTargetCityName();

					if (!TextUtils.isEmpty(citySaved)) {
						if (citySaved.equals(city)) {
							latitude = located.latitude;
							longitude = located.longitude;
						} 
					} else {
						if (TextUtils.isEmpty(city) 
								|| (filter != null && (filter.getSort() == 7 || filter.getRadius() > 0))) {
							needsLocation = true;
						}
					}
				} else {
					city = filter.getCity();
				}
			}
		} else {
			// Only this branch supplies config, which drives the category grid in initViews.
			config = contentManager.getContentConfig(getApplicationContext());
		}
	}

	private void initViews() {
		if (!TextUtils.isEmpty(titleText)) {
			setTitle(titleText);
		} else {
			setTitle(R.string.llbs_notification1);
		}
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.base_tip_back).setOnClickListener(this);

		ImageView image = (ImageView) findViewById(R.id.iv_title_right_icon);
		image.setVisibility(View.VISIBLE);
		image.setImageResource(R.drawable.operate_search_number);
		findViewById(R.id.iv_title_right).setOnClickListener(this);

		listView = (CustomListView) findViewById(R.id.content_list_view);
		// The adapter is built here, but setAdapter runs after both headers are added, so
		// getHeaderViewsCount is final before any click is mapped.
		adapter = new ContentListAdapter(this, items);

		listView.setAutoLoadMore(true);
		listView.setOnLoadListener(this);
		listView.setOnItemClickListener(this);

		// advertisement header
		headerView = new AdOperatLayout(ContentListActivity.this);
		// The ad header is always the first header, and getHeaderView hands this same view out.
		listView.addHeaderView(headerView);

		// The category grid exists only on the config path; with a filter, categoryAdapter stays
		// null.
		if (config != null && config.getCategories() != null) {
			LinearLayout categoryContainer = new LinearLayout(getApplicationContext());
			ExpandGridView categoryLayout = new ExpandGridView(ContentListActivity.this);
			// An empty ColorDrawable gives the grid a selector that draws nothing.
			categoryLayout.setSelector(new ColorDrawable());
			categoryLayout.setNumColumns(3);
			int space = CommonUtils.dip2px(getApplicationContext(), 4);
			categoryLayout.setHorizontalSpacing(space);
			categoryLayout.setVerticalSpacing(space);

			categoryAdapter = new CategoryAdapter(ContentListActivity.this, config.getCategories());
			categoryLayout.setAdapter(categoryAdapter);
			categoryLayout.setOnItemClickListener(new CategoryClickListener(this));
			
			// Marks the category whose name equals the content_sc category; when several match,
			// the last one wins, and with no match selectedPosition keeps the adapter's own value.
			for (ChoicenesCategory category: config.getCategories()) {
				if (category.category_name.equals(config.getContent_sc().getCategory())) {
					categoryAdapter.selectedPosition = config.getCategories().indexOf(category);
				}
			}
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			int margin = CommonUtils.dip2px(getApplicationContext(), 8);
			params.setMargins(margin, margin, margin, margin);
			categoryContainer.addView(categoryLayout, params);
			listView.addHeaderView(categoryContainer);
		}

		listView.setAdapter(adapter);
	}

	/**
	 * Hides the footer, then starts a load. With filter it goes through ContentManager; without
	 * it, through ContentLoadCallback on TaskRunner. When offline it shows the tip panel
	 * instead, and tapping that panel calls this method again.
	 */
	final void loadContent() {
		// The footer stays hidden during the first load; onContentLoaded sets it to no-more or
		// refreshes it.
		listView.setFooterViewVisibility(View.GONE);

		if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
			showLoadingDialog();
			if (null == filter) {
				TaskRunner.execute(new ContentLoadCallback(this));
			} else {
				contentManager.loadContents(ContentListActivity.this, filter, 
						city, latitude, longitude);
			}
		} else {
			((TextView) findViewById(R.id.tips_info_tv)).setText(R.string.isd_offline_tips);
			findViewById(R.id.base_tip_back).setVisibility(View.VISIBLE); 
		}
	}

	@Override
	public void onContentLoaded(List<?> beans, int type) {
		if (listView == null) {
			return;
		}
		// Types 1 and 2 take the same steps here; any other type leaves the list and the dialog as
		// they are.
		switch (type) {
		case 1:
			// Example: a first page of 10 beans gives 10 items, a refreshed footer and a hidden
			// tip. An empty next page marks no more but keeps the tip hidden. An empty first page
			// shows the empty tip and hides the footer.
			if (beans != null && beans.size() > 0) {
				items.addAll(beans);
				adapter.notifyDataSetChanged();
				dismissLoadingDialog();
			} else {
				dismissLoadingDialog();
			}

			if (beans == null || beans.size() == 0) {
				listView.setFooterNoMore();
			} else {
				listView.refreshFooter(true);
			}

			if (items.size() == 0) {
				((TextView) findViewById(R.id.tips_info_tv)).setText(R.string.isd_list_empty_tips);
				findViewById(R.id.base_tip_back).setVisibility(View.VISIBLE); 
				listView.setFooterViewVisibility(View.GONE);
			} else {
				findViewById(R.id.base_tip_back).setVisibility(View.GONE);
			}

			AppLogger.debug(getClass().getSimpleName(), "SpeedLog initdata end=" + System.currentTimeMillis());
			break;

		case 2:
			if (beans != null && beans.size() > 0) {
				items.addAll(beans);
				adapter.notifyDataSetChanged();
				dismissLoadingDialog();
			} else {
				dismissLoadingDialog();
			}

			if (beans == null || beans.size() == 0) {
				listView.setFooterNoMore();
			} else {
				listView.refreshFooter(true);
			}

			if (items.size() == 0) {
				((TextView) findViewById(R.id.tips_info_tv)).setText(R.string.isd_list_empty_tips);
				findViewById(R.id.base_tip_back).setVisibility(View.VISIBLE); 
				listView.setFooterViewVisibility(View.GONE);
			} else {
				findViewById(R.id.base_tip_back).setVisibility(View.GONE);
			}
			break;
		}
	}

	@Override
	public void onLocationChanged(LocationInfo location) {
		// Example: a location whose city equals the target stores its coordinates and keeps city.
		// With no target name, city takes the located city. Otherwise city becomes the target
		// name. Each case then loads.
		String cityName = CityPrefs.getTargetCityName();
		if (location != null 
				&& location.city.equals(cityName)) {
			latitude = location.latitude;
			longitude = location.longitude;
		} else if (TextUtils.isEmpty(cityName) && location != null) {
			city = location.city;
		} else {
			city = cityName;
		}

		loadContent();
	}

	@Override
	protected boolean isSwipeBackEnabled() {
		return true;
	}

	@Override
	public void onLoadMore() {
		// streamConfig picks the paging path; with it unset, ContentManager serves the next page.
		if (streamConfig != null) {
			TaskRunner.execute(new ContentStreamCallback(this));
		} else {
			contentManager.loadMoreContents((ContentListener) this);
		}
	}

	@Override
	public Handler getHandler() {
		// Created on first call and reused afterwards; bound to the main looper, so anything
		// posted to it runs on the UI thread.
		if (this.handler == null) {
			this.handler = new Handler(getMainLooper());
		}
		return this.handler;
	}

	@Override
	public Integer getCategoryId() {
		// Returns null instead of an id when there is no filter, so callers must handle a null
		// Integer.
		return filter == null ? null : filter.categoryId;
	}
	
	@Override
	public View getHeaderView() {
		return headerView;
	}

	ContentConfig config;
	ContentStreamConfig streamConfig;

	@Override
	public void onLocationFailed() {
		// Fallback order: target city, then the cached located city, then the location_beijing
		// string. Coordinates are left as they are.
		city = CityPrefs.getTargetCityName();
		
		if (TextUtils.isEmpty(city)) {
			LocationInfo located = LocationManager.getInstance().getCachedLocation();
			city = located == null ? null : located.city;
			
			if (TextUtils.isEmpty(city)) {
				city = getString(R.string.location_beijing);
			}
		}
		
		loadContent();
	}

	@Override
	public void onClick(View v) {
		// base_tip_back serves as both the offline tip and the empty tip, and a tap on either
		// retries the load.
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;

		case R.id.iv_title_right: {
			Intent intent = new Intent(ContentListActivity.this, YellowPageSearchNumberActivity.class);
			startActivity(intent);
		}
			break;
			
		case R.id.base_tip_back:
			loadContent();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		loadIntentParams();
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.operate_content_list_activity_layout);
		initViews();
		
		AppLogger.debug(getClass().getSimpleName(), "SpeedLog initdata start=" + System.currentTimeMillis());
		if (needsLocation) {
			// Passes the largest int value as the third argument; the outcome arrives through
			// onLocationChanged or onLocationFailed, and both end in loadContent.
			LocationManager.getInstance().requestLocationIfExpired(
					ContentListActivity.this, 
					(LocationListener) ContentListActivity.this, 2147483647L);
		} else {
			loadContent();
		}

		AppLogger.debug(getClass().getSimpleName(), "SpeedLog oncreate end=" + System.currentTimeMillis());
	}

	@Override
	protected void onDestroy() {
		// Clears items, releases the adapter, cancels shared work and stops location updates.
		super.onDestroy();

		if (items != null) {
			items.clear();
		}
		if (adapter != null) {
			adapter.release();
		}
		// These are shared instances, so clearing them here also
		// affects anything else that uses them.
		GroupBuyManager.getDataSource().cancelPending();
		RequestManager.getQueue().getCache().clear();
		// Late load callbacks check this null and exit.
		listView = null;

		LocationManager.getInstance().stopLocating();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		AppLogger.debug(getClass().getSimpleName(), "SpeedLog onclick=" + System.currentTimeMillis());
		// arg2 counts the header rows. Example: with the ad and category headers the count is 2,
		// so row 2 maps to item 0.
		adapter.handleItemClick(arg2 - listView.getHeaderViewsCount());
	}

	CategoryAdapter categoryAdapter;
	int selectedIndex;
}
