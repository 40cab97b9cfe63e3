package so.contacts.hub;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;

/** A new voucher announced while the home screen runs shows once, and its click opens the coupon. */
@RunWith(RobolectricTestRunner.class)
public class VoucherReceiverTest {

    @Test
    public void newVoucherIsNotifiedOnceAndOpensTheCoupon() {
        YellowPageMainActivity main = Robolectric.buildActivity(YellowPageMainActivity.class).setup().get();
        Intent news = new Intent("so.contacts.hub.service.action_new_voucher_get")
                .putExtra("title", "新优惠券").putExtra("content", "满50减10").putExtra("id", 77L);
        main.sendBroadcast(news);
        main.sendBroadcast(news);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("新优惠券", shadowOf(shown.get(0)).getContentTitle().toString());
        Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals("so.contacts.hub.basefunction.operate.couponcenter.ui.YellowPageCouponDetailActivity",
                open.getComponent().getClassName());
        assertEquals(77L, new ClickParam(open.getStringExtra("jump_params")).getLongExtra("coupon_id", 0));
    }
}
