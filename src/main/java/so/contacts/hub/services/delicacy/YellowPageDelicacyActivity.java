/*
 * Shows a searchable list of nearby food businesses and keeps it filled from a location-based
 * search. onCreate reads the search words and category from the launch data, shows a progress
 * dialog, builds the image loader and views, and then calls refreshLocation. refreshLocation
 * either reuses the coordinates passed in or asks LocationManager for a fix. When a position is
 * ready, createSolution builds a Solution and starts SearchManager. Each result batch arrives in
 * onSearchResult, which merges it into the shared items list that the adapter displays.
 * Pull-to-refresh, load-more, the filter dialogs and the error panel all lead back into this same
 * locate-then-search path.
 */
package so.contacts.hub.services.delicacy;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.location.LocationManager;
import so.contacts.hub.basefunction.location.bean.LocationInfo;
import so.contacts.hub.basefunction.location.listener.LocationListener;
import so.contacts.hub.basefunction.operate.cms.ads.ErrorCodes;
import so.contacts.hub.basefunction.search.SearchResultListener;
import so.contacts.hub.basefunction.search.SearchManager;
import so.contacts.hub.basefunction.search.bean.BaiduBusiness;
import so.contacts.hub.basefunction.search.bean.SearchInfo;
import so.contacts.hub.basefunction.search.bean.SearchItemImage;
import so.contacts.hub.basefunction.search.bean.SearchItemLocalImage;
import so.contacts.hub.basefunction.search.bean.Solution;
import so.contacts.hub.basefunction.search.core.SearchResultMerger;
import so.contacts.hub.basefunction.search.engine.SolutionFactory;
import so.contacts.hub.basefunction.search.item.YelloPageItem;
import so.contacts.hub.basefunction.search.ui.YellowPageSearchNumberActivity;
import so.contacts.hub.basefunction.search.ui.YellowPageShopDetailActivity;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.ui.BaseRemindActivity;
import com.lorlero.depend.log.AppLogger;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import com.lorlero.depend.analytics.Analytics;
import so.contacts.hub.basefunction.widget.commondialog.CommonDialog;
import so.contacts.hub.basefunction.widget.commondialog.CommonDialogFactory;
import so.contacts.hub.basefunction.widget.customlistview.CustomListView;
import so.contacts.hub.basefunction.widget.customlistview.CustomListView.OnLoadMoreListener;
import so.contacts.hub.basefunction.widget.customlistview.CustomListView.OnRefreshListener;
import so.contacts.hub.services.baseservices.bean.YellowParams;

public class YellowPageDelicacyActivity extends BaseRemindActivity implements View.OnClickListener, AdapterView.OnItemClickListener, LocationListener, SearchResultListener, OnLoadMoreListener, OnRefreshListener
{
	static final String TAG = YellowPageDelicacyActivity.class.getSimpleName();
	
	/**
	 * Created in onCreate before initViews, which hands it to the adapter; it is paused and
	 * resumed with the activity and closed in onDestroy.
	 */
	private DataLoader imageLoader;
	
	private TextView mapButton;
	RelativeLayout errorLayout;
	private TextView errorText;
	
	TextView categoryText;
	TextView sortText;
	
	CustomListView listView;
	DelicacyListAdapter adapter;
	/**
	 * The single result list: the adapter, the map screen and item clicks all read it, and
	 * onSearchResult merges every batch into it in place.
	 */
	List<YelloPageItem> items;
	/**
	 * True only while the last search result reported further pages; onLoadMore checks it before
	 * asking for the next page.
	 */
	private boolean moreAvailable = false;
	private SearchManager requester;
	private Solution solution;
	/**
	 * Sorts a new copy with ItemComparator, so the caller's list keeps its order; a null input is
	 * returned unchanged.
	 */
	public static List<YelloPageItem> sortItems(List<YelloPageItem> items)
	{
		if(items!=null){
			List<YelloPageItem> sortedItems = new ArrayList<YelloPageItem>();
			sortedItems.addAll(items);
			Collections.sort(sortedItems, new ItemComparator());
			return sortedItems;
		}
		return items;
	}
	private long lastRefreshTime = 0;
	boolean isFirst = true;
	/**
	 * A value of 0 for either coordinate counts as "not known", and refreshLocation then asks for
	 * a new fix.
	 */
	double latitude = 0;
	double longitude = 0;
	String city = null;
	
