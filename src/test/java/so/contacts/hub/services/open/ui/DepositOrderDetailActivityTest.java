/*
 * Robolectric tests that drive the deposit order detail screen against orders placed through
 * OpenTestSupport. Each test logs in through a throwaway Activity, places an order, and opens the
 * detail with the order number as the order_no extra. Before touching any button it waits for
 * serviceOrder to be set, because the order loads asynchronously. Button clicks are checked by
 * popping the next started Intent from the Activity's shadow and parsing its jump_params JSON with
 * ClickParam. The opens helper bundles that check for one button and also requires the
 * goods_order_no passed on to be the order's own.
 */
package so.contacts.hub.services.open.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.logIn;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;

@RunWith(RobolectricTestRunner.class)
public class DepositOrderDetailActivityTest {

    @Test
    public void anUnpaidOrderOffersPaymentOfItself() throws Exception {
        // logIn needs a host Activity, so an empty one is built and set up; every later screen
        // then opens with a logged-in session.
        logIn(Robolectric.buildActivity(Activity.class).setup().get());
        String orderNo = OpenTestSupport.placeOrder(0, 8000);
        final DepositOrderDetailActivity detail = OpenTestSupport.open(DepositOrderDetailActivity.class, "order_no", orderNo);
        // The detail fills serviceOrder asynchronously, and until then its buttons reflect the
        // unloaded layout, so checking txv_pay earlier would test the wrong state.
        OpenTestSupport.waitFor(() -> detail.serviceOrder != null);
        View pay = detail.findViewById(R.id.txv_pay);
        assertEquals(View.VISIBLE, pay.getVisibility());

        pay.performClick();
        // getNextStartedActivity pops the newest Intent the shadow recorded. It is null when the
        // click started nothing, so the next line would then throw rather than fail an assertion.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(GoodsPaymentActivity.class.getName(), next.getComponent().getClassName());
        // The order number reaches the payment screen inside the jump_params JSON, not as a plain
        // extra, so it is read back through ClickParam.
        assertEquals(orderNo, new ClickParam(next.getStringExtra("jump_params")).getStringExtra("goods_order_no"));
    }

    @Test
    public void anAwaitedOrderIsUrgedThenTheCpRepliesAndTheUserFinishesIt() throws Exception {
        logIn(Robolectric.buildActivity(Activity.class).setup().get());
        String orderNo = OpenTestSupport.placeOrder(1, 8000);
        final DepositOrderDetailActivity detail = OpenTestSupport.open(DepositOrderDetailActivity.class, "order_no", orderNo);
        OpenTestSupport.waitFor(() -> detail.serviceOrder != null);
        View goods = detail.findViewById(R.id.goods_table_layout);
        // shows walks the goods table for a shown TextView containing each text, so the goods name
        // and the price must both be visible somewhere in it.
        assertEquals(true, GoodsCreateOrderActivityTest.shows(goods, "日常保洁 2小时") && GoodsCreateOrderActivityTest.shows(goods, "80"));
        final ImageView picture = (ImageView) goods.findViewById(R.id.goods_item_image);
        // The wait requires the drawable to be a BitmapDrawable, so any other drawable set in the
        // meantime keeps the poll going.
        OpenTestSupport.waitFor(() -> picture.isShown() && picture.getDrawable() instanceof android.graphics.drawable.BitmapDrawable); // the goods' picture
        // blank is true only for a shown view with empty content, so rows hidden outright pass;
        // the loop fails on the first shown row left empty.
        for (int id : new int[] {R.id.deposit_order_detail_bottom_status_layout, R.id.deposit_order_detail_bottom_tips_layout, R.id.tv_prom, R.id.tv_coupon, R.id.tv_card_id,
                R.id.deposit_order_detail_top_staff_head_image, R.id.deposit_order_detail_top_staff_name_text}) {
            assertEquals(false, GoodsCreateOrderActivityTest.blank(detail.findViewById(id))); // no bare row, no empty sale/voucher/card/staff
        }
        // txv_finish stays hidden on this first open; it is clicked later, on a second open of the
        // same order.
        assertEquals(View.GONE, detail.findViewById(R.id.txv_finish).getVisibility());
        // opens also asserts that the refund button is shown and that CancelOrderActivity receives
        // this order's number.
        assertEquals(CancelOrderActivity.class.getName(), opens(detail, R.id.txv_refund, orderNo));
        detail.findViewById(R.id.txv_call).performClick();
        // The call click shows its dialog asynchronously. The wait matches the latest dialog whose
        // view tree holds a text made of the goods name followed by the reply.
        OpenTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && GoodsCreateOrderActivityTest.shows(
                ShadowDialog.getLatestDialog().getWindow().getDecorView(), "日常保洁 2小时的师傅已出发"));

