/*
 * Shows the driver assigned to a taxi order on a Baidu map, and lets the user call that driver,
 * confirm boarding or quit. onCreate builds the views, then loads the driver from the launching
 * intent or, failing that, from the taxi prefs that onPause writes while orderSuccess is false,
 * then sets up the map and draws the driver marker with a distance label. Location fixes update
 * myLocation and recentre the map, but the distance is recomputed only when updateDriverMarker
 * runs. A HandlerThread hosts DriverPosHandler and uiHandler holds a DriverMessageHandler; the
 * thread is quit in onDestroy. Back, timeout and error all open the cancel dialog, and goToPayment
 * hands the order to TaxiPaymentActivity.
 */
package so.contacts.hub.services.taxi.kuaidi.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.lorlero.depend.log.AppLogger;
import com.lorlero.depend.theme.listener.ThemeDialog;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.location.LocationManager;
import so.contacts.hub.basefunction.location.bean.LocationInfo;
import so.contacts.hub.basefunction.location.listener.LocationListener;
import so.contacts.hub.basefunction.utils.MapUtil;
import so.contacts.hub.basefunction.utils.MapUtil.CoordSys;
import so.contacts.hub.basefunction.utils.PhoneUtils;
import so.contacts.hub.services.taxi.kuaidi.ApiConstants;
import so.contacts.hub.services.taxi.kuaidi.bean.KuaidiDrivers;
import so.contacts.hub.services.taxi.location.TaxiUtils;

public class DriverReceivedOrderActivity extends BaseActivity implements View.OnClickListener,LocationListener{
	private final String TAG = DriverReceivedOrderActivity.class.getSimpleName();
	
    private MapView mapView;
    
    private TextView nameView, licenseView,distanceView;
    
    private ImageView avatarView;
    
    /**
     * While false, each onPause writes the order and driver to the taxi prefs; nothing in this
     * class sets it to true.
     */
    boolean orderSuccess;
    
    /**
     * Fetched from mapView in initData and fetched again in initMap; both calls give the same map
     * object.
     */
    BaiduMap baiduMap;
    
    /**
     * Started in initData and quit in onDestroy; quitting discards any messages still queued on
     * its looper.
     */
    private HandlerThread handlerThread;
    
    /**
     * Runs on handlerThread's looper, not the UI thread; initData sends it an empty message with
     * what 1 as soon as it is created.
     */
    DriverPosHandler handler;
    
    /**
     * Replaced by the newest overlay on each updateDriverMarker call.
     */
    private Marker driverMarker;
    
    /**
     * Taken from the intent extra keyed by the KuaidiDrivers simple class name, or rebuilt from
     * prefs; after initData it is non-null whenever getIntent() was non-null.
     */
    KuaidiDrivers driver;
    
    /**
     * infoWindow and infoText are replaced each time showInfoWindow runs.
     */
    private InfoWindow infoWindow; 
    
    private TextView infoText;
    
    /**
     * Null until the first onLocationChanged with a location; updateDistance skips while it is
     * null.
     */
    private Location myLocation;
    
    /**
     * In meters; stays 0.0 until updateDistance first computes it.
     */
    private double distance;
    
    /**
     * Reads 0 when the intent lacks the extra and -1 when restored from prefs without a saved
     * value.
     */
    long orderId;
    
    String orderNo;//电话号码
    
    /**
     * Only stateIdle is ever assigned in this class; goToPayment forwards orderStatus under the
     * offerId key.
     */
    private final int stateIdle = 1;
    private final int stateConfirmed = 2;
    private final int stateArriving = 3;
    private final int stateOnTrip = 4;
    private final int stateCompleted = 5;
    
    private int orderStatus = stateIdle;
    
    /**
     * Builds a new dialog on each call and puts the driver's licence into the prompt, so driver
     * must be non-null. The outcome of each button is left to DriverCancelClickListener and
     * DriverDialogClickListener, which both receive this activity and the dialog.
     */
    private void showCancelDialog() {
        ThemeDialog dialog = ThemeDialogFactory.create(this, R.style.theme_dialog);
        dialog.setTitle(R.string.taxi_quit_title);
        String prompt = getString(R.string.sure_quit_driver, driver.getLicense());
        dialog.setMessage(prompt);
        dialog.setButtonTextColor(getResources().getColorStateList(R.color.warm_red), Color.WHITE);
        dialog.setPositiveButton(R.string.button_sure, new DriverCancelClickListener(this, dialog));
        dialog.setNegativeButton(R.string.button_not_quit, new DriverDialogClickListener(this, dialog)); 
        dialog.show();
    }
    