	int categoryIndex = 0;
	int sortIndex = 0;
	/**
	 * 4096 selects the category dialog and 4097 the sort dialog; the value is set in onClick just
	 * before showFilterDialog reads it.
	 */
	int dialogType = -1;
	
	String wordsParam = "";
	String categoryParam = "";

	int sortOptions[] = {7,3,1};
	/**
	 * Starts at the first entry of sortOptions and is passed to setDianpingSort each time
	 * createSolution runs.
	 */
	int sortMode = 7;
	/**
	 * Passed unchanged to setHas_deal; the deal filter in onSearchResult works on sortIndex, not
	 * on this field.
	 */
	int hasDeal = -1;

	private int remindCode;
	private String words;
	String category;
	String[] categoryNames;
	String[] sortNames;
	private  SearchItemImage itemImage; 
	/**
	 * Builds a fresh query from the current words, category, sortMode and hasDeal, so any change
	 * to those fields takes effect only through a new call here. If SolutionFactory returns null,
	 * no search starts and the progress dialog stays as it is.
	 */
	final void createSolution(double latitude, double longitude, String city)
	{
		SearchInfo searchInfo = new SearchInfo();
		searchInfo.setWords(words);
		searchInfo.setCategory(category);
		searchInfo.setDianpingSort(sortMode);
		searchInfo.setHas_deal(hasDeal);
		searchInfo.setNeedHead(false);
		AppLogger.debug(TAG, "createSolution entry:4 words:"+words+" category:"+category+" sort:"+sortMode+" hasDeal:"+hasDeal);
		solution = SolutionFactory.create(words,searchInfo);
		if(solution!=null){
			solution.setActivity(this);
			solution.setEntry(4);
			solution.setMainHandler(handler);
			solution.setInputCity(city);
			solution.setInputLatitude(latitude);
			solution.setInputLongtitude(longitude);
			AppLogger.debug(TAG, solution.toString());
			
			// The requester is reused for every search, so the earlier query is cancelled before
			// the new solution is attached and page "1" is requested.
			requester.cancel();
			requester.init(solution, this); 
			requester.startSearch("1");
		}
	}
	

	private ProgressDialog progressDialog;
	
	CommonDialog dialog;
	
	/**
	 * 1 means no network, 2 means location failed and 3 means no results; any other value leaves
	 * the previous text but still shows the panel, whose click calls refreshLocation.
	 */
	void showError(int type)
	{
		if(type==1)
		{
			errorText.setText(getString(R.string.delicacy_no_network));
		}
		else if(type==2)
		{
			errorText.setText(getString(R.string.delicacy_locate_failed));
		}
		else if(type==3)
		{
			errorText.setText(getString(R.string.delicacy_no_result));
		}
		errorLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * The default image is set only when it is non-empty. For the local image, the first keyword
	 * found in the item's name wins, so keywords listed earlier take priority.
	 */
	private void applyLocalImage(YelloPageItem item)
	{
		List<SearchItemLocalImage> localImg = itemImage.getLocalImages();
		String defaultImg = itemImage.getDefaultImg();
		if(!TextUtils.isEmpty(defaultImg))
		{
			item.getData().setDefaultPhotoUrl(defaultImg);
		}
		
		String itemName = item.getName();
		if( localImg!=null && localImg.size()>0 )
		{
			for(SearchItemLocalImage i : localImg)
			{
				if(itemName.contains(i.getKeyword()))
				{
					item.getData().setLocalPhotoUrl(i.getImgId());
					break;
				}
			}
		}
	}
	
	/**
	 * Sources are tried in order: the searchParams object, then plain extras when jsonParams is
	 * empty, then the JSON string. Only the extras path sets remindCode, city and coordinates; the
	 * other paths leave those fields at their defaults. If JSON parsing fails, whatever words or
	 * category were already set stay, and category still falls back to the default string below.
	 */
	private void parseIntent()
	{
		if(getIntent()!=null)
		{
			if(searchParams!=null)
			{
				words = searchParams.getWords();
				category = searchParams.getCategory();
				// An image set earlier is kept, so only the first searchParams value fills
				// itemImage.
				if(itemImage==null){
					itemImage = searchParams.getItemImageStr();
				}
			}
			else if( TextUtils.isEmpty(jsonParams) )
			{
				words = getIntent().getStringExtra("keyword");
				category = getIntent().getStringExtra("category");
				
				remindCode = getIntent().getIntExtra("RemindCode", -1);
				city = getIntent().getStringExtra("City");
				latitude = getIntent().getDoubleExtra("Latitude", 0);
				longitude = getIntent().getDoubleExtra("Longtitude", 0);
				
			}
			else
			{
				try
				{
					JSONObject json = new JSONObject(jsonParams);
					words = json.getString("words");
					category = json.getString("category");
				}
				catch(Exception e)
				{
				} 
			}
		}
		
		if(TextUtils.isEmpty(category))
		{
			category = getString(R.string.delicacy_default_category);
		}
	}
	
	/**
	 * The dialog is created once and reused. initViews attaches a cancel listener to it, so
	 * showProgress must run before initViews, as it does in onCreate.
	 */
	final void showProgress()
	{
		if(progressDialog==null)
		{
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getString(R.string.delicacy_loading));
		}
		
		if(!progressDialog.isShowing())
		{
			progressDialog.show();
		}
	}
	
