/*
 * Opens a group-buy order detail the way the order center does: the order card for product type 13
 * handles a PTOrderBean holding only its number and starts the detail screen. The detail then
 * fills in its remaining fields asynchronously. The test waits for the number to appear, then
 * checks the title, phone number and price, and checks that the first of the two action buttons
 * starts the taxi screen.
 */
package so.contacts.hub.services.groupbuy.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.waitFor;
import static so.contacts.hub.services.hotel.ui.HotelBookingTest.title;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import devserver.DevServer;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.ordercenter.OrderManager;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderBean;
import so.contacts.hub.services.taxi.ui.TaxiHomeActivity;

@RunWith(RobolectricTestRunner.class)
public class GroupBuyOrderDetailTest {

    /** A paid group-buy order opened from its order card: its number, price and merchant, a taxi there. */
    @Test
    public void aPaidOrderShowsItsDetailAndATaxiThere() throws Exception {
        DevServer.start(RuntimeEnvironment.getApplication());
        // A plain Activity is enough to receive the startActivity call that handleOrder makes.
        Activity orders = Robolectric.buildActivity(Activity.class).setup().get();
        PTOrderBean order = new PTOrderBean();
        order.setOrder_no("G100000001");
        order.setProduct_type(13);
        OrderManager.getInstance().getOrderCard(order).handleOrder(order, orders);
        final GroupBuyOrderDetailActivity detail = Robolectric.buildActivity(GroupBuyOrderDetailActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        final TextView number = (TextView) detail.findViewById(R.id.order_no_text);
        // Fields fill in only after the detail has loaded, so wait for the order number to appear
        // first.
        waitFor(() -> number.length() > 0);
        assertEquals("G100000001", number.getText().toString());
        assertEquals("团购订单详情", title(detail));
        assertEquals("4000001234", ((TextView) detail.findViewById(R.id.cp_number)).getText().toString());
        // The expected price goes through the same string resource with 158 as a float, so it
        // keeps the app's own formatting.
        assertEquals(detail.getString(R.string.ordercenter_order_detail_price, 158f),
                ((TextView) detail.findViewById(R.id.price)).getText().toString());
        LinearLayout actions = (LinearLayout) detail.findViewById(R.id.action_bar);
        assertEquals(2, actions.getChildCount());
        actions.getChildAt(0).performClick();
        assertEquals(TaxiHomeActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