    /**
     * Marked non-cancelable; the positive button hands this activity and the dialog to
     * DriverGetOnClickListener, and the negative button is given no listener.
     */
    private void showConfirmDialog() {
        ThemeDialog dialog = ThemeDialogFactory.create(this, R.style.theme_dialog);
        dialog.setTitle(R.string.taxi_sure_get_on);
        dialog.setCancelable(false);
        dialog.setPositiveButton(R.string.taxi_go_pay, new DriverGetOnClickListener(this, dialog));
        dialog.setNegativeButton(R.string.button_cancel, null); 
        dialog.show();
    }
    
    /**
     * Driver licence, name and phone are added only when driver is set. The order id, orderStatus,
     * phone number and the from/to address strings from this activity's own intent are always
     * passed. finish() removes this screen, so backing out of payment does not return here.
     */
    final void goToPayment() {
        Intent intent = new Intent(this, TaxiPaymentActivity.class);
        if (driver != null) {
            intent.putExtra(ApiConstants.carNumber, driver.getLicense());
            intent.putExtra(ApiConstants.driverName, driver.getName());
            intent.putExtra(ApiConstants.driverPhone, driver.getPhone());
        }
        intent.putExtra(ApiConstants.orderId, orderId);
        intent.putExtra(ApiConstants.offerId, orderStatus);
        intent.putExtra(ApiConstants.phoneNumber, orderNo);
        intent.putExtra(ApiConstants.KEY_ROUTE_TITLE, getIntent().getStringExtra(ApiConstants.fromAddress));
        intent.putExtra(ApiConstants.KEY_ROUTE_DETAIL, getIntent().getStringExtra(ApiConstants.toAddress));
        startActivity(intent);
        finish();
    }
    
    /**
     * Inflates a new layout on each call and points infoText at its text view, so showInfoWindow
     * must call this before setting text. While the activity is finishing it returns null and
     * leaves infoText unchanged.
     */
    private View createInfoWindowView() {
        View view = null;
        if (!isFinishing()) {
            view = View.inflate(this, R.layout.taxi_app_driver_infowindow, null);
            infoText = (TextView) view.findViewById(R.id.driver_info_text);
        }
        return view;
    } 
    
    private void initViews() {
    	avatarView = (ImageView) findViewById(R.id.wait_driver_avatar);
    	licenseView = (TextView) findViewById(R.id.wait_driver_number); 
    	nameView = (TextView) findViewById(R.id.wait_driver_name);
    	distanceView = (TextView) findViewById(R.id.wait_driver_distance);
        // Shows the title-bar button whose text initData sets to the quit label.
        showRightButton(true);
        findViewById(R.id.wait_driver_call_phone).setOnClickListener(this);
        findViewById(R.id.wait_driver_confirm).setOnClickListener(this);  
        
    }
    
    private void showInfoWindow(LatLng point, String descStr) {
        View view = createInfoWindowView();
        // The third InfoWindow argument, -60, is its vertical offset from point; showing it
        // replaces any window already on the map.
        infoWindow = new InfoWindow(view, point, -60);
        infoText.setText(descStr);
        baiduMap.showInfoWindow(infoWindow);
    }
      
    
    private void initData() {
    	setTitle(R.string.taxi_driver_arriving);
    	setRightButtonText(R.string.taxi_quit);
        baiduMap = mapView.getMap();
        // The map-loaded callback goes to DriverMapLoadedListener, not to this class.
        baiduMap.setOnMapLoadedCallback(new DriverMapLoadedListener(this));//地图加载完成的监听
        
        handlerThread = new HandlerThread(DriverReceivedOrderActivity.class.getSimpleName());
    	handlerThread.start();
    	handler = new DriverPosHandler(this, handlerThread.getLooper());
    	handler.sendEmptyMessage(1);
    	
        // The intent extra takes priority; prefs are used only when it holds no driver.
        if (getIntent() != null) {
            driver = (KuaidiDrivers) getIntent().getSerializableExtra(KuaidiDrivers.class.getSimpleName());
            if (driver != null) {
            	AppLogger.debug(TAG, "driver: " + driver);
                orderId = getIntent().getLongExtra(ApiConstants.orderId, 0);
                orderNo = getIntent().getStringExtra(ApiConstants.phoneNumber);
            } else {
                // Reads the keys onPause writes. Missing coordinates come back as -1.0, which is
                // non-null, so updateDriverMarker still places a marker there.
                SharedPreferences prefs = TaxiUtils.getPrefs(this);
                orderNo = prefs.getString(ApiConstants.phoneNumber, "");
                orderId = prefs.getLong(ApiConstants.orderId, -1);
                driver = new KuaidiDrivers();
                driver.setLicense(prefs.getString(ApiConstants.carNumber, ""));
                // Coordinates were stored as floats, so the doubles read here carry float
                // precision only.
                driver.setLat((double) prefs.getFloat(ApiConstants.driverLat, -1));
                driver.setLng((double) prefs.getFloat(ApiConstants.driverLng, -1));
                driver.setName(prefs.getString(ApiConstants.driverName, ""));
                driver.setPhone(prefs.getString(ApiConstants.driverPhone, ""));
            }
        }
        // Only the licence and name are shown here; the distance text waits for updateDistance.
        if (driver != null) {
            licenseView.setText(driver.getLicense());
            nameView.setText(driver.getName()); 
            
            avatarView.setImageResource(R.drawable.taxi_app_default_avatar);
        }
       
    }
    
