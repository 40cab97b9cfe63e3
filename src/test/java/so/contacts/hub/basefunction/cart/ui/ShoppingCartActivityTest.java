package so.contacts.hub.basefunction.cart.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.Callable;

import so.contacts.hub.basefunction.cart.request.CartRequestUtil;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

@RunWith(RobolectricTestRunner.class)
public class ShoppingCartActivityTest {

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        assertTrue("timed out", done.call());
    }

    @Test
    public void theCartListsAddedGoodsByMerchant() throws Exception {
        // Sync calls get their answer through the main looper: made off it, as the app does.
        Thread add = new Thread(() -> {
            try {
                CartRequestUtil.addGoods(201, 3001, 0, 2, true);
                CartRequestUtil.addGoods(202, 3003, 0, 1, true);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        add.start();
        waitFor(() -> !add.isAlive());
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ClickAction action = ClickAction.newInstance();
        action.setKey(ShoppingCartActivity.class.getName());
        ServiceNavigator.doClickActionWithFlags(from, action);
        Intent intent = shadowOf(from).getNextStartedActivity();
        final ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class, intent).setup().get();
        waitFor(() -> cart.cartList != null && cart.cartList.size() > 0);
        // A head, the items and a foot per merchant.
        assertEquals(6, cart.cartList.size());
    }
}
