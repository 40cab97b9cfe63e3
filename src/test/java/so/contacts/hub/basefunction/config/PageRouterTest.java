/*
 * Checks that PageRouter picks a detail screen by what it knows about an order. After logging in
 * and refreshing OrderManager until order 100000002 is cached, openOrderDetail must start the
 * charge-telephone order screen. openOrder with an id the test never waited for must start
 * DepositOrderDetailActivity for result, carrying the request code passed in.
 */
package so.contacts.hub.basefunction.config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import devserver.DevServer;
import so.contacts.hub.basefunction.ordercenter.OrderManager;
import so.contacts.hub.services.charge.telephone.traffic.ui.YellowPageChargeTelephoneOrderActivity;
import so.contacts.hub.services.open.ui.DepositOrderDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class PageRouterTest {

    @Test
    public void aCachedOrderOpensThroughItsCardAnyOtherAsAHomeServiceOrder() throws Exception {
        DevServer.start(RuntimeEnvironment.getApplication());
        so.contacts.hub.basefunction.account.ui.LoginActivityTest.logIn(Robolectric.buildActivity(Activity.class).setup().get());
        OrderManager.getInstance().refreshOrders(null);
        // The refresh completes later, so the test waits for findOrder to return the order before
        // routing it; routing earlier would test the uncached path instead.
        so.contacts.hub.basefunction.account.ui.LoginActivityTest.waitFor(() -> OrderManager.getInstance().findOrder("100000002") != null);
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        PageRouter.getInstance().openOrderDetail(a, "100000002", 7);
        assertEquals(YellowPageChargeTelephoneOrderActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        PageRouter.getInstance().openOrder(a, "S20260001", 7);
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(DepositOrderDetailActivity.class.getName(), next.intent.getComponent().getClassName());
        // The request code 7 given to openOrder must come back unchanged with the started intent.
        assertEquals(7, next.requestCode);
    }
}
