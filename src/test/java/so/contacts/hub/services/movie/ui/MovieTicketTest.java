/*
 * Books one seat at a cinema and checks the paid order and the card's balance log. The test picks
 * 中心影院's first showtime and taps the first free seat on SelectSeatView. It then confirms the
 * order, opens the paid order from its message and reads the last VIP balance record. fromMessage,
 * payAgain and voucherOrder are shared with MovieOrderDetailsTest. They build a message from the
 * order number of a create-order screen, or reach a cinema's voucher order screen. DevServer is
 * started before each test.
 */
package so.contacts.hub.services.movie.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.logIn;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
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
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.services.VIP.VIPHomeActivity;
import so.contacts.hub.services.VIP.VipConsumerDetailsAtivity;
import so.contacts.hub.services.movie.widget.SelectSeatView;

/** Job 3: a cinema's showtimes for the movie, picking a seat, and the seat order to confirm. */
@RunWith(RobolectricTestRunner.class)
public class MovieTicketTest {

    @Before
    public void startServer() {
        DevServer.start(RuntimeEnvironment.getApplication());
    }

    /**
     * A DOWN and an UP 50 ms apart at the same point, with no move between them, reach the view as
     * a single tap.
     */
    private static void tap(SelectSeatView view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aShowtimesSeatIsPickedAndGoesToTheOrder() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CinemaListActivity.class);
        intent.putExtra("movie_id", 101L);
        CinemaListActivity cinemas = Robolectric.buildActivity(CinemaListActivity.class, intent).setup().get();
        ListView list = (ListView) cinemas.findViewById(R.id.lv_content);
        // Three entries: one header plus the two cinemas showing movie 101.
        MovieTestSupport.waitFor(() -> list.getAdapter().getCount() == 3);
        list.performItemClick(null, 2, 0); // 中心影院, one ticket seller
        OpenPlayListActivity plays = MovieTestSupport.follow(cinemas, OpenPlayListActivity.class);
        ListView sessions = (ListView) plays.findViewById(R.id.cinema_playlist);
        MovieTestSupport.waitFor(() -> sessions.getAdapter() != null
                && sessions.getAdapter().getCount() - sessions.getHeaderViewsCount() - sessions.getFooterViewsCount() == 2);
        sessions.performItemClick(null, 1, 0);
        // the first showtime today, sold by one seller: straight to its seat map
        CinemaSelectSeatActivity seats = MovieTestSupport.follow(plays, CinemaSelectSeatActivity.class);
        // seatInfo arrives asynchronously; the seat rows are read only after it is set.
        MovieTestSupport.waitFor(() -> seats.seatInfo != null);
        SelectSeatView map = (SelectSeatView) seats.findViewById(R.id.view);
        // The tap coordinates come from the view's size, so they need a laid-out view.
        MovieTestSupport.waitFor(() -> map.getWidth() > 0 && map.getHeight() > 0);
        // Every row is taken to have as many seats as row 0.
        int columns = seats.seatRows.get(0).getSeatList().size();
        // Square cells sized so all rows fill the height; this is integer division, so any
        // remainder is dropped.
        int cell = map.getHeight() / seats.seatRows.size();
        // Centres the seat grid horizontally. For example, a width of 720 with 10 columns of 60
        // gives left = (720 − 600) / 2 = 60.
        float left = (map.getWidth() - cell * columns) / 2f;
        int row = 0, first = 0;
        while (seats.seatRows.get(row).getSeat(first).getCondition() != 1) { // the first free seat: row 1, seat 1
            // Scans row by row; when the column wraps to 0, the row advances.
            first = (first + 1) % columns;
            row += first == 0 ? 1 : 0;
        }
        // Taps the middle of the cell. With left 60, cell 60 and row 0, seat 0, the tap lands at
        // (90, 30).
        tap(map, left + cell * first + cell / 2f, cell * row + cell / 2f);
        TextView submit = (TextView) seats.findViewById(R.id.submit);
        assertEquals("确认选座", submit.getText().toString());
        // One seat costs ¥38; the same amount appears later as −38 in the balance log.
        assertEquals("¥38", ((TextView) seats.findViewById(R.id.total_price)).getText().toString());
        submit.performClick();

