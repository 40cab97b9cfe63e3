/*
 * Walks the group-buy flow from the entry grid to the goods list, with the location fixed by
 * FixedGeocoderShadow and the app started through homeInBeijing. The first grid cell opens the
 * list for 美食. The list is then re-sorted, paged, narrowed by region and by category, and switched
 * to another city. Every change reloads asynchronously, so each step is followed by waitFor on the
 * list's adapter, and goods are counted without header and footer views (rows).
 */
package so.contacts.hub.services.groupbuy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.waitFor;
import static so.contacts.hub.services.hotel.ui.HotelBookingTest.title;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import devserver.DevServer;
import so.contacts.hub.R;
import so.contacts.hub.YellowPageSplashActivityTest;
import so.contacts.hub.basefunction.location.FixedGeocoderShadow;
import so.contacts.hub.basefunction.city.ui.YellowPageCitySelectActivity;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.GroupBuyGoodsInfoBySearch;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FixedGeocoderShadow.class)
public class GroupBuyGoodsListTest {

    @Before
    public void startServer() throws Exception {
        DevServer.start(RuntimeEnvironment.getApplication());
        YellowPageSplashActivityTest.homeInBeijing();
    }

    @Test
    public void anEntryListsItsDealsFilteredSortedPagedAndByCity() throws Exception {
        ClickAction action = ClickAction.newInstance();
        action.setKey(GroupBuyEntryActivity.class.getName());
        Intent open = ServiceNavigator.createClickIntent(RuntimeEnvironment.getApplication(), action, null);
        GroupBuyEntryActivity entry = Robolectric.buildActivity(GroupBuyEntryActivity.class, open).setup().get();
        GridView grid = (GridView) entry.findViewById(R.id.groupbuy_entry_grid);
        // The grid has no child views until Robolectric populates them, and performItemClick needs
        // the first child.
        shadowOf(grid).populateItems();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // The chosen category reaches the list only as the group_buy_category extra on this
        // recorded intent.
        Intent listIntent = shadowOf(entry).getNextStartedActivity();
        assertEquals("美食", listIntent.getStringExtra("group_buy_category"));
        assertEquals("团购", title(entry));
        entry.findViewById(R.id.back_layout).performClick();
        assertTrue(entry.isFinishing());

        final GroupBuyGoodsListActivity list = Robolectric.buildActivity(GroupBuyGoodsListActivity.class, listIntent).setup().get();
        final ListView goods = (ListView) list.findViewById(R.id.listView);
        // Opening waits for both filter sources, categories and regions, and for the first page of
        // three goods.
        waitFor(() -> list.categories != null && list.regions != null
                && goods.getAdapter().getCount() - goods.getHeaderViewsCount() - goods.getFooterViewsCount() == 3);

        list.searchConditions.limit = 2; // pages of two: the sort below loads two, scrolling on the third
        list.sortSpinner.performClick();
        ListView sorts = (ListView) list.sortPopup.getContentView().findViewById(R.id.leftListView);
        sorts.performItemClick(null, 5, 5); // 价格最高: the list is emptied, then reloaded in the new order
        // The row after the header must be a goods item, not some other row, and must be the
        // expected first item of the new order.
        waitFor(() -> goods.getAdapter().getItem(goods.getHeaderViewsCount()) instanceof GroupBuyGoodsInfoBySearch
                && "三里屯牛排西餐".equals(((GroupBuyGoodsInfoBySearch) goods.getAdapter().getItem(goods.getHeaderViewsCount())).title));
        // The reload after sorting fetched one page of two; onLoadMore asks for the next page,
        // which adds the third row.
        list.onLoadMore();
        waitFor(() -> rows(goods) == 3);

        list.regionSpinner.performClick(); // 朝阳区 › 三里屯 (after 全部区域, 全朝阳区)
        ((ListView) list.regionPopup.getContentView().findViewById(R.id.leftListView)).performItemClick(null, 1, 1);
        // Choosing a district must reveal the neighbourhood list before one of its items can be
        // tapped.
        ListView neighbourhoods = (ListView) list.regionPopup.getContentView().findViewById(R.id.rightListView);
        assertEquals(View.VISIBLE, neighbourhoods.getVisibility());
        neighbourhoods.performItemClick(null, 2, 2);
        waitFor(() -> rows(goods) == 1);
        list.categorySpinner.performClick(); // 电影 › 全电影: none in 三里屯
        ((ListView) list.categoryPopup.getContentView().findViewById(R.id.leftListView)).performItemClick(null, 2, 2);
        ListView subcategories = (ListView) list.categoryPopup.getContentView().findViewById(R.id.rightListView);
        assertEquals(View.VISIBLE, subcategories.getVisibility());
        subcategories.performItemClick(null, 0, 0);
        // An empty result shows as the load_failed view with zero goods rows.
        waitFor(() -> list.findViewById(R.id.load_failed).getVisibility() == View.VISIBLE && rows(goods) == 0);

        list.getTitleRightText().performClick(); // the city
        Intent pick = shadowOf(list).getNextStartedActivity();
        assertEquals(YellowPageCitySelectActivity.class.getName(), pick.getComponent().getClassName());
        // The city picker is never run; its result, cityName 上海, is handed straight back to the
        // list.
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("cityName", "上海"));
        // The switch is complete only when the title shows 上海 and the regions have been refetched
        // for it, with 黄浦区 as the second district.
        waitFor(() -> "上海".equals(list.getTitleRightText().getText().toString())
                && "黄浦区".equals(list.regions.get(0).districts.get(1).districtName));
    }

    /**
     * Goods rows only: the adapter's count minus the list's header and footer views.
     */
    private static int rows(ListView goods) {
        return goods.getAdapter().getCount() - goods.getHeaderViewsCount() - goods.getFooterViewsCount();
    }
}