        // A fresh instance is opened so the state left by the call is reloaded from the order; the
        // first detail is not refreshed.
        final DepositOrderDetailActivity again = OpenTestSupport.open(DepositOrderDetailActivity.class, "order_no", orderNo);
        // urgeLayout turns visible only once the reloaded order carries the reply, so the text
        // check below waits on it.
        OpenTestSupport.waitFor(() -> again.urgeLayout.getVisibility() == View.VISIBLE);
        assertEquals("师傅已出发，请耐心等待", ((TextView) again.urgeLayout.findViewById(R.id.tvCpReplyInfo)).getText().toString());
        assertEquals(ComplainActivity.class.getName(), opens(again, R.id.txv_complain, orderNo));
        again.findViewById(R.id.txv_finish).performClick();
        // The latest dialog is read straight after the click with no wait, so the finish button
        // must show its confirmation synchronously.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_bootom_ok_btn).performClick();
        Intent comment = OpenTestSupport.next(again);
        assertEquals(GoodsCommentAddActivity.class.getName(), comment.getComponent().getClassName());
        // The server copy of the order, not the screen, is checked, and its status must read 15
        // after the confirmation.
        assertEquals(15, OpenTestSupport.order(orderNo).getInt("status"));
        // A third instance reloads the finished order, so the comment and complain buttons reflect
        // its new status.
        final DepositOrderDetailActivity done = OpenTestSupport.open(DepositOrderDetailActivity.class, "order_no", orderNo);
        OpenTestSupport.waitFor(() -> done.serviceOrder != null);
        assertEquals(GoodsCommentAddActivity.class.getName(), opens(done, R.id.txv_comment, orderNo));
        assertEquals(ComplainActivity.class.getName(), opens(done, R.id.txv_complain, orderNo));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // pictures drawn as a phone draws them
    public void anOrderPaidOnlineAndAwaitedOffersARefundOfWhatWasPaid() throws Exception {
        logIn(Robolectric.buildActivity(Activity.class).setup().get());
        // serviceTime is tomorrow at 09:00 in the device's time zone, in epoch milliseconds. It
        // goes to placeOrder as a JSON fragment with a leading comma.
        String orderNo = OpenTestSupport.placeOrder(0, 8000, ",\"serviceTime\":" + java.time.LocalDate.now().plusDays(1).atTime(9, 0)
                .atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
        final DepositOrderDetailActivity awaited = OpenTestSupport.open(DepositOrderDetailActivity.class, "order_no", orderNo);
        OpenTestSupport.waitFor(() -> awaited.serviceOrder != null);
        awaited.findViewById(R.id.txv_call).performClick();
        // The call click changes the order on the server; the test polls the server copy until its
        // status reads 13 before reopening the detail.
        OpenTestSupport.waitFor(() -> OpenTestSupport.order(orderNo).getInt("status") == 13);
        final DepositOrderDetailActivity detail = OpenTestSupport.open(DepositOrderDetailActivity.class, "order_no", orderNo);
        OpenTestSupport.waitFor(() -> detail.serviceOrder != null);
        // Waiting for the head_icon_img picture holds the test until the detail's later loading
        // has finished, so the clicks below act on the full screen.
        OpenTestSupport.waitFor(() -> ((ImageView) detail.findViewById(R.id.head_icon_img)).getDrawable() != null); // the share band's picture
        // For this order txv_refund is hidden, and the refund goes through txv_contact_or_cancel
        // instead.
        assertEquals(View.GONE, detail.findViewById(R.id.txv_refund).getVisibility());
        detail.findViewById(R.id.txv_contact_or_cancel).performClick();
        Intent refund = shadowOf(detail).getNextStartedActivity();
        assertEquals(ApplyRefundActivity.class.getName(), refund.getComponent().getClassName());
        // pay_money must equal the 8000 the order was placed with; a missing extra would read as
        // the default 0 and fail.
        assertEquals(8000, new ClickParam(refund.getStringExtra("jump_params")).getIntExtra("pay_money", 0));
        detail.findViewById(R.id.txv_modify).performClick(); // 补款 shows the shop's icon
        // The started Intent is fed to buildActivity, so PayMoreCreatActivity gets exactly the
        // extras the detail sent.
        final PayMoreCreatActivity more = Robolectric.buildActivity(PayMoreCreatActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        OpenTestSupport.waitFor(() -> so.contacts.hub.YellowPageSplashActivityTest.pictured(more.findViewById(R.id.cp_pic)));
    }

    @Test
    public void anOrderOpenedOfflineOffersItsRetryWordsToTapThenLoads() throws Exception {
        logIn(Robolectric.buildActivity(Activity.class).setup().get());
        String orderNo = OpenTestSupport.placeOrder(0, 8000);
        ConnectivityManager net = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = net.getActiveNetworkInfo();
        // A null active network makes the app see no connection. The previous NetworkInfo was
        // saved just above so it can be restored before the retry.
        shadowOf(net).setActiveNetworkInfo(null);
        final DepositOrderDetailActivity detail = OpenTestSupport.open(DepositOrderDetailActivity.class, "order_no", orderNo);
        View retry = detail.findViewById(R.id.gt_loading_eleven);
        TextView words = (TextView) detail.findViewById(R.id.tv_reload_notice);
        assertEquals("加载失败，点击重试", words.getText().toString());
        // Comparing the parent by identity proves the notice sits directly inside the view whose
        // click reloads.
        assertEquals(retry, words.getParent()); // the words lie in the area that takes the tap
        for (int b : new int[] {R.id.txv_pay, R.id.txv_comment, R.id.txv_buy_again, R.id.txv_modify, R.id.txv_call, R.id.txv_finish}) {
            // isShown is false if the view or any ancestor is hidden, so buttons inside a hidden
            // area also count as not shown.
            assertEquals(false, detail.findViewById(b).isShown()); // no buttons for an order not loaded
        }
        // The connection is restored before the tap, or the retry would fail again and
        // serviceOrder would stay null.
        shadowOf(net).setActiveNetworkInfo(online);
        retry.performClick();
        OpenTestSupport.waitFor(() -> detail.serviceOrder != null);
        // Once the order has loaded, the retry notice is no longer shown.
        assertEquals(false, words.isShown());
        assertEquals(GoodsPaymentActivity.class.getName(), opens(detail, R.id.txv_pay, orderNo));
    }

    @Test
    public void anUnpaidOrderWithAnHourAndAHalfToPayCountsDownItsWholeMinutes() throws Exception {
        logIn(Robolectric.buildActivity(Activity.class).setup().get());
        // A timeout of 5400000 ms is 90 minutes. Some time passes before the tip is drawn, so
        // counting whole minutes gives 89, and the tip must begin with that number.
        String orderNo = OpenTestSupport.placeOrder(0, 8000, ",\"timeout\":5400000");
        final DepositOrderDetailActivity detail = OpenTestSupport.open(DepositOrderDetailActivity.class, "order_no", orderNo);
        final TextView left = (TextView) detail.findViewById(R.id.deposit_order_detail_bottom_tips_desc_text);
        OpenTestSupport.waitFor(() -> left.getText().toString().startsWith("请在89"));
    }

    /** Clicks the shown button of the order and gives the screen it opens for that order. */
    static String opens(Activity detail, int button, String orderNo) {
        View b = detail.findViewById(button);
        // A hidden button fails here, before a click that would start nothing and leave next null.
        assertEquals(true, b.isShown());
        b.performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        ClickParam p = new ClickParam(next.getStringExtra("jump_params"));
        // Every button checked through this helper must hand its screen this order's own number.
        assertEquals(orderNo, p.getStringExtra("goods_order_no"));
        return next.getComponent().getClassName();
    }
}
