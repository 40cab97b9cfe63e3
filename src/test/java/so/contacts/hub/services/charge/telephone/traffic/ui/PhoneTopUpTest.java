/*
 * Robolectric tests of phone-fee and mobile-data top-up. The public helpers open the recharge
 * screen with a tab, wait for a tab's fragment, type a number and pick the first face value, and
 * other tests can reuse them. The tests cover pricing and paying from the VIP card, and clearing
 * texts when the number changes. They also cover a number that gets no price, the data tab's
 * packages, order cards opening their detail screens, a number taken from a picked contact, and
 * pricing once the network returns.
 */
package so.contacts.hub.services.charge.telephone.traffic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.logIn;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.waitFor;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import com.google.gson.Gson;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.services.VIP.VIPHomeActivity;
import so.contacts.hub.basefunction.ordercenter.OrderManager;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderBean;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.utils.resource.StaticResourceFetcher;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

/** Jobs 1 and 2: top up a phone number or its mobile data, from the CMS click action to the pay centre. */
@RunWith(RobolectricTestRunner.class)
public class PhoneTopUpTest {

    /**
     * The tab extra selects the starting tab; these tests use 0 for the fee tab and 2 for the data
     * tab.
     */
    public static YellowPageReChargeActivity open(int tab) {
        ClickAction action = ClickAction.newInstance();
        action.setKey("YellowPageReChargeActivity");
        Intent intent = ServiceNavigator.createClickIntent(RuntimeEnvironment.getApplication(), action, null);
        intent.putExtra("tab", tab);
        return Robolectric.buildActivity(YellowPageReChargeActivity.class, intent).setup().get();
    }

    /** Taps the number field (a prefilled number is then cleared) and types the number. */
    public static void type(Fragment tab, String number) {
        EditText input = (EditText) tab.getView().findViewById(R.id.phone_input);
        // The click comes before setText; in the other order the typed number would be the
        // prefilled text that the click clears.
        input.performClick();
        input.setText(number);
    }

    /** Types the number, picks its first face value and gives the charge button once it shows the price. */
    public static Button pickFirstFaceValue(TelephoneTrafficCharge fee, String number) throws Exception {
        type(fee, number);
        final GridView grid = (GridView) fee.getView().findViewById(R.id.product_grid);
        // The grid is used only once its adapter holds the five face values.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 5);
        // Without a layout pass the grid has no children, so its items are populated for
        // getChildAt(0) to return a view.
        shadowOf(grid).populateItems();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        final Button charge = (Button) fee.getView().findViewById(R.id.charge_button);
        waitFor(() -> charge.getText().toString().startsWith("支付"));
        return charge;
    }

