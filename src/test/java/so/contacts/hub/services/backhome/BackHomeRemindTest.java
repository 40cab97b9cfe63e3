/*
 * Checks the back-home reminder screen. It looks up an order saved through OrderManager by its
 * back_id extra, reads the places in the order's expand JSON, and shows them with a bus route. Its
 * map button opens a map at the home coordinates. Its taxi button opens the taxi screen once the
 * service start-up has enabled the config. An order without the places, or an unknown id, makes
 * the screen finish at once.
 */
package so.contacts.hub.services.backhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.waitFor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.ContactsApp;
import so.contacts.hub.basefunction.service.PlugService;
import so.contacts.hub.basefunction.ordercenter.OrderManager;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderBean;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.taxi.ui.TaxiHomeActivity;

@RunWith(RobolectricTestRunner.class)
public class BackHomeRemindTest {

    private static String text(BackHomeDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theReminderShowsTheBusRouteHomeAndOpensTheMapAtHome() throws Exception {
        PTOrderBean order = new Gson().fromJson("{\"order_no\":\"home-1\",\"title\":\"回家提醒\"}", PTOrderBean.class);
        // The expand string carries the current and home places with their coordinates and a city
        // code. The screen reads these, not fields of the order itself.
        order.setExpand("{\"nowAddress\":\"科技园\",\"nowLat\":22.54,\"nowLng\":113.95,\"homeAddress\":\"福田区香蜜湖\","
                + "\"homeLat\":22.54,\"homeLng\":114.05,\"cityCode\":\"0755\"}");
        OrderManager.getInstance().saveOrder(order);
        ClickAction action = ClickAction.newInstance();
        action.setKey(BackHomeDetailActivity.class.getName());
        Bundle extras = new Bundle();
        extras.putString("back_id", "home-1");
        Intent intent = ServiceNavigator.createClickIntent(RuntimeEnvironment.getApplication(), action, extras);
        BackHomeDetailActivity detail = Robolectric.buildActivity(BackHomeDetailActivity.class, intent).setup().get();
        // Idles the main looper so posted work, such as filling in the route, runs before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("回家提醒", text(detail, R.id.back_card_title));
        assertEquals("科技园", text(detail, R.id.arrive_address));
        // The labels are crossed: arrive_address shows the current place, and current_address
        // shows the home.
        assertEquals("福田区香蜜湖", text(detail, R.id.current_address));
        // The message argument prints the route text when the expected figure is missing.
        assertTrue(text(detail, R.id.bus_route), text(detail, R.id.bus_route).contains("10.3"));

        detail.findViewById(R.id.map_view).performClick();
        Intent map = shadowOf(detail).getNextStartedActivity();
        // The map intent's URI must contain the home longitude.
        assertTrue(map.toUri(0), map.toUri(0).contains("114.05"));

        // 打车回家 opens the taxi service of the start-up's bundled CMS data (a fresh install: no tab fetched the server's)
        Robolectric.buildService(PlugService.class).create();
        // The taxi button depends on the config being enabled, so the test waits for the start-up
        // to finish that first.
        waitFor(ContactsApp::isConfigEnabled);
        detail.findViewById(R.id.taxi_view).performClick();
        assertEquals(TaxiHomeActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aReminderWithoutItsPlacesClosesTheScreen() {
        OrderManager.getInstance().saveOrder(new Gson().fromJson("{\"order_no\":\"home-2\",\"title\":\"回家提醒\"}", PTOrderBean.class));
        // Built as a plain intent, not through ServiceNavigator, because the screen only needs
        // back_id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BackHomeDetailActivity.class).putExtra("back_id", "home-2");
        // The screen finishes during setup, before showing anything.
        assertTrue(Robolectric.buildActivity(BackHomeDetailActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void anUnknownReminderClosesTheScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BackHomeDetailActivity.class).putExtra("back_id", "none");
        assertTrue(Robolectric.buildActivity(BackHomeDetailActivity.class, intent).setup().get().isFinishing());
    }
}
