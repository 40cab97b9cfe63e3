/*
 * Tests the train push notice and the train order card. A push config entry of product type 12 is
 * handled, and the test checks that it posts a notification whose tap opens a detail page carrying
 * the order number. A train order of the same type must map to the train card with a localized
 * status and a price in units.
 */
package so.contacts.hub.services.train.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.h5.ui.YellowPageDetailActivity;
import so.contacts.hub.basefunction.msgcenter.MessageBusinessRegistry;
import so.contacts.hub.basefunction.operate.push.PushConfigHandler;
import so.contacts.hub.basefunction.ordercenter.BaseOrderCard;
import so.contacts.hub.basefunction.ordercenter.OrderManager;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderBean;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderItemBean;
import so.contacts.hub.services.baseservices.bean.YellowParams;

@RunWith(RobolectricTestRunner.class)
public class TrainNoticeTest {

    @Test
    public void aTrainPushMessageNotifiesAndOpensTheTrainOrderList() {
        Application app = RuntimeEnvironment.getApplication();
        // Registers the message businesses before the push is handled, so product type 12 has a
        // business to reach.
        MessageBusinessRegistry.registerBusinesses(app);
        PushConfigHandler.handleOpConfig(app, "[{\"productType\":12,\"subject\":\"出票成功\",\"digest\":\"G101 北京-上海\","
                + "\"is_notify\":1,\"expand_param\":\"{\\\"pt_order_no\\\":\\\"T100\\\"}\"}]", "");
        // The notification is fetched by id 12, the same number as productType, so the posted id
        // is expected to follow the product type.
        Notification notice = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(12);
        assertEquals("出票成功", shadowOf(notice).getContentTitle().toString());
        assertEquals("G101 北京-上海", shadowOf(notice).getContentText().toString());
        Intent open = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(YellowPageDetailActivity.class.getName(), open.getComponent().getClassName());
        // The order number comes from pt_order_no inside the escaped expand_param JSON string.
        assertEquals("T100", open.getStringExtra("order_no"));
        assertTrue(((YellowParams) open.getSerializableExtra("TargetIntentParams")).getUrl().startsWith("https://m.ly.com/pub/train/orderlist?"));
    }

    @Test
    public void aTrainOrderGetsTheTrainCardWithItsStatus() {
        PTOrderBean order = new Gson().fromJson("{\"order_no\":\"T100\",\"product_type\":12,\"title\":\"G101\",\"status\":\"出票成功\",\"price\":12050}", PTOrderBean.class);
        BaseOrderCard card = OrderManager.getInstance().getOrderCard(order);
        assertTrue(card instanceof TrainOrderProvider);
        PTOrderItemBean item = card.buildItem(order);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.train_order_status_success), item.status);
        // The JSON price 12050 is expected to come out as 120.5, which is a division by 100.
        assertEquals(120.5, item.price, 0.001);
    }
}
