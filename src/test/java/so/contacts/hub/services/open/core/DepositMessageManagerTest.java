/*
 * Feeds one push-config message through PushConfigHandler after the message businesses are
 * registered, then inspects what the Robolectric shadow of NotificationManager recorded. The check
 * follows the message from the order number and status in its nested expand_param to the
 * notification's title. It then reads the click intent saved in the notification's PendingIntent
 * and parses its jump_params back with ClickParam to find the order.
 */
package so.contacts.hub.services.open.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import so.contacts.hub.basefunction.msgcenter.MessageBusinessRegistry;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.basefunction.operate.push.PushConfigHandler;
import so.contacts.hub.services.open.ui.DepositOrderDetailActivity;

/** A deposit order message (product type 14) from the push config becomes a notification opening its order. */
@RunWith(RobolectricTestRunner.class)
public class DepositMessageManagerTest {

    @Test
    public void anOrderStatusMessageOpensTheOrderDetail() {
        Context app = RuntimeEnvironment.getApplication();
        // Done before handling, so the registry already holds the businesses when the product type
        // 14 message arrives.
        MessageBusinessRegistry.registerBusinesses(app);
        // expand_param is a JSON string nested inside the message JSON, hence the doubled
        // escaping. The whole config is a one-element array, so exactly one notification is
        // expected.
        String message = "{\"productType\":14,\"subject\":\"订单已接单\",\"digest\":\"师傅将按时上门\",\"is_notify\":1,"
                + "\"content_type\":\"1\",\"expand_param\":\"{\\\"orderNo\\\":\\\"OP1001\\\",\\\"orderStatus\\\":6,"
                + "\\\"payStatus\\\":1,\\\"goodsId\\\":1001}\"}";
        PushConfigHandler.handleOpConfig(app, "[" + message + "]", "config");

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("订单已接单", shadowOf(shown.get(0)).getContentTitle().toString());
        // The saved intent is what a tap on the notification would launch; its order_no extra is
        // expected to carry expand_param's orderNo.
        Intent click = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(DepositOrderDetailActivity.class.getName(), click.getComponent().getClassName());
        assertEquals("OP1001", new ClickParam(click.getStringExtra("jump_params")).getStringExtra("order_no"));
    }
}
