/*
 * Tests the nearby-restaurants list with native graphics and a shadow Geocoder. Before each test,
 * DevServer starts, the location permissions are granted, a last network fix near Beijing is set,
 * and the shadow's address list is replaced by one address with the locality 北京市. The first test
 * runs paging, sorting, category filtering, the map and the detail page in one activity, each step
 * working on the list the previous step left. The second test starts with a disconnected network,
 * restores it and broadcasts the change.
 */
package so.contacts.hub.services.delicacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.waitFor;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Locale;

import devserver.DevServer;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.location.FixedGeocoderShadow;
import so.contacts.hub.basefunction.location.LocationManagerTest;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.search.item.YelloPageItem;
import so.contacts.hub.basefunction.search.ui.YellowPageShopDetailActivity;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FixedGeocoderShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NearbyRestaurantsTest {

    @Before
    public void locateInBeijing() {
        Application app = RuntimeEnvironment.getApplication();
        DevServer.start(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManagerTest.lastFix(android.location.LocationManager.NETWORK_PROVIDER, 39.9087, 116.3975);
        Address address = new Address(Locale.CHINA);
        address.setLocality("北京市");
        // ADDRESSES is static and outlives a single test, so it is cleared before the one address
        // is added.
        FixedGeocoderShadow.ADDRESSES.clear();
        FixedGeocoderShadow.ADDRESSES.add(address);
    }

    @Test
    public void nearbyShopsAreListedFilteredPagedAndOpened() throws Exception {
        ClickAction action = ClickAction.newInstance();
        action.setKey(YellowPageDelicacyActivity.class.getName());
        Intent intent = ServiceNavigator.createClickIntent(RuntimeEnvironment.getApplication(), action, null);
        final YellowPageDelicacyActivity a = Robolectric.buildActivity(YellowPageDelicacyActivity.class, intent).setup().get();

        // The first page of 20, nearest first, in the located city.
        waitFor(() -> a.adapter.getCount() == 20);
        assertEquals(View.VISIBLE, a.listView.getVisibility());
        assertTrue(a.listView.getHeight() > 0); // no ad: the empty slot takes no room
        assertTrue(a.items.get(0).getName().contains("北京"));
        assertTrue(a.items.get(0).getDistance() <= a.items.get(19).getDistance());
        waitFor(() -> a.listView.getChildCount() > 1 // the first shop's picture, not the placeholder
                && ((ImageView) a.listView.getChildAt(1).findViewById(R.id.delicacy_item_image)).getDrawable() instanceof BitmapDrawable);

        // Scrolling to the end loads the last 4.
        a.onLoadMore();
        waitFor(() -> a.adapter.getCount() == 24);

        // Sort "deals only": the list is searched again and keeps only shops with deals.
        a.findViewById(R.id.sortIcon).performClick();
        // Position 1 of the sort dialog matches sortNames[1]. After the new search, the list is
        // expected to hold between 1 and 19 shops, each with a deal.
        a.dialog.getListView().performItemClick(null, 1, 1);
        waitFor(() -> a.adapter.getCount() > 0 && a.adapter.getCount() < 20);
        assertEquals(a.sortNames[1], ((TextView) a.findViewById(R.id.sortText)).getText().toString());
        for (YelloPageItem item : a.items) {
            assertTrue(item.hasDeal());
        }

        // A category narrows the shops to that kind.
        a.findViewById(R.id.categoryIcon).performClick();
        // Position 1 of the category dialog matches categoryNames[1], and two shops of that kind
        // are expected.
        a.dialog.getListView().performItemClick(null, 1, 1);
        waitFor(() -> a.items.size() == 2 && a.items.get(0).getCategorie().equals(a.categoryNames[1]));

        // The map button shows the listed shops on the map.
        a.findViewById(R.id.titleReturn).performClick();
        YellowPageMapActivity map = Robolectric.buildActivity(YellowPageMapActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals(a.getString(R.string.delicacy_map_title), ((TextView) map.findViewById(R.id.titleText)).getText().toString());

        // A shop opens its detail page with the shop.
        a.listView.performItemClick(null, 1, 1);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(YellowPageShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        YellowPageShopDetailActivity shop = Robolectric.buildActivity(YellowPageShopDetailActivity.class, detail).setup().get();
        assertEquals(a.items.get(0).getName(), ((TextView) shop.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void offlineTheErrorPageShowsAndTheShopsLoadWhenTheNetworkIsBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored after the offline part.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A disconnected Wi-Fi network makes the activity see no connection during setup.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        ClickAction action = ClickAction.newInstance();
        action.setKey(YellowPageDelicacyActivity.class.getName());
        final YellowPageDelicacyActivity a = Robolectric.buildActivity(YellowPageDelicacyActivity.class,
                ServiceNavigator.createClickIntent(app, action, null)).setup().get();
        // The no-network page is checked right after setup, with no wait, so it is shown while the
        // activity is created.
        assertEquals(View.VISIBLE, a.errorLayout.getVisibility());
        assertEquals(a.getString(R.string.delicacy_no_network), ((TextView) a.findViewById(R.id.errorTips)).getText().toString());

        shadowOf(cm).setActiveNetworkInfo(online);
        // The broadcast is what makes the activity notice the restored network. The wait then
        // expects a full first page with the error layout GONE.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> a.adapter.getCount() == 20 && a.errorLayout.getVisibility() == View.GONE);
    }
}