    private void initMap() { 
        baiduMap = mapView.getMap();
        // The returned settings object is not used.
        baiduMap.getUiSettings();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

        ZoomControls zoomContoller = null;
        // Hides only the first ZoomControls among the MapView's direct children, if one exists.
        for (int i = 0, count = mapView.getChildCount(); i < count; i++) {
            if (mapView.getChildAt(i) instanceof ZoomControls) {
                zoomContoller = (ZoomControls) mapView.getChildAt(i);
                zoomContoller.setVisibility(View.GONE);
                break;
            }
        }
        
        // The location layer is turned off while its configuration is replaced and turned back on
        // afterwards: normal mode, direction shown, custom icon, zoom level 16.
        baiduMap.setMyLocationEnabled(false);
      //定位图层显示方式
        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.taxi_app_location);
        MyLocationConfiguration config = new MyLocationConfiguration(com.baidu.mapapi.map.MyLocationConfiguration.LocationMode.NORMAL, true, mCurrentMarker);
        baiduMap.setMyLocationConfigeration(config);
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16));
        baiduMap.setMyLocationEnabled(true);
    }
    
    final void updateDriverMarker() { 
        if (driver != null) {
        	// Runs first so the title below uses the latest distance; without a location fix
        	// distance is still 0.0 and the meters branch is taken.
        	updateDistance();
        	MarkerOptions markerOpt = new MarkerOptions();
        	LatLng point;
            // Nothing is drawn unless both driver coordinates are set.
            if (driver.getLat() != null && driver.getLng() != null) {
                point = new LatLng(driver.getLat(), driver.getLng());
                markerOpt.position(point); 
                String descStr;
                // Example: 999.9 m gives the meters text with 999; 2345.6 m formats 2.3456 as
                // "2.35" km. String.format uses the default locale, so some locales print a comma
                // there.
                if (distance < 1000) {
                    descStr = getString(R.string.taxi_passenger_distance_meters, (int) distance);
                    markerOpt.title(descStr);
                } else {
                    descStr = getString(R.string.taxi_passenger_distance_kilometers, String.format("%.2f", distance / 1000));
                    markerOpt.title(descStr);
                } 
                markerOpt.icon(BitmapDescriptorFactory.fromResource(R.drawable.taxi_app_driver_marker));
                if (baiduMap != null) {
                    // Each call adds a new overlay and keeps only the newest one in driverMarker.
                    driverMarker = (Marker)baiduMap.addOverlay(markerOpt);
                    MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(point);
                    baiduMap.setMapStatus(update);
                    if (update != null) {
                        baiduMap.setMapStatus(update);
                    }
                }
                // Uses the same text as the marker title.
                showInfoWindow(point, descStr);
            }
        }
    }
    
    private void updateDistance() {
        // Only the device fix passes through MapUtil.convertCoord; the driver's coordinates are
        // used as stored.
        if (driver != null && driver.getLat() != null && driver.getLng() != null && myLocation != null) {
            LatLng start = null,end = new LatLng(driver.getLat(), driver.getLng());
            start = MapUtil.convertCoord(myLocation.getLatitude(), myLocation.getLongitude(), CoordSys.COMMON) ;
            distance = DistanceUtil.getDistance(start, end);
            updateDistanceText();
        }
    }
    
    private void updateDistanceText() {
    	// Bands: under 1000 m is arriving immediately, 1000 m up to but not including 3000 m is
    	// soon (for example 2500), and 3000 m or more is slow.
    	if (distance < 1000) {
            distanceView.setText(R.string.taxi_driver_arriving_immediately);
        } else if (distance < 3000) {
            distanceView.setText(R.string.taxi_driver_arriving_soon);
        } else {
        	distanceView.setText(R.string.taxi_driver_arriving_slow);
        }
        
    }
    
    @Override
    public void onLocationChanged(LocationInfo locationInfo) {
        // Fixes without a location are ignored. A valid fix recentres the map and adds a location
        // marker, but distance is not recomputed here.
        if (locationInfo != null&&locationInfo.location!=null){
        	myLocation = locationInfo.location;
        	LatLng startPoint = MapUtil.convertCoord(locationInfo.latitude, locationInfo.longitude,CoordSys.COMMON);
        	baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(startPoint));
        	MarkerOptions markerOpt = new MarkerOptions();
        	markerOpt.icon(BitmapDescriptorFactory.fromResource(R.drawable.taxi_app_location));
        	markerOpt.position(startPoint);
        	baiduMap.addOverlay(markerOpt);
        }
    }
    @Override
    public void onLocationFailed() {
       
    }
    
    /**
     * Timeout and error both end in the same cancel dialog as the back key.
     */
    protected void onTimeout() { 
        showCancelDialog();
    }

    protected void onError() { 
        showCancelDialog();
    }
    
    @Override
    public void onBackPressed() { 
        showCancelDialog();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.wait_driver_call_phone: 
                // Dials the phone number held in driver.
                PhoneUtils.dialPhone(this, driver.getPhone());
                break;
            case R.id.wait_driver_confirm:
                showConfirmDialog();
                break;  
            default:
                break;
        }
    }

    
   
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: mapView must be found before initData calls getMap, views must exist
        // before initData sets their text, and updateDriverMarker needs both baiduMap and driver.
        setContentView(R.layout.taxi_app_driver_received_order);
        mapView = (MapView) findViewById(R.id.wait_driver_map_view);
        initViews();
        initData();
        initMap();
        updateDriverMarker(); 
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Stops the shared LocationManager, quits the background looper, and passes destruction on
    	// to MapView as its lifecycle requires.
    	LocationManager.getInstance().stopLocating();
    	handlerThread.quit();
    	mapView.onDestroy(); 
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        // Adds nothing to the bundle; the state that survives restarts goes through the prefs
        // written in onPause.
        super.onSaveInstanceState(bundle);
    }
    
    /**
     * Created when the activity object is constructed, before onCreate.
     */
    Handler uiHandler = new DriverMessageHandler(this);

    /** Stops the driver position polls. */
    final void stopPolling() {
        // Removes only pending messages with what 2 on uiHandler; a message already being handled,
        // and anything queued on handlerThread, is unaffected.
        uiHandler.removeMessages(2);
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	// MapView needs its pause forwarded on every pause, whether or not state is saved.
    	mapView.onPause();
    	if(!orderSuccess) {
    	    AppLogger.warn(TAG, "order not success ,save state DriverReceivedOrderActivity!");
            // commit() writes synchronously, so the data is stored before onPause returns.
            // saveState and saveTime record which screen to restore and when it was left.
            SharedPreferences.Editor editor = TaxiUtils.getPrefs(this).edit();
            editor.putString(ApiConstants.saveState, getClass().getSimpleName());
            editor.putLong(ApiConstants.saveTime, System.currentTimeMillis());
            editor.putLong(ApiConstants.orderId, orderId);
            editor.putString(ApiConstants.phoneNumber, orderNo);
            if (driver != null) {
                editor.putString(ApiConstants.carNumber, driver.getLicense());
                editor.putString(ApiConstants.driverName, driver.getName());
                editor.putString(ApiConstants.driverPhone, driver.getPhone());
                if (driver.getLat() != null && driver.getLng() != null) {
                    // Stored as float, so a latitude of 116.404269 reads back as about 116.40427.
                    editor.putFloat(ApiConstants.driverLat, driver.getLat().floatValue());
                    editor.putFloat(ApiConstants.driverLng, driver.getLng().floatValue());
                }
            }
            editor.commit();
        }
    	
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// Forwards resume to MapView, pairing with mapView.onPause.
    	mapView.onResume();
    }
    
}
