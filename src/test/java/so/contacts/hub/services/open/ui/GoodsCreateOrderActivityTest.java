/*
 * Robolectric tests of the goods order form, plus helpers that other test classes reuse. submit
 * clicks the form's button until a toast answers. pickTomorrowsFirstSlot goes through the service
 * time screen and hands its result back to the form. blank and shows inspect view trees. The tests
 * start the form from extras, from the cart or as a quick order, then follow the created order to
 * the payment screen, the result screen or the deposit order detail. Server state is read back
 * through OpenTestSupport.order.
 */
package so.contacts.hub.services.open.ui;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.logIn;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;

@RunWith(RobolectricTestRunner.class)
public class GoodsCreateOrderActivityTest {

    /** Presses submit until the goods' order form has loaded and answers with a message. */
    static String submit(final Activity form) throws Exception {
        // Resetting first makes the loop wait for a toast from this submit, not one left over from
        // earlier.
        ShadowToast.reset();
        final View submit = form.findViewById(R.id.create_order_bt);
        // The click repeats on every poll until some toast appears, so a click made before the
        // form has loaded, which shows no toast, is simply retried.
        OpenTestSupport.waitFor(() -> {
            submit.performClick();
            return ShadowToast.getTextOfLatestToast() != null;
        });
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Shared address JSON, used both as the form's user_address extra and as the address picker's
     * result.
     */
    static final String ADDRESS = "{\"province\":\"北京\",\"city\":\"北京\",\"area\":\"朝阳区\",\"address\":\"1号\",\"location\":\"39.9,116.4\",\"latitude\":39.9,\"longitude\":116.4}";

    /** Opens the form's service time screen, picks tomorrow's first free slot and hands it back; gives its index. */
    static int pickTomorrowsFirstSlot(Activity form) throws Exception {
        // The time screen is built from the form's started Intent, so it gets the form's extras.
        form.findViewById(R.id.address_time_layout).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        final ServiceTimeActivity times = Robolectric.buildActivity(ServiceTimeActivity.class, pick).setup().get();
        OpenTestSupport.waitFor(() -> times.timeAdapter != null);
        // Parsing the time data must not have shown the parse exception toast.
        assertEquals(false, ShadowToast.showedToast(times.getString(R.string.dratavia_data_parse_exception)));
        ((ViewGroup) times.findViewById(R.id.order_service_time)).getChildAt(1).performClick();
        // Slots are scanned from index 0 until one has a click listener; a slot without one is
        // treated as not free. The loop has no bound, so at least one free slot must exist.
        GridView slots = (GridView) times.findViewById(R.id.order_service_grid);
        int free = 0;
        while (!slots.getAdapter().getView(free, null, slots).hasOnClickListeners()) {
            free++;
        }
        // getView makes a fresh row view with its listener, and clicking it sets the time screen's
        // result.
        slots.getAdapter().getView(free, null, slots).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(times).getResultCode());
        // The form gets the result as if the time screen had returned to it, with the pick Intent
        // as the request.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(times).getResultIntent());
        return free;
    }

