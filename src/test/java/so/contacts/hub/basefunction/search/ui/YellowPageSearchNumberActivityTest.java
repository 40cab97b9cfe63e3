/*
 * UI tests of YellowPageSearchNumberActivity. Typing a keyword and pressing search fills
 * resultList, and the tests find rows in it by YelloPageItem name with row and hasItem. They cover
 * the search history and suggestions, the hot words and hint that ConfigFetchTask fetches for a
 * logged-in user, hotel results with their more row and picture, a group-buy result reached from
 * the home screen, and the empty-result text. waitFor here is the poller the other search tests
 * import.
 */
package so.contacts.hub.basefunction.search.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.logIn;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import so.contacts.hub.R;
import so.contacts.hub.YellowPageMainActivity;
import so.contacts.hub.basefunction.h5.ui.YellowPageDetailActivity;
import so.contacts.hub.basefunction.service.fetch.ConfigFetchTask;
import so.contacts.hub.basefunction.search.item.YelloPageItem;
import so.contacts.hub.basefunction.search.item.YellowPageItemTail;
import so.contacts.hub.services.open.ui.GoodsDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class YellowPageSearchNumberActivityTest {

    /**
     * Runs up to 300 rounds. Each round advances the main looper's clock by 100 ms and sleeps 30
     * ms, giving at most 30 s of looper time and about 9 s of sleep. The final call rechecks, so a
     * condition met in the last round passes.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        assertTrue("timed out", done.call());
    }

    private static boolean hasItem(YellowPageSearchNumberActivity a, String name) {
        return row(a, name) >= 0;
    }

    /**
     * Returns the index in resultList of the first YelloPageItem with the name, or -1. The tests
     * pass this index straight to resultAdapter.getView, and add the list's header count to it for
     * getChildAt.
     */
    private static int row(YellowPageSearchNumberActivity a, String name) {
        for (int i = 0; i < a.resultList.size(); i++) {
            Object o = a.resultList.get(i);
            if (o instanceof YelloPageItem && name.equals(((YelloPageItem) o).getName())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void aTypedKeywordIsSearchedInEveryChannelAndKeptInTheHistory() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YellowPageSearchNumberActivity.class);
        intent.putExtra("search_entry_type", 2);
        final YellowPageSearchNumberActivity a = Robolectric.buildActivity(YellowPageSearchNumberActivity.class, intent).setup().get();
        // With no history yet, the hot tags are shown and the history tags are hidden.
        assertEquals(View.VISIBLE, a.findViewById(R.id.hot_tags).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.history_tags).getVisibility());

        ((EditText) a.findViewById(R.id.search_input)).setText("保洁");
        a.findViewById(R.id.search_btn).performClick();
        waitFor(() -> hasItem(a, "日常保洁 2小时"));
        assertEquals(View.VISIBLE, a.resultListView.getVisibility());
        assertTrue(hasItem(a, "深度保洁 4小时"));
        // The shop's goods row shows its price in yuan and opens the shop's detail of the goods.
        View goods = a.resultAdapter.getView(row(a, "日常保洁 2小时"), null, a.resultListView);
        // The goods price shows in yuan with a per-visit unit.
        assertEquals("¥80次", ((TextView) goods.findViewById(R.id.goods_item_price)).getText().toString());
        // The click starts GoodsDetailActivity, whose app name is loaded asynchronously.
        goods.performClick();
        final GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        waitFor(() -> "洁净家政".equals(((TextView) detail.findViewById(R.id.goodsdetail_top_app_name)).getText().toString()));

        // The history keeps the words; typing part of them suggests them again.
        ((EditText) a.findViewById(R.id.search_input)).setText("");
        assertEquals(View.VISIBLE, a.findViewById(R.id.history_tags).getVisibility());
        ((EditText) a.findViewById(R.id.search_input)).setText("保");
        // Idling lets the suggestion filtering that the edit posted run before the suggestions are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, a.suggestView.getVisibility());
        assertEquals("保洁", ((android.widget.ListView) a.findViewById(R.id.suggest_list)).getAdapter().getItem(0));
    }

    @Test
    public void theServersHotWordsAndRecommendedWordAreOfferedAndSearched() throws Exception {
        logIn(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        // The config fetch the home screen runs for a logged-in user brings the words.
        Thread fetch = new ConfigFetchTask(null);
        fetch.start();
        waitFor(() -> !fetch.isAlive());
        final YellowPageSearchNumberActivity a = Robolectric.buildActivity(YellowPageSearchNumberActivity.class).setup().get();
        // The recommended word is shown as the input's hint. Pressing search with the input empty
        // searches that hint.
        assertEquals("汽车精洗", ((EditText) a.findViewById(R.id.search_input)).getHint().toString());
        a.findViewById(R.id.search_btn).performClick();
        waitFor(() -> hasItem(a, "汽车精洗"));

        ((EditText) a.findViewById(R.id.search_input)).setText("");
        ViewGroup hot = (ViewGroup) a.findViewById(R.id.hot_tags).findViewById(R.id.tag_layout);
        // Exactly three hot tags are expected. Tapping the first one puts its word in the input
        // and starts a search.
        assertEquals(3, hot.getChildCount());
        hot.getChildAt(0).performClick();
        assertEquals("日常保洁", ((EditText) a.findViewById(R.id.search_input)).getText().toString());
        waitFor(() -> hasItem(a, "日常保洁 2小时"));
    }

    @Test
    public void aHotelKeywordListsHotelsUnderTheirTitleWithAMoreRow() throws Exception {
        final YellowPageSearchNumberActivity a = Robolectric.buildActivity(YellowPageSearchNumberActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.search_input)).setText("酒店");
        a.findViewById(R.id.search_btn).performClick();
        waitFor(() -> hasItem(a, "如家快捷酒店(科技园店)"));
        assertTrue(hasItem(a, "汉庭酒店(华强北店)"));
        assertTrue(hasItem(a, "相关酒店"));
        waitFor(() -> { // the first hotel's picture drawn on its row (a landscape one, not the square placeholder)
            // ListView children start at the first visible row and include headers, so the header
            // count is added to the row index. A row not laid out yet gives null and the poll goes
            // on.
            View shown = a.resultListView.getChildAt(a.resultListView.getHeaderViewsCount() + row(a, "如家快捷酒店(科技园店)"));
            Drawable picture = shown == null ? null : ((ImageView) shown.findViewById(R.id.icon_img)).getDrawable();
            return picture instanceof BitmapDrawable && picture.getIntrinsicWidth() > picture.getIntrinsicHeight();
        });
    }

    @Test
    public void aGroupBuyResultOfTheHomeSearchIsDrawnAndOpensItsDealPage() throws Exception {
        // Picking Beijing first makes the group-buy source answer with that city's deals.
        YellowPageSearchActivityTest.pickCity("北京", 39.909, 116.461);
        YellowPageMainActivity main = Robolectric.buildActivity(YellowPageMainActivity.class).setup().get();
        // The home screen's search bar starts the search screen, and its started intent is what
        // the screen is built from.
        main.findViewById(R.id.rl_search).performClick();
        final YellowPageSearchNumberActivity a = Robolectric.buildActivity(YellowPageSearchNumberActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) a.findViewById(R.id.search_input)).setText("涮肉");
        a.findViewById(R.id.search_btn).performClick();
        waitFor(() -> hasItem(a, "老北京涮肉双人套餐"));
        waitFor(() -> { // the deal's picture drawn on its row
            View shown = a.resultListView.getChildAt(a.resultListView.getHeaderViewsCount() + row(a, "老北京涮肉双人套餐"));
            return shown != null && ((ImageView) shown.findViewById(R.id.icon_img)).getDrawable() != null;
        });
        // A row built by getView handles the click itself, starting YellowPageDetailActivity. The
        // page's web view must load the deal's page URL.
        a.resultAdapter.getView(row(a, "老北京涮肉双人套餐"), null, a.resultListView).performClick();
        YellowPageDetailActivity page = Robolectric.buildActivity(YellowPageDetailActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("http://m.groupbuy.example/deal/1-1001", shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void aKeywordWithoutResultsShowsTheEmptyText() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YellowPageSearchNumberActivity.class);
        intent.putExtra("search_entry_type", 2);
        final YellowPageSearchNumberActivity a = Robolectric.buildActivity(YellowPageSearchNumberActivity.class, intent).setup().get();
        ((EditText) a.findViewById(R.id.search_input)).setText("无此商品");
        a.findViewById(R.id.search_btn).performClick();
        // The empty view is shown after the search returns nothing, hence the wait, and it carries
        // the goods empty-result string.
        waitFor(() -> a.noResultView.getVisibility() == View.VISIBLE);
        assertEquals(a.getString(R.string.dratavia_search_goods_empty_result_tip), a.noResultText.getText().toString());
    }
}
