/*
 * Two tests of new-voucher handling around YellowPageMainActivity. The first sends the new-voucher
 * broadcast twice and expects one notification whose content intent opens the coupon detail screen
 * with the id as coupon_id in jump_params. The second logs in, opens the home screen and polls the
 * CouponDb from TaskRunner until voucher 501 is saved, then finds that voucher's notification. It
 * then redeems a code and requires voucher 503 to be stored by the next start and not stored again
 * by the one after.
 */
package so.contacts.hub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.logIn;

import android.app.Activity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import so.contacts.hub.basefunction.account.ui.LoginActivityTest;
import so.contacts.hub.basefunction.database.CouponDb;
import so.contacts.hub.basefunction.net.CouponApi;
import so.contacts.hub.basefunction.net.bean.NoParamsRequest;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.net.listener.RequestListener;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.basefunction.permission.PermissionUtils;

/** New vouchers: those fetched at the start are saved; one announced while the home screen runs shows once, and its click opens the coupon. */
@RunWith(RobolectricTestRunner.class)
public class VoucherReceiverTest {

    @Test
    public void newVoucherIsNotifiedOnceAndOpensTheCoupon() {
        YellowPageMainActivity main = Robolectric.buildActivity(YellowPageMainActivity.class).setup().get();
        Intent news = new Intent("so.contacts.hub.service.action_new_voucher_get")
                .putExtra("title", "新优惠券").putExtra("content", "满50减10").putExtra("id", 77L);
        // Sent twice with the same id; only one notification may result, so the repeat must be
        // dropped.
        main.sendBroadcast(news);
        main.sendBroadcast(news);
        // Idles the main looper for a second so receivers and posted work run before notifications
        // are read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = new java.util.ArrayList<>();
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if ("新优惠券".equals(shadowOf(n).getContentTitle().toString())) {
                shown.add(n); // a logged-in start (the other test) may have announced its own vouchers
            }
        }
        assertEquals(1, shown.size());
        // getSavedIntent reads the intent wrapped in the notification's PendingIntent without
        // sending it.
        Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals("so.contacts.hub.basefunction.operate.couponcenter.ui.YellowPageCouponDetailActivity",
                open.getComponent().getClassName());
        // The broadcast's id extra, 77, must come back as the coupon_id long inside the
        // jump_params JSON.
        assertEquals(77L, new ClickParam(open.getStringExtra("jump_params")).getLongExtra("coupon_id", 0));
    }

    @Test
    public void theNewVouchersOfALoggedInUserAreSavedAtTheStartAndNotified() throws Exception {
        logIn(Robolectric.buildActivity(Activity.class).setup().get());
        // Grants every permission in PermissionUtils.ALL before the home screen is started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.ALL);
        CouponDb vouchers = TaskRunner.getInstance().getVoucherDao();
        // Voucher 501 must be absent beforehand, so finding it later shows this start fetched and
        // saved it.
        assertNull(vouchers.getVoucherById(501));

        Robolectric.buildActivity(YellowPageMainActivity.class).setup();
        // Up to 100 rounds of 100 ms looper idling plus a 30 ms sleep give background work time to
        // write the database.
        for (int i = 0; i < 100 && vouchers.getVoucherById(501) == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }
        assertEquals("家政服务代金券", vouchers.getVoucherById(501).getName());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().stream() // the start's operation message may be listed first
                .filter(n -> "家政服务代金券".equals(shadowOf(n).getContentTitle().toString())).findFirst().get();
        assertEquals(501L, new ClickParam(shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("jump_params")).getLongExtra("coupon_id", 0));

        // A code redeemed later comes with the next start, and only with that one.
        NoParamsRequest redeem = new NoParamsRequest();
        redeem.setParam("code", "PTJZ10");
        boolean[] done = {false};
        // Redeems the code directly with the app's client; done flips only on success, so an error
        // leaves waitFor to run out.
        HttpClientFactory.getDefault().postParamsAsync(CouponApi.couponByCodeUrl, redeem, new RequestListener() {
            public void onSuccess(String response) { done[0] = true; }
            public void onError(int code) { }
        });
        LoginActivityTest.waitFor(() -> done[0]);
        // This start should fetch voucher 503; waitFor blocks until it appears in the database.
        Robolectric.buildActivity(YellowPageMainActivity.class).setup();
        LoginActivityTest.waitFor(() -> vouchers.getVoucherById(503) != null);
        // A further start; the loop waits up to 30 rounds for a second copy of 503, and the
        // assertion then requires exactly one.
        Robolectric.buildActivity(YellowPageMainActivity.class).setup();
        for (int i = 0; i < 30 && stored(vouchers, 503) < 2; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }
        assertEquals(1, stored(vouchers, 503));
    }

    /**
     * Counts the entries of getVoucherList(true) with the given id; a count of 2 means the same
     * voucher was stored twice.
     */
    private static long stored(CouponDb vouchers, long id) {
        return vouchers.getVoucherList(true).stream().filter(v -> v.getId() == id).count();
    }
}
