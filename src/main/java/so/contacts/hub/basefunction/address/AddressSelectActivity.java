/*
 * Lets the user pick an address from three sources: the device's current fix with nearby points
 * from a reverse geocode, the saved service addresses (cache first, then a server request), and a
 * place search or new-address flow. Each pick becomes an AddressInfo that is saved through
 * AddressManager.saveLocation(true, ...), which tells all listeners, and is then returned as JSON
 * under the result extra with RESULT_OK before the activity finishes. The fields locating,
 * refreshRequested, currentLocation and geoCoder are shared with the click-listener classes built
 * with this activity and with the location and geocoder callbacks. onCreate sets up the views
 * before starting the location request and the address fetch, because those callbacks use the
 * adapter.
 */
package so.contacts.hub.basefunction.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ExpandableListView;

import cn.jiajixin.nuwa.Hack;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult.AddressComponent;
import com.baidu.mapapi.utils.DistanceUtil;

import com.lorlero.depend.analytics.Analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.user.bean.UserServiceAddress;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.net.AddressApi;
import so.contacts.hub.basefunction.storage.prefs.PreferenceStore;
import so.contacts.hub.basefunction.location.LocationManager;
import so.contacts.hub.basefunction.location.bean.LocationInfo;
import so.contacts.hub.basefunction.location.listener.LocationListener;
import so.contacts.hub.basefunction.net.bean.NoParamsRequest;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.search.ui.SearchPlaceActivity;
import so.contacts.hub.basefunction.utils.MapUtil;
import so.contacts.hub.basefunction.utils.MapUtil.CoordSys;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