    /**
     * First waits until a fragment of the type has a view, then returns the first fragment of that
     * type; null only if none is found after the wait.
     */
    public static <T extends Fragment> T tab(YellowPageReChargeActivity activity, Class<T> type) throws Exception {
        waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    return true;
                }
            }
            return false;
        });
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    @Test
    public void aNumberIsPricedAFaceValueChosenAndPaidFromTheUsersCard() throws Exception {
        // The area resource is fetched before the tab opens; the tip checked below reads the
        // number's area and carrier.
        StaticResourceFetcher.fetchUrl("http://dl.example/file/?name=telArea.sf", 5);
        YellowPageReChargeActivity activity = open(0);
        logIn(activity);
        final TelephoneTrafficCharge fee = tab(activity, TelephoneTrafficCharge.class);
        type(fee, "13800138000");
        // Pricing is asynchronous; the wait needs all five products and a first product id of
        // 1001.
        waitFor(() -> fee.products.size() == 5 && fee.products.get(0).getProdId() == 1001);
        assertEquals("北京 移动", ((TextView) fee.getView().findViewById(R.id.tip_view)).getText().toString());

        GridView grid = (GridView) fee.getView().findViewById(R.id.product_grid);
        shadowOf(grid).populateItems();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        final Button charge = (Button) fee.getView().findViewById(R.id.charge_button);
        // The first face value costs ¥29.70, and the button shows it once the pick is applied.
        waitFor(() -> charge.getText().toString().startsWith("支付 ¥29.70"));

        charge.performClick();
        // The charge has finished once the charging flag is off and the button is clickable again.
        waitFor(() -> !fee.charging && charge.isClickable());
        // The card (¥50) pays the ¥29.70 and keeps the rest.
        ClickAction vip = ClickAction.newInstance();
        vip.setKey(VIPHomeActivity.class.getName());
        VIPHomeActivity home = Robolectric.buildActivity(VIPHomeActivity.class,
                ServiceNavigator.createClickIntent(activity, vip, null)).setup().get();
        final TextView balance = (TextView) home.findViewById(R.id.vip_card_balance);
        waitFor(() -> balance.length() > 0);
        // ¥50 minus ¥29.70 leaves ¥20.30, shown as "¥20.3" without the trailing zero.
        assertEquals("余额¥20.3", balance.getText().toString());
    }

    @Test
    public void aNewNumberDropsThePreviousNumbersTexts() throws Exception {
        StaticResourceFetcher.fetchUrl("http://dl.example/file/?name=telArea.sf", 5);
        YellowPageReChargeActivity activity = open(0);
        final TelephoneTrafficCharge fee = tab(activity, TelephoneTrafficCharge.class);
        final TextView tip = (TextView) fee.getView().findViewById(R.id.tip_view);
        final TextView message = (TextView) fee.getView().findViewById(R.id.messsage_view);
        type(fee, "13802001234");
        waitFor(() -> "13802001234".equals(fee.currentPhone));
        assertEquals("广东 移动", tip.getText().toString());
        type(fee, "11111111111");
        // A number that cannot be priced gives the failure message, and the next number must clear
        // it.
        waitFor(() -> activity.getString(R.string.dratavia_charge_getchargeinfo_failed).equals(message.getText().toString()));
        type(fee, "18906001234");
        // Only after the new number has products are the old tip and failure message checked as
        // gone.
        waitFor(() -> "18906001234".equals(fee.currentPhone) && !fee.products.isEmpty());
        assertNotEquals("广东 移动", tip.getText().toString());
        assertNotEquals(activity.getString(R.string.dratavia_charge_getchargeinfo_failed), message.getText().toString());
    }

    @Test
    public void aNumberThatIsNoMobileNumberGetsNoPrice() throws Exception {
        YellowPageReChargeActivity activity = open(0);
        assertEquals("话费流量充值", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        final TelephoneTrafficCharge fee = tab(activity, TelephoneTrafficCharge.class);
        type(fee, "12345678901");
        final TextView message = (TextView) fee.getView().findViewById(R.id.messsage_view);
        waitFor(() -> activity.getString(R.string.dratavia_charge_getchargeinfo_failed)
                .equals(message.getText().toString()));
        // With no price the charge button must stay unclickable.
        assertFalse(fee.getView().findViewById(R.id.charge_button).isClickable());
        fee.getView().findViewById(R.id.tv_history).performClick();
        Intent questions = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChargeQuestionActivity.class.getName(), questions.getComponent().getClassName());
        // The questions screen is opened with tab 0, the same tab as the fee tab it came from.
        assertEquals(0, questions.getIntExtra("tab", -1));
    }

    @Test
    public void theDataTabListsTheCarriersPackages() throws Exception {
        YellowPageReChargeActivity activity = open(2);
        final TrafficTelephoneFragment data = tab(activity, TrafficTelephoneFragment.class);
        type(data, "18600000000");
        // The data tab sets the carrier "联通" for the number and lists four packages, the first
        // being 50M.
        waitFor(() -> "联通".equals(data.location) && data.products.size() == 4);
        assertEquals("50M", data.products.get(0).getFaceValue());
    }

    @Test
    public void aPhoneAndADataOrderOpenFromTheirCardsWithTheirNumbers() throws Exception {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // A phone-fee order and a data order, each with its number in an expand string escaped for
        // the outer JSON.
        String[] orders = {
            "{\"order_no\":\"C200\",\"product_type\":2,\"price\":2970,\"status_code\":3,\"status\":\"充值成功\","
                + "\"expand\":\"{\\\"mobilenum\\\":\\\"13800138000\\\",\\\"face_value\\\":\\\"30\\\"}\"}",
            "{\"order_no\":\"T200\",\"product_type\":3,\"price\":500,\"status_code\":3,\"status\":\"充值成功\","
                + "\"expand\":\"{\\\"mobilenum\\\":\\\"18600000000\\\",\\\"content\\\":\\\"联通50M\\\"}\"}"};
        // Same order as orders: index 0 is the phone-fee detail screen and index 1 the data detail
        // screen.
        Class<?>[] screens = {YellowPageChargeTelephoneOrderActivity.class, YellowPageChargeTelephoneTrafficOrderActivity.class};
        for (int i = 0; i < 2; i++) {
            PTOrderBean order = new Gson().fromJson(orders[i], PTOrderBean.class);
            OrderManager.getInstance().saveOrder(order);
            View row = OrderManager.getInstance().getOrderCard(order).decorateView(host, order, null);
            // The two cards keep the number in different views, so the view id is chosen by index
            // along with the expected number.
            assertTrue(((TextView) row.findViewById(i == 0 ? R.id.order_item_mobile_text : R.id.order_mobile_num))
                    .getText().toString().contains(i == 0 ? "13800138000" : "18600000000"));
            OrderManager.getInstance().getOrderCard(order).handleOrder(order, host);
            Intent next = shadowOf(host).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // The unchecked cast is needed because screens holds Class<?> while buildActivity
            // expects an Activity class.
            final Activity detail = Robolectric.buildActivity((Class<? extends Activity>) screens[i], next).setup().get();
            final String number = i == 0 ? "13800138000" : "18600000000";
            // The detail screen fills its number asynchronously, so the order number is checked
            // only after it appears.
            waitFor(() -> number.equals(((TextView) detail.findViewById(R.id.yp_order_phone_num)).getText().toString()));
            assertEquals(order.getOrder_no(), ((TextView) detail.findViewById(R.id.yp_order_order_no)).getText().toString());
        }
    }

    /** The contacts app's answer to the pick: one number of one contact. */
    public static class Contacts extends ContentProvider {
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[] {"data1", "display_name"});
            c.addRow(new Object[] {"+86 186-0000-0000", "张三"});
            return c;
        }
        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void aPickedContactsNumberIsTakenAndPriced() throws Exception {
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        YellowPageReChargeActivity activity = open(0);
        final TelephoneTrafficCharge fee = tab(activity, TelephoneTrafficCharge.class);
        fee.getView().findViewById(R.id.pick_contact).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("android.intent.action.PICK", pick.intent.getAction());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/data/1")));
        // "+86 186-0000-0000" becomes "18600000000": the country code, spaces and dashes are
        // dropped before pricing.
        waitFor(() -> "18600000000".equals(fee.currentPhone) && fee.products.size() == 5);
        // The field shows the number in 3-4-4 groups, "186 0000 0000".
        assertEquals("186 0000 0000", ((EditText) fee.getView().findViewById(R.id.phone_input)).getText().toString());
    }

    @Test
    public void aNumberTypedOfflineIsPricedWhenTheNetworkComesBack() throws Exception {
        ConnectivityManager net = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The current network is kept so it can be restored later.
        NetworkInfo online = net.getActiveNetworkInfo();
        YellowPageReChargeActivity activity = open(0);
        final TelephoneTrafficCharge fee = tab(activity, TelephoneTrafficCharge.class);
        // The network is removed only after the tab is open, so the number is typed while offline.
        shadowOf(net).setActiveNetworkInfo(null);
        type(fee, "13800138000");
        // One second of main-looper time lets any delayed lookup run, and still no number may be
        // taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(fee.currentPhone == null || fee.currentPhone.isEmpty());
        shadowOf(net).setActiveNetworkInfo(online);
        // The connectivity broadcast is sent after the network is restored, and the wait expects
        // the typed number to be priced then.
        activity.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        waitFor(() -> "13800138000".equals(fee.currentPhone) && fee.products.size() == 5);
    }
}
