/*
 * Shows a searchable car brand list, grouped and indexed by first letter, plus a right-hand drawer
 * listing series and their types; choosing a type returns the names and type id through setResult
 * and finishes. onCreate reads cp_id, builds the views, then requests the brand data
 * asynchronously from the open platform API with a CarBrandTaskCallback. groupBrands cleans, sorts
 * and groups a brand list while filling letterIndexMap with list positions, and showBrands passes
 * the groups to the adapter and the map's keys to the index bar. Typing in the search box hands a
 * filter task, or a reset task when the box is cleared, to TaskRunner. The drawer stays locked
 * closed except while it is open, and expanding a series posts message 2 to a CarBrandHandler.
 */
package so.contacts.hub.services.open.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;

import com.lorlero.depend.log.BitmapUtils;
import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.utils.PinyinHelper;
import so.contacts.hub.basefunction.widget.AnimatedExpandableListView;
import so.contacts.hub.basefunction.widget.CommEmptyView;
import so.contacts.hub.basefunction.widget.IndexBarContacts;
import so.contacts.hub.basefunction.widget.PinnedHeaderListView.PinnedHeaderListView;
import so.contacts.hub.services.open.adapter.CarBrandAdapter;
import so.contacts.hub.services.open.adapter.CarSeriesAdapter;
import so.contacts.hub.services.open.bean.CarBrand;
import so.contacts.hub.services.open.bean.CarSeries;
import so.contacts.hub.services.open.bean.CarType;
import so.contacts.hub.services.open.core.OpenPlatformApi;
import so.contacts.hub.services.open.core.OpenPlatformRequest;
import so.contacts.hub.services.open.resp.CarBrandResp;

/**
 * 选择车辆品牌界面
 * 
 */
public class CarBrandSelectActivity extends BaseActivity implements DrawerLayout.DrawerListener,TextWatcher, View.OnClickListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener,ExpandableListView.OnGroupExpandListener, TextView.OnEditorActionListener ,CommEmptyView.EmptyViewClickCallback{
	/**
	 * Taken from the "cp_id" extra with default 1 and sent as the "appid" request parameter.
	 */
	private long cpId;
	private CommEmptyView emptyView;
	private EditText searchInput;

	List<CarBrand> brandList;
	/**
	 * Maps each first character to the adapter position of its group's first row, including list
	 * header views; insertion order follows the sorted groups, and showBrands reads the keys in
	 * that order for the index bar.
	 */
	LinkedHashMap<String, Integer> letterIndexMap = new LinkedHashMap<String, Integer>();
	List<List<CarBrand>> groupedBrands;
	private IndexBarContacts indexBar;
	PinnedHeaderListView pinnedListView;
	CarBrandAdapter brandAdapter;

	DrawerLayout drawerLayout;
	AnimatedExpandableListView seriesListView;
	CarSeriesAdapter seriesAdapter;

	public CarBrandSelectActivity() {
		// keeps a reference to the Nuwa Hack class
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_brand_select);

		readExtras();
		initViews();
		loadBrands();
		
