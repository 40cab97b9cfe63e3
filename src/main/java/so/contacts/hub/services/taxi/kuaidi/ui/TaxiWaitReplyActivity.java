/*
 * Waits for a driver to take a Kuaidi taxi order, showing a 180-second countdown, the number of
 * nearby drivers and their cars on a Baidu map. onCreate reads the order from the launching
 * intent, sets up views and the map, and starts the countdown on uiHandler. It then starts a
 * HandlerThread whose handler runs the blocking requests: submitOrder, queryOrderState,
 * queryNearbyDrivers and cancelOrder. Those methods hand their results to uiHandler as messages
 * and queue follow-up polls on backgroundHandler. countdownSeconds, driverCount, orderId and
 * searchExpanded are shared by both threads. When a query reports state 3, goToDriverReceived
 * opens DriverReceivedOrderActivity, or posts a notification if the app is in the background.
 */
package so.contacts.hub.services.taxi.kuaidi.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.BaiduMap.OnMapLongClickListener;
import com.baidu.mapapi.map.BaiduMap.OnMapStatusChangeListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.log.AppLogger;
import com.lorlero.depend.theme.listener.ThemeDialog;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.location.bean.LocationInfo;
import so.contacts.hub.basefunction.location.listener.LocationListener;
import so.contacts.hub.basefunction.utils.MapUtil;
import so.contacts.hub.basefunction.utils.MapUtil.CoordSys;
import so.contacts.hub.basefunction.utils.ProcessUtils;
import so.contacts.hub.basefunction.widget.adapter.IconListAdapter;
import so.contacts.hub.basefunction.widget.bean.SimpleListDataBean;
import so.contacts.hub.services.taxi.kuaidi.ApiConstants;
import so.contacts.hub.services.taxi.kuaidi.KuaidiUtils;
import so.contacts.hub.services.taxi.kuaidi.bean.KuaidiCancelOrderRequest;
import so.contacts.hub.services.taxi.kuaidi.bean.KuaidiCancelOrderResponse;
import so.contacts.hub.services.taxi.kuaidi.bean.KuaidiDrivers;
import so.contacts.hub.services.taxi.kuaidi.bean.KuaidiOrderQueryRequest;
import so.contacts.hub.services.taxi.kuaidi.bean.KuaidiOrderQueryResponse;
import so.contacts.hub.services.taxi.kuaidi.bean.KuaidiOrderRequest;
import so.contacts.hub.services.taxi.kuaidi.bean.KuaidiOrderResponse;
import so.contacts.hub.services.taxi.kuaidi.bean.KuaidiQueryTaxiRequest;
import so.contacts.hub.services.taxi.kuaidi.bean.KuaidiQueryTaxiResponse;
import so.contacts.hub.services.taxi.location.TaxiUtils;

/**
 * 快的 等待抢单、接单页
 * 
 */
