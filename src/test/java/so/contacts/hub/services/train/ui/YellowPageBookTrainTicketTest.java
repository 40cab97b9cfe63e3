/*
 * Tests the train ticket booking screen and the train web page it opens. The first test seeds
 * station data if it is missing and opens the booking screen through a click action. It picks an
 * arrival station from a popup, is sent to log in, logs in, and then checks the search URL, the
 * saved history, the page load, and a later screen that restores the pair. The second test checks
 * that a pay link inside the web page is handed off as a VIEW intent.
 */
package so.contacts.hub.services.train.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.logIn;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.utils.ServiceManager;
import so.contacts.hub.basefunction.utils.resource.StaticDataLoader;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

/** Job 4: pick the stations of a city, log in, and the Tongcheng page of the pair opens. */
@RunWith(RobolectricTestRunner.class)
public class YellowPageBookTrainTicketTest {

    @Test
    public void aStationPairIsSearchedAfterLoginOnTheTongchengPage() throws Exception {
        // Loads the station table only when it has no data, so repeated runs skip the load.
        if (!ServiceManager.getInstance().getService().getTrainTicketDao().hasData()) {
            StaticDataLoader.loadTrainTicketStations();
        }
        // A plain Activity hosts the click action, so the intent it starts can be captured from
        // its shadow.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ClickAction action = ClickAction.newInstance();
        action.setKey("YellowPageBookTrainTicketActivity");
        // The expand params carry the base URL, and the search URL built later is expected to
        // start with it.
        action.getParams().setExpend_params("{\"url\":\"http://activity.vendor.example/train/list\"}");
        ServiceNavigator.doClickAction(from, action, "");
        Intent intent = shadowOf(from).getNextStartedActivity();
        final YellowPageBookTrainTicketActivity book = Robolectric.buildActivity(YellowPageBookTrainTicketActivity.class, intent).setup().get();
        assertEquals("深圳", book.departureView.getText().toString());

        book.arrivalView.setText("北京");
        // Typing 北京 and clicking is expected to offer three stations in a popup; item 1 is picked
        // and should read 北京南.
        book.arrivalView.performClick();
        ListView stations = (ListView) book.stationPopup.getContentView();
        assertEquals(3, stations.getAdapter().getCount());
        stations.performItemClick(stations.getAdapter().getView(1, null, stations), 1, 1);
        assertEquals("北京南", book.arrivalView.getText().toString());

        // Searching before login is expected to start the login action instead of the train page.
        book.findViewById(R.id.train_search).performClick();
        Intent login = shadowOf(book).getNextStartedActivity();
        assertEquals("dratavia.android.action.login", login.getAction());

        logIn(book);
        book.findViewById(R.id.train_search).performClick();
        // After login the search may finish off the main thread, so the test waits until a started
        // activity is queued.
        waitFor(() -> shadowOf(book).peekNextStartedActivity() != null);
        Intent page = shadowOf(book).getNextStartedActivity();
        assertEquals(YellowPageTongchengTrainActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("url");
        // Only the prefix up to open_token is fixed: the base URL followed by the encoded from and
        // to station names.
        assertTrue(url, url.startsWith("http://activity.vendor.example/train/list?from=%E6%B7%B1%E5%9C%B3&to=%E5%8C%97%E4%BA%AC%E5%8D%97&open_token="));
        ListView history = (ListView) book.findViewById(R.id.train_history);
        // The first history row's second station should be the picked arrival.
        TextView end = (TextView) history.getAdapter().getView(0, null, history).findViewById(R.id.station_secondary);
        assertEquals("北京南", end.getText().toString());

        YellowPageTongchengTrainActivity train = Robolectric.buildActivity(YellowPageTongchengTrainActivity.class, page).setup().get();
        assertEquals(url, shadowOf(train.webView).getLastLoadedUrl());

        // A second screen built from the same intent should restore the last arrival and show one
        // history entry, so the pair is kept across instances.
        YellowPageBookTrainTicketActivity again = Robolectric.buildActivity(YellowPageBookTrainTicketActivity.class, intent).setup().get();
        assertEquals("北京南", again.arrivalView.getText().toString());
        assertEquals(1, ((ListView) again.findViewById(R.id.train_history)).getAdapter().getCount());
    }

    @Test
    public void aPayLinkOfTheTrainPageGoesToThePayApp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YellowPageTongchengTrainActivity.class)
                .putExtra("url", "http://activity.vendor.example/train/list");
        YellowPageTongchengTrainActivity train = Robolectric.buildActivity(YellowPageTongchengTrainActivity.class, intent).setup().get();
        // shouldOverrideUrlLoading must return true for the pay scheme, so the web view does not
        // load that link and an activity is started instead.
        assertTrue(shadowOf(train.webView).getWebViewClient().shouldOverrideUrlLoading(train.webView, "weixin://wap/pay?prepayid=1"));
        Intent pay = shadowOf(train).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        assertEquals("weixin://wap/pay?prepayid=1", pay.getDataString());
    }
}
