/*
 * Tests the static list rules of YellowPageDelicacyActivity on hand-built shops, then, against
 * DevServer, the empty page shown for a location without shops.
 */
package so.contacts.hub.services.delicacy;

import static org.junit.Assert.assertEquals;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import devserver.DevServer;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.search.bean.BaiduBusiness;
import so.contacts.hub.basefunction.search.item.YelloPageItem;
import so.contacts.hub.basefunction.search.item.YellowPageItemDianping;

@RunWith(RobolectricTestRunner.class)
public class DelicacyRulesTest {

    /**
     * Builds a shop from a business bean holding only an id, a distance and a deal flag (1 means a
     * deal, 0 none, as the filter test relies on). getItemId returns the id as a string.
     */
    private static YelloPageItem shop(int id, int distance, int hasDeal) {
        BaiduBusiness b = new BaiduBusiness();
        b.business_id = id;
        b.distance = distance;
        b.has_deal = hasDeal;
        return new YellowPageItemDianping(b);
    }

    @Test
    public void dealFilterDropsShopsWithoutDealsAndSortingPutsTheNearestFirst() {
        List<YelloPageItem> items = new ArrayList<YelloPageItem>(Arrays.asList(shop(1, 900, 1), shop(2, 100, 0), shop(3, 300, 1)));
        // sortItems returns a new list and leaves its input in place. Shop 2 (distance 100) comes
        // first in the result, while items still starts with shop 1.
        List<YelloPageItem> sorted = YellowPageDelicacyActivity.sortItems(items);
        assertEquals("2", sorted.get(0).getItemId());
        assertEquals("1", items.get(0).getItemId());
        // removeNoDeal changes the list in place. Dropping shop 2 leaves shops 1 (900) and 3
        // (300), so shop 3 is then the nearest.
        YellowPageDelicacyActivity.removeNoDeal(items);
        assertEquals(2, items.size());
        assertEquals("3", YellowPageDelicacyActivity.sortItems(items).get(0).getItemId());
    }

    @Test
    public void aPlaceWithoutShopsShowsTheEmptyPage() throws Exception {
        DevServer.start(RuntimeEnvironment.getApplication());
        // The location comes in as extras. The longitude key is spelled "Longtitude", and that is
        // the spelling the activity reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YellowPageDelicacyActivity.class)
                .putExtra("City", "广州").putExtra("Latitude", 23.13).putExtra("Longtitude", 113.26);
        final YellowPageDelicacyActivity a = Robolectric.buildActivity(YellowPageDelicacyActivity.class, intent).setup().get();
        // The error layout appears asynchronously after the search returns nothing, while the list
        // is expected to be GONE.
        waitFor(() -> a.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals(a.getString(R.string.delicacy_no_result), ((TextView) a.findViewById(R.id.errorTips)).getText().toString());
        assertEquals(View.GONE, a.listView.getVisibility());
    }
}
