/*
 * Robolectric tests of the shopping cart. They add goods through CartRequestUtil on a background
 * thread and open the cart through ServiceNavigator. The tests then change, check and delete rows,
 * settle one merchant's group through an address pick into the goods order form, and check that
 * both pictures render when one goods is added with two options. waitFor drives the main looper
 * while polling, which every asynchronous cart answer needs. row builds a fresh view for one list
 * position from the adapter.
 */
package so.contacts.hub.basefunction.cart.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import so.contacts.hub.R;
import so.contacts.hub.YellowPageSplashActivityTest;
import so.contacts.hub.basefunction.account.ui.LoginActivityTest;
import so.contacts.hub.basefunction.account.user.ui.CommonAddressActivity;
import so.contacts.hub.basefunction.cart.request.CartRequestUtil;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.open.ui.GoodsCreateOrderActivity;

@RunWith(RobolectricTestRunner.class)
public class ShoppingCartActivityTest {

    /**
     * Each of up to 300 rounds moves the main looper's clock by 100 ms and sleeps 30 ms so
     * background threads can run. The condition is checked once more at the end and fails with
     * "timed out" if it is still false.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        assertTrue("timed out", done.call());
    }

    /** Each goods as {shop, goods, option, count}. */
    private static void addGoods(long[]... goods) throws Exception {
        // Sync calls get their answer through the main looper: made off it, as the app does.
        Thread add = new Thread(() -> {
            try {
                for (long[] one : goods) {
                    CartRequestUtil.addGoods(one[0], one[1], one[2], (int) one[3], true);
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        add.start();
        waitFor(() -> !add.isAlive());
    }

    private static ShoppingCartActivity openCartWithGoods() throws Exception {
        // Merchant 201 gets two of goods 3001 and merchant 202 gets one of goods 3003, each with
        // option 0.
        addGoods(new long[] {201, 3001, 0, 2}, new long[] {202, 3003, 0, 1});
        final ShoppingCartActivity cart = openCart();
        waitFor(() -> cart.cartList != null && cart.cartList.size() > 0);
        return cart;
    }

    private static ShoppingCartActivity openCart() {
        // The cart is reached through ServiceNavigator from a bare activity and built from the
        // Intent it starts.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ClickAction action = ClickAction.newInstance();
        action.setKey(ShoppingCartActivity.class.getName());
        ServiceNavigator.doClickActionWithFlags(from, action);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(ShoppingCartActivity.class, intent).setup().get();
    }

    private static View row(ShoppingCartActivity cart, int i) {
        // Each call builds a new view, so a row read after a data change shows the current state.
        return cart.cartAdapter.getView(i, null, cart.cartListView);
    }

    @Test
    public void theCartListsAddedGoodsByMerchantAndItsRowsChangeAndDeleteThem() throws Exception {
        final ShoppingCartActivity cart = openCartWithGoods();
        // A head, the items and a foot per merchant.
        assertEquals(6, cart.cartList.size());
        final int before = cart.cartList.get(1).getItems().getQuantity();
        for (int id : new int[] {R.id.remove_quantity_image, R.id.add_quantity_image}) { // minus and plus told apart
            assertTrue(((android.widget.ImageView) row(cart, 1).findViewById(id)).getDrawable() != null);
        }
        row(cart, 1).findViewById(R.id.add_quantity_image).performClick();
        // The quantity changes asynchronously, so the test waits for before + 1.
        waitFor(() -> cart.cartList.get(1).getItems().getQuantity() == before + 1);

        ((CompoundButton) row(cart, 1).findViewById(R.id.item_select_checkbox)).setChecked(false);
        // The looper is idled so the checkbox listener's change reaches the list data.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cart.cartList.get(1).isHas_checked());

        // Deleting the second merchant's only item removes its head, item and foot, which takes
        // the list from 6 to 3 rows. After that, row 2 is the remaining foot, whose clear button
        // empties the cart.
        row(cart, 4).findViewById(R.id.item_delete_text).performClick();
        waitFor(() -> cart.cartList.size() == 3);
        row(cart, 2).findViewById(R.id.clear_button).performClick();
        waitFor(() -> cart.cartList.isEmpty());
        assertEquals(View.VISIBLE, cart.emptyView.getVisibility());
    }

    @Test
    public void settlingAGroupAsksForAnAddressThenOpensTheOrderWithIt() throws Exception {
        final ShoppingCartActivity cart = openCartWithGoods();
        // Row 2 is the first merchant's foot. With no address chosen yet, settling it brings up a
        // dialog, and OK opens CommonAddressActivity for result.
        row(cart, 2).findViewById(R.id.delete_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bootom_ok_btn).performClick();
        Intent pick = shadowOf(cart).getNextStartedActivityForResult().intent;
        assertEquals(CommonAddressActivity.class.getName(), pick.getComponent().getClassName());
        // The address screen's answer is supplied directly as the JSON "result" extra.
        shadowOf(cart).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("result",
                "{\"id\":7,\"city\":\"深圳\",\"address\":\"科技园南路88号\",\"booker\":\"张三\",\"mobile\":\"13800000000\"}"));
        assertEquals("张三  13800000000", ((TextView) cart.findViewById(R.id.contact)).getText().toString());

        // With an address now set, the same button opens the order form right away.
        row(cart, 2).findViewById(R.id.delete_button).performClick();
        Intent order = shadowOf(cart).getNextStartedActivity();
        assertEquals(GoodsCreateOrderActivity.class.getName(), order.getComponent().getClassName());
        // The order Intent carries its arguments as the "jump_params" string, which ClickParam
        // parses. Type 1 and cp_id 201 show it came from merchant 201's cart.
        ClickParam param = new ClickParam(order.getStringExtra("jump_params"));
        assertEquals(1, param.getIntExtra("type_goods_create_type", 0));
        assertTrue(param.getStringExtra("cart_order_entity").contains("\"cp_id\":201"));
        assertTrue(param.getStringExtra("user_address").contains("科技园南路88号"));

        // Another user who logs in has a cart of their own: empty.
        LoginActivityTest.logInByCode(cart, "15011223344");
        final ShoppingCartActivity other = openCart();
        waitFor(() -> other.cartList != null);
        assertEquals(View.VISIBLE, other.emptyView.getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void twoOptionsOfOneGoodsEachShowTheGoodsPictureInTheCartAndOnTheOrderForm() throws Exception {
        // 日常保洁 2小时-3小时 and 2小时-2小时: one picture for two rows at once
        addGoods(new long[] {101, 1001, 5002, 1}, new long[] {101, 1001, 5001, 1});
        final ShoppingCartActivity cart = openCart();
        waitFor(() -> cart.cartList != null && cart.cartList.size() == 4);
        final View first = row(cart, 1), second = row(cart, 2);
        waitFor(() -> YellowPageSplashActivityTest.pictured(first.findViewById(R.id.goods_image))
                && YellowPageSplashActivityTest.pictured(second.findViewById(R.id.goods_image)));

        row(cart, 3).findViewById(R.id.delete_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bootom_ok_btn).performClick();
        Intent pick = shadowOf(cart).getNextStartedActivityForResult().intent;
        // This address also carries latitude and longitude.
        shadowOf(cart).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("result", "{\"id\":7,\"city\":\"北京\",\"address\":\"1号\",\"latitude\":39.9,\"longitude\":116.4}"));
        row(cart, 3).findViewById(R.id.delete_button).performClick();
        GoodsCreateOrderActivity form = Robolectric.buildActivity(GoodsCreateOrderActivity.class,
                shadowOf(cart).getNextStartedActivity()).setup().get();
        // The form must show two cart images, and both must have rendered.
        waitFor(() -> { // the form's cart lines
            android.view.ViewGroup icons = (android.view.ViewGroup) form.findViewById(R.id.dratavia_cart_img_layout);
            return icons != null && icons.getChildCount() == 2 && YellowPageSplashActivityTest.pictured(icons.getChildAt(0))
                    && YellowPageSplashActivityTest.pictured(icons.getChildAt(1));
        });
    }
}
