/*
 * Shows a Baidu map on which the user drags the map to pick a pick-up point (functionType 1) or a
 * destination (functionType 2), names that point by reverse geocoding and then places a taxi
 * order. Location fixes arrive in onLocationChanged, which creates the center marker once, sets
 * the origin and asks a background handler thread for nearby drivers. Each finished camera move
 * updates the origin or destination and starts a reverse geocode, and onGetReverseGeoCodeResult
 * writes the result into a freshly built info window. Places picked in SearchPlaceActivity come
 * back through onActivityResult and take the same geocode path. Submitting an order needs a phone
 * number that matches the account or a stored verified number; otherwise a popup collects an SMS
 * code.
 */
package so.contacts.hub.services.taxi.kuaidi.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.BaiduMap.OnMapLongClickListener;
import com.baidu.mapapi.map.BaiduMap.OnMapStatusChangeListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.InfoWindow.OnInfoWindowClickListener;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.MyLocationData.Builder;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult.ERRORNO;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.lorlero.depend.log.AppLogger;
import com.lorlero.depend.theme.customstyle.CustomSearchView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.AccountManager;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.location.LocationManager;
import so.contacts.hub.basefunction.location.bean.LocationInfo;
import so.contacts.hub.basefunction.location.listener.LocationListener;
import so.contacts.hub.basefunction.operate.cms.ads.ErrorCodes;
import so.contacts.hub.basefunction.search.ui.SearchPlaceActivity;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.basefunction.utils.MapUtil;
import so.contacts.hub.basefunction.utils.MapUtil.CoordSys;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.services.taxi.kuaidi.ApiConstants;
import so.contacts.hub.services.taxi.kuaidi.KuaidiUtils;
import so.contacts.hub.services.taxi.kuaidi.bean.KuaidiDrivers;
import so.contacts.hub.services.taxi.kuaidi.bean.KuaidiOrderRequest;
import so.contacts.hub.services.taxi.location.TaxiUtils;
import so.contacts.hub.services.taxi.ui.TaxiHomeActivity;
import so.contacts.hub.services.taxi.ui.TaxiTab;

/**
 * Map and geocoder callbacks are all handled here, and bindMapListeners registers this instance
 * for each of them.
 */
