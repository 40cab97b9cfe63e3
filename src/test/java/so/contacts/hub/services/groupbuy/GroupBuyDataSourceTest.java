/*
 * Checks the group-buy data source against the dev server: a blocking search run off the main
 * thread, and region fetches whose callbacks report on the main looper. Each result comes back
 * through a one-element array that waitFor polls, while the test thread keeps idling the looper so
 * pending replies can be delivered.
 */
package so.contacts.hub.services.groupbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import devserver.DevServer;
import so.contacts.hub.basefunction.operate.cms.bean.GroupBuyGoodsInfoBySearch;
import so.contacts.hub.services.groupbuy.bean.GoodsSearchConditions;
import so.contacts.hub.services.groupbuy.bean.GroupBuyRegion;

@RunWith(RobolectricTestRunner.class)
public class GroupBuyDataSourceTest {

    @Before
    public void startServer() {
        DevServer.start(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper (where replies are delivered) until got[0] is set. */
    private static void waitFor(Object[] got) throws Exception {
        // Up to 100 rounds of 100 ms looper time plus a 30 ms sleep; if got[0] is still null
        // afterwards the test fails with "timed out".
        for (int i = 0; i < 100 && got[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        assertTrue("timed out", got[0] != null);
    }

    /** What search asks for: one city's deals of a category, cheapest first, with the page size it gives. */
    @Test
    public void searchFindsTheCitysDealsOfACategoryInPriceOrder() throws Exception {
        final GoodsSearchConditions conditions = new GoodsSearchConditions("北京", null);
        conditions.category = "美食";
        conditions.sort = GoodsSearchConditions.SortMethod.sheapest.sortId;
        conditions.limit = 2;
        final Object[] got = new Object[1];
        // searchGoodsSync blocks, so it runs on its own thread while waitFor keeps the main looper
        // moving.
        new Thread(() -> got[0] = GroupBuyManager.getDataSource().searchGoodsSync(conditions)).start();
        waitFor(got);
        List<GroupBuyGoodsInfoBySearch> page = (List<GroupBuyGoodsInfoBySearch>) got[0];
        assertEquals(2, page.size());
        assertEquals("老北京涮肉双人套餐", page.get(0).title);
        // With the cheapest-first sort and a limit of 2, the second row's price must be exactly
        // 199 (delta 0).
        assertEquals(199d, page.get(1).currentPrice, 0);
    }

    @Test
    public void regionsOfAnUnknownCityComeBackEmpty() throws Exception {
        final Object[] got = new Object[1];
        GroupBuyCallback<List<GroupBuyRegion>> callback = new GroupBuyCallback<List<GroupBuyRegion>>() {
            public void onSuccess(List<GroupBuyRegion> regions) { got[0] = regions; }
            // An error string also sets got[0], so a failure ends the wait too, and the List casts
            // below then fail.
            public void onFailure(String error, int code) { got[0] = error; }
        };
        GroupBuyManager.getDataSource().fetchRegions("北京", callback);
        waitFor(got);
        // A known city must give exactly one region entry holding three districts; any other list
        // size becomes -1 and fails the assert.
        assertEquals(3, ((List<?>) got[0]).size() == 1 ? ((List<GroupBuyRegion>) got[0]).get(0).districts.size() : -1);
        // Cleared so the second wait lasts until the second reply instead of returning at once on
        // the first.
        got[0] = null;
        GroupBuyManager.getDataSource().fetchRegions("拉萨", callback);
        waitFor(got);
        // An unknown city arrives as an empty list through onSuccess; an error string would fail
        // this cast.
        assertTrue(((List<?>) got[0]).isEmpty());
    }
}