        CinemaCreateOrderActivity order = MovieTestSupport.follow(seats, CinemaCreateOrderActivity.class);
        // The picked seat is passed to the order as "1:1"; the paid detail later names it 1排1座.
        assertEquals("1:1", order.getIntent().getStringExtra("movie_order_seat"));
        assertEquals("影院：中心影院", ((TextView) order.findViewById(R.id.cinema_name)).getText().toString());

        // confirm: the order locks the seat, its countdown runs, and payment starts (the user's card pays it)
        logIn(order);
        ((EditText) order.findViewById(R.id.movie_phone)).setText("13800000000");
        order.findViewById(R.id.movie_submit).performClick();
        // The countdown appears once the order has locked the seat.
        MovieTestSupport.waitFor(() -> order.findViewById(R.id.coundown_layout).getVisibility() == View.VISIBLE);
        assertTrue(order.movieOrder.getOrder_no() != null);
        // The countdown is polled until its minutes start at 14.
        MovieTestSupport.waitFor(() -> ((TextView) order.findViewById(R.id.coundown_minita)).getText().toString().startsWith("14:"));

        // the card paid it: its message opens the order the server keeps (cinema, seat names), done, with nothing to pay
        MovieOrderDetailsActivity paid = (MovieOrderDetailsActivity) fromMessage(order, MovieOrderDetailsActivity.class,
                new so.contacts.hub.services.movie.core.MovieMessageHandler(order));
        TextView status = (TextView) paid.findViewById(R.id.tv_statustext);
        MovieTestSupport.waitFor(() -> status.length() > 0);
        // The message opens the order already paid, so it shows as succeeded with no wait-ticket
        // section.
        assertEquals("交易成功", status.getText().toString());
        assertEquals(View.GONE, paid.findViewById(R.id.wait_ticket_layout).getVisibility());
        assertEquals("影院-中心影院", ((TextView) paid.findViewById(R.id.tv_show_cinema)).getText().toString());
        assertTrue(((TextView) paid.findViewById(R.id.tv_show_address)).getText().toString().contains("1排1座"));