public class KuaidiHomeFragment extends TaxiTab implements OnMapClickListener,
        OnMapLongClickListener, OnMapStatusChangeListener, OnInfoWindowClickListener,
        OnGetGeoCoderResultListener, LocationListener {

    private MapView mapView = null;
    private BaiduMap baiduMap = null;
    private UiSettings uiSettings = null;
    /**
     * Created in bindMapListeners and destroyed in onDestroy; every reverse geocode this screen
     * starts goes through it.
     */
    GeoCoder geoCoder = null;

    /**
     * Pick-up point, in the map's Baidu coordinates; submitOrder sends it as the order's origin.
     */
    LatLng fromLatLng;
    /**
     * Point currently being named: the last fix, the last finished camera target or the last
     * geocoded location. A value of (0,0) means no position yet, which requestDrivers checks.
     */
    LatLng curPlace;
    /**
     * Destination point, changed only while in destination mode; reportOrder saves it.
     */
    private LatLng toLatLng;

    private InfoWindow infoWindow;
    /**
     * Hidden center marker, created by the first location fix. Its title holds the pick-up place
     * name that submitOrder and reportOrder read.
     */
    Marker marker = null;
    private CustomSearchView searchView = null;// 出发地文本框
    private RelativeLayout searchRow = null;// 目的地搜索界面
    private RelativeLayout bottomRow = null;
    private LinearLayout popupLayout = null;// 验证框
    private ImageView clearButton = null;

    private TextView titleView = null;
    private TextView subtitleView = null;
    /**
     * Set by showCodePopup; dimmed while codePending is set and countdownSeconds is above zero.
     */
    TextView sendCodeButton = null;
    EditText codeEdit = null;
    TextView phoneText = null;

    /**
     * 定位
     */
    private ImageView locateIcon;
    private View locateButton;
    private BroadcastReceiver smsReceiver;
    /**
     * Updated with every new fix; the "current position" choice in onActivityResult moves the map
     * back here.
     */
    private LatLng lastPlace; // 定位成功的位置
    /**
     * Last camera target that was already handled. A later move that ends on exactly this point
     * reuses the cached placeName and placeAddress instead of geocoding again.
     */
    private LatLng selectedLatLng;

    /** 根view */
    private View rootView = null;
    Context context = null;
    TaxiHomeActivity activity = null;
    PopupWindow popupWindow = null;
    Handler handler = null;
    String city = "";
    String defaultText = "";
    boolean codePending = false;

    /**
     * 1 picks the pick-up point, 2 picks the destination; onInfoWindowClick passes the same values
     * on to SearchPlaceActivity.
     */
    private int functionType = 1;// 打车类型

    ArrayList<KuaidiDrivers> drivers = null;


    /**
     * Remaining resend seconds; showCodePopup only reads it, to show the wait on the resend
     * button.
     */
    int countdownSeconds = 60;

    /** 如果有值，表示跳过一次地图移动 */
    private int skipCameraCount = 0;

    /**
     * Cached name from the last geocode or pick, shown again when the camera returns to
     * selectedLatLng.
     */
    private String placeName = "";

    private String placeAddress = "";

    private ArrayList<Marker> driverMarkers;

    /**
     * Runs on handlerThread's looper, so work sent to it from requestDrivers stays off the UI
     * thread.
     */
    private TaxiDriverSearchHandler workHandler;

    private HandlerThread handlerThread;

    Handler uiHandler = new GeoHandler(this);

    public KuaidiHomeFragment() {
        super();
    }

    /** 显示信息窗口 */
    private void showInfoWindow(LatLng latLng) {
        // Only one info window is shown at a time, so the old one is hidden before the new one is
        // built.
        baiduMap.hideInfoWindow();
        // Building the view also points titleView and subtitleView at its text fields, so any
        // setWindowInfo call must come after this method or it writes to the old window.
        View marker = createInfoWindowView();

        marker.setOnClickListener(new InfoWindowClickListener(this));

        // 设置属性
        infoWindow = new InfoWindow(marker, latLng, -40);
        baiduMap.showInfoWindow(infoWindow);
    }

    /** 设置大标题 */
    private void setTitleText(String value) {
        if (value != null && titleView != null) {
            // An empty name means the geocode found nothing, so the fixed failure text is shown.
            if (value.equals("")) {
                titleView.setText(R.string.taxi_failed_get_position);
            } else {
                // The format string depends on the mode: a start-address label while picking the
                // pick-up point, an end-address label otherwise.
                String name = isCallMode() ? context
                        .getString(R.string.taxi_marker_start_address, value) : context
                        .getString(R.string.taxi_marker_end_address, value);
                SpannableStringBuilder style = new SpannableStringBuilder(name);
                ForegroundColorSpan span = new ForegroundColorSpan(context
                        .getResources().getColor(R.color.taxi_marker_orange));
                // Colours the characters from index 2 up to, but not including, 3 plus the value's
                // length. A 4-character value gives the range [2, 7).
                style.setSpan(span, 2, 3 + value.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                titleView.setText(style);
            }
        }
    }

    /** 显示司机并刷新司机信息 */
    void showDrivers(List<KuaidiDrivers> outdrivers) {

        // Old driver markers are removed from the map first, so a refresh never leaves stale
        // drivers behind.
        clearDriverMarkers();
        driverMarkers = new ArrayList<Marker>();
        // One icon descriptor is built once and shared by every marker in this batch.
        BitmapDescriptor icon = BitmapDescriptorFactory
                .fromResource(R.drawable.kuaidi_driver_nearby);
        for (int i = 0; i < outdrivers.size(); i++) {
            addDriverMarker(outdrivers.get(i), icon);
        }
    }

    /** 添加司机图标 */
    private void addDriverMarker(KuaidiDrivers driver, BitmapDescriptor bd) {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(new LatLng(driver.getLat(), driver.getLng()));
        markerOption.icon(bd);
        // addOverlay returns the overlay it created; keeping it lets clearDriverMarkers remove it
        // later.
        driverMarkers.add((Marker) baiduMap.addOverlay(markerOption));
    }

    /** 找到最近地址 */
    private PoiInfo findNearestPoi(List<PoiInfo> poiList) {
        // Returns null for an empty or missing list; otherwise returns the first POI with the
        // smallest distance from curPlace, so ties keep the earlier entry.
        PoiInfo nearest = null;
        double dis = 0;
        int nearestIndex = 0;
        if (CommonUtils.isListEmpty(poiList)) {
            return null;
        } else {
            // The first POI's distance seeds the minimum. The comparison is strict, so index 0
            // stays the pick unless a POI is strictly closer.
            dis = DistanceUtil.getDistance(curPlace, poiList.get(0).location);
        }
        // 检查所有Poi，找到最近的地点
        for (int i = 0; i < poiList.size(); i++) {
            PoiInfo poi = poiList.get(i);
            double dis_new = DistanceUtil.getDistance(curPlace, poi.location);
            if (dis > dis_new) {
                nearestIndex = i;
                dis = dis_new;
            }
        }
        nearest = poiList.get(nearestIndex);
        return nearest;
    }

    /** 设置副标题 */
    private void setSubtitleText(String value) {
        if (value != null && subtitleView != null) {
            if (value.equals("")) {
                subtitleView.setText(R.string.taxi_failed_get_position);
            } else {
                // In pick-up mode the subtitle is the plain street address in small text; in
                // destination mode it is the larger destination line with the name highlighted.
                if (isCallMode()) {
                    subtitleView.setTextSize(12);
                    subtitleView.setText(value);
                } else {
                    String name = context.getString(
                            R.string.taxi_text_marker_place_tips, value);
                    SpannableStringBuilder style = new SpannableStringBuilder(name);
                    ForegroundColorSpan span = new ForegroundColorSpan(context
                            .getResources().getColor(R.color.theme_color));
                    // Highlights from index 1 up to, but not including, the value's length plus 2.
                    // A 5-character name gives the range [1, 7).
                    style.setSpan(span, 1, value.length() + 2,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    subtitleView.setTextSize(16);
                    subtitleView.setText(style);
                }
            }
        }
    }

    private void setWindowInfo(String title, String subtitle) {
        AppLogger.debug("KuaidiHomeFragment","setWinInfo title " + title + " subtitle " + subtitle);
        setTitleText(title);
        setSubtitleText(subtitle);
    }

    private static final String TAG = "KuaidiHomeFragment";

    private void showCodePopup(View view) {
        View popupView = View.inflate(context, R.layout.kuaidi_code_popup, null);
        // A full-screen, focusable popup. The background drawable lets a touch outside it or the
        // back key dismiss it.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        // A tap on the dimmed area dismisses the popup. The inner layout below gets its own click
        // listener, so a tap on the form itself is consumed there and never reaches this one.
        popupView.setOnClickListener(new DismissClickListener(this));
        popupLayout = (LinearLayout) popupView.findViewById(R.id.fullscreen_popup_layout);
        popupLayout.setFocusable(true);
        popupLayout.setOnClickListener(new PlaceholderClickListener(this));
        EditText popupPhoneEdit = (EditText) popupLayout.findViewById(R.id.va_phone_edit);
        codeEdit = (EditText) popupLayout.findViewById(R.id.va_code);
        TextView codeSubmit = (TextView) popupLayout.findViewById(R.id.enter_submit);
        sendCodeButton = (TextView) popupLayout.findViewById(R.id.send_code_button);

        // The dismiss listener is given the popup's phone field so it can read what was typed when
        // the popup closes.
        popupWindow.setOnDismissListener(new PopupDismissListener(this, popupPhoneEdit));
        popupPhoneEdit.addTextChangedListener(new PhoneInputWatcher(this));
        sendCodeButton.setOnClickListener(new ResendCodeClickListener(this));
        codeSubmit.setOnClickListener(new SubmitClickListener(this, popupPhoneEdit));

        // When a code was already sent and the wait is not over, a reopened popup keeps the resend
        // button dimmed and shows the remaining seconds.
        if (codePending && countdownSeconds > 0) {
            disableView(sendCodeButton);
            sendCodeButton.setText(context.getString(R.string.taxi_text_code_send_resend,
                    countdownSeconds));
        }
        // Prefills the popup with the number already in the bottom row and moves the cursor to its
        // end.
        popupPhoneEdit.setText("" + phoneText.getText());
        popupPhoneEdit.setSelection(popupPhoneEdit.getText().length());
        popupWindow.showAtLocation(mapView, Gravity.CENTER, 0, 0);
    }

    void requestSmsCode(String phone) {
        AccountManager mAccountManager = AccountManager.getInstance();
        // Sends the captcha request for this number; the reply goes to AccountLoginCallback, which
        // holds a reference to this fragment.
        mAccountManager.sendCaptcha(activity, phone, "200001",
                new AccountLoginCallback(this));
    }

    /** 从短信内容中提取4位验证码 */
    final String extractVerifyCode(String content) {
        String code = null;
        if (!TextUtils.isEmpty(content)) {
            // Finds the first run of exactly four digits that is not part of a longer number.
            // "code 1234, valid 10 min" gives "1234"; "123456" gives null, because every 4-digit
            // run there touches another digit.
            Matcher matcher = Pattern.compile("(?<!\\d)\\d{4}(?!\\d)").matcher(content);
            if (matcher.find()) {
                code = matcher.group();
            }
        }
        return code;
    }

    /** 初始化UI元素 */
    private void initViews() {
        // 搜索UI初始化
        searchView = (CustomSearchView) rootView.findViewById(R.id.kuaidi_search_view);
        searchRow = (RelativeLayout) rootView.findViewById(R.id.task_search_row);
        clearButton = (ImageView) rootView.findViewById(R.id.search_clear_button);
        bottomRow = (RelativeLayout) rootView.findViewById(R.id.bottom_row);
        // The phone field lives in the bottom order row, which is shown only in destination mode.
        phoneText = (TextView) bottomRow.findViewById(R.id.phone_text);
        // 定位按钮初始化
        locateIcon = (ImageView) rootView.findViewById(R.id.locate_icon);
        locateButton = rootView.findViewById(R.id.locate_button);
        locateButton.setOnClickListener(new VerifyButtonClickListener(this));
        String phone = AccountManager2.getInstance().getAccountName();
        phoneText.setText(phone);
        // Without a related user, the phone field gets focus at once so a number can be typed.
        if(AccountManager2.getInstance().getRelateUser()==null){
        	 phoneText.setFocusableInTouchMode(true);
        	 phoneText.requestFocus();
        }
    }

    private void initMap() {
    	city = getResources().getString(R.string.yp_default_city);
        // The background thread lives until onDestroy quits it; workHandler processes its messages
        // on that thread.
        handlerThread = new HandlerThread("kuaidiHome");
        handlerThread.start();
        workHandler = new TaxiDriverSearchHandler(this,handlerThread.getLooper());

        // (0,0) marks every coordinate as not yet known until the first location fix replaces it.
        fromLatLng = new LatLng(0, 0);
        curPlace = new LatLng(0, 0);
        toLatLng = new LatLng(0, 0);
        lastPlace = new LatLng(0, 0);

        // The map is set up only while baiduMap is still null, so listeners and the location layer
        // are configured once per instance.
        if (baiduMap == null) {
            baiduMap = mapView.getMap();
            uiSettings = baiduMap.getUiSettings();
            bindMapListeners();
            // 启定位
            BitmapDescriptor currentMarker = BitmapDescriptorFactory
                    .fromResource(R.drawable.kuaidi_location);
            // Shows the device position with a custom icon in normal mode, without the map
            // following the heading.
            baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                    LocationMode.NORMAL, true, currentMarker));
            baiduMap.setMyLocationEnabled(true);
            // 设置地图缩放级别
            baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16));
            // 不显示缩放控件
            int childCount = mapView.getChildCount();
            // Finds the MapView's built-in zoom buttons among its children and hides them; it
            // stops at the first one.
            for (int i = 0; i < childCount; i++) {
                View child = mapView.getChildAt(i);
                if (child instanceof ZoomControls) {
                    mapView.getChildAt(i).setVisibility(View.GONE);
                    break;
                }
            }

            // MapLoadedListener is told when the map tiles have finished loading.
            baiduMap.setOnMapLoadedCallback(new MapLoadedListener(this));
        }
    }

    private void bindMapListeners() {
        // Map taps and long presses are bound here, but this screen ignores them; only camera
        // moves drive the picking.
        baiduMap.setOnMapClickListener(this);
        baiduMap.setOnMapLongClickListener(this);
        baiduMap.setOnMapStatusChangeListener(this);
        // 地址编码绑定
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);

        // 监听
        searchView.setOnSearchClickCallback(new SearchClickListener(this));
        clearButton.setOnClickListener(new BackClickListener(this));
        bottomRow.setOnClickListener(new NoopClickListener(this));

    }

    /** 
     * 请求获取司机 
     */
    private void requestDrivers() {
        // With no fix yet it only shows a toast. Otherwise it empties the drivers list, creating
        // it on first use, and posts message 4 to the worker thread.
        if (curPlace.latitude == 0 && curPlace.longitude == 0) {
            ToastUtil.showToastOnUiThread(getSafeContext(), getString(R.string.taxi_location_not_ready), true);
        } else {
            if (drivers == null)
                drivers = new ArrayList<KuaidiDrivers>();
            else
                drivers.clear();
            workHandler.sendEmptyMessage(4);
        }
    }

    /** Closes the destination search row. */
    final void hideSearchPanel() {
        searchRow.setVisibility(View.GONE);
    }

    /**
     * Needs marker to exist, and marker is first created by a location fix. Both branches end with
     * the same icon on the marker and on the locate button.
     */
    private void updateModeUi() {
        // 打车
        if (isCallMode()) {
            // Pick-up mode: the search box shows, the order row hides, the my-location layer turns
            // on and the map jumps back to the pick-up point at zoom 16.
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.marker_kuaidi_dest));

            searchRow.setVisibility(View.GONE);
            searchView.setVisibility(View.VISIBLE);
            bottomRow.setVisibility(View.GONE);
            // 显示定位图标
            baiduMap.setMyLocationEnabled(true);
            marker.setIcon(BitmapDescriptorFactory
                    .fromResource(R.drawable.map_put_icon));
            locateIcon.setImageResource(R.drawable.map_put_icon);

            // 地图定位到出发地点
            baiduMap.setMapStatus(MapStatusUpdateFactory
                    .newLatLngZoom(fromLatLng, 16));

            locateButton.setVisibility(View.VISIBLE);
        } else {
            // Destination mode: the destination search row and order row show, the my-location
            // layer and the locate button hide.
            marker.setIcon(BitmapDescriptorFactory
                    .fromResource(R.drawable.marker_start_place));
            searchRow.setVisibility(View.VISIBLE);
            searchView.setVisibility(View.GONE);
            bottomRow.setVisibility(View.VISIBLE);
            baiduMap.setMyLocationEnabled(false);
            marker.setIcon(BitmapDescriptorFactory
                    .fromResource(R.drawable.map_fix_location));
            locateIcon.setImageResource(R.drawable.map_fix_location);
            locateButton.setVisibility(View.GONE);
        }
    }

    /** 创建地图上的标记视图 */
    private View createInfoWindowView() {
        View marker = LayoutInflater.from(getSafeContext()).inflate(
                R.layout.map_start_marker, null, false);
        TextView titleView = (TextView) marker.findViewById(R.id.tv_title);
        TextView subtitleView = (TextView) marker
                .findViewById(R.id.tv_subtitle);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        return marker;
    }

    /** 设置视图为完全不透明 */
    public void enableView(View view) {
        view.setEnabled(true);
        // mutate() gives this view its own drawable state, so changing the alpha does not also
        // change other views that share the same background resource.
        view.getBackground().mutate().setAlpha(255);
    }

    /** 注册短信广播接收 */
    final void registerSmsReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Listens for incoming SMS so a verification code can be read as it arrives. The receiver
        // is kept in smsReceiver so onDestroy can unregister it.
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        smsReceiver = new SmsCodeReceiver(this);
        getSafeContext().registerReceiver(smsReceiver, intentFilter);
    }

    /** 取得目的地 */
    final String getDestinationName() {
        // Reads the destination back from the info window subtitle. An empty subtitle or the
        // failure text gives "" so callers can treat the destination as missing.
        if (subtitleView != null) {
            String hint = subtitleView.getText().toString();
            if (!TextUtils.isEmpty(hint)
                    && !hint.equals(context.getString(R.string.taxi_failed_get_position))) {
                // Removes the first match of the prefix string and trims what is left, leaving
                // only the place name.
                return hint.replaceFirst(context.getString(R.string.taxi_text_marker_place_prefix), "").trim();
            }
        }
        return "";
    }

    final void submitOrder() {
        // Checks run in order: network, then a named pick-up and destination, then the phone
        // number. Each failure ends in a toast or the code popup.
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (!TextUtils.isEmpty(marker.getTitle())
                    && !"".equals(getDestinationName())) {
                String phoneNmu = phoneText.getText().toString();
                // No number at all sends the user straight to the verification popup.
                if (TextUtils.isEmpty(phoneNmu)) {
                    showCodePopup(activity.getWindow().getDecorView());
                } else {
                    String phoneAccountName = TaxiUtils.getAccountName();
                    // A number equal to the account name counts as verified, and the order is sent
                    // at once.
                    if (!TextUtils.isEmpty(phoneAccountName)
                            && phoneNmu.equals(phoneAccountName)) {
                        // 账号验证了
                        KuaidiOrderRequest request = new KuaidiOrderRequest();
                        // The coordinates come from the Baidu map, so the request labels them
                        // "bd09", Baidu's coordinate system.
                        request.setType(0);
                        request.setFrom(marker.getTitle());
                        request.setTo(getDestinationName());
                        request.setFlat(fromLatLng.latitude);
                        request.setFlng(fromLatLng.longitude);
                        request.setPmob(phoneNmu);
                        request.setGeotype("bd09");
                        KuaidiUtils.sendAsync(request, new KuaidiRequestCallback(this, phoneNmu));
                        activity.showLoadingDialog();
                    } else {
                        // Next it checks a number that was verified earlier and saved in shared
                        // preferences under ApiConstants.validPhoneNum.
                        SharedPreferences sp = context.getSharedPreferences(
                                "yellow_page_taxi_map", Context.MODE_MULTI_PROCESS
                                | Context.MODE_PRIVATE);
                        String validedPhoneNmu = sp.getString(
                                ApiConstants.validPhoneNum, "");
                        if (!TextUtils.isEmpty(validedPhoneNmu)
                                && phoneNmu.equals(validedPhoneNmu)) {
                            // 账号验证了
                            KuaidiOrderRequest request = new KuaidiOrderRequest();
                            request.setType(0);
                            request.setFrom(marker.getTitle());
                            request.setTo(getDestinationName());
                            request.setFlat(fromLatLng.latitude);
                            request.setFlng(fromLatLng.longitude);
                            request.setPmob(phoneNmu);
                            request.setGeotype("bd09");
                            KuaidiUtils.sendAsync(request, new KuaidiRequestCallback(this,phoneNmu));
                            activity.showLoadingDialog();
                        } else {
                            // Any other number must pass SMS verification before an order is sent.
                            showCodePopup(activity.getWindow().getDecorView());
                        }
                    }
                }
            } else {
                ToastUtil.showLongToast(context, R.string.taxi_hint_specify_dest);
            }
        } else {
            ToastUtil
                    .showLongToast(context, R.string.yp_location_fail_tips_after_confirm);
        }
    }

    /**
     * 检查用户选择的功能是否是打车
     */
    private boolean isCallMode() {
        return functionType == 1;
    }

    private void clearDriverMarkers() {
        // Removes every driver overlay from the map, then empties the list so showDrivers starts
        // fresh.
        if (!CommonUtils.isListEmpty(driverMarkers)) {
            for (int i = 0; i < driverMarkers.size(); i++) {
                driverMarkers.get(i).remove();
            }
            driverMarkers.clear();
        }
    }

    @Override
    public Integer getCmsPageId() {
        return ErrorCodes.ERROR_CODE_10019;
    }

    /** 设置视图为半透明 */
    public void disableView(View view) {
        // Only the look is dimmed; the view stays enabled.
        view.setEnabled(true);// 不然进入不了点击了
        view.getBackground().mutate().setAlpha(125);
    }

    /**
     * 发送登录请求
     */
    protected void queryNearbyDrivers(String currentLatitude, String currentLongitude) {
        showLoading();
        // Shows the loading state, then sends the coordinates as strings to TaxiUtils.login;
        // TaxiOrderCallback handles the reply.
        TaxiUtils.login(activity, currentLatitude, currentLongitude, new TaxiOrderCallback(this));
    }

    @Override
    public void onLocationChanged(LocationInfo loc) {
        AppLogger.debug("KuaidiHomeFragment", "onLocationChanged");
        // Fixes that arrive after the activity starts finishing are ignored.
        if (!activity.isFinishing()) {
            if (loc != null) {
                // Turns the reported coordinates into map coordinates with CoordSys.COMMON before
                // they are compared or drawn.
                LatLng local = MapUtil.convertCoord(loc.latitude, loc.longitude, CoordSys.COMMON);
                String address = loc.street;
                city = loc.city;
                LatLng position = new LatLng(local.latitude, local.longitude);
                // 定位回来，开始下一步搜索
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(position);
                // The camera animates to the fix; when that move finishes, onMapStatusChangeFinish
                // runs and geocodes the new center.
                baiduMap.animateMapStatus(u);
                // 设置我的位置
                MyLocationData data = new Builder().direction(100).latitude(local.latitude)
                        .longitude(local.longitude).build();
                baiduMap.setMyLocationData(data);
                MarkerOptions options = new MarkerOptions();
                options.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_put_icon));
                options.position(position);
                options.title(address);
                // Only a fix that differs from curPlace resets the origin and last-fix point; a
                // repeat fix just redraws the window from the cached text and returns without
                // asking for drivers.
                if (curPlace == null || (local.latitude != curPlace.latitude || local.longitude != curPlace.longitude)) {
                    curPlace = local;
                    lastPlace = curPlace;
                    AppLogger.debug("KuaidiHomeFragment", "onLocationChanged mCurPlace init " + curPlace.toString());
                    fromLatLng = curPlace;
                    // The marker is created by the first fix only and stays hidden; it exists so
                    // its title can carry the pick-up name. Message 1 is posted to uiHandler.
                    if (marker == null) {
                        marker = (Marker) baiduMap.addOverlay(options);
                        marker.setVisible(false);
                        showInfoWindow(curPlace);
                        uiHandler.sendEmptyMessage(1);
                    }
                } else {
                    showInfoWindow(curPlace);
                    if (isCallMode()) {
                        setWindowInfo(placeName, placeAddress);
                    } else {
                        setWindowInfo(marker.getTitle(), placeName);
                    }
                    return;
                }
            }
            // A changed fix, and also a null one, goes on to ask for nearby drivers.
            requestDrivers();
        }
    }

    @Override
    public void onLocationFailed() {

    }

    /** 保存当前打车信息 */
    public void reportOrder() {
        // Saves nothing until the origin, a named marker, a destination and the activity are all
        // present.
        if (fromLatLng != null && marker != null
                && !TextUtils.isEmpty(marker.getTitle())
                && toLatLng != null && activity != null) {
            // In pick-up mode only the origin is saved and the destination fields are left empty;
            // otherwise origin, destination and phone are saved.
            if (isCallMode()) {
                Double[] from = {fromLatLng.latitude, fromLatLng.longitude};
                TaxiUtils.saveTaxiInfo(activity, city,
                        String.valueOf(from[0]),
                        String.valueOf(from[1]), marker.getTitle(), "", "", "", "");
            } else {
                Double[] from = {fromLatLng.latitude, fromLatLng.longitude};
                Double[] to = {toLatLng.latitude, toLatLng.longitude};
                String destination = getDestinationName();
                String phone = phoneText.getText().toString();
                TaxiUtils.saveTaxiInfo(activity,
                        city,
                        String.valueOf(from[0]),
                        String.valueOf(from[1]),
                        marker.getTitle(), destination,
                        String.valueOf(to[0]), String.valueOf(to[1]), phone);
            }
        }
    }
    
    @Override
    public void initView() {
        // In pick-up mode this closes the whole screen. In destination mode it switches back to
        // pick-up mode and names the origin again.
        if (isCallMode()) { // 打车返回
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        } else { // 返回打车模式
            functionType = 1;
            updateModeUi();
            LatLng point = fromLatLng;
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(point));
        }

    }

    @Override
    public void loadData() {

    }

    @Override
    public void refreshData() {
        // Each refresh saves the current trip details through reportOrder.
        reportOrder();
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public String getTitle() {
        // Returns null until onCreateView has set the context.
        return context != null ? context.getString(R.string.tab_title_taxi)
                : null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLogger.debug("KuaidiHomeFragment", "onActivityResult");
        // Cancelled results skip everything, including the superclass call. Request code 7 skips
        // only the place handling.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode != 7) {// 页面跳转
                if (data != null) {
                    // The picker reports which mode it served, defaulting to pick-up mode, and the
                    // UI switches to match before the place is applied.
                    functionType = data.getIntExtra("functionType",
                            1);
                    updateModeUi();
                    // 地址选择出现字符串，经纬度坐标，更新到文本框
                    String title = data.getStringExtra("title");
                    if (!TextUtils.isEmpty(title)) {
                        LatLng point = null;
                        // Choosing the current position moves the map back to the last fix and
                        // geocodes it, whichever mode is active.
                        if (title.equals(context.getString(R.string.taxi_text_current_position))) {
                            // 选择当前位置，要以选择的是起点或终点来选择数据
                            baiduMap.setMapStatus(MapStatusUpdateFactory
                                    .newLatLngZoom(lastPlace, 16));
                            point = lastPlace;// 进行逆地址编码

                        } else {
                            double lat = data.getDoubleExtra("lat", 0);
                            double lng = data.getDoubleExtra("lng", 0);
                            // 跳转到目标
                            selectedLatLng = new LatLng(lat, lng);
                            // The finish at the pick takes the selectedLatLng branch, which keeps
                            // fromLatLng, so a picked pick-up becomes the origin here and a
                            // picked destination becomes the destination.
                            if (isCallMode()) fromLatLng = selectedLatLng; else toLatLng = selectedLatLng;
                            baiduMap.setMapStatus(MapStatusUpdateFactory
                                    .newLatLngZoom(selectedLatLng, 16));
                            // Setting the counter to 0 makes the next finished camera move geocode
                            // instead of reusing cached text.
                            skipCameraCount = 0;
                            // The picker's title and address are cached, so a camera move that
                            // ends on the picked point shows them without a new geocode.
                            placeName = data.getStringExtra("title");
                            placeAddress = data.getStringExtra("addr");
                            point = new LatLng(lat, lng);
                        }
                        geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                                .location(point));
                    }
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The context, activity, map view and UI elements are filled in here and used by every
        // later callback, so none of them may run before this method.
        rootView = inflater.inflate(R.layout.kuaidi_home_layout, null);
        context = getActivity();
        activity = (TaxiHomeActivity) getActivity();
        mapView = (MapView) rootView.findViewById(R.id.bmapView);
        initViews();
        initMap();
        AppLogger.info(getClass().getSimpleName(),
                "SpeedLog onCreate end="
                        + System.currentTimeMillis());
        return rootView;
    }

    @Override
    public void onDestroy() {
        AppLogger.debug("KuaidiHomeFragment", "onDestroy");
        // Teardown releases each resource this fragment created: the marker, the map view, pending
        // messages, driver markers, the worker thread, the SMS receiver and the geocoder.
        super.onDestroy();
        if (marker != null)
            marker.remove();
        if (mapView != null) {
            mapView.onDestroy();
            mapView.clearAnimation();
        }
        if (handler != null) {
            handler.removeMessages(1);
        }
        clearDriverMarkers();
        if (handlerThread != null) {
            // The thread is told to quit, and workHandler's queue is cleared so nothing queued
            // runs later.
            handlerThread.quit();
        }
        if (workHandler != null) {
            workHandler.removeCallbacksAndMessages(null);
        }
        if (smsReceiver != null) {
            getSafeContext().unregisterReceiver(smsReceiver);
        }
        if(geoCoder != null){
            geoCoder.destroy();
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult res) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult res) {
        // Failed or empty geocode results are ignored, which leaves the current window text in
        // place.
        if (res != null && res.error == ERRORNO.NO_ERROR) {
            // Recenters on the geocoded location and adopts it as curPlace.
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(res
                    .getLocation()));
            curPlace = res.getLocation();
            // 逆地址编码结果
            if (titleView != null) {
                String s = res.getAddress();
                // 去掉名称
                String cityName = res.getAddressDetail().city;
                // Strips the city, province and district names from the full address. "XCity
                // YDistrict Z Road 5" with city "XCity" and district "YDistrict" becomes " Z Road
                // 5".
                if (!TextUtils.isEmpty(cityName))
                    s = s.replace(cityName, "");
                String provinceName = res.getAddressDetail().province;
                if (!TextUtils.isEmpty(provinceName))
                    s = s.replace(provinceName, "");
                String districts = res.getAddressDetail().district;
                if (!TextUtils.isEmpty(districts)) {
                    s = s.replace(districts, "");
                }

                String temp = null;

                List<PoiInfo> poiList = res.getPoiList();
                if (!CommonUtils.isListEmpty(poiList)) {
                    PoiInfo nearestPiPoiInfo = findNearestPoi(poiList);
                    // A POI name is used only when the nearest POI is under 150 metres from
                    // curPlace; otherwise the stripped address is used.
                    if (DistanceUtil.getDistance(curPlace,
                            nearestPiPoiInfo.location) < 150) {
                        temp = nearestPiPoiInfo.name;
                    } else {
                        Log.w(TAG, "onRegeocodeSearched poi outdistance ");
                        temp = s;
                    }
                } else {
                    // poi 为空直接用结构化地址
                    Log.w(TAG, "onRegeocodeSearched poi =  null ");
                    // With no POIs at all, only the street name is used.
                    temp = res.getAddressDetail().street;
                }


                // The window is rebuilt first so the setWindowInfo calls below write into the new
                // title and subtitle views.
                showInfoWindow(curPlace);
                // In call mode the result names the origin: the title is the place, the subtitle
                // is the address, and the marker title keeps the place for submitOrder. Otherwise
                // the title stays the origin and the result becomes the destination text (and the
                // place name that a later move to the same spot shows again).
                if (isCallMode()) {
                    setWindowInfo(temp, s);
                    marker.setTitle(temp);
                    placeName = temp;
                    placeAddress = s;
                } else {
                    setWindowInfo(marker.getTitle(), temp);
                    placeName = temp;
                    placeAddress = temp;
                }
            }
        }
    }

    @Override
    public void onInfoWindowClick() {
        // Opens the place search for the current mode. Request codes 1 and 2 match the
        // functionType values, and the result returns through onActivityResult.
        if (!activity.isFinishing()) {
            Intent intent = new Intent(activity, SearchPlaceActivity.class);
            intent.putExtra("city", city);
            if (isCallMode()) {
                intent.putExtra("functionType",
                        1);
                startActivityForResult(intent, 1);
            } else {
                intent.putExtra("functionType",
                        2);
                startActivityForResult(intent, 2);
            }
        }
    }

    @Override
    public void onMapClick(LatLng arg0) {

    }

    @Override
    public void onMapLongClick(LatLng arg0) {

    }

    @Override
    public boolean onMapPoiClick(MapPoi arg0) {
        return false;
    }

    @Override
    public void onMapStatusChange(MapStatus status) {
        // Hides the info window while the map moves, except when the camera is heading for the
        // point already handled, so that window stays up.
        if (activity.isFinishing()) {
            AppLogger.debug("KuaidiHomeFragment", "onCameraChange activity finishing");
            return;
        } else if (selectedLatLng != null && (selectedLatLng.latitude == status.target.latitude && selectedLatLng.longitude == status.target.longitude)) {
            AppLogger.debug("KuaidiHomeFragment", "onCameraChange latlng equals target");
            return;
        } else {
            baiduMap.hideInfoWindow();
        }
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        AppLogger.debug("KuaidiHomeFragment", "onCameraChangeFinish:" + status.toString());
        // A move that ends on the point already handled redraws the window from the cached text
        // without geocoding.
        if (activity.isFinishing()) {
            AppLogger.debug("KuaidiHomeFragment", "onCameraChangeFinish activity finishing");
            return;
        } else if (selectedLatLng != null && (selectedLatLng.latitude == status.target.latitude && selectedLatLng.longitude == status.target.longitude)) {
            AppLogger.debug("KuaidiHomeFragment", "onCameraChangeFinish latlng equals target");
            showInfoWindow(status.target);
            if (isCallMode()) {
                setWindowInfo(placeName, placeAddress);
            } else {
                setWindowInfo(marker.getTitle(), placeName);
            }

            return;
        } else if (marker != null) {
            this.curPlace = status.target;
            if (isCallMode()) {
                fromLatLng = status.target;
            } else {
                toLatLng = status.target;
            }

            // While skipCameraCount is above zero, each finished move uses up one skip and reuses
            // the cached text instead of geocoding.
            if (skipCameraCount > 0) {
                skipCameraCount--;
                showInfoWindow(status.target);
                if (isCallMode()) {
                    setWindowInfo(placeName, placeAddress);
                } else {
                    setWindowInfo(marker.getTitle(), placeName);
                }
            } else {
                LatLng point = new LatLng(curPlace.latitude, curPlace.longitude);
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(point));
            }

            // The handled target is recorded so a later move ending on the same point takes the
            // cached-text branch above.
            selectedLatLng = status.target;

            return;
        } else {
            // Before the first fix there is no marker, so a finished move asks LocationManager for
            // a fresh fix, with this fragment as the listener.
            LocationManager.getInstance().requestFreshLocation(getSafeContext(), this);
        }
    }

    @Override
    public void onMapStatusChangeStart(MapStatus arg0) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Baidu's MapView has to be paused and resumed along with its host's lifecycle.
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLogger.debug("KuaidiHomeFragment", "onStop");
    }

}
