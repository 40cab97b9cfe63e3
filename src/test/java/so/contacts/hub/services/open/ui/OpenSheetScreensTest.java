/*
 * Opens four screens the way a server click action would, with their data passed as JSON extras,
 * and checks what each shows and hands back. The staff picker and the staff note return their
 * choice as a result string, and the promotion sheet only shows its items and closes. The share
 * sheet runs from a logged-out join, through login, to the user's coupon list, a coupon's detail
 * and a checkout's coupon picker. Only the share test logs in, and it does so midway, so its first
 * tap runs logged out.
 */
package so.contacts.hub.services.open.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.logIn;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.basefunction.operate.couponcenter.bean.VoucherListItem;
import so.contacts.hub.basefunction.operate.couponcenter.ui.DiscountVoucherActivity;
import so.contacts.hub.basefunction.operate.couponcenter.ui.DiscountVoucherDetailActivity;
import so.contacts.hub.basefunction.operate.couponcenter.ui.SelectCouponActivity;
import so.contacts.hub.basefunction.operate.couponcenter.ui.SelectCouponActivityTest;
import so.contacts.hub.services.open.widget.TagFlowLayout;

/** Screens a server click action opens with its data in the action: the staff picker, the cart's promotions, a shared coupon (logged out, then in). */
@RunWith(RobolectricTestRunner.class)
public class OpenSheetScreensTest {

