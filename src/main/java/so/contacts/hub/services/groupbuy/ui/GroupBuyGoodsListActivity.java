/*
 * Shows a paged, filterable list of group-buy goods. onCreate builds the views before the search
 * conditions because onChanged writes to the spinners and the category header. Conditions come
 * from intent extras or the inherited jsonParams string. refreshData then copies in the city,
 * fetches that city's regions and the categories, and starts the first search through onChanged.
 * Each filter change shown here goes through onChanged, which resets to page 1, relabels the
 * spinners and clears goodsList. onLoadMore asks for the next page, and the data source answers in
 * onSuccess or onFailure, which update goodsList and the empty-state view.
 */
package so.contacts.hub.services.groupbuy.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlero.depend.theme.customstyle.CustomSpinner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.net2.RequestManager;
import so.contacts.hub.basefunction.net.exception.ErrorMessages;
import so.contacts.hub.basefunction.city.data.CityPrefs;
import so.contacts.hub.basefunction.city.ui.YellowPageCitySelectActivity;
import so.contacts.hub.basefunction.operate.cms.bean.GroupBuyGoodsInfoBySearch;
import so.contacts.hub.basefunction.search.ui.YellowPageSearchNumberActivity;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.basefunction.widget.customlistview.CustomListView;
import so.contacts.hub.basefunction.widget.customlistview.CustomListView.OnLoadMoreListener;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.groupbuy.GroupBuyCallback;
import so.contacts.hub.services.groupbuy.GroupBuyManager;
import so.contacts.hub.services.groupbuy.bean.GoodsConditionsListener;
import so.contacts.hub.services.groupbuy.bean.GoodsSearchConditions;
import so.contacts.hub.services.groupbuy.bean.GoodsSearchConditions.SortMethod;
import so.contacts.hub.services.groupbuy.bean.GroupBuyCategory;
import so.contacts.hub.services.groupbuy.bean.GroupBuyRegion;

/**
 * 团购商品列表
 */