	final void hideProgress()
	{
		if(progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
	}
	
	private void initViews()
	{
		findViewById(R.id.titleBack).setOnClickListener(this);
		TextView titleTextView = (TextView) findViewById(R.id.titleText);
        if (TextUtils.isEmpty(titleText))
        {
            titleText = getResources().getString(R.string.delicacy_title);
        }
        titleTextView.setText(titleText);
		errorText = (TextView) findViewById(R.id.errorTips);
		errorLayout = (RelativeLayout)findViewById(R.id.errorbase_layout);
		errorLayout.setOnClickListener(this);
		ImageView titleRightButton = (ImageView)findViewById(R.id.titleRightImg);
		titleRightButton.setImageResource(R.drawable.dratavia_opilist_moviedtl_bg_n);
		titleRightButton.setVisibility(View.VISIBLE);
		titleRightButton.setOnClickListener(this);
		titleRightButton.setBackgroundResource(R.drawable.dratavia_order_flow_succeed_gray);
		titleRightButton.setClickable(true);
		mapButton = (TextView)findViewById(R.id.titleReturn);
    	mapButton.setVisibility(View.VISIBLE);
    	mapButton.setText("");
    	mapButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.dratavia_orange_tag), null, null, null);
    	mapButton.setTextColor(getResources().getColor(R.color.dratavia_common_button_press));
    	mapButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    	mapButton.setOnClickListener(this);
    	mapButton.setBackgroundResource(R.drawable.dratavia_order_flow_succeed_gray);
		
		categoryText = (TextView) findViewById(R.id.categoryText);
		sortText = (TextView) findViewById(R.id.sortText);
		findViewById(R.id.categoryIcon).setOnClickListener(this);
		findViewById(R.id.sortIcon).setOnClickListener(this);
		
		// The list stays hidden until onSearchResult has results to show.
		listView = (CustomListView)findViewById(R.id.listView);
		listView.setVisibility(View.GONE);
		listView.setOnItemClickListener(this);
		listView.setOnLoadListener(this);
		listView.setOnRefreshListener(this);
		listView.setCanLoadMore(true);
		listView.setAutoLoadMore(true);
		listView.setCanRefresh(true);
		// items must already exist here, because the adapter is built over the same list that
		// onSearchResult later fills.
		adapter = new DelicacyListAdapter(this,items,imageLoader,itemImage);
		adapter.setShowImage(true);
		listView.setAdapter(adapter);
		findViewById(R.id.titleBack).setOnClickListener(this);
		
		progressDialog.setOnCancelListener(new ProgressCancelListener(this));
		
