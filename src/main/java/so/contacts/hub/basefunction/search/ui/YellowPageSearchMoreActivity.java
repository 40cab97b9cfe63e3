/*
 * Activity that shows a paged list of place search results for a keyword or category near a city.
 * onCreate shows a loading dialog and reads the search inputs from the launching intent. It then
 * builds the list and, when the network is up, fills in a missing city and coordinates from
 * AddressManager before starting a SearchManager run. Each batch comes back through
 * onSearchResult, which merges it into the shared items list and then either requests another
 * batch or redraws the list. Load-more, pull-to-refresh and the error-layout retry all re-enter
 * the same search, sharing the solution, searchTask, hasMore and items state.
 */
package so.contacts.hub.basefunction.search.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.address.AddressManager;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.location.LocationManager;
import so.contacts.hub.basefunction.search.SearchManager;
import so.contacts.hub.basefunction.search.SearchResultListener;
import so.contacts.hub.basefunction.search.bean.SearchInfo;
import so.contacts.hub.basefunction.search.bean.SearchItemImage;
import so.contacts.hub.basefunction.search.bean.SearchItemLocalImage;
import so.contacts.hub.basefunction.search.bean.Solution;
import so.contacts.hub.basefunction.search.core.SearchResultMerger;
import so.contacts.hub.basefunction.search.util.SearchSolutions;
import so.contacts.hub.basefunction.search.adapter2.SearchViewItemFactory;
import so.contacts.hub.basefunction.search.item.YelloPageItem;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.basefunction.widget.customlistview.CustomListView;
import so.contacts.hub.basefunction.widget.customlistview.CustomListView.OnLoadMoreListener;
import so.contacts.hub.basefunction.widget.customlistview.CustomListView.OnRefreshListener;
import so.contacts.hub.basefunction.widget.adapter.DelegateListAdapter;
import com.lorlero.depend.log.AppLogger;
import com.lorlero.depend.theme.dialog.AbstractDialog;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;

