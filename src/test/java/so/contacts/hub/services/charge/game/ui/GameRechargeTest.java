/*
 * Robolectric tests of game top-up and of how game orders are drawn. The first test loads CMS
 * categories on a thread of its own and waits for it to finish, then opens the top-up screen and
 * waits for its game fragment to load prices and goods. It then checks the questions page's
 * supplier, picks a game via a result from the select screen, logs in, enters an account and
 * checks the payment request's parameters and price. After that it waits for payment to end and
 * finds the new order at the top of my orders. The second test draws a saved game order with its
 * card and opens its detail.
 */
package so.contacts.hub.services.charge.game.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.logIn;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.YellowPageMainActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.manager.CategoryCpManager;
import so.contacts.hub.basefunction.ordercenter.BaseOrderCard;
import so.contacts.hub.basefunction.ordercenter.OrderManager;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderBean;
import so.contacts.hub.basefunction.ordercenter.ui.YellowPageMyOrderActivityTest;
import so.contacts.hub.basefunction.paycenter.PayManager;
import so.contacts.hub.basefunction.paycenter.PaymentRequest;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

/** Job 3: a game picked from the list (its questions page shows the supplier of the fetched CMS data), its region and amount, the account, the pay centre; a game order's card and detail. */
@RunWith(RobolectricTestRunner.class)
public class GameRechargeTest {

