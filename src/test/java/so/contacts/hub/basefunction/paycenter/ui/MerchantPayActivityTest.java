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
import android.widget.GridView;
import android.widget.TextView;

import com.lorlero.depend.payment.PayChannels;
import com.lorlero.depend.payment.PayResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import so.contacts.hub.R;
import so.contacts.hub.services.charge.telephone.traffic.ui.PhoneTopUpTest;
import so.contacts.hub.services.charge.telephone.traffic.ui.TelephoneTrafficCharge;
import so.contacts.hub.services.charge.telephone.traffic.ui.YellowPageReChargeActivity;
import so.contacts.hub.basefunction.paycenter.PayOrder;
import so.contacts.hub.basefunction.paycenter.PaymentRequest;
import so.contacts.hub.basefunction.paycenter.PaymentResultActivityNew;
import so.contacts.hub.basefunction.paycenter.PaymentViewGroup;

/** Job: an Alipay order of a merchant with its own pay page is paid there, then checked with the server. */
@RunWith(RobolectricTestRunner.class)
public class MerchantPayActivityTest {
    private final List<PayResult> results = new ArrayList<PayResult>();

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 3000 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        assertTrue("timed out", done.call());
    }

    /** Pays the order with Alipay for merchant 7 (the top-up's) and comes back from the merchant's page. */
    private MerchantPayActivity payOnMerchantPage(String orderNo) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PaymentViewGroup group = new PaymentViewGroup(host, Collections.singletonList(PayChannels.getChannel(1)));
        PaymentRequest request = new PaymentRequest();
        request.setOrderNo(orderNo);
        request.setPrice(4980);
        request.putParam("cp_id", "7");
        PayOrder order = new PayOrder();
        order.statusSuccessText = "充值成功";
        order.addOrderInfo("手机号", "13800000000");
        assertTrue(group.pay(request, (type, result) -> results.add(result), order));
        return backFromMerchantPage(host, "/spay/merchant/pay?cp_id=7&order_no=" + orderNo);
    }

    private static MerchantPayActivity backFromMerchantPage(Activity host, String page) throws Exception {
        final ShadowActivity shadowHost = shadowOf(host);
        waitFor(() -> shadowHost.peekNextStartedActivity() != null);
        Intent intent = shadowHost.getNextStartedActivity();
        MerchantPayActivity activity = Robolectric.buildActivity(MerchantPayActivity.class, intent).setup().get();
        ShadowActivity.IntentForResult h5Page = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).getNextStartedActivity();
        MerchantPayH5Activity h5 = Robolectric.buildActivity(MerchantPayH5Activity.class, h5Page.intent).setup().get();
        String url = shadowOf((WebView) h5.findViewById(R.id.h5_webview)).getLastLoadedUrl();
        assertTrue(url, url.contains(page));

        h5.findViewById(R.id.back_layout).performClick();
        assertTrue(h5.isFinishing());
        shadowOf(activity).receiveResult(h5Page.intent, Activity.RESULT_CANCELED, null);
        return activity;
    }

    @Test
    public void anAlipayTopUpGoesToTheMerchantsPageAndUnpaidAsksTheUserThenCancelEndsIt() throws Exception {
        YellowPageReChargeActivity topUp = PhoneTopUpTest.open(0);
        logIn(topUp);
        TelephoneTrafficCharge fee = PhoneTopUpTest.tab(topUp, TelephoneTrafficCharge.class);
        PhoneTopUpTest.type(fee, "13800138000");
        final GridView grid = (GridView) fee.getView().findViewById(R.id.product_grid);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 5);
        shadowOf(grid).populateItems();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        final Button charge = (Button) fee.getView().findViewById(R.id.charge_button);
        waitFor(() -> charge.getText().toString().startsWith("支付"));
        ViewGroup channels = (ViewGroup) fee.getView().findViewById(R.id.pay_view);
        for (int i = 0; i < channels.getChildCount(); i++) {
            if (((PaymentActionView) channels.getChildAt(i)).getPaymentDesc().getChannelId() == 1) {
                channels.getChildAt(i).performClick();
            }
        }
        charge.performClick();
        MerchantPayActivity activity = backFromMerchantPage(topUp, "/spay/merchant/pay?cp_id=7&order_no=P");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否已完成支付？", ((TextView) dialog.findViewById(R.id.message_tv)).getText().toString());

        dialog.findViewById(R.id.dialog_bootom_cancel_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPaidOrderOpensThePayResultPage() throws Exception {
        final MerchantPayActivity activity = payOnMerchantPage("100000002");
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentResultActivityNew.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, results.get(results.size() - 1).resultStatus);

        PaymentResultActivityNew page = Robolectric.buildActivity(PaymentResultActivityNew.class, intent).setup().get();
        assertEquals("充值成功", ((TextView) page.findViewById(R.id.payment_state_title)).getText().toString());
        assertEquals("¥49.8", ((TextView) page.findViewById(R.id.payment_price_value)).getText().toString());
        assertEquals("13800000000", ((TextView) page.findViewById(R.id.tv_reserve_info_right)).getText().toString());
    }
}
