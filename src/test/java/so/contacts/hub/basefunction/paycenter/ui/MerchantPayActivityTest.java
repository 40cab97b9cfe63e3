/*
 * Drives a phone top-up paid through a merchant's own pay page and checks what MerchantPayActivity
 * does with the order afterwards. alipayTopUp logs in, selects the pay channel with id 1, charges
 * the first face value, and builds MerchantPayActivity from the intent the recharge screen starts.
 * It then builds MerchantPayH5Activity from the intent MerchantPayActivity started for a result,
 * optionally follows the page's pay link over real HTTP with get, presses back and hands
 * MerchantPayActivity a cancelled result. The two tests then poll with waitFor: the unpaid case
 * for the confirm dialog, and the paid case for the pay result page, the lock broadcast and the
 * order detail.
 */
package so.contacts.hub.basefunction.paycenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.logIn;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import so.contacts.hub.R;
import so.contacts.hub.services.charge.telephone.traffic.ui.PhoneTopUpTest;
import so.contacts.hub.services.charge.telephone.traffic.ui.TelephoneTrafficCharge;
import so.contacts.hub.services.charge.telephone.traffic.ui.YellowPageChargeTelephoneOrderActivity;
import so.contacts.hub.services.charge.telephone.traffic.ui.YellowPageReChargeActivity;
import so.contacts.hub.basefunction.paycenter.PaymentResultActivityNew;

/** Job: an Alipay order of a merchant with its own pay page is paid there, then checked with the server. */
@RunWith(RobolectricTestRunner.class)
public class MerchantPayActivityTest {
    /**
     * Polls done until it returns true or 60 seconds of wall time pass. Each round advances the
     * main looper's clock by 10 ms so that posted and delayed work runs, then sleeps 5 ms so that
     * background threads can progress. The final assertion calls done once more, so a condition
     * that becomes true on the last round still passes.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        // A deadline, not a count: the unpaid check asks 100 times, OrderStatusCheckTask.PAUSE_MS apart.
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end && !done.call(); ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        assertTrue("timed out", done.call());
    }

    /** Tops up 13800138000 with Alipay, goes to merchant 7's page, pays there or not, and comes back. */
    private static MerchantPayActivity alipayTopUp(boolean pay) throws Exception {
        YellowPageReChargeActivity topUp = PhoneTopUpTest.open(0);
        logIn(topUp);
        TelephoneTrafficCharge fee = PhoneTopUpTest.tab(topUp, TelephoneTrafficCharge.class);
        final Button charge = PhoneTopUpTest.pickFirstFaceValue(fee, "13800138000");
        ViewGroup channels = (ViewGroup) fee.getView().findViewById(R.id.pay_view);
        // Every child of pay_view is cast to PaymentActionView, so the layout must hold only
        // those. Clicking the child whose channel id is 1 selects that channel before the charge
        // button is pressed.
        for (int i = 0; i < channels.getChildCount(); i++) {
            if (((PaymentActionView) channels.getChildAt(i)).getPaymentDesc().getChannelId() == 1) {
                channels.getChildAt(i).performClick();
            }
        }
        // The charge click comes after the channel click, so the order is placed with the channel
        // already chosen.
        charge.performClick();

        final ShadowActivity shadowHost = shadowOf(topUp);
        // The poll returns only once the next started intent names a component. Any intent without
        // a component is taken off the queue, so that the intent read just after is the one for
        // the merchant screen.
        waitFor(() -> {
            Intent next = shadowHost.peekNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                shadowHost.getNextStartedActivity(); // the screen's contacts permission request
            }
            return next != null && next.getComponent() != null;
        });
        // setup runs create, start and resume, during which MerchantPayActivity starts the H5 page
        // for a result. The next two reads take that request and the plain started record off its
        // queues, so the paid test's later peek sees only what starts after the page returns.
        MerchantPayActivity activity = Robolectric.buildActivity(MerchantPayActivity.class, shadowHost.getNextStartedActivity()).setup().get();
        ShadowActivity.IntentForResult h5Page = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).getNextStartedActivity();
        MerchantPayH5Activity h5 = Robolectric.buildActivity(MerchantPayH5Activity.class, h5Page.intent).setup().get();
        String url = shadowOf((WebView) h5.findViewById(R.id.h5_webview)).getLastLoadedUrl();
        // The URL the web view loaded must name merchant 7 and an order number beginning with P.
        assertTrue(url, url.contains("/spay/merchant/pay?cp_id=7&order_no=P"));
        if (pay) {
            // The user taps the page's pay link (the web view shows the page as the server sends it).
            Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(get(url));
            assertTrue(link.find());
            // The link is resolved against the page URL, so a relative href "done" on
            // /spay/merchant/pay becomes /spay/merchant/done. Fetching it is what marks the order
            // paid on the server.
            assertTrue(get(new URL(new URL(url), link.group(1)).toString()).contains("支付成功"));
        }

        // Back must finish the H5 page. Robolectric does not route the result by itself, so
        // receiveResult delivers RESULT_CANCELED with null data, whether or not the user paid. The
        // two tests differ only in the order's state on the server.
        h5.findViewById(R.id.back_layout).performClick();
        assertTrue(h5.isFinishing());
        shadowOf(activity).receiveResult(h5Page.intent, Activity.RESULT_CANCELED, null);
        return activity;
    }

    /**
     * Reads the whole response body as UTF-8, and try-with-resources closes the stream even if the
     * read fails. readAllBytes needs Java 9 or later.
     */
    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void anAlipayTopUpGoesToTheMerchantsPageAndUnpaidAsksTheUserThenCancelEndsIt() throws Exception {
        MerchantPayActivity activity = alipayTopUp(false);
        // An unpaid order leads to a showing dialog that asks whether payment was finished.
        // Cancelling it must finish MerchantPayActivity.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否已完成支付？", ((TextView) dialog.findViewById(R.id.message_tv)).getText().toString());

        dialog.findViewById(R.id.dialog_bootom_cancel_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTopUpPaidOnTheMerchantsPageOpensThePayResultPage() throws Exception {
        final MerchantPayActivity activity = alipayTopUp(true);
        // A paid order makes MerchantPayActivity start the result page without a dialog. The page
        // must show the charged price and the top-up title.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentResultActivityNew.class.getName(), intent.getComponent().getClassName());
        PaymentResultActivityNew page = Robolectric.buildActivity(PaymentResultActivityNew.class, intent).setup().get();
        assertEquals("¥29.7", ((TextView) page.findViewById(R.id.payment_price_value)).getText().toString());
        assertEquals("话费充值", ((TextView) page.findViewById(R.id.payment_state_title)).getText().toString());
        // The server locks the paid order, so the screens waiting for the lock hear of it.
        final String orderNo = page.clickParam.getStringExtra("order_num");
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(b ->
                "dratavia_action_pay_lock_order_success".equals(b.getAction()) && orderNo.equals(b.getStringExtra("extra_key_order_num"))));

        // 订单详情 opens the top-up's own detail.
        page.findViewById(R.id.button).performClick();
        // The detail screen is built from the intent the 订单详情 button started. Its phone field is
        // filled asynchronously, hence the wait.
        final Activity detail = Robolectric.buildActivity(YellowPageChargeTelephoneOrderActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        waitFor(() -> "13800138000".equals(((TextView) detail.findViewById(R.id.yp_order_phone_num)).getText().toString()));
    }
}