public class GroupBuyGoodsListActivity extends BaseActivity implements OnClickListener,
		OnItemClickListener, OnLoadMoreListener, GoodsConditionsListener, GroupBuyCallback {

	private TextView cityTextView;

	/**
	 * Shared, mutable search state. It is created in initConditions, filled from the intent,
	 * changed by the header buttons and by paging, and handed to the data source on every search.
	 */
	GoodsSearchConditions searchConditions;

	List<GroupBuyRegion> regions;

	List<GroupBuyCategory> categories;

	/**
	 * City name taken from the intent, the JSON params or the city picker; refreshData copies it
	 * into searchConditions.city and into the title text.
	 */
	private String city;

	private CustomListView listView;

	/**
	 * Row of four category buttons inside the list header, shown only while the category equals
	 * the delicacy label.
	 */
	private View categoryHeader;

	private GoodsListAdapter goodsAdapter;

	/**
	 * Holds every page loaded so far for the current conditions. reloadGoods clears it before a
	 * new search, and showGoods appends each page.
	 */
	private ArrayList<GroupBuyGoodsInfoBySearch> goodsList = new ArrayList<GroupBuyGoodsInfoBySearch>();

	// Spinners
	CustomSpinner categorySpinner;
	CustomSpinner regionSpinner;
	CustomSpinner sortSpinner;
	View filterBar;
	ArrayList<SortMethod> sortMethods;
	PopupWindow sortPopup, regionPopup, categoryPopup;
	PopupWindow.OnDismissListener dismissListener = new SpinnerResetOnDismissListener(this);

	/**
	 * Just before a search, turns the localized "all category" and "all region" labels into empty
	 * strings, so a picked label never goes out as a filter value. onChanged shows an empty value
	 * as that same label again.
	 */
	private void clearDefaultConditions(GoodsSearchConditions searchConditions) {
		if (getString(R.string.groupbuy_category_all).equals(searchConditions.category)) {
			searchConditions.category = "";
		}
		if (getString(R.string.groupbuy_region_all).equals(searchConditions.region)) {
			searchConditions.region = "";
		}
	}

	/**
	 * Order matters here. searchConditions must exist before readIntentExtras writes keyword and
	 * coordinates into it, and city must be read before refreshData copies it.
	 */
	private void initConditions() {
		searchConditions = new GoodsSearchConditions(city, this);
		// Starting sort code; because it is not 1, onChanged labels it through
		// SortMethod.getSortMethod.
		searchConditions.sort = 7;
		readIntentExtras();
		refreshData();
	}

	private void readIntentExtras() {
		Intent intent = this.getIntent();
		String category = "";
		if (intent != null) {
			// Without jsonParams, city and category come from the extras put by
			// EntryItemClickListener. With jsonParams, city, category and keyword come from the
			// JSON, and the title shows the keyword, or the category when the keyword is empty.
			if (TextUtils.isEmpty(jsonParams)) {
				city = intent.getStringExtra("group_buy_city_name");
				category = intent.getStringExtra("group_buy_category");
			} else {
				// JSONObject.getString throws on a missing key, and the empty catch keeps whatever
				// was read before that point. For example, JSON holding only "category" sets the
				// category but leaves city and keyword unset and the title unchanged.
				try {
					JSONObject json = new JSONObject(jsonParams);
					category = json.getString("category");
					city = json.getString("city");
					searchConditions.keyword = json.getString("keyword");

					// show keyword on action bar if existed
					if (TextUtils.isEmpty(searchConditions.keyword)) {
						this.setTitle(category);
					} else {
						this.setTitle(searchConditions.keyword);
					}
				} catch (Exception e) {
				}
			}
			// Coordinates are read from the extras in both branches and default to 0.0 when
			// absent.
			searchConditions.latitude = intent.getFloatExtra(
					"group_buy_latitude", 0.0f);
			searchConditions.longitude = intent.getFloatExtra(
					"group_buy_longitude", 0.0f);

			// The all-categories label means no filter, so it is not copied. A missing category
			// extra is null and is copied as null, which onChanged treats like an empty category.
			if (!getString(R.string.groupbuy_all_categories).equals(category)) {
				searchConditions.category = category;
			}
		}
	}

	private void refreshData() {
		// When offline, only the retry tip is shown and nothing is fetched; tapping load_failed
		// calls this method again.
		if (false == NetworkUtils.isNetworkAvailable(this)) {
			((TextView) findViewById(R.id.tip)).setText(R.string.network_failed_retry);
			findViewById(R.id.load_failed).setVisibility(View.VISIBLE);
			return;
		}

		// UI part
		listView.onLoadMoreComplete(false);
		if (cityTextView != null) {
			cityTextView.setText(city);
		}

		// data part
		searchConditions.city = city;
		// Starts the first goods search before the regions and categories arrive, since onChanged
		// ends in reloadGoods.
		onChanged(searchConditions);
		// Regions depend on the city and are fetched again on every refresh, while the categories
		// request takes no city.
		GroupBuyManager.getDataSource().fetchRegions(city, new RegionListCallback(this));
		GroupBuyManager.getDataSource().fetchCategories(new CategoryListCallback(this));

		// Sort is constant
		sortMethods = new ArrayList<SortMethod>();
		sortMethods.add(SortMethod.near);
		sortMethods.add(SortMethod.best);
		sortMethods.add(SortMethod.newest);
		sortMethods.add(SortMethod.sheapest);
		sortMethods.add(SortMethod.most);
		sortMethods.add(SortMethod.expansive);
	}

	/**
	 * Must run before initConditions, because onChanged relies on the spinners, header and list
	 * view created here.
	 */
	private void initViews() {
		this.setTitle(R.string.groupbuy_delicious_food_title);

		this.setTitleRightIcon(R.drawable.home_title_left_btn_ok_bg);
		this.showRightButton(true);
		findViewById(R.id.load_failed).setOnClickListener(this);

		listView = (CustomListView) findViewById(R.id.listView);
		listView.setOnLoadListener(this);
		View headerView = View.inflate(this, R.layout.groupbuy_category_header, null);
		categoryHeader = headerView.findViewById(R.id.groupbuy_delicacy_category_buttonbar);
		// Header button labels come from a comma-separated preference. Only a value with exactly
		// four names, such as "a,b,c,d", replaces the layout's labels.
		SharedPreferences delicacy_sp = this.getSharedPreferences(
				"Shared_prefs_yellow_page",
				Context.MODE_MULTI_PROCESS);
		String categoryString = delicacy_sp.getString("group_delicacy_category", "");
		if (!TextUtils.isEmpty(categoryString)) {
			String[] items = categoryString.split(",");
			if (items.length == 4) {
				((TextView) categoryHeader
						.findViewById(R.id.groupbuy_delicacy_category_left_textview))
						.setText(items[0]);
				((TextView) categoryHeader
						.findViewById(R.id.groupbuy_delicacy_category_middle_left_textview))
						.setText(items[1]);
				((TextView) categoryHeader
						.findViewById(R.id.groupbuy_delicacy_category_middle_right_textview))
						.setText(items[2]);
				((TextView) categoryHeader
						.findViewById(R.id.groupbuy_delicacy_category_right_textview))
						.setText(items[3]);
			}
		}
		categoryHeader.findViewById(R.id.groupbuy_delicacy_category_left_textview)
				.setOnClickListener(this);
		categoryHeader.findViewById(R.id.groupbuy_delicacy_category_middle_left_textview)
				.setOnClickListener(this);
		categoryHeader.findViewById(R.id.groupbuy_delicacy_category_middle_right_textview)
				.setOnClickListener(this);
		categoryHeader.findViewById(R.id.groupbuy_delicacy_category_right_textview)
				.setOnClickListener(this);
		// The header is added before setAdapter, as ListView requires on older platform versions,
		// and stays hidden until onChanged sees the delicacy category.
		listView.addHeaderView(headerView);
		categoryHeader.setVisibility(View.GONE);
		goodsAdapter = new GoodsListAdapter(getApplicationContext(), goodsList);
		listView.setAdapter(goodsAdapter);
		listView.setAutoLoadMore(true);
		listView.setOnItemClickListener(GroupBuyGoodsListActivity.this);

		filterBar = findViewById(R.id.filter_bar);
		categorySpinner = (CustomSpinner) findViewById(R.id.groupbuy_selector_category);
		categorySpinner.setOnClickAndShow(new CategoryPopupShower(this));
		regionSpinner = (CustomSpinner) findViewById(R.id.groupbuy_selector_region);
		regionSpinner.setOnClickAndShow(new RegionPopupShower(this));
		sortSpinner = (CustomSpinner) findViewById(R.id.groupbuy_selector_sort);
		sortSpinner.setOnClickAndShow(new SortPopupShower(this));

		cityTextView = this.getTitleRightText();
		if (cityTextView != null) {
			cityTextView.setText(CityPrefs.getLocationCity());
			Drawable arrow = getResources().getDrawable(R.drawable.home_right_title_down_arrow);
			cityTextView.setCompoundDrawablesWithIntrinsicBounds(arrow, null, null, null);
			cityTextView.setTextColor(getResources().getColor(R.color.white));
			cityTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			cityTextView.setOnClickListener(this);
		}
	}

	/**
	 * Clears earlier pages before searching, so results for new conditions are not appended to old
	 * ones. The "all" labels are turned into empty strings only here, after onChanged has already
	 * displayed them.
	 */
	protected void reloadGoods() {
		listView.onLoadMoreComplete(false);
		goodsList.clear();
		goodsAdapter.notifyDataSetChanged();
		clearDefaultConditions(searchConditions);
		GroupBuyManager.getDataSource().searchGoods(searchConditions, this);
	}

	/**
	 * A null or empty page marks the list as having no more data. A non-empty page is appended,
	 * and paging stops once the total reaches searchConditions.limit. For example, with a limit of
	 * 20 and pages of 10, the second page ends paging.
	 */
	public void showGoods(List<GroupBuyGoodsInfoBySearch> results) {
		if (results == null || results.size() == 0) {
			listView.setHasNoMoreDataState();
			stopLoading();
		} else {
			goodsList.addAll(results);
			goodsAdapter.setGoods(goodsList);
			int totalSize = goodsList.size();
			if (totalSize >= searchConditions.limit) {
				listView.onLoadMoreComplete(true);
				listView.setFooterViewVisibility(View.GONE);
				stopLoading();
			}
		}
		// Runs after either branch, so the not-found view appears only when no page has produced
		// any goods.
		if (goodsList.size() == 0) {
			((TextView) findViewById(R.id.tip)).setText(R.string.groupbuy_not_found);
			findViewById(R.id.load_failed).setVisibility(View.VISIBLE);
			listView.setFooterViewVisibility(View.GONE);
		} else {
			findViewById(R.id.load_failed).setVisibility(View.GONE);
		}
	}

	@Override
	protected void onRightButtonClick() {
		Intent intent = new Intent(GroupBuyGoodsListActivity.this,
				YellowPageSearchNumberActivity.class);
		startActivity(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null && resultCode == RESULT_OK) {
			// Request code 1 is the city picker started in onClick. The new city triggers a full
			// refresh with its own regions and a new search.
			if (requestCode == 1) {
				city = data.getStringExtra("cityName");
				refreshData();
			}
		}
	}

	@Override
	public void onChanged(GoodsSearchConditions conditions) {
		// Resets to page 1 so that onLoadMore counts up from the first page of the new conditions.
		conditions.page = 1;
		if (TextUtils.isEmpty(conditions.category)) {
			categorySpinner.setText(R.string.groupbuy_category_all);
		} else {
			categorySpinner.setText(conditions.category);
		}

		if (TextUtils.isEmpty(conditions.region)) {
			regionSpinner.setText(R.string.groupbuy_region_all);
		} else {
			regionSpinner.setText(conditions.region);
		}

		// Sort code 1 has its own "smart" label; every other code is looked up through SortMethod.
		if (conditions.sort == 1) {
			sortSpinner.setText(R.string.groupbuy_sort_smart);
		} else {
			sortSpinner.setText(SortMethod.getSortMethod(conditions.sort).sortNameId);
		}

		if (getString(R.string.groupbuy_delicacy).equals(conditions.category)) {
			categoryHeader.setVisibility(View.VISIBLE);
		} else {
			categoryHeader.setVisibility(View.GONE);
		}

		reloadGoods();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.load_failed:
				refreshData();
				break;
			case R.id.groupbuy_delicacy_category_left_textview:
			case R.id.groupbuy_delicacy_category_middle_left_textview:
			case R.id.groupbuy_delicacy_category_middle_right_textview:
			case R.id.groupbuy_delicacy_category_right_textview:
				// The tapped header button's trimmed text becomes the category, and onChanged
				// reloads with it.
				searchConditions.category = ((TextView) v).getText().toString().trim();
				onChanged(searchConditions);
				break;
			case R.id.next_step_btn:
				startActivityForResult(new Intent(this, YellowPageCitySelectActivity.class), 1);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.groupbuy_goods_list_activity);
		initViews();
		initConditions();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (goodsAdapter != null) {
			goodsAdapter.release();
		}
		GroupBuyManager.getDataSource().cancelPending();
		RequestManager.getQueue().getCache().clear();
		if (goodsList != null) {
			goodsList.clear();
			goodsList = null;
		}
		listView = null;
	}

	/**
	 * Ends the load-more state and shows the not-found view if nothing has loaded yet. It then
	 * toasts the error text for the given type, when there is one.
	 */
	@Override
	public void onFailure(String code, int type) {
		listView.onLoadMoreComplete(true);
		stopLoading();
		if (goodsList.size() == 0) {
			((TextView) findViewById(R.id.tip)).setText(R.string.groupbuy_not_found);
			findViewById(R.id.load_failed).setVisibility(View.VISIBLE);
			listView.setFooterViewVisibility(View.GONE);
		} else {
			findViewById(R.id.load_failed).setVisibility(View.GONE);
		}
		String msg = ErrorMessages.getErrorMessage(type, true);
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position counts the header row, so the item is read through the list's own adapter
		// rather than indexed into goodsList. Rows that yield no goods, such as the header, are
		// ignored.
		int result = position;
		GroupBuyGoodsInfoBySearch goods = (GroupBuyGoodsInfoBySearch) parent.getAdapter().getItem(
				result);
		if (goods != null) {
			String detailUrl = goods.groupUrlH5;
			ServiceNavigator.startDetailPageWithService(this,
					getString(R.string.groupbuy_delicious_food_title), detailUrl, 0L);
		}
	}

	@Override
	public void onLoadMore() {
		if (NetworkUtils.isNetworkAvailable(this)) {
			// The page is raised before the request; onChanged resets it to 1 whenever conditions
			// change.
			searchConditions.page++;
			GroupBuyManager.getDataSource().searchGoods(searchConditions, this);
		} else {
			// When offline, the retry tip appears only if nothing is shown yet; otherwise the
			// loaded goods stay and only the toast informs the user.
			if (goodsList.size() == 0) {
				((TextView) findViewById(R.id.tip)).setText(R.string.network_failed_retry);
				findViewById(R.id.load_failed).setVisibility(View.VISIBLE);
			}
			listView.onLoadMoreComplete(true);
			listView.setFooterViewVisibility(View.GONE);
			ToastUtil.showToast(GroupBuyGoodsListActivity.this, R.string.network_no_connect, false);
		}

	}

	@Override
	public void onSuccess(Object result) {
		this.showGoods((List<GroupBuyGoodsInfoBySearch>) result);
	}
}
