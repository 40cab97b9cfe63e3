/*
 * Exercises the order-centre card that OrderManager picks for a PTOrderBean by its product type.
 * decorateView fills a card view from the order's expand JSON, the card's right button starts
 * payment, and handleOrder opens the order's detail. Each started activity is read back from the
 * Robolectric shadow of the host activity. The cases are an unpaid type 14 order, a package order,
 * a recycled card given an order with no expand data, and a type 16 order whose detail page comes
 * from its order_dtl_url.
 */
package so.contacts.hub.services.open.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.basefunction.ordercenter.OrderManager;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderBean;
import so.contacts.hub.services.open.ui.DepositOrderDetailActivity;
import so.contacts.hub.services.open.ui.GoodsPaymentActivity;

/** The order centre's card of a home-service order: an unpaid one offers payment, a tap opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class DepositOrderItemProviderTest {

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void anUnpaidServiceOrderCardOffersPaymentAndOpensItsDetail() {
        // A plain BaseActivity serves as host so that its shadow captures every activity the card
        // starts.
        BaseActivity orders = Robolectric.buildActivity(BaseActivity.class).setup().get();
        PTOrderBean order = new PTOrderBean();
        order.setOrder_no("OP1001");
        order.setProduct_type(14);
        // The status label is expected to show statusMsg exactly as given, and the provider name
        // to appear somewhere within content_1.
        order.setExpand("{\"orderNo\":\"OP1001\",\"goodsId\":1001,\"goodsName\":\"日常保洁 2小时\",\"provider\":\"洁净家政\","
                + "\"status\":9,\"statusMsg\":\"等待支付\",\"payWay\":0,\"amount\":8000}");
        // A null view gets a fresh card; the reuse test below passes a previous card instead.
        View card = OrderManager.getInstance().getOrderCard(order).decorateView(orders, order, null);
        assertEquals(true, ((TextView) card.findViewById(R.id.content_1)).getText().toString().contains("洁净家政"));
        assertEquals("等待支付", ((TextView) card.findViewById(R.id.status)).getText().toString());
        assertEquals(View.GONE, card.findViewById(R.id.packageorder).getVisibility()); // not a package order: no 套餐 tag
        assertEquals(View.GONE, card.findViewById(R.id.packageorder_icon).getVisibility());

        card.findViewById(R.id.right_btn).performClick();
        // getNextStartedActivity consumes the intent, so the detail check that follows sees only
        // the intent that handleOrder starts.
        Intent pay = shadowOf(orders).getNextStartedActivity();
        assertEquals(GoodsPaymentActivity.class.getName(), pay.getComponent().getClassName());
        // The payment screen gets the order number under goods_order_no inside the jump_params
        // ClickParam.
        assertEquals("OP1001", new ClickParam(pay.getStringExtra("jump_params")).getStringExtra("goods_order_no"));

        OrderManager.getInstance().getOrderCard(order).handleOrder(order, orders);
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(DepositOrderDetailActivity.class.getName(), detail.getComponent().getClassName());

        PTOrderBean packageOrder = new PTOrderBean();
        packageOrder.setProduct_type(14);
        // isPackageOrder set to 1 is what turns on the 套餐 text and its icon, which stayed hidden
        // for the first order.
        packageOrder.setExpand("{\"orderNo\":\"OP1002\",\"goodsName\":\"日常保洁 2小时\",\"status\":12,\"statusMsg\":\"已完成\",\"isPackageOrder\":1}");
        View pack = OrderManager.getInstance().getOrderCard(packageOrder).decorateView(orders, packageOrder, null);
        assertEquals("套餐", ((TextView) pack.findViewById(R.id.packageorder)).getText().toString());
        // Visibility alone does not pass; the icon must also satisfy the splash test's pictured
        // check.
        assertEquals(true, pack.findViewById(R.id.packageorder_icon).getVisibility() == View.VISIBLE && so.contacts.hub.YellowPageSplashActivityTest.pictured(pack.findViewById(R.id.packageorder_icon)));
    }

    @Test
    public void aReusedCardOfAnOrderWithoutDetailOffersNoActionOfThePreviousOrder() {
        BaseActivity orders = Robolectric.buildActivity(BaseActivity.class).setup().get();
        PTOrderBean unpaid = new PTOrderBean();
        unpaid.setOrder_no("OP1001");
        unpaid.setProduct_type(14);
        unpaid.setExpand("{\"orderNo\":\"OP1001\",\"provider\":\"洁净家政\",\"status\":9,\"statusMsg\":\"等待支付\",\"amount\":8000}");
        View card = OrderManager.getInstance().getOrderCard(unpaid).decorateView(orders, unpaid, null);
        PTOrderBean bare = new PTOrderBean(); // listed without its detail
        bare.setOrder_no("OP1003");
        bare.setProduct_type(14);
        // The card still holds OP1001's unpaid state, and the bare OP1003 order has no expand
        // data. The right button must start nothing and the status must end up empty, so no stale
        // action or text from the earlier order survives.
        card = OrderManager.getInstance().getOrderCard(bare).decorateView(orders, bare, card);
        card.findViewById(R.id.right_btn).performClick();
        assertEquals(null, shadowOf(orders).getNextStartedActivity()); // OP1001 is not paid from this row
        assertEquals("", ((TextView) card.findViewById(R.id.status)).getText().toString());
    }

    @Test
    public void aCpOrderCardShowsItsSubjectAndOpensItsDetailPage() {
        BaseActivity orders = Robolectric.buildActivity(BaseActivity.class).setup().get();
        PTOrderBean order = new PTOrderBean();
        order.setOrder_no("CP2001");
        order.setProduct_type(16);
        // Type 16 uses the keys order_no, subject and order_dtl_url, and the card title is
        // expected to be the subject.
        order.setExpand("{\"order_no\":\"CP2001\",\"subject\":\"家电维修 上门检测\",\"c_time\":1700000000000,"
                + "\"order_dtl_url\":\"http://cp.example/order/CP2001\"}");
        View card = OrderManager.getInstance().getOrderCard(order).decorateView(orders, order, null);
        assertEquals("家电维修 上门检测", ((TextView) card.findViewById(R.id.title)).getText().toString());

        OrderManager.getInstance().getOrderCard(order).handleOrder(order, orders);
        Intent page = shadowOf(orders).getNextStartedActivity();
        // The detail page receives its URL through a YellowParams extra named TargetIntentParams.
        assertEquals("http://cp.example/order/CP2001",
                ((so.contacts.hub.services.baseservices.bean.YellowParams) page.getSerializableExtra("TargetIntentParams")).getUrl());
    }
}
