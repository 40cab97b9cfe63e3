/*
 * Robolectric test of bus line search by stop name in the app's current city. It first runs the
 * splash and home helpers with a fixed geocoder shadow so the city becomes 广州, then opens the bus
 * screen through the click-action navigator. An empty keyword must give a toast. A known stop must
 * list its lines in numeric order, and an unknown one must empty the list and show the empty view.
 */
package so.contacts.hub.services.bus.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import so.contacts.hub.R;
import so.contacts.hub.YellowPageMainActivityTest;
import so.contacts.hub.YellowPageSplashActivityTest;
import so.contacts.hub.basefunction.address.AddressManager;
import so.contacts.hub.basefunction.location.FixedGeocoderShadow;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

/** Job 9: bus lines of the city found by stop name, in line-number order. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FixedGeocoderShadow.class)
public class YellowPageBusQTest {

    /**
     * Builds a fresh row from the adapter (null convertView) and reads its line name, so no layout
     * pass is needed to check the list.
     */
    private static String name(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.bus_line_name)).getText().toString();
    }

    @Test
    public void theLinesThroughAStopAreListedByLineNumber() throws Exception {
        // the device is in 广州 (体育西路): the home screen makes it the app's city
        YellowPageSplashActivityTest.grantAndLocate();
        YellowPageMainActivityTest.home();
        // The search uses the app's city, so the test waits until the home screen has set it
        // before opening the bus screen.
        waitFor(() -> "广州".equals(AddressManager.getInstance().getCityName()));
        // A blank activity only serves as the starting point for doClickAction; the bus screen's
        // intent is taken from its shadow.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ClickAction action = ClickAction.newInstance();
        action.setKey("YellowPageBusQActivity");
        ServiceNavigator.doClickAction(from, action, "");
        Intent intent = shadowOf(from).getNextStartedActivity();
        YellowPageBusQActivity bus = Robolectric.buildActivity(YellowPageBusQActivity.class, intent).setup().get();
        View search = bus.findViewById(R.id.bus_search);
        search.performClick();
        assertEquals(bus.getString(R.string.bus_keyword_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) bus.findViewById(R.id.bus_keyword)).setText("体育西路");
        search.performClick();
        final ListView list = (ListView) bus.findViewById(R.id.bus_lines);
        waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(2, list.getAdapter().getCount());
        // "2路" comes before "10路", which is numeric order; plain text order would put "10路" first
        // because '1' sorts before '2'.
        assertEquals("2路", name(list, 0));
        assertEquals("10路", name(list, 1));

        ((EditText) bus.findViewById(R.id.bus_keyword)).setText("机场");
        search.performClick();
        // The adapter still holds the two earlier lines, so the wait is for it to drop to zero
        // rather than for it to change.
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, bus.findViewById(R.id.bus_empty).getVisibility());
    }
}
