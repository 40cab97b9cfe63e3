package so.contacts.hub.services.groupbuy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import devserver.DevServer;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.city.data.CityPrefs;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.GroupBuyGoodsInfoBySearch;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

@RunWith(RobolectricTestRunner.class)
public class GroupBuyGoodsListTest {

    @Before
    public void startServer() {
        DevServer.start(RuntimeEnvironment.getApplication());
        CityPrefs.saveTargetCity(RuntimeEnvironment.getApplication(), "北京");
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        assertTrue("timed out", done.call());
    }

    @Test
    public void anEntryListsItsDealsAndASortReordersThem() throws Exception {
        ClickAction action = ClickAction.newInstance();
        action.setKey(GroupBuyEntryActivity.class.getName());
        Intent open = ServiceNavigator.createClickIntent(RuntimeEnvironment.getApplication(), action, null);
        GroupBuyEntryActivity entry = Robolectric.buildActivity(GroupBuyEntryActivity.class, open).setup().get();
        GridView grid = (GridView) entry.findViewById(R.id.groupbuy_entry_grid);
        shadowOf(grid).populateItems();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent listIntent = shadowOf(entry).getNextStartedActivity();
        assertEquals("美食", listIntent.getStringExtra("group_buy_category"));

        final GroupBuyGoodsListActivity list = Robolectric.buildActivity(GroupBuyGoodsListActivity.class, listIntent).setup().get();
        final ListView goods = (ListView) list.findViewById(R.id.listView);
        waitFor(() -> list.categories != null && list.regions != null
                && goods.getAdapter().getCount() - goods.getHeaderViewsCount() - goods.getFooterViewsCount() == 3);

        list.sortSpinner.performClick();
        ListView sorts = (ListView) list.categoryPopup.getContentView().findViewById(R.id.leftListView);
        sorts.performItemClick(null, 5, 5); // 价格最高: the list is emptied, then reloaded in the new order
        waitFor(() -> goods.getAdapter().getItem(goods.getHeaderViewsCount()) instanceof GroupBuyGoodsInfoBySearch
                && "三里屯牛排西餐".equals(((GroupBuyGoodsInfoBySearch) goods.getAdapter().getItem(goods.getHeaderViewsCount())).title));
    }
}