		AppLogger.info("CarBrandSelectActivity","SpeedLog onCreate end="+System.currentTimeMillis());

	}


	@Override
	protected void onDestroy() {
		// Pending handler messages are removed so the delayed message posted by onGroupExpand is
		// not handled after the activity is destroyed.
		if (letterIndexMap != null) {
			letterIndexMap.clear();
		}

		if (groupedBrands != null) {
			groupedBrands.clear();
		}
		if (brandList != null) {
			brandList.clear();
		}
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	/**
	 * 读取extras
	 */
	private void readExtras() {
		cpId = clickParam.getLongExtra("cp_id", 1L);
		
	}


	/**
	 * Changes the list it is given: brands without a name, pinyin or first character are removed.
	 * Entries are added to letterIndexMap without clearing it first.
	 */
	List<List<CarBrand>> groupBrands(List<CarBrand> brandList) {

		PinyinHelper pinyinHelper = PinyinHelper.getInstance();

		List<List<CarBrand>> sortedBrands = new ArrayList<List<CarBrand>>();

		// calculate the pinyin of each item name.
		for (int i = 0; i < brandList.size(); i++) {
			// After a removal, i is stepped back so the element that shifts into slot i is not
			// skipped.
			CarBrand item = brandList.get(i);
			if (!TextUtils.isEmpty(item.getBrandName())) {
				item.setNamePy(pinyinHelper.toPinyin(item.getBrandName()));
			} else {
				brandList.remove(i);
				i--;
				continue;
			}

			if (TextUtils.isEmpty(item.getNamePy())
					|| TextUtils.isEmpty(item.getBrandFirstChar())) {
				brandList.remove(i);
				i--;
				continue;
			}
		}

		// Grouping below only merges neighbours, so sortOder must place brands with the same first
		// character next to each other; otherwise that letter gets several groups and its map
		// entry is overwritten by the last one.
		brandList = sortBrands(brandList);

		// record the list position of each first char, counting one header row per group
		int itemCount = 0;
		List<CarBrand> currentGroup = new ArrayList<CarBrand>();
		// With no header views and sorted brands A1, A2, B1: A1 maps A to 0 and makes itemCount 1,
		// A2 makes it 2, and B1 closes the A group, adds 1 for B's header row (3), maps B to 3 and
		// makes it 4.
		for (int i = 0; i < brandList.size(); i++) {
			CarBrand item = brandList.get(i);
			if (currentGroup.size() == 0) {
				letterIndexMap.put(item.getBrandFirstChar(), itemCount
						+ pinnedListView.getHeaderViewsCount());
				currentGroup.add(item);
				itemCount++;
				continue;
			}

			if (currentGroup.get(0).getBrandFirstChar()
					.equals(item.getBrandFirstChar())) {
				currentGroup.add(item);
				itemCount++;
			} else {
				sortedBrands.add(currentGroup);
				itemCount++;
				currentGroup = new ArrayList<CarBrand>();
				letterIndexMap.put(item.getBrandFirstChar(), itemCount
						+ pinnedListView.getHeaderViewsCount());
				currentGroup.add(item);
				itemCount++;
			}
		}
		// A group is only closed when a new letter appears, so the final group has to be added
		// after the loop.
		if (currentGroup.size() > 0) {
			sortedBrands.add(sortBrands(currentGroup));
		}

		return sortedBrands;
	}

	// 初始化UI控件
	private void initViews() {
		// 二级列表
	seriesListView  = (AnimatedExpandableListView) findViewById(R.id.series_list);
	seriesAdapter = new CarSeriesAdapter();
	seriesListView.setAdapter(seriesAdapter);
	seriesListView.setOnChildClickListener(this);
	seriesListView.setOnGroupClickListener(this);
	seriesListView.setGroupIndicator(null);
	seriesListView.setOnGroupExpandListener(this);
	seriesListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		// Locked closed so the drawer cannot be swiped open; onDrawerOpened unlocks it so it can
		// be swiped shut, and onDrawerClosed locks it again.
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		drawerLayout.setDrawerListener(this);

		super.setTitle(R.string.title_car_brand_select);
		pinnedListView = (PinnedHeaderListView) findViewById(R.id.lv_contacts_list);
		pinnedListView.setOnItemClickListener(new CarBrandItemClickListener(this));
		
		indexBar = (IndexBarContacts) findViewById(R.id.ib_contacts_indexbar);
		indexBar.setIndexes(BitmapUtils.ALPHABET_INDEX_LABELS, null);

		brandAdapter = new CarBrandAdapter(CarBrandSelectActivity.this);
		pinnedListView.setAdapter(brandAdapter);

		indexBar.setOnTouchListener(new CarBrandTouchListener(this));

		indexBar.setOnIndexChangeListener(new CarBrandIndexListener(this));

		// The index bar is left empty until showBrands supplies the letters taken from
		// letterIndexMap.
		indexBar.setIndexes(null, null);

		searchInput = (EditText) findViewById(R.id.searchInput);
		searchInput.addTextChangedListener(this);
		searchInput.setOnEditorActionListener(this);
		searchInput.setOnClickListener(this);
		findViewById(R.id.title_search_clear).setOnClickListener(this);

		pinnedListView.setEdittext(searchInput);
		emptyView = (CommEmptyView) findViewById(R.id.empty_view);
		emptyView.setClickCallback(this);
		emptyView.setBindview(findViewById(R.id.drawer_layout));

	}


	/**
	 * Sorts the given list in place, ascending by getSortOder, and returns the same list;
	 * Collections.sort is stable, so brands with equal values keep their input order.
	 */
	private List<CarBrand> sortBrands( List<CarBrand> brands) {
		Collections.sort(brands, new Comparator<CarBrand>() {

			@Override
			public int compare(CarBrand lhs, CarBrand rhs) {
				int result = lhs.getSortOder() - rhs.getSortOder();
				if (result != 0) {
					return result;
				} else {
					return 0;
				}
			}
		});
		return brands;
	}

	private void loadBrands() {
		TreeMap<String, String> params = new TreeMap<String, String>();
		// TreeMap keeps the request parameters ordered by key.
		params.put("appid", String.valueOf(cpId));

		OpenPlatformRequest<CarBrandResp> request = new OpenPlatformRequest<CarBrandResp>(
				OpenPlatformApi.carTypeUrl, params, CarBrandResp.class,this.getApplicationContext(),emptyView);
		// emptyView is handed to the request, and its click callback, onEmptyViewClick, simply
		// calls loadBrands again.
		request.asyncParse(new CarBrandTaskCallback(this, request));

	}
	
	
	/**
	 * Receives message what=2 with the expanded group position in arg1, posted by onGroupExpand.
	 */
	Handler handler = new CarBrandHandler(this);

	
	/** 
	 * 显示品牌 列表
	 * 
	 * @param sortedBrands
	 */
	protected void showBrands(List<List<CarBrand>> sortedBrands) {
		// The index letters come out in the map's insertion order, which matches the group order.
		brandAdapter.setBrandGroups(sortedBrands);
		seriesListView.setBackgroundResource(R.color.default_color_2);
		// set brand index.
		String[] letters = new String[letterIndexMap.size()];
		Iterator<String> i = letterIndexMap.keySet().iterator();
		int index = 0;
		while (i.hasNext()) {
			letters[index++] = i.next();
		}
		indexBar.setIndexes(letters, null);
	}

	@Override
	public void afterTextChanged(Editable s) {
		
		// Typing does nothing until brandList holds data.
		if(brandList==null||brandList.isEmpty()) return;
		
		String filterStr = s.toString();
		// While filtering, the index bar is hidden and the clear button shown; an empty box
		// restores the index bar and runs the reset task.
		if(!TextUtils.isEmpty(filterStr)){
			findViewById(R.id.title_search_clear).setVisibility(View.VISIBLE);
			indexBar.setVisibility(View.GONE);
			
			TaskRunner.execute(new CarBrandFilterTask(this, filterStr));
		}else {
			findViewById(R.id.title_search_clear).setVisibility(View.GONE);
			indexBar.setVisibility(View.VISIBLE);
			
			TaskRunner.execute(new CarBrandResetTask(this));
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onBackPressed() {
		// Back first closes an open drawer and only leaves the activity when the drawer is already
		// shut.
		if(drawerLayout.isDrawerOpen(Gravity.RIGHT)){
			drawerLayout.closeDrawer(Gravity.RIGHT);
		}else {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// These extras are what CarInfoActivity.onActivityResult reads: car_brand, car_series,
		// car_type and car_type_id.
		Intent i = new Intent();
		CarBrand brand = seriesAdapter.getBrand();
		i.putExtra("car_brand", brand.getBrandName());
		i.putExtra("car_series", ((CarSeries)seriesAdapter.getGroup(groupPosition)).getSeriesName());
		CarType carType = (CarType) seriesAdapter.getChild(groupPosition, childPosition);
		i.putExtra("car_type", carType.getTypeName());
		i.putExtra("car_type_id", carType.getTypeId());
		this.setResult(RESULT_OK, i);
		finish();
		
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_search_clear:
			searchInput.setText("");
			break;
		// With no break, this case runs on into default, which only breaks.
		case R.id.searchInput:
			if(drawerLayout.isDrawerOpen(Gravity.RIGHT)){
				drawerLayout.closeDrawer(Gravity.RIGHT);
			}
		
		default:
			break;
		}

	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// collapse an expanded group, expand a collapsed one
		if (seriesListView.isGroupExpanded(groupPosition)) {
			seriesListView.collapseGroupWithAnimation(groupPosition);
		}else {
			seriesListView.expandGroupWithAnimation(groupPosition);
		}
		// Returning true consumes the click, so the list's own toggle does not run on top of the
		// animated one.
		return true;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		// keep only one group expanded
		for(int i = 0; i < seriesAdapter.getGroupCount(); i ++){
			if(groupPosition != i){
				seriesListView.collapseGroup(i);
			}
		}
        // Sent 150 ms later with what=2 and the group position as arg1.
        handler.sendMessageDelayed(Message.obtain(handler, 2, groupPosition, 0),150);
	}

	@Override
	public boolean onEditorAction(TextView textView, int id, KeyEvent event) {
		// IME_NULL is the action id reported for the Enter key, so Enter also just hides the
		// keyboard and is consumed.
		if (id == EditorInfo.IME_ACTION_SEARCH || id == EditorInfo.IME_NULL
				|| id == EditorInfo.IME_ACTION_GO || id == EditorInfo.IME_ACTION_NEXT ) {
			InputMethodManager imm = (InputMethodManager) searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(searchInput.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

			return true;
		}

		return false;
	}


	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}


	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {
	
		
	}


	@Override
	public void onDrawerOpened(View drawerView) {
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		
	}


	@Override
	public void onDrawerClosed(View drawerView) {
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		
	}


	@Override
	public void onDrawerStateChanged(int newState) {
		
	}


	@Override
	public void onEmptyViewClick(View view) {
		loadBrands();
		
	}


	

}
