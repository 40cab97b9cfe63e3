/*
 * Tests the water, electricity and gas payment screen against DevServer. open() starts the server
 * and opens the activity with a city extra. It then waits for the fragment whose wegType is 1,
 * with a view and a productId, and with its loading text no longer visible. type() fills in the
 * account and sleeps past RESULT_DELAY so the delayed query can fire. The tests then wait until
 * queriedAccount matches before they read the bill fields. The last test saves an order and
 * follows it through its order card to the detail activity.
 */
package so.contacts.hub.services.charge.water.electricity.gas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.logIn;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.waitFor;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import devserver.DevServer;
import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.ordercenter.BaseOrderCard;
import so.contacts.hub.basefunction.ordercenter.OrderManager;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderBean;
import so.contacts.hub.basefunction.account.user.UserInfoManager;
import so.contacts.hub.basefunction.account.user.bean.UserHabitWEGBean;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.paycenter.PayManager;
import so.contacts.hub.basefunction.paycenter.PaymentRequest;
import so.contacts.hub.basefunction.utils.resource.ResourceTypeDispatcher;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

/** Job 4: a water bill of the city's company queried for the typed account and paid unpaid. */
@RunWith(RobolectricTestRunner.class)
public class WaterBillTest {

    static BillInputFragment open(String city) throws Exception {
        DevServer.start(RuntimeEnvironment.getApplication());
        // The resource type is dispatched before the activity is built, so the activity is created
        // with it already set.
        ResourceTypeDispatcher.dispatchType(6);
        ClickAction action = ClickAction.newInstance();
        action.setKey("YellowPageWaterEGActivity");
        Intent intent = ServiceNavigator.createClickIntent(RuntimeEnvironment.getApplication(), action, null);
        intent.putExtra("city", city);
        final YellowPageWaterEGActivity activity = Robolectric.buildActivity(YellowPageWaterEGActivity.class, intent).setup().get();
        // A one-element array lets the lambda hand back the fragment it found, because captured
        // locals must be effectively final.
        final BillInputFragment[] tab = new BillInputFragment[1];
        waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // The fragment manager may hold several fragments. Only a BillInputFragment with
                // wegType 1 and an inflated view is taken, and the last such match wins.
                if (f instanceof BillInputFragment && ((BillInputFragment) f).wegType == 1 && f.getView() != null) {
                    tab[0] = (BillInputFragment) f;
                }
            }
            // 0 is View.VISIBLE, so the wait ends only once a productId is set and the loading
            // text is hidden or gone.
            return tab[0] != null && tab[0].productId != null && tab[0].loadingTextView.getVisibility() != 0;
        });
        return tab[0];
    }

    /** Types the account and lets typing pause for RESULT_DELAY on the wall clock too. */
    static void type(BillInputFragment tab, String account) throws Exception {
        ((EditText) tab.getView().findViewById(R.id.weg_account)).setText(account);
        // A real sleep is used because RESULT_DELAY is waited out on the wall clock. The extra 100
        // ms is a margin past the delay.
        Thread.sleep(BillInputFragment.RESULT_DELAY + 100);
    }

    static String text(BillInputFragment tab, int id) {
        // Throws ClassCastException if the id does not name a TextView.
        return ((TextView) tab.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void anAccountsBillIsQueriedAndPaidUnpaid() throws Exception {
        final BillInputFragment tab = open("北京");
        assertEquals("北京自来水公司", text(tab, R.id.weg_company));
        // The user is logged in before typing the account, so the query and the pay button run as
        // a signed-in user.
        logIn(tab.getActivity());
        type(tab, "123457");
        waitFor(() -> "123457".equals(tab.queriedAccount));
        // For account 123457, the dev data are expected to give a bill of 136.09 and a late fee of
        // 6.8.
        assertEquals("136.09元", text(tab, R.id.weg_bill_amount));
        assertEquals("6.8元", text(tab, R.id.weg_late_fee));

        tab.getView().findViewById(R.id.weg_pay).performClick();
        PaymentRequest sent = PayManager.getController().getPayRequest();
        // The price is in cents and covers both charges: 136.09 + 6.80 = 142.89, which is 14289.
        assertEquals(14289, sent.getPrice());
        assertEquals("weg001", sent.getParams().get("pro_id"));
        // Waits for the pay controller to be cleared, then checks that the paid account was not
        // added to the user's saved WEG accounts.
        waitFor(() -> PayManager.getController() == null);
        for (UserHabitWEGBean saved : UserInfoManager.getInstance().getWegList()) {
            assertFalse("123457".equals(saved.getAccountNum()));
        }
    }

    @Test
    public void aCityWithoutCompaniesFallsBackAndAnAccountEndingIn0OwesNothing() throws Exception {
        final BillInputFragment tab = open("拉萨");
        // The city field falls back to 深圳 for a city that has no company.
        assertEquals("深圳", text(tab, R.id.weg_city));
        type(tab, "555550");
        // An account ending in 0 is expected to owe nothing, so the status shows the no-bill text
        // and the pay button is disabled.
        waitFor(() -> "555550".equals(tab.queriedAccount));
        assertEquals(tab.getString(R.string.dratavia_water_eg_tag_no_bill_text), text(tab, R.id.weg_status));
        assertFalse(tab.getView().findViewById(R.id.weg_pay).isEnabled());
    }

    @Test
    public void aShortAccountIsNotQueried() throws Exception {
        final BillInputFragment tab = open("上海");
        assertEquals("水电煤缴费", ((TextView) tab.getActivity().findViewById(R.id.title)).getText().toString());
        type(tab, "12");
        // Two digits are too short to query. The status keeps asking for input, queriedAccount
        // stays null, and the clear button is VISIBLE (0) because the field is not empty.
        assertEquals(tab.getString(R.string.dratavia_water_eg_tag_please_input_info), text(tab, R.id.weg_status));
        assertNull(tab.queriedAccount);
        assertTrue(tab.getView().findViewById(R.id.weg_account_clear).getVisibility() == 0);
    }

    @Test
    public void aBillsOrderIsDrawnByItsCardAndOpensItsDetail() throws Exception {
        BillInputFragment tab = open("北京");
        // "expand" is itself a JSON string, hence the doubly escaped quotes. "price" is in cents,
        // so 13609 becomes ¥136.09 on the detail page.
        PTOrderBean order = new Gson().fromJson("{\"order_no\":\"W100\",\"product_type\":5,\"price\":13609,\"status_code\":3,"
                + "\"status\":\"缴费成功\",\"expand\":\"{\\\"pro_id\\\":\\\"weg001\\\",\\\"account\\\":\\\"123457\\\","
                + "\\\"company\\\":\\\"北京自来水公司\\\",\\\"weg_type\\\":1}\"}", PTOrderBean.class);
        OrderManager.getInstance().saveOrder(order);
        // The card is chosen for the order after the order is saved. decorateView is given null as
        // its third argument and builds a fresh row.
        BaseOrderCard card = OrderManager.getInstance().getOrderCard(order);
        View row = card.decorateView((BaseActivity) tab.getActivity(), order, null);
        assertEquals(tab.getString(R.string.dratavia_order_list_company, "北京自来水公司"),
                ((TextView) row.findViewById(R.id.content_1)).getText().toString());
        // handleOrder starts the detail activity. The test takes that intent from the shadow and
        // builds the activity itself.
        card.handleOrder(order, tab.getActivity());
        Intent next = shadowOf(tab.getActivity()).getNextStartedActivity();
        final ShuiDianMeiDetailActivity detail = Robolectric.buildActivity(ShuiDianMeiDetailActivity.class, next).setup().get();
        // The detail page fills in asynchronously, so the test waits for the account text before
        // checking the company and the price.
        waitFor(() -> "123457".equals(((TextView) detail.findViewById(R.id.account_weg)).getText().toString()));
        assertEquals("北京自来水公司", ((TextView) detail.findViewById(R.id.company_weg)).getText().toString());
        assertEquals("¥136.09", ((TextView) detail.findViewById(R.id.order_item_detail_price_stat_xvalue_weg)).getText().toString());
    }
}
