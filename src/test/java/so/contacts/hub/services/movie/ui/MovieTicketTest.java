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
import so.contacts.hub.services.movie.widget.SelectSeatView;

/** Job 3: a cinema's showtimes for the movie, picking a seat, and the seat order to confirm. */
@RunWith(RobolectricTestRunner.class)
public class MovieTicketTest {

    @Before
    public void startServer() {
        DevServer.start(RuntimeEnvironment.getApplication());
    }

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
        MovieTestSupport.waitFor(() -> list.getAdapter().getCount() == 3);
        list.performItemClick(null, 2, 0); // 中心影院, one ticket seller
        OpenPlayListActivity plays = MovieTestSupport.follow(cinemas, OpenPlayListActivity.class);
        ListView sessions = (ListView) plays.findViewById(R.id.cinema_playlist);
        MovieTestSupport.waitFor(() -> sessions.getAdapter() != null
                && sessions.getAdapter().getCount() - sessions.getHeaderViewsCount() - sessions.getFooterViewsCount() == 2);
        sessions.performItemClick(null, 1, 0);
        // the first showtime today, sold by one seller: straight to its seat map
        CinemaSelectSeatActivity seats = MovieTestSupport.follow(plays, CinemaSelectSeatActivity.class);
        MovieTestSupport.waitFor(() -> seats.seatInfo != null);
        SelectSeatView map = (SelectSeatView) seats.findViewById(R.id.view);
        MovieTestSupport.waitFor(() -> map.getWidth() > 0 && map.getHeight() > 0);
        int columns = seats.seatRows.get(0).getSeatList().size();
        int cell = map.getHeight() / seats.seatRows.size();
        float left = (map.getWidth() - cell * columns) / 2f;
        int row = 0, first = 0;
        while (seats.seatRows.get(row).getSeat(first).getCondition() != 1) { // the first free seat: row 1, seat 1
            first = (first + 1) % columns;
            row += first == 0 ? 1 : 0;
        }
        tap(map, left + cell * first + cell / 2f, cell * row + cell / 2f);
        TextView submit = (TextView) seats.findViewById(R.id.submit);
        assertEquals("确认选座", submit.getText().toString());
        assertEquals("¥38", ((TextView) seats.findViewById(R.id.total_price)).getText().toString());
        submit.performClick();

        CinemaCreateOrderActivity order = MovieTestSupport.follow(seats, CinemaCreateOrderActivity.class);
        assertEquals("1:1", order.getIntent().getStringExtra("movie_order_seat"));
        assertEquals("影院：中心影院", ((TextView) order.findViewById(R.id.cinema_name)).getText().toString());

        // confirm: the order locks the seat, its countdown runs, and payment starts (the user's card pays it)
        logIn(order);
        ((EditText) order.findViewById(R.id.movie_phone)).setText("13800000000");
        order.findViewById(R.id.movie_submit).performClick();
        MovieTestSupport.waitFor(() -> order.findViewById(R.id.coundown_layout).getVisibility() == View.VISIBLE);
        assertTrue(order.movieOrder.getOrder_no() != null);
        MovieTestSupport.waitFor(() -> ((TextView) order.findViewById(R.id.coundown_minita)).getText().toString().startsWith("14:"));

        // pay it later from its message: the order the server keeps has its cinema, seat names and valid time
        CinemaCreateOrderActivity again = MovieTestSupport.follow(payAgain(order, MovieOrderDetailsActivity.class,
                new so.contacts.hub.services.movie.core.MovieMessageHandler(order)), CinemaCreateOrderActivity.class);
        assertEquals("影院：中心影院", ((TextView) again.findViewById(R.id.cinema_name)).getText().toString());
        assertTrue(((TextView) again.findViewById(R.id.movie_seat)).getText().toString().contains("1排1座"));
        MovieTestSupport.waitFor(() -> ((TextView) again.findViewById(R.id.coundown_minita)).getText().toString().startsWith("14:"));
    }

    /** Opens the order from its message as the app does and presses its pay button; returns the detail. */
    static android.app.Activity payAgain(android.app.Activity from, Class<? extends android.app.Activity> detailType,
            so.contacts.hub.basefunction.msgcenter.MessageHandler handler) throws Exception {
        so.contacts.hub.basefunction.msgcenter.bean.PTMessageBean message = new so.contacts.hub.basefunction.msgcenter.bean.PTMessageBean();
        message.setExpand_param("{\"pt_order_no\":\"" + (from instanceof CinemaCreateOrderActivity
                ? ((CinemaCreateOrderActivity) from).movieOrder.getOrder_no() : ((CommticketCreateOrderActivity) from).payOrder.getOrder_no()) + "\"}");
        handler.onMessageClicked(message, from);
        final android.app.Activity detail = MovieTestSupport.follow(from, detailType);
        final View pay = detail.findViewById(detailType == MovieOrderDetailsActivity.class ? R.id.btn_pay : R.id.btn_pay_order);
        MovieTestSupport.waitFor(pay::isShown);
        pay.performClick();
        return detail;
    }

    @Test
    public void aCinemasTicketVoucherIsOrderedByQuantity() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CinemaListActivity.class);
        intent.putExtra("movie_id", 101L);
        CinemaListActivity cinemas = Robolectric.buildActivity(CinemaListActivity.class, intent).setup().get();
        ListView list = (ListView) cinemas.findViewById(R.id.lv_content);
        MovieTestSupport.waitFor(() -> list.getAdapter().getCount() == 3);
        list.performItemClick(null, 1, 0); // 海岸影城 sells vouchers
        OpenPlayListActivity plays = MovieTestSupport.follow(cinemas, OpenPlayListActivity.class);
        ListView vouchers = (ListView) plays.findViewById(R.id.cinema_price_list);
        MovieTestSupport.waitFor(() -> vouchers.getAdapter().getCount() == 2);
        vouchers.performItemClick(null, 0, 0);
        CommticketCreateOrderActivity order = MovieTestSupport.follow(plays, CommticketCreateOrderActivity.class);
        assertEquals("2D通兑券", ((TextView) order.findViewById(R.id.ticket_name_tv)).getText().toString());
        assertEquals("¥70", ((TextView) order.findViewById(R.id.amount_tv)).getText().toString());
        order.findViewById(R.id.plus_iv).performClick();
        assertEquals("¥105", ((TextView) order.findViewById(R.id.amount_tv)).getText().toString());

        logIn(order); // buy: the order is placed, its inputs lock and payment starts
        ((EditText) order.findViewById(R.id.user_mobile_et)).setText("13800000000");
        order.findViewById(R.id.order_submit_button).performClick();
        MovieTestSupport.waitFor(() -> order.payOrder.getOrder_no() != null && !order.findViewById(R.id.quantity_et).isEnabled());
        assertEquals(3, order.payOrder.getQuantity());

        final CommticketCreateOrderActivity again = MovieTestSupport.follow(payAgain(order, CommticketOrderDetailsActivity.class,
                new so.contacts.hub.services.movie.core.CommticketMessageHandler(order)), CommticketCreateOrderActivity.class);
        MovieTestSupport.waitFor(() -> again.findViewById(R.id.ll_timeout_container).isShown());
        assertEquals(View.VISIBLE, again.findViewById(R.id.order_submit_button).getVisibility());
    }

}