public class AddressSelectActivity extends BaseActivity implements
	OnClickListener, OnGetGeoCoderResultListener, LocationListener {

	/**
	 * Ensures the common-address show event is logged at most once per activity instance.
	 */
	private boolean commonShown = false;
	
	private ExpandableListView listView;
	AddressSelectAdapter addressAdapter;

	List<UserServiceAddress> addressList = new ArrayList<UserServiceAddress>();

	private List<PoiInfo> poiList = new ArrayList<>();

	LocationInfo currentLocation;
	/**
	 * Set once the first reverse geocode starts and never cleared afterwards, so later fixes
	 * geocode again only when the address text changes.
	 */
	private boolean locationResolved = false;
	
	GeoCoder geoCoder;

	/**
	 * While true, returnLocation refuses to return a fix; it is set by locate and by the refresh
	 * tap and cleared on every location outcome.
	 */
	boolean locating = false;
	/**
	 * Set by the refresh tap so that the next successful fix is returned immediately; cleared
	 * after every outcome.
	 */
	boolean refreshRequested = false;
	
	private OnClickListener refreshClickListener = new RefreshClickListener(this);
	
	public AddressSelectActivity() {
		Class<Hack> hackClass = Hack.class;
	}
	
	/**
	 * Falls back to ServiceNavigator.TYPE_OTHER when the caller passes no entry extra.
	 */
	private void trackEntry() {
		// 数据统计：常用地址选择页面的入口
		String entry = getIntent().getStringExtra("extra_entry_str");
		if (!TextUtils.isEmpty(entry)) {
			Analytics.onEventWithValue(this, "cnt_address_select_entry_",
					entry);
		} else {
			Analytics.onEventWithValue(this, "cnt_address_select_entry_",
					ServiceNavigator.TYPE_OTHER);
		}
	}

	/**
	 * Builds a type 2 record. Its area comes from poi.uid as filled in by
	 * onGetReverseGeoCodeResult, and an empty province on the current fix falls back to the city.
	 * It relies on currentLocation, which is set whenever poiList holds entries.
	 */
	void returnPoiResult(PoiInfo poi) {
		if (poi != null) {
			AddressInfo result = new AddressInfo();
			result.city = poi.city;
			result.address = poi.address;
			
			//使用名称作为位置名称
			result.location = poi.name;
			
			result.latitude = poi.location.latitude;
			result.longitude = poi.location.longitude;
			result.area = poi.uid; // uid字段还是用于存放地址所在区/县名称
			if(TextUtils.isEmpty(currentLocation.province)){
				result.province = result.city;
			}else{
				result.province = currentLocation.province;
			}
			result.type = 2;
			AddressManager.getInstance().saveLocation(true, result);

			Intent data = new Intent();
			data.putExtra("result", result.toJson());
			setResult(RESULT_OK, data);
			finish();
		}
	}
	
	/**
	 * Builds a type 3 record that carries the saved address id; AddressManager.clearUserLocation
	 * later drops records of this type.
	 */
	void returnSavedAddress(UserServiceAddress addr) {
		if (addr != null) {
			AddressInfo result = new AddressInfo();
			result.city = addr.getCity();
			result.address = addr.getAddress();
			
			//使用名称作为位置名称
			result.location = addr.getLocationTitle();
			
			result.latitude = addr.getLatitude();
			result.longitude = addr.getLongitude();
			result.type = 3;
			result.id = addr.getId();
			result.province = addr.getProvince();
			result.area = addr.getArea();
			AddressManager.getInstance().saveLocation(true, result);

			Intent data = new Intent();
			data.putExtra("result", result.toJson());
			setResult(RESULT_OK, data);
			finish();
		}
	}
	
	/**
	 * The refresh listener installed here is installed again after each location success or
	 * failure, because a refresh tap removes it.
	 */
	private void initViews() {
		listView = (ExpandableListView) findViewById(R.id.expandable_list_view);
		addressAdapter = new AddressSelectAdapter(this, listView);
		listView.setAdapter(addressAdapter);
		listView.setGroupIndicator(null);
		listView.setOnGroupClickListener(new GroupClickListener(this));
		
		addressAdapter.notifyDataSetChanged();
		
		addressAdapter.setForwardClickListener(refreshClickListener);
		findViewById(R.id.btn_search_address).setOnClickListener(this);

		setTitle(R.string.header_address_select);
		setRightButtonText(R.string.address_add);
		setRightButtonClickListener(new AddAddressClickListener(this));
		
		addressAdapter.setPoiClickListener(new PoiClickListener(this));
		addressAdapter.setServiceAddressClickListener(new ServiceAddressClickListener(this));
		addressAdapter.setAddClickListener(new LocationClickListener(this));
	}

	/**
	 * onLocationChanged clears locating before it calls this for a refresh, so that path passes
	 * the first check. A missing province is filled from the city.
	 */
	void returnLocation(LocationInfo location) {
		if (locating) {
			ToastUtil.showLongToast(this, R.string.service_address_requesting_location_tip);
			return;
		} else if (location == null) {
			ToastUtil.showLongToast(this, R.string.service_address_location_failed);
			return;
		}

		AddressInfo result = new AddressInfo();
		result.type = 1;
		result.area = location.district;
		result.city = location.city;
		
		result.location = CommonUtils.getStreetAddress(location);
		result.latitude = location.latitude;
		result.longitude = location.longitude;
		if(TextUtils.isEmpty(location.province)){
			result.province = result.city;
		}else{
			result.province = location.province;
		}
		AddressManager.getInstance().saveLocation(true, result);

		Intent data = new Intent();
		data.putExtra("result", result.toJson());
		setResult(Activity.RESULT_OK, data);
		finish();
	}
	
	/**
	 * Both steps run asynchronously; their results arrive in the address-list response listener
	 * and the location callbacks.
	 */
	private void loadAddresses() {
		fetchAddresses();
		locate();
	}
	
	/**
	 * Sorted with ServiceAddressTimeComparator before the adapter gets the list.
	 */
	final void refreshAddressList() {
		Collections.sort(addressList, new ServiceAddressTimeComparator(this));
		if(addressList.size()>0 && !commonShown){
			Analytics.onEvent(this, "cnt_common_service_address_show");
			commonShown = true;
		}
		addressAdapter.setServiceAddressList(addressList);
	}
	
	/**
	 * Shows the cached list at once when it is non-empty, then asks the server, passing the stored
	 * JSON to the response listener. Without a related user nothing happens.
	 */
	final void fetchAddresses() {
		if (AccountManager2.getInstance().hasRelateUser()) {
			List<UserServiceAddress> cached = AddressManager.getInstance()
					.getSavedAddresses();
			if (cached != null && !cached.isEmpty()) {
				addressList.clear();
				addressList.addAll(cached);
				refreshAddressList();
			}
			NoParamsRequest request = new NoParamsRequest();
			request.setParam("isDefault", "-1");
			String lastResults = PreferenceStore.getInstance().getString(false,
					"pt_preferences", "pt_user_address_list",
					"");
			HttpClientFactory.getDefault().postParamsAsync(AddressApi.addressListUrl,
					request, new AddressListResponseListener(this, lastResults));
		}
	}
	
	/**
	 * locating is set before the request, so taps on the location row are refused until a result
	 * or failure arrives.
	 */
	private void locate() {
		locating = true;
		LocationManager.getInstance().requestLocation(this, this);
	}

	/**
	 * A null fix or one with an empty address is handled as a failure. A reverse geocode starts on
	 * the first fix or when the address text changes, and a change also clears the stale nearby
	 * points first.
	 */
	@Override
	public void onLocationChanged(LocationInfo location) {
		hideLoading();
		
		//Stop locating
		LocationManager.getInstance().stopLocating();
		
		if (isFinishing()) {
			return;
		}
		
		if (location == null || TextUtils.isEmpty(location.address)) {
			onLocationFailed();
			return;
		}

		locating = false;
		addressAdapter.setLocating(false);
		
		if (currentLocation == null || !location.address.equals(currentLocation.address) || !locationResolved) {
			if (currentLocation != null && !location.address.equals(currentLocation.address)) {
				poiList.clear();
				addressAdapter.setPoiList(poiList);
			}
			reverseGeocode(location);
			locationResolved = true;
		}
		
		currentLocation = location;

		//定位成功后即可使用刷新功能
		addressAdapter.setForwardClickListener(refreshClickListener);

		//手动刷新定位的，直接返回
		if (refreshRequested) {
			returnLocation(currentLocation);
		}
		refreshRequested = false;
	}
	
	/**
	 * The coordinates are converted with MapUtil.convertCoord before the query. Any previous
	 * geocoder is destroyed first, so only the latest request can deliver to
	 * onGetReverseGeoCodeResult.
	 */
	protected void reverseGeocode(LocationInfo location) {
		if (location != null) {
			LatLng oriResult = MapUtil.convertCoord(location.latitude,
					location.longitude, CoordSys.COMMON);
			
			if (geoCoder != null) {
				geoCoder.destroy();
			}
			geoCoder = GeoCoder.newInstance();
			geoCoder.setOnGetGeoCodeResultListener(this);
			geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(oriResult));
		}
	}
	
	protected boolean shouldEnableBack() {
		return true;
	}

	protected int getLayoutId() {
		return R.layout.activity_address_select_base;
	}
	
	
	/**
	 * Code 1000 comes from the add-address flow: the new address is added to the local saved list
	 * and returned. Code 1001 comes from place search: missing lat or lng extras become 0, which
	 * AddressManager's coordinate getters treat as never located. Any other code, a non-OK result,
	 * or 1001 with no data goes to the superclass.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (resultCode == RESULT_OK) {
			if (requestCode == 1000){
				UserServiceAddress addr = (UserServiceAddress) data.getSerializableExtra("result_address");
				
				AddressManager.getInstance().saveAddress(addr);
				returnSavedAddress(addr);
				return;
			} else if (requestCode == 1001) {
				if(data != null) {
					AddressInfo result = new AddressInfo();
					result.address = data.getStringExtra("addr");
					result.location = data.getStringExtra("title");
					result.city = data.getStringExtra("city");
					result.area = data.getStringExtra("area");
					result.longitude = data.getDoubleExtra("lng", 0);
					result.latitude = data.getDoubleExtra("lat", 0);
					result.province = data.getStringExtra("province");
					result.type = 2;
					
					AddressManager.getInstance().saveLocation(true, result);
					
					Intent it = new Intent();
					it.putExtra("result", result.toJson());
					setResult(Activity.RESULT_OK, it);
					finish();
					return;
				}
			} 
		} 
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * The search screen's reply arrives in onActivityResult under request code 1001.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search_address:
			Analytics.onEvent(this, "cnt_address_select_search");
			Intent addressSearchIntent = new Intent(this, SearchPlaceActivity.class);
			addressSearchIntent.putExtra("functionType", 5);
			startActivityForResult(addressSearchIntent, 1001);
			break;

		default:
			break;
		}
	}

	/**
	 * Android requires requestWindowFeature before setContentView, and initViews must run before
	 * loadAddresses because the location and list callbacks use addressAdapter.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_address_select);
		trackEntry();
		initViews();
		loadAddresses();
	}
	
	/**
	 * Nulling geoCoder makes a late reverse-geocode callback return early.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
        LocationManager.getInstance().stopLocating();
		if (geoCoder != null) {
			geoCoder.destroy();
			geoCoder = null;
		}
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// 不需要
	}

	/**
	 * The geocoder is destroyed after one result. A null or not-found result leaves the nearby
	 * list unchanged.
	 */
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (geoCoder == null) {
			return;
		}
		geoCoder.destroy();
		geoCoder = null;

		if (result == null
				|| result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			return;
		}
		
		List<PoiInfo> nearbyPoiList = result.getPoiList();
		AddressComponent addr = result.getAddressDetail();
		String currentArea = addr != null ? addr.district : "";
		
		List<PoiInfo> tempList = new ArrayList<PoiInfo>();
		
		// Example: nearby points at 120 m, 480 m and 650 m from the current fix give a list of the
		// first two. With no points or no current fix, the existing poiList is sent to the adapter
		// again unchanged.
		if (!CommonUtils.isListEmpty(nearbyPoiList) && currentLocation != null) {
			LatLng currentPoint = MapUtil.convertCoord(currentLocation.latitude,
					currentLocation.longitude, CoordSys.COMMON);
			// 过滤掉列表中跟当前位置拉开500米以上的位置点。
			for (PoiInfo poi : nearbyPoiList) {
				if (poi.location == null) {
					continue;
				}
				double distance = DistanceUtil.getDistance(currentPoint,
						poi.location);
				if (distance < 500.0) {
					// 用phoneNum字段作标记
					poi.phoneNum = "4";
					if (TextUtils.isEmpty(poi.city)) {
						poi.city = currentLocation.city; // POI城市为空的话
															// 用所在城市补上
					}
					
					//临时使用postCode一字段存放距离
					poi.postCode = String.valueOf(distance);
					
					//以下的uid字段用于存放地址所在区县的名称，仅临时
					poi.uid = currentArea;
										
					tempList.add(poi);
				}
			}

			Collections.sort(tempList, new PoiPostCodeComparator(this));
			
			poiList.clear();
			poiList.addAll(tempList);
		}
		
		addressAdapter.setPoiList(poiList);
	}
	
	/**
	 * Clearing refreshRequested keeps a later successful fix from being returned automatically,
	 * and the refresh listener is restored so the user can try again.
	 */
	@Override
	public void onLocationFailed() {
		hideLoading();
		
		//Stop locating
		LocationManager.getInstance().stopLocating();
		
		if (isFinishing()) {
			return;
		}
		
		refreshRequested = false;

		locating = false;
		addressAdapter.setLocating(false);
		
		if (currentLocation != null && !locationResolved) {
			locationResolved = true;
			reverseGeocode(currentLocation);
		}
		
		addressAdapter.setForwardClickListener(refreshClickListener);
	}
}