        // 会员卡 → 余额明细: the pay follows the card's starting records
        VIPHomeActivity home = MovieTestSupport.open(VIPHomeActivity.class, ClickAction.newInstance());
        MovieTestSupport.waitFor(() -> ((TextView) home.findViewById(R.id.vip_card_balance)).length() > 0);
        home.findViewById(R.id.vip_card_balance_detail).performClick();
        ListView log = (ListView) MovieTestSupport.follow(home, VipConsumerDetailsAtivity.class).findViewById(R.id.vip_detail_list);
        // Three records remain after headers and footers are left out.
        MovieTestSupport.waitFor(() -> log.getAdapter().getCount() - log.getHeaderViewsCount() - log.getFooterViewsCount() == 3);
        // The third record, index header count plus 2, is this ticket payment.
        View record = log.getAdapter().getView(log.getHeaderViewsCount() + 2, null, log);
        assertEquals("中心影院 电影票", ((TextView) record.findViewById(R.id.desc)).getText().toString());
        assertEquals("-38", ((TextView) record.findViewById(R.id.money_show)).getText().toString());
    }

    /** Opens the order from its message as the app does; returns the detail. */
    static android.app.Activity fromMessage(android.app.Activity from, Class<? extends android.app.Activity> detailType,
            so.contacts.hub.basefunction.msgcenter.MessageHandler handler) throws Exception {
        so.contacts.hub.basefunction.msgcenter.bean.PTMessageBean message = new so.contacts.hub.basefunction.msgcenter.bean.PTMessageBean();
        // Takes the order number from movieOrder on a seat order screen and from payOrder on any
        // other screen, which is cast to a voucher order screen.
        message.setExpand_param("{\"pt_order_no\":\"" + (from instanceof CinemaCreateOrderActivity
                ? ((CinemaCreateOrderActivity) from).movieOrder.getOrder_no() : ((CommticketCreateOrderActivity) from).payOrder.getOrder_no()) + "\"}");
        // The handler starts the detail screen from the host, and follow then builds it.
        handler.onMessageClicked(message, from);
        return MovieTestSupport.follow(from, detailType);
    }

    /** Opens the order from its message and presses its pay button; returns the detail. */
    static android.app.Activity payAgain(android.app.Activity from, Class<? extends android.app.Activity> detailType,
            so.contacts.hub.basefunction.msgcenter.MessageHandler handler) throws Exception {
        final android.app.Activity detail = fromMessage(from, detailType, handler);
        final View pay = detail.findViewById(R.id.btn_pay_order);
        // Waits until the pay button is shown before clicking it.
        MovieTestSupport.waitFor(pay::isShown);
        pay.performClick();
        // Returns the detail screen; the caller follows the voucher order screen the click
        // started.
        return detail;
    }

    /** The movie's cinemas → 海岸影城, which sells vouchers → its voucher at the position (0 2D, 1 3D): the order to confirm. */
    static CommticketCreateOrderActivity voucherOrder(int position) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CinemaListActivity.class);
        intent.putExtra("movie_id", 101L);
        CinemaListActivity cinemas = Robolectric.buildActivity(CinemaListActivity.class, intent).setup().get();
        ListView list = (ListView) cinemas.findViewById(R.id.lv_content);
        // One header plus two cinemas; position 1 is 海岸影城.
        MovieTestSupport.waitFor(() -> list.getAdapter().getCount() == 3);
        list.performItemClick(null, 1, 0);
        OpenPlayListActivity plays = MovieTestSupport.follow(cinemas, OpenPlayListActivity.class);
        ListView vouchers = (ListView) plays.findViewById(R.id.cinema_price_list);
        // The cinema's two vouchers load before one is clicked.
        MovieTestSupport.waitFor(() -> vouchers.getAdapter().getCount() == 2);
        vouchers.performItemClick(null, position, 0);
        return MovieTestSupport.follow(plays, CommticketCreateOrderActivity.class);
    }

    @Test
    public void aCinemasTicketVoucherIsOrderedByQuantity() throws Exception {
        CommticketCreateOrderActivity order = voucherOrder(0);
        assertEquals("2D通兑券", ((TextView) order.findViewById(R.id.ticket_name_tv)).getText().toString());
        // ¥70 at ¥35 each means the order starts at 2 vouchers; one plus press gives 3 × 35 = 105.
        assertEquals("¥70", ((TextView) order.findViewById(R.id.amount_tv)).getText().toString());
        order.findViewById(R.id.plus_iv).performClick();
        assertEquals("¥105", ((TextView) order.findViewById(R.id.amount_tv)).getText().toString());

        logIn(order); // buy: the order is placed, its inputs lock and payment starts
        ((EditText) order.findViewById(R.id.user_mobile_et)).setText("13800000000");
        order.findViewById(R.id.order_submit_button).performClick();
        // Waits for both an order number and a disabled quantity field, which mark the order as
        // placed.
        MovieTestSupport.waitFor(() -> order.payOrder.getOrder_no() != null && !order.findViewById(R.id.quantity_et).isEnabled());
        assertEquals(3, order.payOrder.getQuantity());

        // The detail's pay button starts a new voucher order screen, which is followed from the
        // detail.
        final CommticketCreateOrderActivity again = MovieTestSupport.follow(payAgain(order, CommticketOrderDetailsActivity.class,
                new so.contacts.hub.services.movie.core.CommticketMessageHandler(order)), CommticketCreateOrderActivity.class);
        // The timeout section shows while the submit button stays visible.
        MovieTestSupport.waitFor(() -> again.findViewById(R.id.ll_timeout_container).isShown());
        assertEquals(View.VISIBLE, again.findViewById(R.id.order_submit_button).getVisibility());
    }

}
