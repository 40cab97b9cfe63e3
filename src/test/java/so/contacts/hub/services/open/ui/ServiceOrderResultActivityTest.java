/*
 * Drives the order result page through the same click-action route the cart order form uses for an
 * order not paid online, and checks what the page shows for an order paid on site and for one paid
 * on delivery. The private helper places an order, routes to the result screen, builds that screen
 * from the intent the route started, and checks the rows every such page shares. It then returns
 * the hint text, which the single test compares for each postpaid flag.
 */
package so.contacts.hub.services.open.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

@RunWith(RobolectricTestRunner.class)
public class ServiceOrderResultActivityTest {

    /** Opens the result page as the cart order form does once an order not paid online is placed. */
    private static String hint(int postpaid) throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ClickAction action = ClickAction.newInstance();
        action.setKey(ServiceOrderResultActivity.class.getName());
        // placeOrder returns the number of a freshly placed order, and the result page is opened
        // for that order.
        action.getParams().putExtra("goods_order_no", OpenTestSupport.placeOrder(1, 8000));
        action.getParams().putExtra("pay_way", 1);
        action.getParams().putExtra("goods_is_postpaid", postpaid);
        action.getParams().putExtra("is_pay_result", false);
        action.getParams().putExtra("goods_is_cart_mode", true);
        ServiceNavigator.doClickActionWithFlags(from, action);
        // The result screen is built from the intent OpenTestSupport.next takes from the starting
        // activity, so it receives the extras set on the action above.
        Activity result = Robolectric.buildActivity(ServiceOrderResultActivity.class, OpenTestSupport.next(from)).setup().get();
        assertEquals(true, GoodsCreateOrderActivityTest.shows(result.findViewById(R.id.service_cart_layout), result.getString(R.string.goto_cart)));
        assertEquals("联系客服", ((TextView) result.findViewById(R.id.service_bottom_contact_button)).getText().toString());
        // the rows under the divider and the invite entry are laid out on the screen
        assertEquals(true, result.findViewById(R.id.service_booker).getHeight() > 0 && result.findViewById(R.id.service_bottom_layout).getHeight() > 0);
        TextView pay = (TextView) result.findViewById(R.id.service_pay_money_text); // no empty amount row
        // The amount row's visibility must match whether it has text: an empty amount must be
        // hidden and a filled one shown, and either mismatch fails.
        assertEquals(pay.getText().length() > 0, pay.isShown());
        return ((TextView) result.findViewById(R.id.service_order_hint)).getText().toString();
    }

    @Test
    public void anOrderPaidOnSiteAndOnePaidOnDeliveryShowTheirHints() throws Exception {
        // Each call opens a fresh page. Postpaid 0 gives the on-site service hint and postpaid 1
        // the pay-on-delivery hint.
        assertEquals("商家接单后，服务人员将在约定时间上门服务", hint(0));
        assertEquals("本单为货到付款，服务完成后请您向服务人员当面支付服务费", hint(1));
    }
}
