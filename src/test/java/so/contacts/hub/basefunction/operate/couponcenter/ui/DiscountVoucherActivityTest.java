/*
 * Covers two routes into the voucher list code. A full scenario logs in if needed, opens the list
 * through a click action, picks the housekeeping voucher by name, checks its detail screen and its
 * use button, then follows both history entry points. A unit check binds a list row twice onto the
 * same view. The helper rowShows serves the detail check by searching the detail's voucher rows
 * for a value text.
 */
package so.contacts.hub.basefunction.operate.couponcenter.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.logIn;
import static so.contacts.hub.basefunction.operate.couponcenter.ui.YellowPageMyCouponActivityTest.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import devserver.DevServer;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.AccountManager;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.basefunction.operate.couponcenter.bean.Voucher;
import so.contacts.hub.basefunction.operate.couponcenter.bean.VoucherListItem;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.open.ui.GoodsDetailActivity;

/** The discount voucher list shows the user's coupons, opens one's detail, and its history holds no unexpired ones. */
@RunWith(RobolectricTestRunner.class)
public class DiscountVoucherActivityTest {

    /**
     * Returns whether any child of rows has a voucher_item_value text exactly equal to text; every
     * child must carry that view, since the lookup result is cast and read without a check.
     */
    private static boolean rowShows(LinearLayout rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text.equals(((TextView) rows.getChildAt(i).findViewById(R.id.voucher_item_value)).getText().toString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theListShowsTheUsersVouchersAndOpensDetailAndHistory() throws Exception {
        DevServer.start(RuntimeEnvironment.getApplication());
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The account is held by a singleton, so a login from an earlier test in the same process
        // may already be in place; logging in again is skipped then.
        if (!AccountManager.getInstance().isLoggedIn()) logIn(from);

        ClickAction action = ClickAction.newInstance();
        action.setKey(DiscountVoucherActivity.class.getName());
        ServiceNavigator.doClickActionWithFlags(from, action);
        final DiscountVoucherActivity list = Robolectric.buildActivity(DiscountVoucherActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        final ListView listView = (ListView) list.findViewById(R.id.listView);
        waitFor(() -> listView.getAdapter().getCount() > 0);
        assertEquals(View.VISIBLE, listView.getVisibility());
        // Finds the housekeeping voucher's row by name rather than by position, so the order the
        // server returns does not matter; the loop has no upper bound and relies on the voucher
        // being listed.
        int row = 0;
        while (!"家政服务代金券".equals(((VoucherListItem) listView.getAdapter().getItem(row)).getVoucher().getName())) {
            row++;
        }

        listView.performItemClick(null, row, row);
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        DiscountVoucherDetailActivity detail = Robolectric.buildActivity(DiscountVoucherDetailActivity.class, detailIntent).setup().get();
        assertEquals("优惠券详情", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertTrue(detail.findViewById(R.id.back_layout).isShown());
        assertTrue(rowShows((LinearLayout) detail.findViewById(R.id.layout_voucher), "满50可用"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_use).getVisibility());
        detail.findViewById(R.id.btn_use).performClick(); // 立即使用: the goods of the voucher
        Intent use = shadowOf(detail).getNextStartedActivity();
        assertEquals(1001L, new ClickParam(use.getStringExtra("jump_params")).getLongExtra("goodsId", 0));
        // Building the goods page from that intent must not make it finish at once.
        assertFalse(Robolectric.buildActivity(GoodsDetailActivity.class, use).setup().get().isFinishing());

        list.findViewById(R.id.common_action_2).performClick(); // the 历史优惠券 text, as its icon does
        Intent fromText = shadowOf(list).getNextStartedActivity();
        // A missing intent is turned into null so the assertion reports a mismatch rather than
        // throwing a NullPointerException.
        assertEquals(DiscountVoucherHistoryActivity.class.getName(), fromText == null ? null : fromText.getComponent().getClassName());
        // The history icon is clicked next; its intent builds the history screen, whose retry text
        // must read the no-history message for this user.
        list.findViewById(R.id.common_action_1_imageview).performClick();
        DiscountVoucherHistoryActivity history = Robolectric.buildActivity(DiscountVoucherHistoryActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals(history.getString(R.string.discount_voucher_no_data_history),
                ((TextView) history.findViewById(R.id.commom_retry)).getText().toString());
    }

    @Test
    public void aRecycledRowShowsNoAmountForAFlowVoucherWithoutAScope() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Voucher money = new Voucher();
        money.setAmount(500);
        money.setBizType(Voucher.BIZ_TYPE_MONEY);
        View row = VoucherListItem.bindView(activity, null, null, money, false);
        Voucher flow = new Voucher();
        flow.setAmount(100);
        flow.setBizType(Voucher.BIZ_TYPE_FLOW);
        row = VoucherListItem.bindView(activity, null, row, flow, false);
        assertEquals("", ((TextView) row.findViewById(R.id.biz_coupon_center_public_voucher_item_amount_text)).getText().toString());
    }
}
