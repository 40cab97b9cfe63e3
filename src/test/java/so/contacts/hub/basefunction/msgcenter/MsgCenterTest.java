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
import so.contacts.hub.basefunction.operate.push.PushConfigHandler;

/** An operation message from the config answer is stored, shown, and its click opens the screen it names. */
@RunWith(RobolectricTestRunner.class)
public class MsgCenterTest {

    @Test
    public void operationMessageBecomesANotificationOpeningItsScreen() {
        Context app = RuntimeEnvironment.getApplication();
        MessageBusinessRegistry.registerBusinesses(app);
        String message = "{\"productType\":19,\"subject\":\"周末特惠\",\"digest\":\"全场八折\",\"is_notify\":1,"
                + "\"content_type\":\"3\",\"expand_param\":\"{\\\"activity\\\":\\\""
                + YellowPageRemindActivity.class.getName() + "\\\",\\\"title\\\":\\\"消息中心\\\"}\"}";
        PushConfigHandler.handleOpConfig(app, "[" + message + "]", "config");

        List<PTMessageBean> stored = TaskRunner.getInstance().getMessageDao().queryMessagesByContentType("3");
        assertEquals(1, stored.size());
        assertEquals("周末特惠", stored.get(0).getSubject());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("周末特惠", shadowOf(shown.get(0)).getContentTitle().toString());
        Intent click = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(YellowPageRemindActivity.class.getName(), click.getComponent().getClassName());
    }
}