    @Test
    public void aPickedGameIsSentToPayWithItsAccountAndRegion() throws Exception {
        // The CMS data must be loaded before the screens read it, and the supplier text checked on
        // the questions page comes from it.
        final Thread cms = new Thread(() -> CategoryCpManager.getInstance().updateCategory(RuntimeEnvironment.getApplication()));
        cms.start();
        waitFor(() -> !cms.isAlive());
        ClickAction action = ClickAction.newInstance();
        action.setKey("GameRechargeActivity");
        Intent intent = ServiceNavigator.createClickIntent(RuntimeEnvironment.getApplication(), action, null);
        // The intent asks for tab 2, and the wait below looks for a GameRechargeFragment in the
        // support fragment manager.
        intent.putExtra("tab", 2);
        final GameRechargeActivity activity = Robolectric.buildActivity(GameRechargeActivity.class, intent).setup().get();
        // A one-element array lets the lambda store the fragment it finds, since a lambda can only
        // capture effectively final locals.
        final GameRechargeFragment[] game = {null};
        // Every pass rescans the fragments and keeps the last game fragment that has a view; the
        // wait ends only once its price options and goods list are loaded too.
        waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof GameRechargeFragment && f.getView() != null) {
                    game[0] = (GameRechargeFragment) f;
                }
            }
            return game[0] != null && game[0].priceOptions != null && game[0].goodsList != null;
        });
        View root = game[0].getView();
        assertEquals(View.GONE, root.findViewById(R.id.contact_btn_img).getVisibility()); // the account field is empty
        root.findViewById(R.id.txt_game_instruction).performClick();
        Intent question = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameRechargeQuestionActivity.class.getName(), question.getComponent().getClassName());
        final GameRechargeQuestionActivity faq = Robolectric.buildActivity(GameRechargeQuestionActivity.class, question).setup().get();
        waitFor(() -> "星游点卡".equals(((TextView) faq.findViewById(R.id.provider_txt_)).getText().toString()));

        root.findViewById(R.id.layout_game).performClick();
        // The pick is started for a result; the same intent builds the select screen and is handed
        // back with receiveResult so the result reaches the game screen.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        GameSelectActivity select = Robolectric.buildActivity(GameSelectActivity.class, pick).setup().get();
        ListView list = (ListView) select.findViewById(R.id.contact_list);
        // Header views come first in a ListView's positions, so the header count plus one selects
        // the second item row, which gives goods_select_index 1.
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0); // under the section title J
        assertEquals(1, shadowOf(select).getResultIntent().getIntExtra("goods_select_index", -1));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        // Applying the pick is asynchronous; the wait needs template id 11, a chosen spec and the
        // game name "剑侠情缘" all set.
        waitFor(() -> game[0].selectedGoodsSpec != null && game[0].selectedTempId == 11
                && "剑侠情缘".equals(game[0].goodsNameText.getText().toString()));

        // Logging in first puts the account and the tap on the recharge button under a logged-in
        // user.
        logIn(activity);
        ((EditText) root.findViewById(R.id.edt_input_number)).setText("player02");
        root.findViewById(R.id.btn_recharge).performClick();
        // The request is read from the pay controller right after the tap, before payment finishes
        // and the controller is cleared.
        PaymentRequest sent = PayManager.getController().getPayRequest();
        assertEquals("102", sent.getParams().get("product_id"));
        assertEquals("player02", sent.getParams().get("account"));
        assertEquals("电信一区", sent.getParams().get("game_region"));
        assertEquals(980, sent.getPrice());

        // Paid in full by the card: its row, the newest in my orders, reads charged and shows the account.
        waitFor(() -> PayManager.getController() == null);
        final ListView orders = (ListView) YellowPageMyOrderActivityTest.myOrders(
                Robolectric.buildActivity(YellowPageMainActivity.class).setup().get()).findViewById(R.id.list);
        waitFor(() -> orders.getCount() == 13); // the user's ten orders and this one, under a header and over a footer
        // Position 0 is the header, so position 1 is the newest order, the one just paid.
        View row = orders.getAdapter().getView(1, null, orders);
        assertEquals("充值成功", ((TextView) row.findViewById(R.id.order_tv_state)).getText().toString());
        assertEquals("充值账号：player02", ((TextView) row.findViewById(R.id.tv_order_item_suit)).getText().toString());
    }

    @Test
    public void aGameOrderIsDrawnByItsCardAndOpensItsDetail() throws Exception {
        // expand holds a second JSON document as a string, so its quotes are escaped twice: \\\"
        // in the source becomes \" in the outer JSON and " in the inner one.
        PTOrderBean order = new Gson().fromJson("{\"order_no\":\"G100\",\"product_type\":17,\"price\":980,\"status_code\":3,"
                + "\"expand\":\"{\\\"product_name\\\":\\\"剑侠情缘\\\",\\\"account\\\":\\\"player01\\\",\\\"game_region\\\":\\\"电信一区\\\","
                + "\\\"charge_num\\\":10,\\\"parvalue\\\":1,\\\"charge_unit\\\":\\\"元\\\",\\\"charge_type\\\":3,\\\"gamestatus\\\":\\\"success\\\"}\"}",
                PTOrderBean.class);
        OrderManager.getInstance().saveOrder(order);
        Activity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The order manager picks the card for this order, and that card draws its row and handles
        // its tap.
        BaseOrderCard card = OrderManager.getInstance().getOrderCard(order);
        View row = card.decorateView((BaseActivity) host, order, null);
        assertEquals("剑侠情缘", ((TextView) row.findViewById(R.id.tv_order_item_product_name)).getText().toString());
        // The region line is the formatted resource string with "电信一区", not the bare region.
        assertEquals(host.getString(R.string.pt_order_center_item_name_qq_region, "电信一区"),
                ((TextView) row.findViewById(R.id.iv_order_item_region_name)).getText().toString());
        // Handling the order starts the detail screen from the host, and that screen is taken from
        // the host's shadow.
        card.handleOrder(order, host);
        Intent next = shadowOf(host).getNextStartedActivity();
        GameRechargeOrderDetailActivity detail = Robolectric.buildActivity(GameRechargeOrderDetailActivity.class, next).setup().get();
        // The detail fields fill asynchronously, so the test waits for the account before checking
        // region and order number.
        waitFor(() -> "player01".equals(((TextView) detail.findViewById(R.id.order_user_name)).getText().toString()));
        assertEquals("电信一区", ((TextView) detail.findViewById(R.id.name_content)).getText().toString());
        assertEquals("G100", ((TextView) detail.findViewById(R.id.order_num)).getText().toString());
    }
}
