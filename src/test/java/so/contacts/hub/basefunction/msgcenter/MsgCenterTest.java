/*
 * Feeds a two-message JSON array through PushConfigHandler and checks the results. Both messages
 * are stored under content type "3", and each becomes a notification whose tap intent opens the
 * activity named in its expand_param. registerBusinesses must run first so that product types 19
 * and 20 have handlers. Each expand_param is a JSON string nested inside the outer message object.
 */
package so.contacts.hub.basefunction.msgcenter;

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

import so.contacts.hub.basefunction.msgcenter.bean.PTMessageBean;
import so.contacts.hub.basefunction.msgcenter.ui.YellowPageRemindActivity;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.basefunction.operate.couponcenter.ui.YellowPageCouponDetailActivity;
import so.contacts.hub.basefunction.operate.push.PushConfigHandler;

/** Operation and voucher messages from the config answer are stored, shown, and their clicks open the screens they name. */
@RunWith(RobolectricTestRunner.class)
public class MsgCenterTest {

    @Test
    public void operationMessageBecomesANotificationOpeningItsScreen() {
        Context app = RuntimeEnvironment.getApplication();
        MessageBusinessRegistry.registerBusinesses(app);
        // expand_param is escaped twice because it is a JSON string inside JSON. Decoded once, it
        // reads {"activity":"<class name>","title":"消息中心"}.
        String message = "{\"productType\":19,\"subject\":\"周末特惠\",\"digest\":\"全场八折\",\"is_notify\":1,"
                + "\"content_type\":\"3\",\"expand_param\":\"{\\\"activity\\\":\\\""
                + YellowPageRemindActivity.class.getName() + "\\\",\\\"title\\\":\\\"消息中心\\\"}\"}";
        String voucher = "{\"productType\":20,\"subject\":\"新优惠券\",\"digest\":\"洗车5元券\",\"is_notify\":1,"
                + "\"content_type\":\"3\",\"expand_param\":\"{\\\"activity\\\":\\\"" + YellowPageCouponDetailActivity.class.getName()
                + "\\\",\\\"voucherId\\\":\\\"502\\\"}\"}";
        // Both messages are passed in one array, so a single call must store and notify each of
        // them.
        PushConfigHandler.handleOpConfig(app, "[" + message + "," + voucher + "]", "config");

        // The stored messages are queried by the same content type "3" that both messages declare.
        List<PTMessageBean> stored = TaskRunner.getInstance().getMessageDao().queryMessagesByContentType("3");
        assertEquals(2, stored.size());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(2, shown.size());
        // Notifications are told apart by title rather than by their order in the list.
        for (Notification n : shown) {
            Intent click = shadowOf(n.contentIntent).getSavedIntent();
            if ("周末特惠".equals(shadowOf(n).getContentTitle().toString())) {
                assertEquals(YellowPageRemindActivity.class.getName(), click.getComponent().getClassName());
            } else {
                assertEquals("新优惠券", shadowOf(n).getContentTitle().toString());
                assertEquals(YellowPageCouponDetailActivity.class.getName(), click.getComponent().getClassName());
                // The voucherId "502", given as a string in expand_param, arrives as coupon_id 502
                // in the ClickParam read from jump_params.
                assertEquals(502L, new ClickParam(click.getStringExtra("jump_params")).getLongExtra("coupon_id", 0));
            }
        }
    }
}
