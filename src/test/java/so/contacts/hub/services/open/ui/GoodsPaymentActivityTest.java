/*
 * Drives GoodsPaymentActivity for orders placed while signed in through
 * OpenTestSupport.placeOrder, whose number is passed as goods_order_no. Each test waits until
 * pay.serviceOrder is loaded and the pay button is enabled before clicking it. One test follows an
 * unpaid answer to the failure dialog and an order left open, reading the order back through
 * OpenTestSupport.order. The other pays a cart order from the VIP card balance and builds
 * ServiceOrderResultActivity from the next started intent. Order statuses are checked as the raw
 * numbers read back.
 */
package so.contacts.hub.services.open.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.logIn;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import so.contacts.hub.R;

@RunWith(RobolectricTestRunner.class)
public class GoodsPaymentActivityTest {

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // pictures drawn as a phone draws them
    public void anUnpaidAnswerLeavesTheOrderToPay() throws Exception {
        logIn(Robolectric.buildActivity(Activity.class).setup().get());
        String orderNo = OpenTestSupport.placeOrder(0, 8000);
        final GoodsPaymentActivity pay = OpenTestSupport.open(GoodsPaymentActivity.class, "goods_order_no", orderNo);
        final View payButton = pay.findViewById(R.id.pay_bt);
        OpenTestSupport.waitFor(() -> pay.serviceOrder != null && payButton.isEnabled());
        // The loaded order must carry the same number the activity was opened with.
        assertEquals(orderNo, pay.serviceOrder.getOrderNo());
        OpenTestSupport.waitFor(() -> so.contacts.hub.YellowPageSplashActivityTest.pictured(pay.findViewById(R.id.provider_img))); // the shop's icon
        assertFalse(pay.findViewById(R.id.dratavia_recommend_guide_dec).isShown()); // no card offer: no blank row
        // Each of these ten views, from the price rows to the button panel, must not count as
        // blank by GoodsCreateOrderActivityTest.blank.
        for (int id : new int[] {R.id.promotion_price_tv, R.id.dratavia_open_promotion_itemname, R.id.coupon_price_area, R.id.goods_safeguard1, R.id.goods_safeguard2,
                R.id.vip_pay_price, R.id.vip_info_name, R.id.dratavia_quantity_layout, R.id.final_price_layout, R.id.pay_button_panel}) {
            assertFalse(GoodsCreateOrderActivityTest.blank(pay.findViewById(id))); // no sale, no guarantees sent; the voucher's row shows its amount
        }

        payButton.performClick();
        // Alipay answered unpaid: the user is told, and the order is left to pay.
        OpenTestSupport.waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && pay.getString(R.string.dialog_pay_fail_msg)
                .equals(((TextView) d.findViewById(R.id.message_tv)).getText().toString())));
        // The button turns enabled again after the failed answer. The order's status then reads 9,
        // and the activity stays open.
        OpenTestSupport.waitFor(payButton::isEnabled);
        assertEquals(9, OpenTestSupport.order(orderNo).getInt("status"));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void theVipCardBalanceCoveringACartOrderPaysItAndOpensTheResultPageWithTheWayBackToTheCart() throws Exception {
        logIn(Robolectric.buildActivity(Activity.class).setup().get());
        // A cart item for goods 1004 is added first, and its item id is spliced into the extra
        // JSON fragment given to placeOrder, tying the order to that cart line.
        String item = OpenTestSupport.offMain(() -> String.valueOf(so.contacts.hub.basefunction.cart.request.CartRequestUtil
                .addGoods(101, 1004, 0, 1, true).get(0).getItems().get(0).getItem_id()));
        // The 5000 passed here matches the price in the fragment for a quantity of 1.
        String orderNo = OpenTestSupport.placeOrder(0, 5000, ",\"goodsId\":1004,\"price\":5000,\"quantity\":1,\"item_ids\":[" + item + "]");
        final GoodsPaymentActivity pay = OpenTestSupport.open(GoodsPaymentActivity.class, "goods_order_no", orderNo);
        final View vip = pay.findViewById(R.id.vip_payment_checkbox);
        OpenTestSupport.waitFor(() -> pay.serviceOrder != null && pay.findViewById(R.id.pay_bt).isEnabled() && vip.isShown());
        // Ticking the VIP card checkbox hides goods_payment_layout.
        vip.performClick();
        assertEquals(View.GONE, pay.findViewById(R.id.goods_payment_layout).getVisibility());

        pay.findViewById(R.id.pay_bt).performClick();
        // OpenTestSupport.next yields the result page's intent, and the page is built from that
        // intent.
        Intent next = OpenTestSupport.next(pay);
        assertEquals(ServiceOrderResultActivity.class.getName(), next.getComponent().getClassName());
        final ServiceOrderResultActivity result = Robolectric.buildActivity(ServiceOrderResultActivity.class, next).setup().get();
        // The result page shows the arranged-order text and the way back to the cart, then
        // lock_order_tip once it turns visible. After that, the order's status reads 11.
        assertEquals(result.getString(R.string.dratavia_order_result_order_arrange),
                ((TextView) result.findViewById(R.id.service_order_unpay)).getText().toString());
        assertEquals(View.VISIBLE, result.findViewById(R.id.service_cart_layout).getVisibility());
        OpenTestSupport.waitFor(() -> result.findViewById(R.id.lock_order_tip).getVisibility() == View.VISIBLE);
        assertEquals(11, OpenTestSupport.order(orderNo).getInt("status"));
    }
}
