package so.contacts.hub.services.movie.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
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
import so.contacts.hub.services.movie.core.MovieMessageHandler;
import so.contacts.hub.services.taxi.ui.TaxiHomeActivity;

/** Job 4: a movie order opened from its message: its details, pay again, a taxi and its cancel. */
@RunWith(RobolectricTestRunner.class)
public class MovieOrderDetailsTest {

    @Before
    public void startServer() {
        DevServer.start(RuntimeEnvironment.getApplication());
    }

    @Test
    public void anUnpaidOrderFromItsMessageIsShownAndCancelled() throws Exception {
        Activity messages = Robolectric.buildActivity(Activity.class).setup().get();
        PTMessageBean message = new PTMessageBean();
        message.setExpand_param("{\"pt_order_no\":\"M100000001\"}");
        new MovieMessageHandler(messages).onMessageClicked(message, messages);
        MovieOrderDetailsActivity detail = MovieTestSupport.follow(messages, MovieOrderDetailsActivity.class);
        TextView name = (TextView) detail.findViewById(R.id.tv_show_name);
        MovieTestSupport.waitFor(() -> name.length() > 0);
        assertEquals("星际归途", name.getText().toString());
        assertEquals("T100000001", ((TextView) detail.findViewById(R.id.tv_show_orderid)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.wait_ticket_layout).getVisibility());

        detail.findViewById(R.id.btn_pay).performClick(); // pay again: back to the seat order to confirm
        CinemaCreateOrderActivity again = MovieTestSupport.follow(detail, CinemaCreateOrderActivity.class);
        assertEquals("影院：中心影院", ((TextView) again.findViewById(R.id.cinema_name)).getText().toString());
        detail.findViewById(R.id.btn_taxi).performClick();
        assertEquals(TaxiHomeActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        detail.findViewById(R.id.btn_cancel).performClick();
        MovieTestSupport.waitFor(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }
}
