/*
 * Opens movie orders and ticket-voucher orders the way a message does, then checks the detail
 * screens. The unpaid movie order M100000001 and the unpaid voucher order C100000001 each show
 * their data and their order card. Each starts pay-again and taxi screens and ends with RESULT_OK.
 * A voucher placed through MovieTicketTest.voucherOrder and paid by the user's card shows nothing
 * left to pay. A bare Activity hosts the message handlers, so the screens they start can be
 * followed from its shadow. DevServer is started before each test.
 */
package so.contacts.hub.services.movie.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.logIn;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import devserver.DevServer;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.msgcenter.bean.PTMessageBean;
import so.contacts.hub.basefunction.ordercenter.OrderManager;
import so.contacts.hub.services.movie.core.CommticketMessageHandler;
import so.contacts.hub.services.movie.core.MovieMessageHandler;
import so.contacts.hub.services.taxi.ui.TaxiHomeActivity;

/** Job 4: a movie or ticket-voucher order opened from its message: its details, pay again, a taxi and its cancel. */
@RunWith(RobolectricTestRunner.class)
public class MovieOrderDetailsTest {

    @Before
    public void startServer() {
        DevServer.start(RuntimeEnvironment.getApplication());
    }

    @Test
    public void anUnpaidOrderFromItsMessageIsShownAndCancelled() throws Exception {
        // A plain Activity serves as the message host; its shadow records the detail screen the
        // handler starts.
        Activity messages = Robolectric.buildActivity(Activity.class).setup().get();
        PTMessageBean message = new PTMessageBean();
        // The handler reads the order number from the pt_order_no key of this JSON.
        message.setExpand_param("{\"pt_order_no\":\"M100000001\"}");
        // With is_notify set, showNotification posts a notification whose title is the message
        // subject.
        message.setIs_notify(1);
        message.setSubject("订单待支付");
        new MovieMessageHandler(messages).showNotification(message); // the push opens the order
        // Finds the notification by its title; findFirst().get() throws if none was posted.
        Notification push = shadowOf((NotificationManager) messages.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()
                .stream().filter(n -> "订单待支付".equals(shadowOf(n).getContentTitle().toString())).findFirst().get();
        // The notification's pending intent carries the order number as order_no.
        assertEquals("M100000001", shadowOf(push.contentIntent).getSavedIntent().getStringExtra("order_no"));
        new MovieMessageHandler(messages).onMessageClicked(message, messages);
        MovieOrderDetailsActivity detail = MovieTestSupport.follow(messages, MovieOrderDetailsActivity.class);
        TextView name = (TextView) detail.findViewById(R.id.tv_show_name);
        // Empty until the order detail has loaded.
        MovieTestSupport.waitFor(() -> name.length() > 0);
        assertEquals("星际归途", name.getText().toString());
        // The trade number T100000001 shown for order M100000001.
        assertEquals("T100000001", ((TextView) detail.findViewById(R.id.tv_show_orderid)).getText().toString());
        // The wait-ticket section shows for this unpaid order.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.wait_ticket_layout).getVisibility());
        // The order card is built from detail.order with no view to reuse; its second action is
        // pay.
        View card = OrderManager.getInstance().getOrderCard(detail.order).decorateView(detail, detail.order, null);
        assertEquals("星际归途", ((TextView) card.findViewById(R.id.title)).getText().toString());
        card.findViewById(R.id.order_action_2).performClick(); // the order card's pay
        assertEquals(CinemaCreateOrderActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // Pay again starts the seat order screen, which shows the order's cinema.
        detail.findViewById(R.id.btn_pay).performClick(); // pay again: back to the seat order to confirm
        CinemaCreateOrderActivity again = MovieTestSupport.follow(detail, CinemaCreateOrderActivity.class);
        assertEquals("影院：中心影院", ((TextView) again.findViewById(R.id.cinema_name)).getText().toString());
        detail.findViewById(R.id.btn_taxi).performClick();
        assertEquals(TaxiHomeActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // Cancelling finishes the detail with RESULT_OK.
        detail.findViewById(R.id.btn_cancel).performClick();
        MovieTestSupport.waitFor(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    @Test
    public void aVoucherPaidByCardHasNothingToPayInItsDetail() throws Exception {
        // Position 1 is the 3D voucher.
        CommticketCreateOrderActivity order = MovieTicketTest.voucherOrder(1); // 3D通兑券 ×1, ¥45: the user's card pays it
        // After this minus press the amount reads ¥45.
        order.findViewById(R.id.minus_iv).performClick();
        assertEquals("¥45", ((TextView) order.findViewById(R.id.amount_tv)).getText().toString());
        logIn(order);
        ((EditText) order.findViewById(R.id.user_mobile_et)).setText("13800000000");
        order.findViewById(R.id.order_submit_button).performClick();
        // Placing the order with the card finishes the order screen.
        MovieTestSupport.waitFor(order::isFinishing);
        // fromMessage takes the order number from payOrder, since order is a voucher order screen.
        CommticketOrderDetailsActivity detail = (CommticketOrderDetailsActivity) MovieTicketTest.fromMessage(order,
                CommticketOrderDetailsActivity.class, new CommticketMessageHandler(order));
        TextView name = (TextView) detail.findViewById(R.id.ticket_name_detail_tv);
        MovieTestSupport.waitFor(() -> name.length() > 0);
        assertEquals("3D通兑券", name.getText().toString());
        // The wait-to-pay section is gone, so nothing is left to pay.
        assertEquals(View.GONE, detail.findViewById(R.id.wait_pay_ll).getVisibility());
    }

    @Test
    public void anUnpaidVoucherOrderFromItsMessageIsShownAndCancelled() throws Exception {
        Activity messages = Robolectric.buildActivity(Activity.class).setup().get();
        PTMessageBean message = new PTMessageBean();
        message.setExpand_param("{\"pt_order_no\":\"C100000001\"}");
        // Only the click path is exercised; no notification is posted.
        new CommticketMessageHandler(messages).onMessageClicked(message, messages);
        CommticketOrderDetailsActivity detail = MovieTestSupport.follow(messages, CommticketOrderDetailsActivity.class);
        TextView name = (TextView) detail.findViewById(R.id.ticket_name_detail_tv);
        MovieTestSupport.waitFor(() -> name.length() > 0);
        assertEquals("2D通兑券", name.getText().toString());
        // The trade number T100000002 shown for order C100000001.
        assertEquals("T100000002", ((TextView) detail.findViewById(R.id.trade_no_tv)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.wait_pay_ll).getVisibility());
        View card = OrderManager.getInstance().getOrderCard(detail.order).decorateView(detail, detail.order, null);
        // Compared through commticket_title_fmt, so only the voucher name under test varies.
        assertEquals(detail.getString(R.string.commticket_title_fmt, "2D通兑券"), ((TextView) card.findViewById(R.id.title)).getText().toString());
        card.findViewById(R.id.order_action_2).performClick(); // the order card's pay
        assertEquals(CommticketCreateOrderActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        detail.findViewById(R.id.btn_pay_order).performClick(); // pay again: the voucher order to confirm
        CommticketCreateOrderActivity again = MovieTestSupport.follow(detail, CommticketCreateOrderActivity.class);
        // The pay-again screen restores the order's quantity of 2.
        assertEquals("2", ((TextView) again.findViewById(R.id.quantity_et)).getText().toString());
        detail.findViewById(R.id.btn_taxi).performClick();
        assertEquals(TaxiHomeActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // This button ends the detail with RESULT_OK, as cancel does for the movie order.
        detail.findViewById(R.id.btn_pay_detail).performClick();
        MovieTestSupport.waitFor(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }
}