public class TaxiWaitReplyActivity extends BaseActivity implements View.OnClickListener, OnMapClickListener,
        OnMapLongClickListener, OnMapStatusChangeListener, LocationListener {

    /**
     * Taken from the intent, replaced when submitOrder succeeds, sent with every query and cancel
     * request, and passed on to the next screen.
     */
    private long orderId;

    String phone;

    private UiSettings uiSettings;

    /**
     * Holds the taxi-type dialog so that showTaxiTypeDialog does not open a second one while it is
     * still showing.
     */
    ThemeDialog dialog;

    /**
     * Last fix delivered to onLocationChanged; it stays null until the first one arrives.
     */
    LocationInfo location;

    private MapView mapView = null; // 地图View

    private TextView driverCountView = null;

    private TextView countdownView = null;

    private ProgressBar progressBar = null;

    /**
     * Message codes used in this class; all of those sent here go to uiHandler, except msgFinish,
     * which onDestroy posts to backgroundHandler.
     */
    private final int msgRefreshDriverCount = 0x2001;
    private final int msgCountdownTick = 0x2002;
    private final int msgShowDrivers = 0x2003;
    private final int msgOrderMatched = 0x2004;
    private final int msgPollOrder = 0x2005;
    private final int msgCancelOrder = 0x2006;
    private final int msgTimeout = 0x2007;
    private final int msgStop = 0x2008;
    private final int msgFinish = 0x2009;

    // non-UI member variables
    double longitude = 0;
    /**
     * With longitude, the start point read from the intent; both are sent as they are in the order
     * and nearby-driver requests.
     */
    double latitude = 0;
    /**
     * readIntentExtras overwrites these defaults with getStringExtra, which yields null when the
     * extra is missing.
     */
    String fromAddress = "";
    String toAddress = "";
    private int driverCount = 0;
    /**
     * Starts at 180 to match progressBar's maximum. The UI thread decrements it in
     * updateCountdown, submitOrder resets it on the background thread, and queryOrderState reads
     * it there.
     */
    private int countdownSeconds = 180;
    /**
     * One-shot flag, so the search-expansion prompt in queryOrderState fires at most once per
     * activity.
     */
    private boolean searchExpanded = false;
    /**
     * Set just before msgTimeout is sent: 1 when the countdown runs out, 0 when queryOrderState
     * widens the search.
     */
    int timedOut = 0;
    int retryCount = 0;
    BaiduMap baiduMap = null;
    /**
     * Null until initBackgroundThread runs in onCreate; every method that posts to it depends on
     * that order.
     */
    WaitReplyMessageHandler backgroundHandler = null;
    HandlerThread handlerThread = null;

    /**
     * UI handler
     */
    Handler uiHandler = new WaitReplyHandler(this);

    /**
     * 提交订单
     */
    final void submitOrder() {
        // Blocking request through executeSync, so this must run off the main thread. Coordinates
        // are sent as BD-09 lat/lng ("bd09ll"), the system the Baidu map uses. On success the
        // countdown restarts at 180 and 4097 is queued again for the new order; on a null or error
        // response nothing is rescheduled.
        KuaidiOrderRequest request = new KuaidiOrderRequest();
        request.setType(0);
        request.setFrom(fromAddress);
        request.setTo(toAddress);
        request.setFlat(latitude);
        request.setFlng(longitude);
        request.setPmob(phone);
        request.setGeotype("bd09ll");
        KuaidiOrderResponse response = (KuaidiOrderResponse) KuaidiUtils.executeSync(request);
        if (response != null && response.err_code == 0) {
            orderId = response.orderId;
            countdownSeconds = 180;
            uiHandler.sendEmptyMessage(msgCountdownTick);
            backgroundHandler.sendEmptyMessage(4097);
        }
    }

    /**
     * 刷新所有符合条件的车辆数目
     */
    final void refreshDriverCount() {
        // The number is coloured and enlarged by span offsets; for example, a 6-character prefix
        // and a count of 12 give spans over characters 6 to 8 of the combined string.
        String driverString = String.valueOf(driverCount);
        String nearbyPrefix = getString(R.string.drivers_nearby_str);
        String nearbySuffix = getString(R.string.drivers_nearby_str0);
        int numPosition = nearbyPrefix.length();
        int numLength = driverString.length();
        SpannableString ss = new SpannableString(nearbyPrefix + driverString + nearbySuffix);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.drivercount_font)), numPosition,
                numPosition + numLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // AbsoluteSizeSpan with dip=true sets the count to 25dp, whatever the size of the
        // surrounding text.
        ss.setSpan(new AbsoluteSizeSpan(25, true), numPosition, numPosition + numLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        driverCountView.setText(ss);
    }

    /**
     * 刷新超时秒数
     */
    final void updateCountdown() {
        // Shows the current value and then decrements it. From 180 the first tick shows 180, and
        // the tick that shows 0, about 180 seconds later, takes the else branch instead of
        // scheduling another one.
        String countdownString = String.valueOf(countdownSeconds);
        String countdownPrefix = getString(R.string.countdown_response_str);
        String countdownSuffix = getString(R.string.countdown_response_str0);
        int numPosition = countdownPrefix.length();
        int numLength = countdownString.length();
        SpannableString ss = new SpannableString(countdownPrefix + countdownString + countdownSuffix);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.countdown_font)), numPosition, numPosition
                + numLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        countdownView.setText(ss);
        progressBar.setProgress(countdownSeconds);
        if (countdownSeconds > 0) {
            countdownSeconds--;
            uiHandler.sendEmptyMessageDelayed(msgCountdownTick, 1000L);
        } else {
            // Removes any tick still queued, for example one from a second msgCountdownTick sent
            // by submitOrder, so the countdown cannot keep running after the timeout.
            uiHandler.removeMessages(msgCountdownTick);
            timedOut = 1;
            uiHandler.sendEmptyMessage(msgTimeout);
        }
    }

    /** Stops the countdown. */
    final void stopTimers() {
        // countdownSeconds is kept, so a later msgCountdownTick resumes from the same value
        // instead of restarting.
        uiHandler.removeMessages(msgCountdownTick);
    }

    /** Stops the order state polls. */
    final void stopPolling() {
        // Only queued 4097 messages are removed; a query already running on the background thread
        // can still queue the next one when it finishes.
        backgroundHandler.removeMessages(4097);
    }

    /**
     * 显示叫车类型选择
     */
    final void showTaxiTypeDialog() {
        // Builds a fresh dialog only when none is showing, so repeated calls do not stack dialogs.
        if (dialog == null || !dialog.isShowing()) {
            dialog = ThemeDialogFactory.createDialog(this, R.style.theme_dialog_wo_title_with_list);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // The list holds a single entry; item clicks go to TaxiTypeItemClickListener and the
            // positive button goes to WaitCancelClickListener.
            List<SimpleListDataBean> dialogContentList = new ArrayList<SimpleListDataBean>();
            SimpleListDataBean d = new SimpleListDataBean();
            d.setName(getString(R.string.didiapp_title));
            d.setIcon("dratavia_icon_taxi_didi");
            dialogContentList.add(d);
            dialog.setTitle(R.string.dialog_title);
            IconListAdapter adapter = new IconListAdapter(this, dialogContentList);
            dialog.setAdapter(adapter);
            dialog.setListVisible(true);
            dialog.setListTextColor(getResources().getColorStateList(R.color.black_large_clickable_text_color), Color.WHITE);
            dialog.setOnItemClickListener(new TaxiTypeItemClickListener(this));

            dialog.setPositiveButton(R.string.quit_grab_order_str, new WaitCancelClickListener(this));
            dialog.show();
        }
    }

    /**
     * 显示取消叫车对话框
     */
    private void showQuitDialog() {
        // A new dialog is built on each call and handed to both button listeners, so they can
        // dismiss that particular instance.
        ThemeDialog dialog = ThemeDialogFactory.createDialog(this, R.style.theme_dialog_wo_title);
        dialog.setTitle(R.string.dialog_title);
        dialog.setMessage(R.string.quit_flow_str);
        dialog.setPositiveButton(R.string.continue_confirm_str, new WaitDialogCancelListener(this, dialog));
        dialog.setNegativeButton(R.string.quit_confirm_str, new WaitCancelConfirmListener(this, dialog));
        dialog.show();
    }

    /**
     * 读取启动Activity的Intent的extras
     */
    private void readIntentExtras() {
        Intent i = getIntent();
        if (i != null) {
            // Missing numeric extras default to 0, so without an intent extra the start point is
            // 0,0 and orderId is 0.
            longitude = i.getDoubleExtra(so.contacts.hub.services.taxi.kuaidi.ApiConstants.fromLng, 0.0);
            latitude = i.getDoubleExtra(so.contacts.hub.services.taxi.kuaidi.ApiConstants.fromLat, 0.0);
            fromAddress = i.getStringExtra(so.contacts.hub.services.taxi.kuaidi.ApiConstants.fromAddress);
            toAddress = i.getStringExtra(so.contacts.hub.services.taxi.kuaidi.ApiConstants.toAddress);
            orderId = i.getLongExtra(so.contacts.hub.services.taxi.kuaidi.ApiConstants.orderId, 0L);
            phone = i.getStringExtra(so.contacts.hub.services.taxi.kuaidi.ApiConstants.phoneNumber);
        }
    }

    private void initViews(Bundle savedInstanceState) {
        setTitle(R.string.choose_driver_str); // 设置标题
        (findViewById(R.id.iv_back)).setOnClickListener(this);
        mapView = (MapView) findViewById(R.id.mapview);
        driverCountView = (TextView) findViewById(R.id.driver_count);
        countdownView = (TextView) findViewById(R.id.tv_countdown);
        progressBar = (ProgressBar) findViewById(R.id.pb);
        // Matches the 180-second countdown, so the bar shrinks by one unit per tick.
        progressBar.setMax(180);
        baiduMap = mapView.getMap();
        // Once the map has loaded, WaitMapLoadedCallback is called with this activity.
        baiduMap.setOnMapLoadedCallback(new WaitMapLoadedCallback(this));
    }

    void showDriverMarkers(List<KuaidiDrivers> drivers) {
        // One descriptor is shared by every marker added in the loop; an empty list adds no
        // markers.
        BitmapDescriptor bd = BitmapDescriptorFactory.fromResource(R.drawable.car);
        for (int i = 0; i < drivers.size(); i++) {
            KuaidiDrivers d = drivers.get(i);
            MarkerOptions option = new MarkerOptions();
            LatLng loca = new LatLng(d.getLat(), d.getLng());
            option.position(loca);
            option.icon(bd);
            baiduMap.addOverlay(option);
        }
    }

    /**
     * Copies the driver details from the order query into a KuaidiDrivers extra and forwards the
     * order id, phone and both addresses with it.
     */
    void goToDriverReceived(KuaidiOrderQueryResponse info) {
        Analytics.onEvent(this, "cnt_taxi_kuaidi_waitforcar");
        Intent intent = new Intent(this, DriverReceivedOrderActivity.class);
        KuaidiDrivers d = new KuaidiDrivers();
        d.setName(info.driverName);
        d.setPhone(info.driverPhone);
        d.setLicense(info.driverLicense);
        d.setLat(info.driverLat);
        d.setLng(info.driverLng);
        intent.putExtra(KuaidiDrivers.class.getSimpleName(), d);
        intent.putExtra(so.contacts.hub.services.taxi.kuaidi.ApiConstants.orderId, orderId);
        intent.putExtra(so.contacts.hub.services.taxi.kuaidi.ApiConstants.phoneNumber, phone);
        intent.putExtra(ApiConstants.fromAddress, fromAddress);
        intent.putExtra(ApiConstants.toAddress, toAddress);
        // The activity finishes in both branches, so this screen is gone whether the next one
        // opens now or from the notification.
        finish();
        // When the app is in the background, the next screen is not started. Its state is saved to
        // prefs, with saveState naming the screen and saveTime the moment, and a notification
        // carries the intent instead.
        if (!ProcessUtils.isAppInForeground(TaxiWaitReplyActivity.this)) {
            SharedPreferences.Editor edit = TaxiUtils.getPrefs(TaxiWaitReplyActivity.this).edit();
            edit.putString(ApiConstants.saveState, DriverReceivedOrderActivity.class.getSimpleName());
            edit.putLong(ApiConstants.saveTime, System.currentTimeMillis());
            edit.putLong(ApiConstants.orderId, orderId);
            edit.putString(ApiConstants.carNumber, d.getLicense());
            edit.putString(ApiConstants.driverName, d.getName());
            edit.putString(ApiConstants.phoneNumber, phone);
            edit.putString(ApiConstants.driverPhone, d.getPhone());
            edit.putFloat(ApiConstants.driverLat, d.getLat().floatValue());
            edit.putFloat(ApiConstants.driverLng, d.getLng().floatValue());
            edit.commit();
            TaxiUtils.showNotification(
                    TaxiWaitReplyActivity.this,
                    new NotificationCompat.Builder(TaxiWaitReplyActivity.this).setContentTitle(getString(R.string.taxi_kuaidi))
                            .setContentText(getString(R.string.order_grabbed, d.getLicense()))
                            .setWhen(System.currentTimeMillis()).setSmallIcon(R.drawable.dratavia_status_logo)
                            .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
                            .setTicker(getString(R.string.order_grabbed, d.getLicense())).build(), intent);
        } else {
            startActivity(intent);
        }
    }

    private void initMap() {
        // uiSettings doubles as a run-once guard, so map setup happens only the first time initMap
        // is called.
        if (uiSettings == null) {
            baiduMap = mapView.getMap();
            uiSettings = baiduMap.getUiSettings();
            baiduMap.getUiSettings();
            baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL); // 地图模式
            // 隐藏ZoomControl
            int childCount = mapView.getChildCount();
            View zoomView = null;
            for (int i = 0; i < childCount; i++) {
                View child = mapView.getChildAt(i);
                if (child instanceof ZoomControls) {
                    zoomView = child;
                    zoomView.setVisibility(View.GONE);
                    break;
                }
            }
            baiduMap.setOnMapClickListener(this);
            baiduMap.setOnMapLongClickListener(this);
            baiduMap.setOnMapStatusChangeListener(this);

            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.marker_map);

            baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,
                    true, bitmap));

            baiduMap.setMyLocationEnabled(true); // 定位图层显示

            baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16)); // 放大倍数
        }

        // Both messages are queued, not run inline, so they are handled on the main looper only
        // after onCreate returns and the views are ready.
        uiHandler.sendEmptyMessage(msgRefreshDriverCount);
        uiHandler.sendEmptyMessage(msgCountdownTick);

    }

    private void initBackgroundThread() {
        // A dedicated thread gives the blocking executeSync calls a Looper away from the UI
        // thread.
        handlerThread = new HandlerThread("TaxiWaitReply");
        handlerThread.start();
        backgroundHandler = new WaitReplyMessageHandler(this, handlerThread.getLooper());
        // 4097 and 4098 are posted immediately, in that order, so the first order-state query runs
        // before whatever 4098 starts.
        backgroundHandler.sendEmptyMessage(4097);
        backgroundHandler.sendEmptyMessage(4098);
    }

    /**
     * 定时查询订单状态
     */
    final void queryOrderState() {
        AppLogger.debug("TaxiWaitReplyActivity", "queryTaxiOrderResult");
        KuaidiOrderQueryRequest request = new KuaidiOrderQueryRequest();
        request.setOrderId(orderId);
        // A failed request, or an exception from it, is retried one second later.
        KuaidiOrderQueryResponse response = null;
        try {
            response = (KuaidiOrderQueryResponse) KuaidiUtils.executeSync(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // executeSync answers a failed request with null.
        if (response == null) {
            backgroundHandler.sendEmptyMessageDelayed(4097, 1000L);
        }
        // Polling continues only when the call fails or succeeds with state 2, since only those
        // paths queue 4097 again. A missing state counts as 2.
        if (response != null && response.err_code == 0) {
            Integer state = response.orderState;
            Integer newCount = response.driverCount;
            // The count is updated only when the response includes one, so a missing count leaves
            // the last value on screen.
            if (newCount != null) {
                driverCount = newCount.intValue();
                uiHandler.sendEmptyMessage(msgRefreshDriverCount);
            }
            if (state == null) {
                state = 2;
            }
            // State 3 hands the whole response to the UI thread through msgOrderMatched; no
            // further poll is queued.
            if (state == 3) {
                Message m = uiHandler.obtainMessage();
                m.what = msgOrderMatched;
                m.obj = response;
                uiHandler.sendMessage(m);
            } else if (state == 2) {
                // The countdown loses one per second from 180, so it drops below 150 after about
                // 31 ticks, roughly 30 seconds in.
                if (countdownSeconds < 150 && !searchExpanded) {
                    searchExpanded = true;
                    timedOut = 0;
                    uiHandler.sendEmptyMessage(msgTimeout);
                    backgroundHandler.sendEmptyMessageDelayed(4097, 1000L);
                } else {
                    backgroundHandler.sendEmptyMessageDelayed(4097, 1000L);
                }
            }
        }
    }

    /**
     * A null response or an error code drops the result silently; the driver list goes to the UI
     * thread as msg.obj.
     */
    final void queryNearbyDrivers() {
        KuaidiQueryTaxiRequest request = new KuaidiQueryTaxiRequest();
        request.setLat(latitude);
        request.setLng(longitude);
        KuaidiQueryTaxiResponse response = (KuaidiQueryTaxiResponse) KuaidiUtils.executeSync(request);
        if (response != null && response.err_code == 0) {
            Message message = uiHandler.obtainMessage();
            message.obj = response.drivers;
            message.what = msgShowDrivers;
            uiHandler.sendMessage(message);
        }
    }

    /**
     * 取消订单
     */
    final void cancelOrder() {
        KuaidiCancelOrderRequest request = new KuaidiCancelOrderRequest();
        request.setOrderId(orderId);
        // msgCancelOrder is sent whatever the outcome, including a null response, so the UI step
        // after cancelling always runs.
        KuaidiCancelOrderResponse response = (KuaidiCancelOrderResponse) KuaidiUtils.executeSync(request);
        uiHandler.sendEmptyMessage(msgCancelOrder);
    }

    @Override
    public void onLocationChanged(LocationInfo l) {
        location = l;
        MyLocationData data;
        LatLng ll;

        // The fix is converted from CoordSys.COMMON into the map's coordinates before it is drawn.
        ll = MapUtil.convertCoord(l.latitude, l.longitude, CoordSys.COMMON);
        data = new MyLocationData.Builder().direction(100).latitude(ll.latitude).longitude(ll.longitude).build();

        baiduMap.setMyLocationData(data);
        MapStatusUpdateFactory.newLatLng(ll);
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(ll));
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_map));
        markerOption.position(ll);
        // Each call adds another marker overlay at the new point; they stay until baiduMap.clear
        // runs in onDestroy.
        baiduMap.addOverlay(markerOption);
    }

    /**
     * A failed fix changes nothing; the map keeps whatever it last showed.
     */
    @Override
    public void onLocationFailed() {
    }

    @Override
    protected void onBackClicked() {
        // The title-bar back, the system back and the iv_back click all open the quit dialog, so
        // none of them closes the screen directly.
        showQuitDialog();
    }

    @Override
    public void onBackPressed() {
        showQuitDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_back:
            showQuitDialog();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readIntentExtras must come first, because the map, countdown and background requests all
        // read the values it sets.
        setContentView(R.layout.kuaidi_activity_wait_reply);
        readIntentExtras();
        initViews(savedInstanceState);
        initMap();
        initBackgroundThread();
        AppLogger.info(this.getClass().getSimpleName(), "SpeedLog onCreate end=" + System.currentTimeMillis());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Map overlays and the map view are released first. Pending uiHandler messages are then
        // dropped so no tick or result touches the destroyed views.
        if (baiduMap != null) {
            baiduMap.clear();
        }
        if (mapView != null) {
            mapView.onDestroy();
            mapView.clearAnimation();
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        // Both messages go to the background looper in order, so 4097 is handled before msgFinish.
        backgroundHandler.sendEmptyMessage(4097);
        backgroundHandler.sendEmptyMessage(msgFinish);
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
    public void onMapStatusChange(MapStatus arg0) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus arg0) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus arg0) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // MapView needs the activity's pause and resume forwarded to it.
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
}
