/*
 * Shows the detail screen for a "back home" order. onCreate reads the order id from the "back_id"
 * intent extra, fetches the order from OrderManager and parses its expand JSON into a LocationInfo
 * with Gson; it finishes the activity if either step yields nothing. initView then adds the order
 * card, sets up the embedded map, starts an asynchronous bus route search from the current
 * position to home, and wires the map and taxi action rows. The activity forwards its lifecycle
 * callbacks to the map view, each behind a null check because mapView stays null when onCreate
 * exits early.
 */
package so.contacts.hub.services.backhome;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteSearch;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.operate.cms.bean.FunView;
import so.contacts.hub.basefunction.ordercenter.OrderManager;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderBean;
import so.contacts.hub.basefunction.ordercenter.ui.BaseDetailAcitvity;
import so.contacts.hub.basefunction.search.bean.LocationInfo;
import so.contacts.hub.basefunction.smartscene.SmartSceneManager;
import com.lorlero.depend.analytics.Analytics;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import com.lorlero.depend.log.AppLogger;
import so.contacts.hub.basefunction.utils.MapUtil;

public class BackHomeDetailActivity extends BaseDetailAcitvity implements View.OnClickListener{
	
	/**
	 * Set only in initMap. Until then it is null, which the lifecycle forwarding below checks.
	 */
	private GaoDeMapView mapView;

	private PTOrderBean orderBean;
	
	/**
	 * Taken from mapView once; the null check in initMap keeps an instance that is already set.
	 */
	AMap map;
	
	/**
	 * 定位的信息 包括当前所在位置，家的位置，与此位置相关的信息
	 */
	private LocationInfo locationInfo;
	
	/**
	 * Holds the home address shown in the current_address view. onClick passes it as the label
	 * when opening the map at the home coordinates.
	 */
	private String currentAddress;
	
	/**
	 * Must run after orderBean and locationInfo are set, because initMap and initActionItems read
	 * locationInfo without null checks.
	 */
	private void initView(Bundle savedInstanceState) {
		setTitle(R.string.fun_title_to_home);
		LinearLayout ll = (LinearLayout) findViewById(R.id.common_card_lay);
		BackHomeOrderCardView cardView = BackHomeOrderCardView.getInstance(getApplicationContext());
		View view = cardView.createView(orderBean, null);
		ll.addView(view);
		initMap(savedInstanceState);
		initActionItems();
		
	}
	
	private void initActionItems() {
		TextView arrive_address = (TextView) findViewById(R.id.arrive_address);
		TextView current_address = (TextView) findViewById(R.id.current_address);
		currentAddress = locationInfo.getHomeAddress();
		arrive_address.setText(locationInfo.nowAddress);
		current_address.setText(currentAddress);
		
		// map_view and taxi_view reuse one row layout with icon and title_text children, so each
		// row is filled by looking up those ids inside it.
		View map = findViewById(R.id.map_view);
		ImageView mapImageView = (ImageView) map.findViewById(R.id.icon);
		TextView titleText = (TextView) map.findViewById(R.id.title_text);
		mapImageView.setImageResource(R.drawable.fun_name_icon_map);
		titleText.setText(getString(R.string.map_run));
		map.setOnClickListener(this);
		
		View taxi = findViewById(R.id.taxi_view);
		ImageView taxiImageView = (ImageView) taxi.findViewById(R.id.icon);
		TextView taxititleText = (TextView) taxi.findViewById(R.id.title_text);
		taxiImageView.setImageResource(R.drawable.fun_name_icon_taxi);
		taxititleText.setText(getString(R.string.taxi_call));
		taxi.setOnClickListener(this);
	}

	/**
	 * Requires a non-null locationInfo, since the route query reads its coordinates and city code.
	 */
	private void initMap(Bundle savedInstanceState){//地图
		mapView = (GaoDeMapView) findViewById(R.id.map);//添加自定义的MapView，为了可以在ScrollView和List中用,禁止ScrollView拦截
        mapView.onCreate(savedInstanceState);// 此方法必须调用
        if (map == null) {
			map = mapView.getMap();
		}
        
        map.getUiSettings().setZoomControlsEnabled(false);//禁用缩放按钮
        map.getUiSettings().setAllGesturesEnabled(true);//允许手势
		SharedPreferences serPreferences = SmartSceneManager.getInstance()
				.getPreferences();
		
		// The result arrives later through BusRouteSearchListener, which gets this activity and
		// the smart-scene preferences; nothing here waits for it.
		RouteSearch routeSearch = new RouteSearch(this);
		RouteSearch.OnRouteSearchListener listener = new BusRouteSearchListener(this, serPreferences);
		routeSearch.setRouteSearchListener(listener);
		routeSearch.calculateBusRouteAsyn(new RouteSearch.BusRouteQuery(new RouteSearch.FromAndTo(new LatLonPoint(locationInfo.nowLat, locationInfo.nowLng), new LatLonPoint(locationInfo.getHomeLat(), locationInfo.getHomeLng())), 3, locationInfo.getCityCode(),1));// 第一个参数表示路径规划的起点和终点，第二个参数表示公交查询模式，第三个参数表示公交查询城市区号，第四个参数表示是否计算夜班车，1表示计算
	}
	
	/**
	 * Returns null when there is no intent or no "back_id" extra. onCreate treats null and empty
	 * the same way.
	 */
	private String getBackId(){
		if (getIntent() != null) {
			return getIntent().getStringExtra("back_id");
		}
		return null;
	}

	@Override
	public void onClick(View v){
		switch(v.getId()){
		case R.id.map_view:
			Analytics.onEvent(this, "cnt_notify_card_item_back_map");	
			MapUtil.openMap(locationInfo.getHomeLat(), locationInfo.getHomeLng(), currentAddress, "", this);
			break;
		case R.id.taxi_view:
			Analytics.onEvent(this, "cnt_notify_card_item_back_taxi");
			// Looks up CMS service 19. If the CMS has no entry for it, the click only records the
			// analytics event.
			FunView fun = TaskRunner.getInstance().getCmsManager().queryServiceById(19);
			if(fun != null) {
				ServiceNavigator.doFunViewClick(this, fun, "");
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bachhome_msg);
		
		// With no back_id the activity stays open on the bare layout: initView is skipped and
		// mapView stays null.
		String backId = getBackId();
		if(!TextUtils.isEmpty(backId)) {
			orderBean = OrderManager.getInstance().getOrder(backId);
			
			if (orderBean == null) {
				finish();
				return;
			}
			
			// A syntax error in the order's expand JSON is only printed. Without location info
			// the activity finishes at once.
			Gson gson = new Gson();
			try {
				locationInfo = gson.fromJson(orderBean.getExpand(), LocationInfo.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			if (locationInfo == null) {
				finish();
				return;
			}
			
			initView(savedInstanceState);
			AppLogger.info(getClass().getSimpleName(), "SpeedLog onCreate end="
					+ System.currentTimeMillis());
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mapView != null)
			mapView.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mapView != null)
			mapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mapView != null)
			mapView.onResume();
	}

	/**
	 * The map saves into the same bundle that a recreated activity passes to mapView.onCreate in
	 * initMap.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mapView != null)
			mapView.onSaveInstanceState(outState);
		
	}
	
}
