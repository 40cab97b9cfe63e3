/*
 * Exercises the taxi flow against the dev server. It covers the home screen and its tabs, picking
 * the pick-up and destination on the place page, and phone verification through an SMS code
 * delivered as a broadcast PDU. It also covers the waiting screen's polling, countdown, retry and
 * cancel paths, the driver screen, and fare payment. Helpers build orders, SMS PDUs, fixed
 * geocoder answers and foreground process state, and the waiting screen tests rely on these
 * helpers. The dev server is started before each test, and waitFor advances the main looper's
 * clock while letting real time pass, so both scheduled UI work and background server replies can
 * make progress.
 */
package so.contacts.hub.services.taxi.kuaidi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import devserver.AccountRoutes;
import devserver.DevServer;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.AccountManager;
import so.contacts.hub.basefunction.location.FixedGeocoderShadow;
import so.contacts.hub.basefunction.location.LocationManagerTest;
import so.contacts.hub.basefunction.search.ui.SearchPlaceActivity;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.taxi.kuaidi.ApiConstants;
import so.contacts.hub.services.taxi.kuaidi.KuaidiUtils;
import so.contacts.hub.services.taxi.kuaidi.bean.KuaidiDrivers;
import so.contacts.hub.services.taxi.kuaidi.bean.KuaidiOrderQueryRequest;
import so.contacts.hub.services.taxi.kuaidi.bean.KuaidiOrderQueryResponse;
import so.contacts.hub.services.taxi.kuaidi.bean.KuaidiOrderRequest;
import so.contacts.hub.services.taxi.kuaidi.bean.KuaidiOrderResponse;
import so.contacts.hub.services.taxi.location.TaxiUtils;
import so.contacts.hub.services.taxi.ui.TaxiHomeActivity;
import so.contacts.hub.services.taxi.web.TaxiWebFragment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KuaidiTaxiTest {

    @Before
    public void startServer() {
        // Started before every test, because each one posts orders or queries to it.
        DevServer.start(RuntimeEnvironment.getApplication());
    }

    /**
     * Polls at most 300 times, each time advancing the main looper's clock by 100 ms and sleeping
     * 50 ms of real time. That caps it at about 30 s of looper time and 15 s of wall time. The
     * final check fails with "timed out" if the condition never came true.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue("timed out", done.call());
    }

    /**
     * Builds a type-0 order from 科技园 to 机场 at 22.54, 114.05 in bd09 for the given passenger phone.
     * Through executeSync the server's answer depends on that phone; "12345", for example, is
     * refused with error 1002.
     */
    private static KuaidiOrderRequest order(String phone) {
        KuaidiOrderRequest request = new KuaidiOrderRequest();
        request.setType(0);
        request.setFrom("科技园");
        request.setTo("机场");
        request.setFlat(22.54);
        request.setFlng(114.05);
        request.setPmob(phone);
        request.setGeotype("bd09");
        return request;
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void theTaxiHomeOpensFromItsKeyWithTheUberTabOff() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ClickAction action = ClickAction.newInstance();
        action.setKey("TaxiHomeActivity");
        ServiceNavigator.doClickAction(from, action, "");
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(TaxiHomeActivity.class.getName(), intent.getComponent().getClassName());
        TaxiHomeActivity home = Robolectric.buildActivity(TaxiHomeActivity.class, intent).setup().get();
        // Idling lets the fragments and the head finish their posted setup before the title and
        // tabs are read.
        shadowOf(Looper.getMainLooper()).idle();
        // the head reads the first tab's name, the Kuaidi tab's null url leaves it
        assertEquals("快的打车", ((TextView) home.findViewById(R.id.title)).getText().toString());
        assertTrue(home.findViewById(R.id.tab_1).isEnabled());
        // The first tab is enabled and the third is not, which is what the test name calls the tab
        // being off.
        assertFalse(home.findViewById(R.id.tab_3).isEnabled());
        // the second tab books a taxi in the web page (for the saved trip, the located city or none)
        home.findViewById(R.id.tab_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the web fragment from the support fragments added by the tab click, and reads the
        // web view inside its view. get() throws if no TaxiWebFragment was added.
        WebView page = (WebView) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TaxiWebFragment).findFirst().get().getView().findViewById(R.id.webview);
        String url = shadowOf(page).getLastLoadedUrl();
        // The url is passed as the failure message so a mismatch shows what was loaded.
        assertTrue(url, url.startsWith("http://pay.xiaojukeji.com/api/v2/webapp?") && url.contains("channel=1314"));
    }

    /** An SMS-DELIVER PDU (UCS-2 text) from a number, as the radio hands it on. */
    private static byte[] sms(String from, String body) throws Exception {
        // Assembles the bytes by hand: a fixed head holding the sender's digit count, the sender
        // in semi-octets, a fixed block, then one length byte and the UTF-16BE text.
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(new byte[]{0, 0x04, (byte) from.length(), (byte) 0x91});
        // Semi-octets come in digit pairs, so an odd-length number is padded with F. Each pair is
        // written swapped as one hex byte, so "10690000" becomes 0x01, 0x96, 0x00, 0x00.
        String digits = from.length() % 2 == 1 ? from + "F" : from;
        for (int i = 0; i < digits.length(); i += 2) {
            pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        pdu.write(new byte[]{0, 0x08, 0x62, 0x21, 0x51, 0x21, 0, 0, 0x23});
        byte[] text = body.getBytes("UTF-16BE");
        // A single length byte is written and write(int) keeps only its low 8 bits, so the body
        // must encode to at most 255 bytes, which is 127 UTF-16 characters.
        pdu.write(text.length);
        pdu.write(text);
        return pdu.toByteArray();
    }

    private static Address place(String name) {
        // Replaces the geocoder shadow's result list with one address in 深圳市 on 深南大道 named by the
        // argument. Because the list is cleared first, every later geocode answers with this
        // address until the next call. The address is returned so callers can add coordinates or a
        // district to the same object the shadow holds.
        Address address = new Address(Locale.CHINA);
        address.setLocality("深圳市");
        address.setThoroughfare("深南大道");
        address.setFeatureName(name);
        address.setAddressLine(0, "深圳市深南大道" + name);
        FixedGeocoderShadow.ADDRESSES.clear();
        FixedGeocoderShadow.ADDRESSES.add(address);
        return address;
    }

    /**
     * Returns the adapter position of the PoiInfo row with the given name, or -1 if there is none.
     * Every item is cast to PoiInfo, so any other item type would throw.
     */
    private static int row(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((PoiInfo) list.getAdapter().getItem(i)).name)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    @Config(shadows = FixedGeocoderShadow.class)
    public void aTaxiCalledFromAPickUpPickedOnThePlacePageIsSentOnceThePhoneIsVerifiedByItsSmsCode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Any saved login is cleared so that calling a taxi has to go through phone verification.
        AccountManager.getInstance().clearLogin(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Gives the network provider a last fix at 22.54, 113.95. With the geocoder fixed to 科技园,
        // the marker is expected to settle on that title.
        LocationManagerTest.lastFix(LocationManager.NETWORK_PROVIDER, 22.54, 113.95);
        place("科技园");
        final TaxiHomeActivity home = Robolectric.buildActivity(TaxiHomeActivity.class).setup().get();
        final KuaidiHomeFragment map = (KuaidiHomeFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof KuaidiHomeFragment).findFirst().get();
        waitFor(() -> map.marker != null && "科技园".equals(map.marker.getTitle()));
        assertTrue(((android.widget.ImageView) home.findViewById(R.id.locate_icon)).getDrawable() != null); // the locate button shows its picture from the start

        // the bubble's place page picks another pick-up, and the map settles on it
        map.onInfoWindowClick();
        // The place page is started for a result, and its intent is kept so the result can be
        // delivered to the same request later.
        Intent from = shadowOf(home).getNextStartedActivityForResult().intent;
        Address tower = place("广州塔");
        // Set on the object the shadow already holds, so the place page's lookup of 广州塔 returns
        // these coordinates and the district.
        tower.setLatitude(23.1066);
        tower.setLongitude(113.3245);
        tower.setSubLocality("海珠区");
        SearchPlaceActivity page = Robolectric.buildActivity(SearchPlaceActivity.class, from).setup().get();
        final ListView rows = (ListView) page.findViewById(R.id.search_list);
        waitFor(() -> rows.getAdapter() != null);
        ViewGroup box = (ViewGroup) page.getWindow().getDecorView().findViewById(R.id.search_view);
        // The search view's text field is found by type among its children, and the query text is
        // set on it.
        for (int i = 0; i < box.getChildCount(); i++) {
            if (box.getChildAt(i) instanceof EditText) {
                ((EditText) box.getChildAt(i)).setText("广州塔");
            }
        }
        waitFor(() -> row(rows, "广州塔") >= 0);
        shadowOf(rows).performItemClick(row(rows, "广州塔"));
        // Picking a row is expected to finish the place page; its result intent is then handed
        // back to the home screen by hand.
        waitFor(page::isFinishing);
        Intent picked = shadowOf(page).getResultIntent();
        shadowOf(home).receiveResult(from, Activity.RESULT_OK, picked);
        // Runs queued main-looper tasks one at a time, up to 100, instead of idling without bound.
        // If the map keeps posting moves, the check below then fails rather than hanging.
        for (int i = 0; i < 100 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue("the map keeps moving", shadowOf(Looper.getMainLooper()).isIdle());
        assertEquals("广州塔", map.marker.getTitle());

        // the destination is picked on the place search page
        home.findViewById(R.id.kuaidi_search_view).performClick();
        Intent search = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(SearchPlaceActivity.class.getName(), search.getComponent().getClassName());
        place("宝安机场");
        // The result carries functionType 2, the title and coordinates. The map's destination name
        // is then expected to contain the title.
        shadowOf(home).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("functionType", 2)
                .putExtra("title", "宝安机场").putExtra("lat", 22.63).putExtra("lng", 113.81));
        waitFor(() -> map.getDestinationName().contains("宝安机场"));

        // no verified phone yet: a tap on the call button's word opens the code popup, which asks for one and its SMS code
        TextView call = (TextView) ((ViewGroup) home.findViewById(R.id.search_clear_button).getParent()).getChildAt(1);
        assertEquals("确认叫车", call.getText().toString());
        int[] at = new int[2];
        call.getLocationInWindow(at);
        // The tap is sent as a down and then an up event at the word's centre through the decor
        // view, so it goes through touch dispatch rather than performClick.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            home.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + call.getWidth() / 2f, at[1] + call.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        View popup = map.popupWindow.getContentView();
        ((EditText) popup.findViewById(R.id.va_phone_edit)).setText("13700000000");
        popup.findViewById(R.id.send_code_button).performClick();
        // Reads the code the dev server issued for this phone after the send-code click.
        String code = AccountRoutes.code("13700000000");
        // The message is built from the app's name and check-code strings. The popup is expected
        // to have read the code from this broadcast into codeEdit.
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus",
                new Object[]{sms("10690000", "【" + app.getString(R.string.dratavia_app_name) + "】您的" + app.getString(R.string.dratavia_phone_check_code) + "是" + code)}));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(code, map.codeEdit.getText().toString());
        popup.findViewById(R.id.enter_submit).performClick();

        // Polls, because submit checks the code with the server before the waiting screen starts.
        waitFor(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        Intent waiting = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(TaxiWaitReplyActivity.class.getName(), waiting.getComponent().getClassName());
        assertEquals("广州塔", waiting.getStringExtra(ApiConstants.fromAddress));
        // The pick-up coordinates must match what the place page returned, within 1e-9.
        assertEquals(picked.getDoubleExtra("lat", 0), waiting.getDoubleExtra(ApiConstants.fromLat, 0), 1e-9);
        assertEquals(picked.getDoubleExtra("lng", 0), waiting.getDoubleExtra(ApiConstants.fromLng, 0), 1e-9);
        assertEquals("13700000000", waiting.getStringExtra(ApiConstants.phoneNumber));
        // The verified phone is saved in the taxi prefs under validPhoneNum.
        assertEquals("13700000000", TaxiUtils.getPrefs(home).getString(ApiConstants.validPhoneNum, ""));
        // the waiting screen's head reads its title
        TaxiWaitReplyActivity wait = Robolectric.buildActivity(TaxiWaitReplyActivity.class, waiting).setup().get();
        assertEquals("等待司机接单", ((TextView) wait.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aWaitingOrderGoesToTheDriverWhoTookIt() throws Exception {
        KuaidiOrderResponse created = (KuaidiOrderResponse) KuaidiUtils.executeSync(order("13800000000"));
        // An error code of 0 means the server accepted the order; the phone 13800000000 is one it
        // takes.
        assertEquals(0, created.err_code);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaxiWaitReplyActivity.class)
                .putExtra(ApiConstants.fromLat, 22.54).putExtra(ApiConstants.fromLng, 114.05)
                .putExtra(ApiConstants.fromAddress, "科技园").putExtra(ApiConstants.toAddress, "机场")
                .putExtra(ApiConstants.orderId, created.orderId.longValue()).putExtra(ApiConstants.phoneNumber, "13800000000");
        // The app process is reported as foreground before the waiting screen starts, as in every
        // test here that expects a driver screen.
        foreground();
        final TaxiWaitReplyActivity waiting = Robolectric.buildActivity(TaxiWaitReplyActivity.class, intent).setup().get();
        waitFor(() -> shadowOf(waiting).peekNextStartedActivity() != null);
        Intent next = shadowOf(waiting).getNextStartedActivity();
        assertEquals(DriverReceivedOrderActivity.class.getName(), next.getComponent().getClassName());
        KuaidiDrivers driver = (KuaidiDrivers) next.getSerializableExtra(KuaidiDrivers.class.getSimpleName());
        assertTrue(driver.getLicense().startsWith("粤B"));
        assertEquals(created.orderId.longValue(), next.getLongExtra(ApiConstants.orderId, 0));

        // the driver is tracked from the positions the server reports as it closes in
        final Double acceptedAt = driver.getLat();
        final DriverReceivedOrderActivity taken = Robolectric.buildActivity(DriverReceivedOrderActivity.class, next).setup().get();
        assertEquals(driver.getLicense(), ((TextView) taken.findViewById(R.id.wait_driver_number)).getText().toString());
        waitFor(() -> !taken.driver.getLat().equals(acceptedAt));
        // getting on goes to pay the fare of this order
        DriverReceivedOrderActivity ride = Robolectric.buildActivity(DriverReceivedOrderActivity.class, next).setup().get();
        ride.findViewById(R.id.wait_driver_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bootom_ok_btn).performClick();
        TaxiPaymentActivity pay = Robolectric.buildActivity(TaxiPaymentActivity.class, shadowOf(ride).getNextStartedActivity()).setup().get();
        assertEquals(created.orderId.longValue(), pay.orderId);
        // serviceType carries the passenger phone passed along from the order.
        assertEquals("13800000000", pay.serviceType);
        assertEquals("科技园", ((TextView) pay.findViewById(R.id.taxi_payment_passenger_primary_info)).getText().toString());
        assertEquals("机场", ((TextView) pay.findViewById(R.id.taxi_payment_passenger_details)).getText().toString());
        // quitting rates the ride and closes the screen
        taken.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bootom_ok_btn).performClick();
        waitFor(taken::isFinishing);
        // After quitting, the saved state key is no longer in the taxi prefs.
        assertFalse(TaxiUtils.getPrefs(taken).contains(ApiConstants.saveState));
    }

    private static void foreground() {
        // Makes the activity manager's shadow report one running process, this app's package, at
        // foreground importance.
        ActivityManager.RunningAppProcessInfo app = new ActivityManager.RunningAppProcessInfo();
        app.processName = RuntimeEnvironment.getApplication().getPackageName();
        app.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(app));
    }

    @Test
    public void waitingOnAfterTheCountdownCancelsTheOrderAndPlacesItAgain() throws Exception {
        // Same preload as in waitingOrder, done before the first order is created.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(R.layout.kuaidi_activity_wait_reply);
        KuaidiOrderResponse first = (KuaidiOrderResponse) KuaidiUtils.executeSync(order("13600000000"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaxiWaitReplyActivity.class)
                .putExtra(ApiConstants.fromLat, 23.13).putExtra(ApiConstants.fromLng, 113.26)
                .putExtra(ApiConstants.fromAddress, "天河").putExtra(ApiConstants.toAddress, "机场")
                .putExtra(ApiConstants.orderId, first.orderId.longValue()).putExtra(ApiConstants.phoneNumber, "13600000000");
        foreground();
        final TaxiWaitReplyActivity waiting = Robolectric.buildActivity(TaxiWaitReplyActivity.class, intent).setup().get();
        // half a minute in, the chooser offers another service or waiting on; it stays up to the end of the countdown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(160));
        TextView waitOn = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bootom_ok_btn);
        assertEquals("继续等待", waitOn.getText().toString());
        waitOn.performClick();
        // the timed-out order is cancelled; the driver takes the new one, near its pick-up
        waitFor(() -> shadowOf(waiting).peekNextStartedActivity() != null);
        Intent next = shadowOf(waiting).getNextStartedActivity();
        // A different order id shows the order was placed again. A driver latitude within 0.01 of
        // 23.15 puts the driver near the 23.13 pick-up.
        assertNotEquals(first.orderId.longValue(), next.getLongExtra(ApiConstants.orderId, 0));
        assertEquals(23.15, ((KuaidiDrivers) next.getSerializableExtra(KuaidiDrivers.class.getSimpleName())).getLat(), 0.01);
        KuaidiOrderQueryRequest query = new KuaidiOrderQueryRequest();
        query.setOrderId(first.orderId);
        // Querying the first, cancelled order now gives error 1003.
        assertEquals(1003, ((KuaidiOrderQueryResponse) KuaidiUtils.executeSync(query)).err_code);
    }

    /** A new order of the phone, from 科技园 to 机场, for the waiting screen; the screen's resources are loaded first, so the order is still waiting (the server accepts it after 8 s). */
    private static Intent waitingOrder(String phone) throws Exception {
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(R.layout.kuaidi_activity_wait_reply);
        KuaidiOrderResponse created = (KuaidiOrderResponse) KuaidiUtils.executeSync(order(phone));
        return new Intent(RuntimeEnvironment.getApplication(), TaxiWaitReplyActivity.class)
                .putExtra(ApiConstants.fromAddress, "科技园").putExtra(ApiConstants.toAddress, "机场")
                .putExtra(ApiConstants.orderId, created.orderId.longValue()).putExtra(ApiConstants.phoneNumber, phone);
    }

    @Test
    public void waitingOnAtHalfAMinuteOpensTheDriverOnce() throws Exception {
        // The order is still waiting when the screen opens, so the half-minute chooser can appear
        // before any driver is found.
        Intent intent = waitingOrder("13500000000");
        foreground();
        final TaxiWaitReplyActivity waiting = Robolectric.buildActivity(TaxiWaitReplyActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bootom_ok_btn).performClick(); // 继续等待
        waitFor(() -> shadowOf(waiting).peekNextStartedActivity() != null);
        shadowOf(waiting).getNextStartedActivity();
        // a poll still queued (each is at most a second ahead) runs before this one
        final boolean[] polled = {false};
        // Once this task runs, any earlier queued poll has run too. Idling the main looper then
        // flushes what that poll posted, and no second driver screen may have started.
        waiting.backgroundHandler.postDelayed(() -> polled[0] = true, 1100);
        waitFor(() -> polled[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(waiting).getNextStartedActivity());
    }

    @Test
    public void aPollLostToTheNetworkIsRetriedAndTheOrderStillGoesToItsDriver() throws Exception {
        Intent intent = waitingOrder("13300000000");
        // Replaces the JVM-wide default selector. Throwing on the first /order/query lookup makes
        // that one poll fail before it connects, while every other uri goes direct.
        ProxySelector.setDefault(new ProxySelector() { // the network drops the first look at the order
            boolean dropped;
            public List<Proxy> select(URI uri) {
                if (!dropped && uri.getPath().endsWith("/order/query")) {
                    dropped = true;
                    throw new IllegalArgumentException("offline");
                }
                return Collections.singletonList(Proxy.NO_PROXY);
            }
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        foreground();
        final TaxiWaitReplyActivity waiting = Robolectric.buildActivity(TaxiWaitReplyActivity.class, intent).setup().get();
        // The order is still expected to reach the driver screen, so a later poll must have been
        // made after the failed one.
        waitFor(() -> shadowOf(waiting).peekNextStartedActivity() != null);
        assertEquals(DriverReceivedOrderActivity.class.getName(), shadowOf(waiting).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWaitingOrderIsCancelledFromTheQuitDialog() throws Exception {
        Intent intent = waitingOrder("13900000000");
        final TaxiWaitReplyActivity waiting = Robolectric.buildActivity(TaxiWaitReplyActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The countdown starts at 180 once the posted setup has run.
        assertTrue(((TextView) waiting.findViewById(R.id.tv_countdown)).getText().toString().contains("180"));
        waiting.onBackPressed();
        // The quit dialog's cancel button cancels the order. The screen then finishes without
        // starting another.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bootom_cancel_btn).performClick();
        waitFor(waiting::isFinishing);
        assertNull(shadowOf(waiting).getNextStartedActivity());
    }

    @Test
    public void anUnverifiedPhoneIsRefusedWithItsMessage() {
        // 12345 is not a verified phone, so the server refuses the order.
        KuaidiOrderResponse refused = (KuaidiOrderResponse) KuaidiUtils.executeSync(order("12345"));
        assertEquals(1002, refused.err_code);
        // getErrorMessage maps the refusal code 1002 to its message text.
        assertEquals("您的手机号未通过验证", KuaidiUtils.getErrorMessage(refused.err_code));
    }

    @Test
    public void theFareIsPaidThroughAlipayAndTheUnpaidResultShown() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaxiPaymentActivity.class)
                .putExtra(ApiConstants.KEY_ORDER_ID, 42000L).putExtra(ApiConstants.KEY_ROUTE_TITLE, "科技园")
                .putExtra(ApiConstants.KEY_ROUTE_DETAIL, "机场").putExtra(ApiConstants.KEY_SERVICE_TYPE, "13800000000");
        final TaxiPaymentActivity pay = Robolectric.buildActivity(TaxiPaymentActivity.class, intent).setup().get();
        EditText amount = (EditText) pay.findViewById(R.id.taxi_payment_amount_edit);
        // The field keeps two decimals by cutting the rest, not rounding, so "25.567" becomes
        // "25.56".
        amount.setText("25.567");
        assertEquals("25.56", amount.getText().toString());
        pay.findViewById(R.id.payment_button).performClick();
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent result = shadowOf(pay).getNextStartedActivity();
        assertEquals(TaxiPayResultActivity.class.getName(), result.getComponent().getClassName());
        // The result screen receives the payment outcome as JSON in "data". A non-zero resultCode
        // marks the fare unpaid, and the pay screen stays open.
        JSONObject data = new JSONObject(result.getStringExtra("data"));
        assertEquals("25.56", data.getString("total_fee"));
        assertNotEquals(0, data.getInt("resultCode"));
        assertFalse(pay.isFinishing());
        // The result screen must also set up from that intent.
        Robolectric.buildActivity(TaxiPayResultActivity.class, result).setup();
    }
}
