/*
 * Opens ContentListActivity through a CMS ClickAction and ServiceNavigator, the way a click in the
 * app does. The dev server is running and homeInBeijing has set the home city. The tests check the
 * title, the rows, the header ads, the item click target, the category grid and the empty tip. The
 * list, rowNames and grid helpers read the views without a real layout pass. The second test
 * depends on its first open having stored the config before the second open shows categories.
 */
package so.contacts.hub.basefunction.operate.cms;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import devserver.DevServer;
import so.contacts.hub.R;
import so.contacts.hub.YellowPageSplashActivityTest;
import so.contacts.hub.basefunction.location.FixedGeocoderShadow;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.widget.ExpandGridView;
import so.contacts.hub.services.baseservices.bean.YellowParams;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FixedGeocoderShadow.class)
public class ContentListActivityTest {

    @Before
    public void startServer() throws Exception {
        // Starts the server, then sets the home city before each test, so lists are fetched for
        // that city.
        DevServer.start(RuntimeEnvironment.getApplication());
        YellowPageSplashActivityTest.homeInBeijing();
    }

    /** Opens the content list the way a CMS click action does. */
    private static ContentListActivity open(String title, String params) {
        // A bare host activity performs the click, so the intent it starts can be captured and
        // used to build the content list.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ClickAction action = ClickAction.newInstance();
        action.setKey(ContentListActivity.class.getName());
        // The title and params may be null, which leaves the action without them, as in the second
        // test.
        action.getParams().setShow_title(title);
        action.getParams().setExpend_params(params);
        ServiceNavigator.doClickAction(from, action, ServiceNavigator.TYPE_HOME_CONTENT_LIST);
        return Robolectric.buildActivity(ContentListActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static ListView list(Activity a) {
        ListView lv = (ListView) a.findViewById(R.id.content_list_view);
        // populateItems makes the shadow ListView create child views from its adapter, so
        // getChildAt works without a layout pass.
        shadowOf(lv).populateItems();
        return lv;
    }

    private static List<String> rowNames(ContentListActivity a) {
        ListView lv = list(a);
        List<String> names = new ArrayList<>();
        // Only populated children are visited, and those without an R.id.name text, such as
        // headers, are skipped.
        for (int i = 0; i < lv.getChildCount(); i++) {
            TextView name = (TextView) lv.getChildAt(i).findViewById(R.id.name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    private static ExpandGridView grid(View v) {
        if (v instanceof ExpandGridView) {
            return (ExpandGridView) v;
        }
        // A depth-first search that returns the first ExpandGridView found. For a view that is not
        // a ViewGroup, the loop condition fails at once and null is returned.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ExpandGridView g = grid(((ViewGroup) v).getChildAt(i));
            if (g != null) {
                return g;
            }
        }
        return null;
    }

    @Test
    public void aCategoryActionListsItsDealsOfTheCityUnderTheSlotAds() throws Exception {
        // The params name the category, categoryId 101 and sort 3. The title is shown as the
        // screen title.
        final ContentListActivity list = open("美食", "{\"category\":\"美食\",\"categoryId\":101,\"sort\":3}");
        waitFor(() -> list.items.size() == 3);
        assertEquals("美食", ((TextView) list.findViewById(R.id.title)).getText().toString());
        assertEquals(asList("三里屯牛排西餐", "海淀海鲜自助晚餐", "老北京涮肉双人套餐"), rowNames(list));
        // The header holds one view per ad shown, so two children means two ads are displayed.
        assertEquals(2, ((ViewGroup) list.getHeaderView()).getChildCount()); // the expired ad is left out

        ListView lv = list(list);
        // Clicking at position getHeaderViewsCount() targets the first deal row, just below the
        // header ads.
        lv.performItemClick(lv.getChildAt(lv.getHeaderViewsCount()), lv.getHeaderViewsCount(), 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        // The detail intent carries a YellowParams under TargetIntentParams, and its URL must be
        // that of the first listed deal.
        assertEquals("http://m.groupbuy.example/deal/1-1003",
                ((YellowParams) detail.getSerializableExtra("TargetIntentParams")).getUrl());
    }

    @Test
    public void withoutParamsItShowsTheConfiguredStreamAndThenItsCategories() throws Exception {
        final ContentListActivity first = open(null, null);
        waitFor(() -> first.items.size() == 3);
        assertEquals("精选推荐", ((TextView) first.findViewById(R.id.title)).getText().toString());
        assertEquals(asList("老北京涮肉双人套餐", "海淀海鲜自助晚餐", "三里屯牛排西餐"), rowNames(first));
        // No category grid appears on the first open, while the config is still being stored.
        assertNull(grid(list(first))); // the config is stored by this first load

        ContentListActivity again = open(null, null);
        ExpandGridView categories = grid(list(again));
        // The grid's own items must be populated too before its children can be counted or
        // clicked.
        shadowOf(categories).populateItems();
        assertEquals(3, categories.getChildCount());
        // The first category starts activated. Clicking position 1 must open another
        // ContentListActivity with that category as its ClickIntentParams.
        assertTrue(categories.getChildAt(0).isActivated());
        categories.performItemClick(categories.getChildAt(1), 1, 1);
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(ContentListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("{\"category\":\"休闲娱乐\"}", next.getStringExtra("ClickIntentParams"));
    }

    @Test
    public void aQueryWithoutDealsShowsTheEmptyTip() throws Exception {
        final ContentListActivity list = open("丽人", "{\"category\":\"丽人\"}");
        // Waits for the tip layout to become visible, which happens once the query returns no
        // deals.
        waitFor(() -> list.findViewById(R.id.base_tip_back).getVisibility() == View.VISIBLE);
        assertEquals("暂无内容，点击刷新", ((TextView) list.findViewById(R.id.tips_info_tv)).getText().toString());
    }
}
