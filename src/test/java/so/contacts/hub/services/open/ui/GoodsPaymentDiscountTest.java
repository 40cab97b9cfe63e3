/*
 * Checks that the goods payment screen takes both the order's promotion and a redeemed shop
 * voucher off the amount, and that WeChat pay then asks for its prepay order for the reduced sum.
 * The user logs in, redeems a voucher code on the server, and places an order whose promotion info
 * lowers its price. Only then is the payment screen opened, so the voucher is already the user's
 * when the screen loads. Amounts run in cents: 8000, less the 2000 promotion and the 1000 voucher,
 * leaves 5000, shown as ¥50.
 */
package so.contacts.hub.services.open.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.logIn;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.paycenter.PayManager;

/** In a JVM of its own: the voucher it redeems stays with the stand-in server's user. */
@RunWith(RobolectricTestRunner.class)
public class GoodsPaymentDiscountTest {

    @Test
    public void theOrdersPromotionAndTheUsersShopVoucherComeOffWhatIsPaid() throws Exception {
        logIn(Robolectric.buildActivity(Activity.class).setup().get());
        final so.contacts.hub.basefunction.net.bean.RequestParams code = new so.contacts.hub.basefunction.net.bean.RequestParams();
        code.setParam("code", "PTJZ10");
        // The code is redeemed before the order is placed and the screen opened, so the voucher
        // already belongs to the user when the payment screen looks for one.
        OpenTestSupport.offMain(() -> so.contacts.hub.basefunction.net.listener.HttpClientFactory.getDefault()
                .postParams(so.contacts.hub.basefunction.net.CouponApi.couponByCodeUrl, code));
        String orderNo = OpenTestSupport.placeOrder(0, 6000, ",\"price\":8000,\"quantity\":1,\"promotionActivityInfo\":"
                + "\"{\\\"id\\\":9001,\\\"promotionType\\\":1,\\\"price\\\":6000,\\\"nowUsable\\\":1,\\\"limitBuyCount\\\":1}\"");
        final GoodsPaymentActivity pay = OpenTestSupport.open(GoodsPaymentActivity.class, "goods_order_no", orderNo);
        final TextView voucher = (TextView) pay.findViewById(R.id.coupon_price_tv);
        // the voucher and the card load apart: what is paid is settled once both have come
        OpenTestSupport.waitFor(() -> pay.serviceOrder != null && voucher.isShown()
                && ((TextView) pay.findViewById(R.id.pay_bt)).getText().toString().matches(".*¥50(\\.00)?"));
        // Each pattern accepts the amount with or without a .00 tail, so "-¥ 20" and "-¥ 20.00"
        // both pass.
        assertEquals(true, ((TextView) pay.findViewById(R.id.promotion_price_tv)).getText().toString().matches("-¥ 20(\\.00)?"));
        assertEquals(true, voucher.getText().toString().matches("-¥ 10(\\.00)?"));

        // with WeChat on the phone, WeChat pay asks the pay server for the prepay order of what is paid
        shadowOf(pay.getPackageManager()).installPackage(packageInfo("com.tencent.mm"));
        GoodsPaymentWeChatTest.weChatRow(pay).performClick();
        pay.findViewById(R.id.pay_bt).performClick();
        OpenTestSupport.waitFor(() -> PayManager.getController() != null && PayManager.getController().getOrderParams().containsKey("prepay_id"));
        // 5000 is the ¥50 on the pay button in cents; the prepay id handed back must end with the
        // fee that was asked for.
        assertEquals(true, PayManager.getController().getOrderParams().get("prepay_id").endsWith("total_fee=5000"));
    }

    /**
     * Builds a package record that carries only the package name, which is enough for the shadow
     * package manager to report that app as installed.
     */
    static android.content.pm.PackageInfo packageInfo(String name) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = name;
        return info;
    }
}
