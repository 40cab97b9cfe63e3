/*
 * Drives the VIP screens against the DevServer, which is started before each test. The tests cover
 * the home card with its two goods, the card-exchange dialog, the balance change log that opens an
 * order, and buying a goods through the payment screen. Screens are opened the way a click opens
 * them, from a ClickAction whose key names the activity. Each test first logs in through the login
 * test's helpers. Replies arrive asynchronously, so the tests poll with waitFor instead of
 * asserting straight after setup.
 */
package so.contacts.hub.services.VIP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.logIn;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.logInByCode;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import devserver.DevServer;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.paycenter.ui.PaymentActionView;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.open.ui.DepositOrderDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class VipHomeTest {

    @Before
    public void startServer() {
        // Each screen fetches its data from this server, so it must be running before any activity
        // is built.
        DevServer.start(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds the intent through ServiceNavigator, so the screen gets the same extras a real click
     * would give it.
     */
    private static <T extends Activity> T open(Class<T> screen, ClickAction action) {
        Intent intent = ServiceNavigator.createClickIntent(RuntimeEnvironment.getApplication(), action, null);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * list.getChildAt only returns rows once the list has been laid out, which needs a real screen
     * size. Idling the main looper below lets that layout run.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theCardItsGoodsAndAnExchangeRefusalShow() throws Exception {
        logIn(Robolectric.buildActivity(Activity.class).setup().get());

        ClickAction action = ClickAction.newInstance();
        action.setKey(VIPHomeActivity.class.getName());
        final VIPHomeActivity home = open(VIPHomeActivity.class, action);
        // The goods load asynchronously, so the test waits for both before reading the balance and
        // the list.
        waitFor(() -> home.goodsList.size() == 2);
        assertEquals("余额¥50", ((TextView) home.findViewById(R.id.vip_card_balance)).getText().toString());
        ListView list = (ListView) home.findViewById(R.id.vip_home_list);
        // The adapter count includes the list's header and footer views, so two goods give 2 plus
        // those.
        assertEquals(2 + list.getHeaderViewsCount() + list.getFooterViewsCount(), list.getAdapter().getCount());
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // The first goods row is the child right after the headers.
        so.contacts.hub.basefunction.homepage.VipCenterFragmentTest.assertWordOnTheBelt(
                list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.tag)); // 热卖

        home.findViewById(R.id.vip_card_exchange).performClick();
        // The dialog's fields are looked up through its window's decor view.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.serial)).setText("VIP001");
        ((EditText) dialog.findViewById(R.id.password)).setText("123456");
        dialog.findViewById(R.id.exchange).performClick();
        final TextView error = (TextView) dialog.findViewById(R.id.error_text);
        // The server refuses this card, so the error text only becomes visible once its reply has
        // been handled.
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("卡号或卡密错误", error.getText().toString());

        // Another user's card has nothing on it.
        logInByCode(home, "15011223344");
        // A new home screen is opened after switching accounts, so its balance is fetched for the
        // new user.
        final VIPHomeActivity other = open(VIPHomeActivity.class, action);
        waitFor(() -> other.goodsList.size() == 2);
        assertEquals("余额¥0", ((TextView) other.findViewById(R.id.vip_card_balance)).getText().toString());
    }

    @Test
    public void balanceDetailsPageThroughTheChangeLog() throws Exception {
        logIn(Robolectric.buildActivity(Activity.class).setup().get());
        ClickAction action = ClickAction.newInstance();
        action.setKey(VipConsumerDetailsAtivity.class.getName());
        // card_id travels in the action's params, and the details screen pages the change log of
        // card 1.
        action.getParams().putExtra("card_id", 1L);
        final VipConsumerDetailsAtivity details = open(VipConsumerDetailsAtivity.class, action);
        waitFor(() -> details.records.size() == 2);
        // Two records fill the only page, so noMoreData is set and the empty view stays hidden.
        assertTrue(details.noMoreData);
        assertEquals(View.GONE, details.emptyView.getVisibility());
        ListView list = (ListView) details.findViewById(R.id.vip_detail_list);
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list); // the last page's footer
        assertEquals("加载完成", ((TextView) footer.findViewById(R.id.head_lastUpdatedTextView)).getText().toString());
        // Index headers + 1 is the second record, and clicking it starts the order screen for a
        // result.
        int row = list.getHeaderViewsCount() + 1;
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        Intent order = shadowOf(details).getNextStartedActivityForResult().intent;
        // the order page shows the order the card paid
        final Activity shown = Robolectric.buildActivity(DepositOrderDetailActivity.class, order).setup().get();
        final LinearLayout goods = (LinearLayout) shown.findViewById(R.id.goods_table_layout);
        waitFor(() -> goods.getChildCount() > 0);
        assertEquals("¥60", ((TextView) goods.getChildAt(0).findViewById(R.id.goods_item_price)).getText().toString());
    }

    @Test
    public void aGoodsIsBoughtThroughThePayCentreAndItsUnpaidResultShows() throws Exception {
        logIn(Robolectric.buildActivity(Activity.class).setup().get());
        ClickAction action = ClickAction.newInstance();
        action.setKey(VIPHomeActivity.class.getName());
        final VIPHomeActivity home = open(VIPHomeActivity.class, action);
        waitFor(() -> home.goodsList.size() == 2);
        ListView list = (ListView) home.findViewById(R.id.vip_home_list);
        // Clicks the buy button in the first goods row. getView builds the row fresh, so no layout
        // pass is needed.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.button).performClick();
        Intent pay = shadowOf(home).getNextStartedActivityForResult().intent;
        final VipPaymentActivity buy = Robolectric.buildActivity(VipPaymentActivity.class, pay).setup().get();
        // The payment screen shows the first goods' name, which shows the intent carried that
        // goods.
        assertEquals(home.goodsList.get(0).goods_name, ((TextView) buy.findViewById(R.id.vip_goods_name)).getText().toString());
        // WeChat isn't installed: paying with it closes the loading and leaves the user to pick another channel
        ViewGroup channels = (ViewGroup) buy.findViewById(R.id.vip_pay_group);
        View alipay = null;
        for (int i = 0; i < channels.getChildCount(); i++) {
            PaymentActionView row = (PaymentActionView) channels.getChildAt(i);
            // The row with channel id 1 is kept for the retry, and the row with channel id 0 is
            // selected now, so the first attempt uses it.
            if (row.getPaymentDesc().getChannelId() == 1) alipay = row;
            if (row.getPaymentDesc().getChannelId() == 0) row.performClick();
        }
        buy.findViewById(R.id.vip_pay_button).performClick();
        ShadowLooper.idleMainLooper();
        // After that attempt fails, no shown dialog may still be visible and the screen must stay
        // open.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertFalse(buy.isFinishing());
        alipay.performClick();
        buy.findViewById(R.id.vip_pay_button).performClick();
        // The second attempt finishes the screen and starts the result screen, which reports the
        // order as unpaid.
        waitFor(() -> buy.isFinishing());
        Intent result = shadowOf(buy).getNextStartedActivity();
        VipPaymentResultActivity shown = Robolectric.buildActivity(VipPaymentResultActivity.class, result).setup().get();
        assertEquals(shown.getString(R.string.vip_pay_result_unpaied),
                ((TextView) shown.findViewById(R.id.vip_payment_result_title)).getText().toString());
    }
}
