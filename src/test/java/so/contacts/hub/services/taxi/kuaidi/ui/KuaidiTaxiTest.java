package so.contacts.hub.services.taxi.kuaidi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

import devserver.DevServer;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.taxi.kuaidi.ApiConstants;
import so.contacts.hub.services.taxi.kuaidi.KuaidiUtils;
import so.contacts.hub.services.taxi.kuaidi.bean.KuaidiDrivers;
import so.contacts.hub.services.taxi.kuaidi.bean.KuaidiOrderRequest;
import so.contacts.hub.services.taxi.kuaidi.bean.KuaidiOrderResponse;
import so.contacts.hub.services.taxi.ui.TaxiHomeActivity;

@RunWith(RobolectricTestRunner.class)
public class KuaidiTaxiTest {

    @Before
    public void startServer() {
        DevServer.start(RuntimeEnvironment.getApplication());
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue("timed out", done.call());
    }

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
    public void theTaxiHomeOpensFromItsKeyWithTheUberTabOff() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ClickAction action = ClickAction.newInstance();
        action.setKey("TaxiHomeActivity");
        ServiceNavigator.doClickAction(from, action, "");
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(TaxiHomeActivity.class.getName(), intent.getComponent().getClassName());
        TaxiHomeActivity home = Robolectric.buildActivity(TaxiHomeActivity.class, intent).setup().get();
        assertTrue(home.findViewById(R.id.tab_1).isEnabled());
        assertFalse(home.findViewById(R.id.tab_3).isEnabled());
    }

    @Test
    public void aWaitingOrderGoesToTheDriverWhoTookIt() throws Exception {
        KuaidiOrderResponse created = (KuaidiOrderResponse) KuaidiUtils.executeSync(order("13800000000"));
        assertEquals(0, created.err_code);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaxiWaitReplyActivity.class)
                .putExtra(ApiConstants.fromLat, 22.54).putExtra(ApiConstants.fromLng, 114.05)
                .putExtra(ApiConstants.fromAddress, "科技园").putExtra(ApiConstants.toAddress, "机场")
                .putExtra(ApiConstants.orderId, created.orderId.longValue()).putExtra(ApiConstants.phoneNumber, "13800000000");
        ActivityManager.RunningAppProcessInfo app = new ActivityManager.RunningAppProcessInfo();
        app.processName = RuntimeEnvironment.getApplication().getPackageName();
        app.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(app));
        final TaxiWaitReplyActivity waiting = Robolectric.buildActivity(TaxiWaitReplyActivity.class, intent).setup().get();
        waitFor(() -> shadowOf(waiting).peekNextStartedActivity() != null);
        Intent next = shadowOf(waiting).getNextStartedActivity();
        assertEquals(DriverReceivedOrderActivity.class.getName(), next.getComponent().getClassName());
        KuaidiDrivers driver = (KuaidiDrivers) next.getSerializableExtra(KuaidiDrivers.class.getSimpleName());
        assertTrue(driver.getLicense().startsWith("粤B"));
        assertEquals(created.orderId.longValue(), next.getLongExtra(ApiConstants.orderId, 0));
    }

    @Test
    public void anUnverifiedPhoneIsRefusedWithItsMessage() {
        KuaidiOrderResponse refused = (KuaidiOrderResponse) KuaidiUtils.executeSync(order("12345"));
        assertEquals(1002, refused.err_code);
        assertEquals("您的手机号未通过验证", KuaidiUtils.getErrorMessage(refused.err_code));
    }

    @Test
    public void theFareIsPaidThroughAlipayAndTheUnpaidResultShown() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaxiPaymentActivity.class)
                .putExtra(ApiConstants.KEY_ORDER_ID, 42000L).putExtra(ApiConstants.KEY_ROUTE_TITLE, "科技园")
                .putExtra(ApiConstants.KEY_ROUTE_DETAIL, "机场").putExtra(ApiConstants.KEY_SERVICE_TYPE, "13800000000");
        final TaxiPaymentActivity pay = Robolectric.buildActivity(TaxiPaymentActivity.class, intent).setup().get();
        EditText amount = (EditText) pay.findViewById(R.id.taxi_payment_amount_edit);
        amount.setText("25.567");
        assertEquals("25.56", amount.getText().toString());
        pay.findViewById(R.id.payment_button).performClick();
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent result = shadowOf(pay).getNextStartedActivity();
        assertEquals(TaxiPayResultActivity.class.getName(), result.getComponent().getClassName());
        JSONObject data = new JSONObject(result.getStringExtra("data"));
        assertEquals("25.56", data.getString("total_fee"));
        assertNotEquals(0, data.getInt("resultCode"));
        assertFalse(pay.isFinishing());
        Robolectric.buildActivity(TaxiPayResultActivity.class, result).setup();
    }
}