public class YellowPageSearchMoreActivity extends BaseActivity implements View.OnClickListener,
				AdapterView.OnItemClickListener, SearchResultListener, OnLoadMoreListener, OnRefreshListener {

	RelativeLayout errorLayout;
	RelativeLayout contentLayout;
	CustomListView listView;
	DelegateListAdapter adapter = null;
	/**
	 * Results accumulate here across batches; the adapter is given this same list instance, so
	 * onCreate must create it before initViews.
	 */
	List<Object> items;

	String searchName;
	SearchItemImage searchImage;

	private DataLoader titleBar;
	private AbstractDialog loadingDialog;

	/**
	 * Copied from solution.isHasMore() after each merged batch and cleared when offline or on
	 * reload; onLoadMore only searches again while it is true.
	 */
	private boolean hasMore = false;
	Solution solution;
	private SearchManager searchTask;
	
	/**
	 * Registered for connectivity changes at the end of onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver networkReceiver = new YellowPageSearchMoreNetworkReceiver(this);
	/**
	 * Time in milliseconds of the last accepted refresh; the initial 0 lets the first refresh
	 * through.
	 */
	private long lastRefreshTime = 0;

	boolean enabled = true;
	private String name;
	private String words;
	private String category;
	double latitude = 0;
	double longitude = 0;
	String city = null;
	
	/**
	 * Both codes are sent to handler, which does the deferred reload and the refresh-throttled
	 * reply.
	 */
	private final int loadMessage = 0x2001;
	private final int refreshMessage = 0x2003;
	
	private Handler handler = new YellowPageSearchMoreHandler(this);

	private void clearHasMore() {
		hasMore = false;
	}

	/**
	 * Inputs come from one of four sources in priority order: the parameter object, a serialized
	 * Solution, a JSON string, then separate extras. Only the Solution and separate-extras paths
	 * set city and coordinates. Nothing is set when there is no intent.
	 */
	private void parseIntent() {
		Intent intent = getIntent();
		if (intent == null) {
			return;
		}
		// Read before the branches, so a Solution extra is kept even on the parameter-object path,
		// and search() will reuse it instead of building one.
		solution = (Solution) intent.getSerializableExtra("SearchInfoParams");
		if (searchParams != null) {
			searchName = intent.getStringExtra("SearchName");
			name = searchParams.getName();

			words = searchParams.getWords();
			category = searchParams.getCategory();
			loadImages();
		} else if (solution != null) {
			name = words = solution.getInputKeyword();
			city = solution.getInputCity();
			latitude = solution.getInputLatitude();
			longitude = solution.getInputLongtitude();
			
		} else {
			if (!TextUtils.isEmpty(jsonParams)) {
                try {
    	            JSONObject json;
                    // A missing key throws and is only logged, so fields assigned before it keep
                    // their values. For example, if "words" is absent, name is set but words and
                    // category stay null.
                    json = new JSONObject(jsonParams);
                    name = json.getString("name");
    	            words = json.getString("words");
    	            category = json.getString("category");
                } catch (JSONException e) {
                    AppLogger.warn("YellowPageSearchMoreActivity", "catch JSONException throw by parseIntent.", e);
                }
			} else {
				name = intent.getStringExtra("name");
				words = intent.getStringExtra("words");
				category = intent.getStringExtra("category");
				
				city = intent.getStringExtra("City");
				// Coordinates default to 0 when the extra is absent; loadLocationAndSearch
				// replaces them only if city is also empty.
				latitude = intent.getDoubleExtra("Latitude", 0);
				longitude = intent.getDoubleExtra("Longtitude", 0);
			}
		}
	}

	/**
	 * Without a Solution, one is built from words and category through SearchSolutions and the
	 * first is taken; a reused Solution is marked as having more with hit 2. The activity, handler
	 * and location are then stamped on it and a new SearchManager reports back to onSearchResult.
	 * If no Solution exists, only the dialog is hidden.
	 */
	final void search(final double lat, final double lon, final String city) {
		if (solution == null) {
			SearchInfo info = new SearchInfo();
			info.setWords(words);
			info.setCategory(category);
			info.setNeedHead(false);
			List<Solution> solutions = SearchSolutions
					.buildSearchSolutions(name, 1, info, false, false);
			if (solutions != null && solutions.size() > 0) {
				solution = solutions.get(0);
			}
		} else {
			solution.setHasMore(true);
			solution.setHit(2);
		}

		if (solution != null) {
			solution.setActivity(this);
			solution.setEntry(1);
			solution.setMainHandler(handler);
			solution.setInputCity(city);
			solution.setInputKeyword(name);
			solution.setInputLatitude(lat);
			solution.setInputLongtitude(lon);
			
			AppLogger.debug("YellowPageSearchMoreActivity", solution.toString());
			searchTask = new SearchManager();
			searchTask.init(solution, this);
			// "1" starts a run; onLoadMore continues with "2" and onSearchResult with "3".
			searchTask.startSearch("1");
		} else {
			hideLoading();
		}

	}

	/**
	 * Callers must check that searchImage is non-null. For an item named "Central Pharmacy" with
	 * image keywords "Bank" then "Pharmacy", the second image's id becomes the local photo.
	 */
	private void applyLocalImage(YelloPageItem item) {
		List<SearchItemLocalImage> imgs = searchImage.getLocalImages();
		String defImg = searchImage.getDefaultImg();
		if (!TextUtils.isEmpty(defImg)) {
			item.getData().setDefaultPhotoUrl(defImg);
		}
		String name = item.getName();
		if (imgs != null && imgs.size() > 0) {
			// the first image whose keyword occurs in the item name wins
			for (SearchItemLocalImage img : imgs) {
				if (name.contains(img.getKeyword())) {
					item.getData().setLocalPhotoUrl(img.getImgId());
					break;
				}
			}
		}
	}

	private void loadImages() {
		// Handed to TaskRunner together with this activity.
		TaskRunner.execute(new YellowPageItemImageLoader(this));
	}

	public final void showLoading() {
		// The dialog is created once and reused by later calls.
		if (loadingDialog == null) {
			loadingDialog = ThemeDialogFactory.createDialog(this, R.style.Theme_Ptui_Dialog_Progress_Transparent);
			loadingDialog.setMessage(getString(R.string.dratavia_yellow_page_loading));
		}
		if (loadingDialog != null) {
			loadingDialog.show();
		}
	}

	public final void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * The title falls back through titleText, name, words and category, and only the first
	 * comma-separated part of words or category is used. For example, words "hotel,inn" gives
	 * "hotel".
	 */
	private void initViews() {
		String title = "";
		if (!TextUtils.isEmpty(titleText)) {
			title = titleText;
		} else if (!TextUtils.isEmpty(name)) {
			title = name;
		} else if (!TextUtils.isEmpty(words)) {
			title = words.split(",")[0];
		} else if (!TextUtils.isEmpty(category)) {
			title = category.split(",")[0];
		}
		setTitle(title);
		contentLayout = (RelativeLayout) findViewById(R.id.yp_center_no_more_content_layout);
		errorLayout = (RelativeLayout) findViewById(R.id.yp_error_layout);
		errorLayout.setOnClickListener(this);
		listView = (CustomListView) findViewById(R.id.yp_listview);
		listView.setOnItemClickListener(this);
		listView.setOnLoadListener(this);
		listView.setOnRefreshListener(this);
		listView.setAutoLoadMore(true);
		listView.setCanLoadMore(true);
		listView.setCanRefresh(true);
		adapter = new DelegateListAdapter(this, listView, listView, items,
				new SearchViewItemFactory());
		adapter.setImageLoader(titleBar);
		listView.setAdapter(adapter);
	}

	private void loadLocationAndSearch() {
		boolean netAvail = NetworkUtils.isNetworkAvailable(this);
		if (netAvail) {
			contentLayout.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);

			// A city from the intent wins, and its intent coordinates are kept. AddressManager
			// supplies all three values only when no city was given.
			if (TextUtils.isEmpty(city)) {
				city = AddressManager.getInstance().getCityName();
				latitude = AddressManager.getInstance().getLatitudeOrDefault();
				longitude = AddressManager.getInstance().getLongitudeOrDefault();
			}
			if (!TextUtils.isEmpty(city)) {
				search(latitude, longitude, city);
			} else {
				// With no city at all the search never starts; only the dialog is dismissed.
				hideLoading();
			}
		} else {
			hideLoading();
			contentLayout.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Unlike loadLocationAndSearch, this always replaces city and coordinates with
	 * AddressManager's current values and defers the search to the handler; offline it posts 626
	 * instead.
	 */
	final void reloadFromLocation() {
		clearHasMore();
		boolean netAvail = NetworkUtils.isNetworkAvailable(this);
		if (netAvail) {
			city = AddressManager.getInstance().getCityName();
			latitude = AddressManager.getInstance().getLatitudeOrDefault();
			longitude = AddressManager.getInstance().getLongitudeOrDefault();
			handler.sendEmptyMessage(loadMessage);
		} else {
			handler.sendEmptyMessage(626);
		}
	}

	@Override
	public void onSearchResult(Solution solution, Map<Integer, List<YelloPageItem>> matched,
			List<YelloPageItem> placeItems, boolean completed) {
		AppLogger.info("YellowPageSearchMoreActivity", "SpeedLog initdata end="
			+ System.currentTimeMillis());
		
		if (this == null || isFinishing()) {
			return;
		}
		if (solution == null) {
			AppLogger.warn("YellowPageSearchMoreActivity", "onResult sol is null");
			return;
		}
		// A null batch is treated as empty so the size checks below stay valid.
		if (placeItems == null) {
			placeItems = new ArrayList<YelloPageItem>();
		}
		// The empty toast appears only when this batch is empty, no more results are coming and
		// nothing was gathered earlier.
		if ((placeItems == null || placeItems.size() == 0) && !solution.isHasMore() && items.size() == 0) {
			hideLoading();
			Toast.makeText(this, R.string.dratavia_search_empty_result1, Toast.LENGTH_SHORT).show();
		} else {
			SearchResultMerger.merge(items, placeItems);
			
			hasMore = solution.isHasMore();
			int keywordCount = 20;
			
			// A batch under 20 with more pending fetches again at once without redrawing, so the
			// list is redrawn only when a batch reaches 20 or the search ends. For example, 12
			// items with more pending lead to another "3" search, while 20 items are shown.
			if (placeItems.size() < keywordCount && solution.isHasMore()) {
				if (searchTask != null) {
					searchTask.startSearch("3");
				}
			} else {
				AppLogger.debug("YellowPageSearchMoreActivity", "onResult reschdule");
				
				hideLoading();
				adapter.setItems(items);
				adapter.notifyDataSetChanged();
				listView.setVisibility(View.VISIBLE);
				contentLayout.setVisibility(View.VISIBLE);
				errorLayout.setVisibility(View.GONE);
			}
		}
		
		// Runs on every path, including the empty-result toast, so the load-more footer is always
		// closed.
		listView.onLoadMoreComplete(true);
		listView.setFooterViewVisibility(View.INVISIBLE);
	}

	@Override
	protected void onBackClicked() {
		finish();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.yp_error_layout: {
			loadLocationAndSearch();
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dratavia_yellow_page_search_list);
		// Order matters: parseIntent must precede initViews because the title uses name and words.
		// titleBar and items must exist before the adapter is built.
		showLoading();
		parseIntent();
		titleBar = new ImageLoaderBuilder(this).build(true, R.drawable.dratavia_pic_me_orders_moren);
		items = new ArrayList<Object>();
		initViews();
		loadLocationAndSearch();
		registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (titleBar != null) {
			titleBar.clearCache();
		}
		// Location updates are stopped and any running search is cancelled so no result arrives
		// after destruction.
		LocationManager.getInstance().stopLocating();
		
		if (networkReceiver != null) {
			unregisterReceiver(networkReceiver);
		}
		
		if (searchTask != null) {
			searchTask.cancel();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows past the last item are ignored.
		if (position > items.size()) {
			return;
		}
		// the list's first row is its header, so positions are shifted by one
		YelloPageItem item = (YelloPageItem) items.get(position - 1);
		if (item == null) {
			return;
		}
		Intent intent = new Intent(this, YellowPageShopDetailActivity.class);
		Bundle bundle = new Bundle();
		// Local images are applied to the item itself at click time, just before it is serialized
		// into the bundle.
		if (searchImage != null) {
			applyLocalImage(item);
		}
		bundle.putSerializable("YelloPageItem", item);
		// ItemId is forwarded from this activity's own intent, defaulting to 0.
		intent.putExtra("ItemId", getIntent().getLongExtra("ItemId", 0));
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onLoadMore() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			// Offline, 626 is posted after 300 ms and paging stops until hasMore is set again by a
			// later result.
			handler.sendEmptyMessageDelayed(626, 300);
			hasMore = false;
			listView.onLoadMoreComplete(true);
		} else {
			if (hasMore) {
				if (searchTask != null) {
					searchTask.startSearch("2");
				}
			} else {
				// With no more pages, the footer is simply closed and the content stays visible.
				contentLayout.setVisibility(View.VISIBLE);
				errorLayout.setVisibility(View.GONE);
				listView.onLoadMoreComplete(true);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (titleBar != null) {
			// Loader work is told to exit early while paused; onResume turns that off again.
			titleBar.setExitTasksEarly(true);
		}
	}

	@Override
	public void onRefresh() {
		long last = System.currentTimeMillis();
		// refreshes within 15 seconds of the last one are not repeated
		if (last - lastRefreshTime < 15 * 1000) {
			handler.sendEmptyMessage(refreshMessage);
			return; 
		}
		lastRefreshTime = last;
		reloadFromLocation();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (titleBar != null) {
			titleBar.setExitTasksEarly(false);
		}
	}

}