    /**
     * Reads the text of the view with the given id inside a row; that view must be a TextView, or
     * the cast throws.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void tappingAStaffOfTheHistoryHandsItBack() throws Exception {
        GoodCommentServiceStaffActivity picker = OpenTestSupport.open(GoodCommentServiceStaffActivity.class,
                "historyStaffArray", "[{\"staffName\":\"张阿姨\",\"staffPhone\":\"13900000001\",\"comment\":\"细心\"},"
                        + "{\"staffName\":\"李师傅\",\"staffPhone\":\"13900000002\",\"comment\":\"准时\"}]",
                "selectedStaff", "{\"staffName\":\"张阿姨\",\"staffPhone\":\"13900000001\"}");
        ListView list = (ListView) picker.findViewById(R.id.staff_list);
        // Idling the main looper lets the list lay out its rows, so getChildAt finds them.
        shadowOf(Looper.getMainLooper()).idle();
        // The first row is the staff also named in selectedStaff, and it is the row marked 已选.
        assertEquals("已选", text(list.getChildAt(0), R.id.btn_staff_select));
        assertEquals("李师傅", text(list.getChildAt(1), R.id.tv_staff_name));
        list.getChildAt(1).performClick();
        assertTrue(picker.isFinishing());
        // The result is a string naming the tapped staff; only the name is checked.
        assertTrue(shadowOf(picker).getResultIntent().getStringExtra("result").contains("李师傅"));
    }

    @Test
    public void theCartsItemsShowTheirPromotedPricesAndTheWindowCloses() throws Exception {
        ShoppingCartPromotionActivity sheet = OpenTestSupport.open(ShoppingCartPromotionActivity.class,
                "cart_order_entity", "[{\"goods_name\":\"日常保洁\",\"sku_name\":\"2小时\",\"cost_price\":10000,\"real_price\":8000},"
                        + "{\"goods_name\":\"擦玻璃\",\"sku_name\":\"1次\",\"cost_price\":5000,\"real_price\":5000}]");
        assertEquals("促销信息", text(sheet.getWindow().getDecorView(), R.id.txt_title));
        ListView list = (ListView) sheet.findViewById(R.id.promotion_list);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getChildCount());
        // Prices come in cents and are shown without decimals: real_price 8000 reads ¥80 and
        // cost_price 10000 reads ¥100.
        assertEquals("¥80", text(list.getChildAt(0), R.id.real_price));
        assertEquals("¥100", text(list.getChildAt(0), R.id.cost_price));
        // The second item has the same cost and real price (5000 both), so its cost price is
        // hidden.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.cost_price).getVisibility());
        sheet.findViewById(R.id.close_btn).performClick();
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void joiningAShareMakesItsCouponsTheUsersOnce() throws Exception {
        ShareCouponActivity sheet = OpenTestSupport.open(ShareCouponActivity.class,
                "share_coupon_param", "{\"title\":\"送你保洁券\",\"canJoin\":1,\"coupons\":[{\"id\":1,\"name\":\"分享保洁10元券\","
                        + "\"amount\":1000,\"consumeRemark\":\"满50元可用\"}]}",
                "share_coupon_gid", 701L);
        Button join = (Button) sheet.findViewById(R.id.btn_join);
        ListView list = (ListView) sheet.findViewById(R.id.coupon_list);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享保洁10元券", text(list.getChildAt(0), R.id.coupon_name));
        assertEquals("立即领取", join.getText().toString());
        join.performClick(); // logged out: asked to log in first, nothing left loading
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        logIn(Robolectric.buildActivity(Activity.class).setup().get());
        join.performClick();
        // Joining is done when the button text turns to 查看优惠券, and the coupon's got-mark then
        // shows.
        OpenTestSupport.waitFor(() -> "查看优惠券".equals(join.getText().toString()));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.coupon_got).getVisibility());
        join.performClick(); // 查看优惠券: the user's coupons, the joined one among them
        // The second tap sets need-refresh on the sheet's result and starts the user's coupon
        // list, which is built here from that intent.
        assertTrue(shadowOf(sheet).getResultIntent().getBooleanExtra("share_coupon_need_refresh", false));
        DiscountVoucherActivity mine = Robolectric.buildActivity(DiscountVoucherActivity.class, shadowOf(sheet).getNextStartedActivity()).setup().get();
        ListView vouchers = (ListView) mine.findViewById(R.id.listView);
        // The list loads from the server, so the wait searches the rows by coupon name instead of
        // trusting a position.
        OpenTestSupport.waitFor(() -> vouchers.getAdapter() != null && java.util.stream.IntStream.range(0, vouchers.getAdapter().getCount())
                .anyMatch(i -> "分享保洁10元券".equals(((VoucherListItem) vouchers.getAdapter().getItem(i)).getVoucher().getName())));
        // It reads where it is used, 立即使用 opens its goods, and a checkout offers it.
        int row = java.util.stream.IntStream.range(0, vouchers.getAdapter().getCount())
                .filter(i -> "分享保洁10元券".equals(((VoucherListItem) vouchers.getAdapter().getItem(i)).getVoucher().getName())).findFirst().getAsInt();
        // getView builds the row afresh, so its remark can be read whether or not the row is on
        // screen.
        assertEquals("日常保洁可用", text(vouchers.getAdapter().getView(row, null, vouchers), R.id.biz_coupon_center_public_voucher_item_remark_text));
        vouchers.performItemClick(null, row, row);
        DiscountVoucherDetailActivity detail = Robolectric.buildActivity(DiscountVoucherDetailActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        detail.findViewById(R.id.btn_use).performClick();
        // The use button's jump carries its target in jump_params, which ClickParam parses; the
        // goods id read from it must be 1001.
        assertEquals(1001L, new ClickParam(shadowOf(detail).getNextStartedActivity().getStringExtra("jump_params")).getLongExtra("goodsId", 0));
        // openPicker and rowOf come from the coupon picker's own test, and a rowOf below zero
        // means the picker offers no coupon by that name.
        SelectCouponActivity checkout = SelectCouponActivityTest.openPicker(detail, 10000);
        OpenTestSupport.waitFor(() -> SelectCouponActivityTest.rowOf(checkout, "分享保洁10元券") >= 0);
    }

    @Test
    public void theNoteForTheStaffTakesTypedTextTagsAndTheSuggestionAndGoesBack() throws Exception {
        ForStaffInfoActivity page = OpenTestSupport.open(ForStaffInfoActivity.class, "goodsId", 1001L, "category_id", 1L);
        TagFlowLayout tags = (TagFlowLayout) page.findViewById(R.id.tag_list);
        TextView hint = (TextView) page.findViewById(R.id.add_tag_list);
        // The tags and the suggestion both fill in after the screen opens, so the wait needs both
        // before anything is tapped.
        OpenTestSupport.waitFor(() -> tags.getChildCount() == 2 && hint.getText().length() > 0);
        EditText note = (EditText) page.findViewById(R.id.input_content);
        note.append("  下午到 ");
        // The input itself drops the leading and trailing spaces of the typed text.
        assertEquals("下午到", note.getText().toString());
        tags.getChildAt(0).performClick();
        hint.performClick();
        page.findViewById(R.id.submit_btn).performClick();
        assertTrue(page.isFinishing());
        // The note joins the typed text, the tapped tag and the suggestion with semicolons, in
        // that order.
        assertEquals("{\"requireInfo\":\"下午到;家里有宠物;请重点打扫厨房和卫生间\"}",
                shadowOf(page).getResultIntent().getStringExtra("result"));
    }
}