    @Test
    public void theFormAsksForEachMissingField() throws Exception {
        logIn(Robolectric.buildActivity(Activity.class).setup().get());
        GoodsCreateOrderActivity form = OpenTestSupport.open(GoodsCreateOrderActivity.class,
                "goodsId", 1001L, "selected_sku_id", 5002L);
        // With no address extra, the first missing field reported is the address.
        assertEquals(form.getString(R.string.open_no_address_tips), submit(form));
        headShows(form, "预约下单");

        // Given an address, the next missing field reported is the service time.
        form = OpenTestSupport.open(GoodsCreateOrderActivity.class, "goodsId", 1001L, "selected_sku_id", 5002L,
                "user_address", ADDRESS);
        assertEquals(form.getString(R.string.open_no_servicetime_tips), submit(form));
        final Activity shown = form; // the form's goods row shows the goods' icon
        // findViewById runs on each poll because icon_image may exist only after the goods row
        // loads.
        OpenTestSupport.waitFor(() -> shown.findViewById(R.id.icon_image) != null && so.contacts.hub.YellowPageSplashActivityTest.pictured(shown.findViewById(R.id.icon_image)));
        noBlankRows(form); // no sale, voucher, staff or guarantees for this goods
        form.findViewById(R.id.dratavia_pay_way_text).performClick(); // the pay way's tip opens with no blank strip
        // The tip dialog's container must not be a shown, empty view.
        assertEquals(false, blank(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dratavia_normal_container)));
    }

    /** The rows that the form's config or the user's choices fill are not shown empty. */
    static void noBlankRows(Activity form) {
        // Each id is checked with blank, so a row may be hidden or absent but never shown empty.
        for (int id : new int[] {R.id.promotion_itemname, R.id.coupon_price_tv, R.id.waiter_name_tv, R.id.goods_safeguard1, R.id.goods_safeguard2,
                R.id.dratavia_pay_way_layout, R.id.product_container_rl, R.id.dratavia_second_kill_img, R.id.dratavia_price_dec_info,
                R.id.inner_number_container}) {
            assertEquals(false, blank(form.findViewById(id)));
        }
    }

    /** The view is shown with nothing in it: an empty text, an image with no picture, a bare View. */
    static boolean blank(View v) {
        // null and hidden views are never blank. A TextView is blank when empty, an ImageView when
        // it has no drawable, any other plain View always, and a ViewGroup never. For example, a
        // shown ImageView without a picture gives true, and a hidden empty TextView gives false.
        return v != null && v.isShown() && (v instanceof android.widget.TextView ? ((android.widget.TextView) v).length() == 0
                : v instanceof android.widget.ImageView ? ((android.widget.ImageView) v).getDrawable() == null : !(v instanceof ViewGroup));
    }

    @Test
    public void anAddressOutOfTheShopsRangeIsRefused() throws Exception {
        logIn(Robolectric.buildActivity(Activity.class).setup().get());
        // The address lies at latitude 23.1, longitude 113.3, which goods 1003 refuses.
        GoodsCreateOrderActivity form = OpenTestSupport.open(GoodsCreateOrderActivity.class, "goodsId", 1003L, "user_address",
                "{\"province\":\"广东\",\"city\":\"广州\",\"area\":\"天河区\",\"address\":\"2号\",\"latitude\":23.1,\"longitude\":113.3}");
        final String refused = form.getString(R.string.address_unavailable);
        // Passes once any dialog shown so far has the refusal text in its window's view tree.
        OpenTestSupport.waitFor(() -> org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> shows(d.getWindow().getDecorView(), refused)));
    }

    @Test
    public void aServiceTimePickedForTheAddressCompletesTheOrderWhichIsThenPaid() throws Exception {
        logIn(Robolectric.buildActivity(Activity.class).setup().get());
        // nine is tomorrow at 09:00 in the device's time zone, in epoch milliseconds, matching the
        // slot these orders fill.
        long nine = java.time.LocalDate.now().plusDays(1).atTime(9, 0).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        for (int i = 0; i < 2; i++) { // two orders (the later goodsId counts) fill tomorrow's 09:00 of goods 1003
            OpenTestSupport.placeOrder(0, 9900, ",\"goodsId\":1003,\"serviceTime\":" + nine);
        }
        GoodsCreateOrderActivity form = OpenTestSupport.open(GoodsCreateOrderActivity.class, "goodsId", 1003L,
                "user_address", ADDRESS);
        // The toast is ignored; submit only serves to wait until the form has loaded.
        submit(form);
        // the goods asks for a remark: its field shows with the goods' placeholder, and the remark goes with the order
        final android.widget.EditText remark = (android.widget.EditText) form.findViewById(R.id.require_tv);
        // The remark field shows only after the goods has loaded.
        OpenTestSupport.waitFor(remark::isShown);
        assertEquals("请注明空调台数和品牌", String.valueOf(remark.getHint()));
        remark.setText("两台挂机");
        // The two orders placed above fill slot 0, so the first free slot found is index 1.
        assertEquals(1, pickTomorrowsFirstSlot(form));
        form.findViewById(R.id.create_order_bt).performClick();
        Intent pay = OpenTestSupport.next(form);
        assertEquals(GoodsPaymentActivity.class.getName(), pay.getComponent().getClassName());
        String orderNo = new ClickParam(pay.getStringExtra("jump_params")).getStringExtra("goods_order_no");
        // The created order's status on the server must read 9.
        assertEquals(9, OpenTestSupport.order(orderNo).getInt("status"));
        assertEquals("两台挂机", OpenTestSupport.order(orderNo).getString("comment"));
    }

    @Test
    public void theShopsGoodsSettledFromTheCartOpenTheCartOrderForm() throws Exception {
        logIn(Robolectric.buildActivity(Activity.class).setup().get());
        // offMain runs each cart call away from the main thread and gives back its value as a
        // String.
        OpenTestSupport.offMain(() -> String.valueOf(so.contacts.hub.basefunction.cart.request.CartRequestUtil.addGoods(101, 1001, 5002, 2, true)));
        OpenTestSupport.offMain(() -> String.valueOf(so.contacts.hub.basefunction.cart.request.CartRequestUtil.addGoods(101, 1004, 0, 1, true)));
        final Activity cart = OpenTestSupport.open(so.contacts.hub.basefunction.cart.ui.ShoppingCartActivity.class);
        final android.widget.ListView list = (android.widget.ListView) cart.findViewById(R.id.p_channel_list);
        // The cart list must hold at least four items after its headers before rows are read.
        OpenTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= list.getHeaderViewsCount() + 4);
        // With h headers, the settle control sits at index h+3, and the row read at foot-2 = h+1
        // holds the goods.
        final int foot = list.getHeaderViewsCount() + 3;
        View row = list.getAdapter().getView(foot - 2, null, list);
        assertEquals("日常保洁 2小时-3小时", ((android.widget.TextView) row.findViewById(R.id.goods_name_text)).getText().toString());
        // The price text must contain 120.00.
        assertEquals(true, ((android.widget.TextView) row.findViewById(R.id.goods_price_text)).getText().toString().contains("120.00"));
        OpenTestSupport.waitFor(() -> so.contacts.hub.YellowPageSplashActivityTest.pictured(row.findViewById(R.id.goods_image))); // the goods' icon
        list.getAdapter().getView(foot, null, list).findViewById(R.id.delete_button).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bootom_ok_btn).performClick();
        // The first settle, confirmed in the dialog, starts an address picker for a result, and
        // the form is started only after ADDRESS is handed back.
        Intent pick = shadowOf(cart).getNextStartedActivityForResult().intent;
        shadowOf(cart).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("result", ADDRESS));
        // The same control, clicked again now that an address is known, starts the order form.
        list.getAdapter().getView(foot, null, list).findViewById(R.id.delete_button).performClick();
        Intent order = shadowOf(cart).getNextStartedActivity();
        // The cart passes type_goods_create_type 1 in jump_params; the default 0 would show that
        // it is missing.
        assertEquals(1, new ClickParam(order.getStringExtra("jump_params")).getIntExtra("type_goods_create_type", 0));
        GoodsCreateOrderActivity form = Robolectric.buildActivity(GoodsCreateOrderActivity.class, order).setup().get();
        assertEquals(form.getString(R.string.open_no_servicetime_tips), submit(form));
        headShows(form, "预约下单");
        // The shop's goods are paid online, from the cart as from their detail page.
        final android.widget.TextView pay = (android.widget.TextView) form.findViewById(R.id.dratavia_pay_way_text);
        OpenTestSupport.waitFor(() -> pay.length() > 0);
        assertEquals(form.getString(R.string.dratavia_open_goods_pay_online), pay.getText().toString());
        assertEquals(false, form.findViewById(R.id.require_tv).isShown()); // no goods of the shop asks for a remark
        android.widget.ImageView more = (android.widget.ImageView) form.findViewById(R.id.goods_cart_icon_more);
        assertEquals(View.GONE, more.getVisibility()); // two goods: no "more" mark (a fifth shows it), with a picture for then
        assertEquals(true, more.getDrawable() != null && more.getDrawable().getIntrinsicWidth() > 0);
        // The order is both rows (¥240 + ¥50, less the user's ¥10 voucher), paid as one; they leave the cart, and its detail lists each.
        pickTomorrowsFirstSlot(form);
        // Older started Intents are drained so that next after submit returns the payment screen's
        // Intent.
        while (shadowOf(form).getNextStartedActivity() != null) {
            // what the form started before (its address picker)
        }
        form.findViewById(R.id.create_order_bt).performClick();
        final GoodsPaymentActivity payment = Robolectric.buildActivity(GoodsPaymentActivity.class, OpenTestSupport.next(form)).setup().get();
        final android.widget.TextView payButton = (android.widget.TextView) payment.findViewById(R.id.pay_bt);
        // the pay screen settles what is paid once the user's voucher is in (¥290 before)
        OpenTestSupport.waitFor(() -> payment.serviceOrder != null && payButton.isEnabled() && payButton.getText().toString().matches(".*¥280(\\.00)?"));
        // The cart's goods count must be 0 once the order is placed.
        assertEquals("0", OpenTestSupport.offMain(() -> String.valueOf(so.contacts.hub.basefunction.cart.request.CartRequestUtil.getAllCartGoodsCount())));
        final DepositOrderDetailActivity detail = OpenTestSupport.open(DepositOrderDetailActivity.class, "order_no", payment.serviceOrder.getOrderNo());
        final ViewGroup goods = (ViewGroup) detail.findViewById(R.id.goods_table_layout);
        OpenTestSupport.waitFor(() -> goods.getChildCount() > 0);
        // The detail's goods table holds one child per cart row, two in all.
        assertEquals(2, goods.getChildCount());
        OpenTestSupport.waitFor(() -> goods.getChildAt(1).getHeight() > 0);
        // Waiting for the second row's height ensures layout is done before the edges are
        // compared.
        assertEquals(goods.getChildAt(0).getBottom(), goods.getChildAt(1).getTop()); // one row under the other
        // the order's buttons (取消订单 while unpaid) are the last row's; the first row offers none
        assertEquals(View.VISIBLE, goods.getChildAt(1).findViewById(R.id.txv_refund).getVisibility());
        for (int button : new int[] {R.id.txv_contact_or_cancel, R.id.txv_refund, R.id.txv_complain}) {
            // Each of the three order buttons is GONE in the first row.
            assertEquals(View.GONE, goods.getChildAt(0).findViewById(button).getVisibility());
        }
    }

    /** Orders goods 1001 (2小时) for tomorrow's first free slot with the form; gives the screen it then opens. */
    static Intent orderDailyCleaning() throws Exception {
        // Unlike the tests above, the sku here is 5001.
        GoodsCreateOrderActivity form = OpenTestSupport.open(GoodsCreateOrderActivity.class, "goodsId", 1001L, "selected_sku_id", 5001L,
                "user_address", ADDRESS);
        submit(form);
        pickTomorrowsFirstSlot(form);
        // Older started Intents are drained so that next returns what the submit opens.
        while (shadowOf(form).getNextStartedActivity() != null) {
            // what the form started before
        }
        form.findViewById(R.id.create_order_bt).performClick();
        return OpenTestSupport.next(form);
    }

    @Test
    public void anOrderTheUsersPackagePaysIsKeptPaidAndANewUserHasNoPackage() throws Exception {
        logIn(Robolectric.buildActivity(Activity.class).setup().get());
        Intent result = orderDailyCleaning();
        // The logged-in user's package pays, so the form opens the result screen rather than
        // payment.
        assertEquals(ServiceOrderResultActivity.class.getName(), result.getComponent().getClassName());
        final DepositOrderDetailActivity detail = OpenTestSupport.open(DepositOrderDetailActivity.class, "order_no",
                new ClickParam(result.getStringExtra("jump_params")).getStringExtra("goods_order_no"));
        final ViewGroup goods = (ViewGroup) detail.findViewById(R.id.goods_table_layout);
        OpenTestSupport.waitFor(() -> goods.getChildCount() > 0);
        // No shown text anywhere in the detail may contain 去支付.
        assertEquals(false, shows(detail.getWindow().getDecorView(), "去支付"));
        GoodsCreateOrderActivity again = OpenTestSupport.open(GoodsCreateOrderActivity.class, "goodsId", 1001L, "selected_sku_id", 5001L,
                "user_address", ADDRESS);
        final android.widget.ListView packages = (android.widget.ListView) again.findViewById(R.id.dratavia_choose_package_lv);
        OpenTestSupport.waitFor(() -> packages.getAdapter() != null);
        assertEquals(false, again.findViewById(R.id.dratavia_pay_way_text).isShown()); // the package pays: no pay way
        // The first package row must show the remaining count exactly as expected.
        assertEquals("剩余7次", ((android.widget.TextView) packages.getAdapter().getView(0, null, packages)
                .findViewById(R.id.package_item_count)).getText().toString());

        // Logging in by code as another number switches to a user without a package, so the same
        // order now goes to payment.
        so.contacts.hub.basefunction.account.ui.LoginActivityTest.logInByCode(detail, "15011223344");
        assertEquals(GoodsPaymentActivity.class.getName(), orderDailyCleaning().getComponent().getClassName());
    }

    /** The form's head reads its title, with the back button shown. */
    static void headShows(Activity form, String title) {
        View head = form.findViewById(R.id.head_layout);
        assertEquals(true, shows(head, title) && head.findViewById(R.id.back_layout).isShown());
    }

    /**
     * Depth first, this returns true at the first shown TextView containing the text. A hidden
     * subtree is still walked, but isShown keeps its views from matching.
     */
    static boolean shows(View v, String text) {
        if (v instanceof android.widget.TextView && v.isShown() && ((android.widget.TextView) v).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aQuickOrderOffersTheGoodsOfItsTagsFreeAtThePickedTimeAndOrdersThePickedOne() throws Exception {
        logIn(Robolectric.buildActivity(Activity.class).setup().get());
        android.net.ConnectivityManager net = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null); // opened offline, the form offers a retry in place of its rows
        final GoodsCreateOrderActivity form = OpenTestSupport.open(GoodsCreateOrderActivity.class, "quick_order_id", 1L,
                "quick_order_name", "一键保洁", "type_goods_create_type", 2, "user_address", ADDRESS);
        java.util.ArrayList<View> retry = new java.util.ArrayList<>();
        // findViewsWithText collects every view whose text matches; get(0) throws if the retry
        // text is absent.
        form.getWindow().getDecorView().findViewsWithText(retry, "网络不可用，点击重试", View.FIND_VIEWS_WITH_TEXT);
        // Offline, the retry text shows and the submit button does not.
        assertEquals(true, retry.get(0).isShown() && !form.findViewById(R.id.create_order_bt).isShown());
        shadowOf(net).setActiveNetworkInfo(online);
        retry.get(0).performClick();
        OpenTestSupport.waitFor(() -> shows(form.getWindow().getDecorView(), "日常保洁 2小时"));
        assertEquals(false, retry.get(0).isShown());
        pickTomorrowsFirstSlot(form);
        final android.widget.ListView goods = (android.widget.ListView) form.findViewById(R.id.goods_list);
        // Once a time is picked, the goods list must narrow to exactly one entry.
        OpenTestSupport.waitFor(() -> goods.getAdapter().getCount() == 1);
        goods.getAdapter().getView(0, null, goods).performClick();
        final android.widget.TextView submit = (android.widget.TextView) form.findViewById(R.id.create_order_bt);
        // The submit button turns enabled only after a goods is picked.
        OpenTestSupport.waitFor(submit::isEnabled);
        assertEquals("提交订单", submit.getText().toString());
        assertEquals(false, form.findViewById(R.id.require_tv).isShown()); // the goods asks for no remark
        noBlankRows(form);
        for (int id : new int[] {R.id.prev_button, R.id.next_button}) { // the tag's arrows show their pictures
            assertEquals(true, form.findViewById(id).isShown() && !blank(form.findViewById(id)));
        }
        headShows(form, "快捷下单");
        // The head's back button must finish the form.
        form.findViewById(R.id.back_layout).performClick();
        assertEquals(true, form.isFinishing());
    }

    @Test
    public void theStaffPickedForTheTimeAndTheUsersShopVoucherGoWithTheOrder() throws Exception {
        logIn(Robolectric.buildActivity(Activity.class).setup().get());
        // The code is posted to the coupon URL before the form opens, so the user already holds
        // the shop voucher the order later uses.
        final so.contacts.hub.basefunction.net.bean.RequestParams code = new so.contacts.hub.basefunction.net.bean.RequestParams();
        code.setParam("code", "PTJZ10");
        OpenTestSupport.offMain(() -> so.contacts.hub.basefunction.net.listener.HttpClientFactory.getDefault()
                .postParams(so.contacts.hub.basefunction.net.CouponApi.couponByCodeUrl, code));
        final GoodsCreateOrderActivity form = OpenTestSupport.open(GoodsCreateOrderActivity.class, "goodsId", 1002L, "user_address", ADDRESS);
        // add_num exists only after the goods has loaded.
        OpenTestSupport.waitFor(() -> form.findViewById(R.id.add_num) != null);
        final android.widget.TextView promotion = (android.widget.TextView) form.findViewById(R.id.promotion_price_tv);
        OpenTestSupport.waitFor(() -> promotion.isShown());
        assertEquals("-¥ 21", promotion.getText().toString()); // the flash sale takes ¥220 down to ¥199
        form.findViewById(R.id.add_num).performClick();
        // One tap on add_num raises the quantity from 1 to 2.
        assertEquals("2", ((android.widget.TextView) form.findViewById(R.id.num_edit)).getText().toString());
        assertEquals("-¥ 21", promotion.getText().toString()); // one unit at the sale price
        pickTomorrowsFirstSlot(form);
        final View staff = form.findViewById(R.id.waiter_layout);
        OpenTestSupport.waitFor(staff::isShown);
        staff.performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        final ServiceStaffActivity staffs = Robolectric.buildActivity(ServiceStaffActivity.class, pick).setup().get();
        final android.widget.ListView list = (android.widget.ListView) staffs.findViewById(R.id.dratavia_ticket);
        // The staff list must hold more than its headers plus one item; the test picks the item at
        // headers + 1.
        OpenTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + 1);
        list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list).findViewById(R.id.btn_staff_select).performClick();
        // The staff screen's result is handed back to the form as an answer to the pick Intent.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(staffs).getResultIntent());
        assertEquals("李师傅", ((android.widget.TextView) form.findViewById(R.id.waiter_name_tv)).getText().toString());

        final View voucher = form.findViewById(R.id.coupon_price_area);
        OpenTestSupport.waitFor(voucher::isShown);
        form.findViewById(R.id.create_order_bt).performClick();
        Intent pay = OpenTestSupport.next(form);
        ClickParam p = new ClickParam(pay.getStringExtra("jump_params"));
        // The voucher id passed to payment must be 503.
        assertEquals(503L, p.getLongExtra("selected_voucher_id", 0L));
        org.json.JSONObject order = OpenTestSupport.order(p.getStringExtra("goods_order_no"));
        assertEquals(true, order.getString("serviceStaffInfo").contains("李师傅"));
        // The server order keeps the quantity 2 set with add_num.
        assertEquals(2, order.getInt("quantity"));
        final DepositOrderDetailActivity detail = OpenTestSupport.open(DepositOrderDetailActivity.class, "order_no", p.getStringExtra("goods_order_no"));
        OpenTestSupport.waitFor(() -> detail.serviceOrder != null);
        assertEquals(true, shows(detail.findViewById(R.id.deposit_order_detail_top_staff_name_text), "李师傅")); // the picked staff on the order's detail
    }
}