		dialog = CommonDialogFactory.createListDialog(this);
		dialog.setOnItemClickListener(dialogItemListener);
	}
	
	private final int MSG_REFRESH = 8193;
	private final int MSG_LOCATED = 8195;
	
	Handler handler = new DelicacyHandler(this);
	 private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);
	/**
	 * With a network, a city plus two non-zero coordinates from the launch data skip locating and
	 * search at once. For example, extras with a city name but a latitude of 0 still trigger
	 * requestLocation. Without a network, the progress dialog is hidden and error type 1 is shown.
	 */
	void refreshLocation()
	{
		AppLogger.debug(TAG, "refreshRelocation");
		if (NetworkUtils.isNetworkAvailable(this)) {
			errorLayout.setVisibility(View.GONE);
			if(!TextUtils.isEmpty(city) && latitude!=0 && longitude!=0){
				createSolution(latitude, longitude, city);
			}else{
				AppLogger.debug(TAG, "开启定位");
				LocationManager.getInstance().requestLocation(this, YellowPageDelicacyActivity.this);
			}
		} else {
			hideProgress();
			showError(1);
		}
		
	}
	/**
	 * The checked row is restored from categoryIndex or sortIndex, so the dialog opens on the
	 * current choice; only the category list also scrolls to it.
	 */
	private void showFilterDialog()
	{
		if (dialogType == 4096) {

			if (dialog != null) {
				dialog.setTitle(getString(R.string.delicacy_category_title));
				dialog.setItems(categoryNames);
				CommonDialog.setChoiceMode(dialog.getListView(), ListView.CHOICE_MODE_SINGLE);
				dialog.getListView().setItemChecked(categoryIndex, true);
				dialog.getListView().setSelection(categoryIndex);
				dialog.show();
			}
		} else if (dialogType == 4097) {

			if (dialog != null) {
				dialog.setTitle(getString(R.string.delicacy_sort_title));
				dialog.setItems(sortNames);
				CommonDialog.setChoiceMode(dialog.getListView(), ListView.CHOICE_MODE_SINGLE);
				dialog.getListView().setItemChecked(sortIndex, true);
				dialog.show();
			}
		}
	}
	
	/**
	 * Unlike refreshLocation, this always asks for a fresh fix and ignores the stored coordinates.
	 */
	final void reloadData()
	{
		resetLoadState();
		AppLogger.debug(TAG, "reLoadData to location");
		LocationManager.getInstance().requestFreshLocation(this, this);
	}
	
	private void resetLoadState()
	{
		moreAvailable = false;
	}
	
	
	
	/**
	 * Locating is stopped on the first callback. Coordinates are stored only for a non-null fix,
	 * and MSG_LOCATED is posted in every case. A fix without a city name is treated as a failure,
	 * and without a network message 626 is posted instead of running LocateTask.
	 */
	@Override
	public void onLocationChanged(LocationInfo obj)
	{
		LocationManager.getInstance().stopLocating();
		if(obj!=null){
			AppLogger.debug(TAG, "定位完成 city:"+obj.city+" latitude:"+obj.latitude + " longitude:" + obj.longitude + " time:" + obj.time);
			city = obj.city;
			latitude = obj.latitude;
			longitude = obj.longitude;
		}
		
		handler.sendEmptyMessage(MSG_LOCATED);
		if (null != obj && !TextUtils.isEmpty(obj.city)) {
			if (NetworkUtils.isNetworkAvailable(this)) {
				TaskRunner.execute(new LocateTask(this));
			} else {
				handler.sendEmptyMessage(626);
			}
		} else {
			onLocationFailed();
		}
	}
	
	@Override
	public void onLocationFailed()
	{
		AppLogger.debug(TAG, "ON LOCATION FAILED--");
			
		handler.sendEmptyMessage(627);
	}
	
	@Override
	public void onRefresh()
	{
		// Because lastRefreshTime starts at 0, the first refresh always reloads. For example,
		// after a reload at t=0 s, a pull at t=10 s only posts MSG_LOCATED, while a pull at t=16 s
		// reloads and resets the timer.
		long time = System.currentTimeMillis();
		// refreshes within 15 seconds of the last one only re-post the located message
		if(time-lastRefreshTime<15000)
		{
			handler.sendEmptyMessage(MSG_LOCATED);
		}
		else
		{
			lastRefreshTime = time;
			reloadData();
		}
	}

	/**
	 * Processes a batch only when it has rows, when more pages exist or when earlier rows are
	 * already shown; otherwise a no-data toast appears. An empty items list at the end always
	 * hides the list and shows error 3, and the list's loading state is cleared in every path
	 * where sol is non-null.
	 */
	@Override
	public void onSearchResult(Solution sol, Map<Integer, List<YelloPageItem>> resultMap, List<YelloPageItem> results, boolean hasMore)
	{
		AppLogger.debug(TAG, "onResult--------");
		if(this!=null &&!isFinishing()){
			if (null == sol) {
				AppLogger.error(TAG, "onResult sol is null");
			} else {
				// A null batch becomes an empty list, so the size checks below cannot fail on it.
				if(results==null){
					results = new ArrayList<YelloPageItem>();
				}
				AppLogger.debug(TAG, "onResult sol.hasMore="+(sol.isHasMore()) + " hasMore=" + hasMore + " size="+results.size()+" total_size=" + items.size());
				if(results!=null && results.size()!=0 || sol.isHasMore() || items.size()!=0)
				{
					SearchResultMerger.merge((List) items, results);
					// Sort option 1 keeps only items with a deal and re-sorts the whole merged
					// list, so earlier pages are filtered again on every batch.
					if(this.sortIndex!=0){
						if(sortIndex == 1){//过滤团购
							removeNoDeal(items);
							Collections.sort(items, new ItemComparator());
						}
					}
					
					moreAvailable = sol.isHasMore();
					// Small batches are topped up automatically with the progress dialog left
					// showing. For example, 12 rows with more available start page "3" at once,
					// and the adapter is refreshed only when a batch has 20 or more rows or no
					// pages remain.
					if(results.size()<20 && sol.isHasMore()){
						AppLogger.debug(TAG, "onResult reschdule");
						requester.startSearch("3");
					}else{
						AppLogger.debug(TAG, "onResult reschdule");
						hideProgress();
						adapter.setData(items);
						adapter.notifyDataSetChanged();
						listView.setVisibility(View.VISIBLE);
					}
				}
				else
				{
					hideProgress();
					Toast.makeText(this, R.string.delicacy_no_data, Toast.LENGTH_SHORT).show();
				}
				if(items.size()==0)
				{
					listView.setVisibility(View.GONE);
					showError(3);
				}
				listView.onLoadComplete(true);
			}
		}
	}
	
	/**
	 * Removes through the iterator so the list can shrink while it is walked. Only items whose
	 * has_deal is exactly 0 are dropped, and every item's data is cast to BaiduBusiness.
	 */
	public static void removeNoDeal(List<YelloPageItem> items)
	{
		if(items!=null){
			Iterator<YelloPageItem> itemsIt = items.iterator();
			for(;itemsIt.hasNext();){
				YelloPageItem itemTmp = itemsIt.next();
				if(((BaiduBusiness)itemTmp.getData()).has_deal==0){
					itemsIt.remove();
				}
			}
		}
	}

	private AdapterView.OnItemClickListener dialogItemListener = new FilterItemClickListener(this);
	
	@Override
	protected boolean isRemindEnabled()
	{
		return true;
	}
	
	/**
	 * Without a network, message 626 is posted after 300 ms and moreAvailable is cleared, so later
	 * load-more calls show "no more data" until another search result sets the flag again.
	 */
	@Override
	public void onLoadMore()
	{
		if(!NetworkUtils.isNetworkAvailable(this))
		{
			handler.sendEmptyMessageDelayed(626, 300);
			moreAvailable = false;
			listView.onLoadComplete(true);
		}
		else if(moreAvailable)
		{
			Analytics.onEvent(this, "cnt_delicacy_more");
			AppLogger.debug(TAG, "onLoadMore");
			requester.startSearch("2");
		}
		else
		{
			listView.setNoMoreData();
		}
	}

	/**
	 * The map screen receives a new ArrayList holding the current items, so later merges into
	 * items do not change what it shows.
	 */
	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == R.id.titleBack) {
			finish();
		} else if (id == R.id.errorbase_layout) {
			refreshLocation();
		} else if (id == R.id.categoryIcon) {
			Analytics.onEvent(this, "cnt_delicacy_filter");
			dialogType = 4096;
			showFilterDialog();
		} else if (id == R.id.sortIcon) {
			Analytics.onEvent(this, "cnt_delicacy_filter");
			dialogType = 4097;
			showFilterDialog();
		} else if (id == R.id.titleRightImg) {
			Analytics.onEvent(this, "cnt_delicacy_search");
			startActivity(new Intent(YellowPageDelicacyActivity.this, YellowPageSearchNumberActivity.class));
		} else if (id == R.id.titleReturn) {
    		Analytics.onEvent(this, "cnt_delicacy_map");
    		Intent mapIntent = new Intent(this, YellowPageMapActivity.class);
    		mapIntent.putExtra("title", getString(R.string.delicacy_map_title));
    		List<YelloPageItem> results = new ArrayList<YelloPageItem>();
    		results.addAll(items);
			mapIntent.putExtra("result_key", (Serializable)results);
    		this.startActivity(mapIntent);
    	}
	}
	
	@Override
	public Integer getCmsPageId()
	{
		return ErrorCodes.ERROR_CODE_9999;
	}
	
	/**
	 * Returns -1 when the extras path lacked "RemindCode", and 0 when the parameters came from
	 * searchParams or JSON.
	 */
	@Override
	public Integer getRemindType()
	{
		return remindCode;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The order matters: parseIntent supplies itemImage for the icon choice, showProgress
		// creates the dialog that initViews uses, items exists before the adapter is built, and
		// requester exists before refreshLocation can start a search.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dratavia_common_popwindow);
		
		parseIntent();
		showProgress();
		categoryNames = getResources().getStringArray(R.array.delicacy_categories);
		sortNames = getResources().getStringArray(R.array.delicacy_sorts);
		AppLogger.debug(TAG, "-----------"+words+category+"---"+remindCode+city+latitude+longitude);
		int defaultIconId = 0;
		if(itemImage!=null && !TextUtils.isEmpty(itemImage.getDefaultImg()))
        {
        	// Resolves the drawable by its resource name; getIdentifier returns 0 when no drawable
        	// has that name.
        	defaultIconId = this.getResources().getIdentifier(itemImage.getDefaultImg(), "drawable", this.getPackageName()); 
        }
		else
        {
            defaultIconId = R.drawable.dratavia_icon_home_jiantou; 
        }
		int defaultImgSize = this.getResources().getDimensionPixelSize(R.dimen.delicacy_image_size);
		imageLoader = new ImageLoaderBuilder(this).getImageLoader(defaultIconId,defaultImgSize); 
		
		items = new ArrayList<YelloPageItem>();
		initViews();
		requester = new SearchManager();
		refreshLocation();
		registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		
	}
	
	@Override
	protected void onDestroy() {
		// Locating, the adapter, the connectivity receiver and any running search are all released
		// so no callback reaches the finished activity.
		super.onDestroy();
		imageLoader.close();
		LocationManager.getInstance().stopLocating();
		if (adapter != null) {
			adapter.release();
		}
		unregisterReceiver(connectivityReceiver);
		requester.cancel();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// List positions are one ahead of items, so position 1 opens items[0]; positions beyond
		// items.size() are ignored.
		if(position<=items.size())
		{
			YelloPageItem item = items.get(position-1);
			if (null != item) {
				Intent detailintent = new Intent(this,YellowPageShopDetailActivity.class);
				Bundle bundle = new Bundle();
				if(itemImage!=null){
					applyLocalImage(item);
				}
				bundle.putSerializable("YelloPageItem", item);
				// A CategoryId of 2, given or defaulted, is replaced by the category from
				// TargetIntentParams when those params exist; the params are also forwarded. For
				// example, no CategoryId extra plus params with category 15 sends 15 to the detail
				// screen.
				long categoryId = getIntent().getLongExtra("CategoryId",2L);
	            if(categoryId == 2L){
	            	YellowParams params = (YellowParams) getIntent().getSerializableExtra("TargetIntentParams");
	            	if(params != null){
	            		detailintent.putExtra("TargetIntentParams", params);
		            	categoryId = params.getCategory_id();
	            	}
	            }
	            detailintent.putExtra("CategoryId", categoryId);
	            detailintent.putExtra("ItemId", getIntent().getLongExtra("ItemId", 0L));
				detailintent.putExtras(bundle);
				startActivity(detailintent);
			}
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Image loading work pauses while the activity is in the background and resumes in
		// onResume.
		imageLoader.setPauseWork(true);
	}
	@Override
	protected void onResume() {
		super.onResume();
		imageLoader.setPauseWork(false);
	}
}
