package so.contacts.hub.basefunction.search.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.logIn;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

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

@RunWith(RobolectricTestRunner.class)
public class YellowPageSearchNumberActivityTest {

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        assertTrue("timed out", done.call());
    }

    private static boolean hasItem(YellowPageSearchNumberActivity a, String name) {
        return hasItem(a.resultList, name);
    }

    private static boolean hasItem(java.util.List<Object> list, String name) {
        for (Object o : list) {
            if (o instanceof YelloPageItem && name.equals(((YelloPageItem) o).getName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aTypedKeywordIsSearchedInEveryChannelAndKeptInTheHistory() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YellowPageSearchNumberActivity.class);
        intent.putExtra("search_entry_type", 2);
        final YellowPageSearchNumberActivity a = Robolectric.buildActivity(YellowPageSearchNumberActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.hot_tags).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.history_tags).getVisibility());

        ((EditText) a.findViewById(R.id.search_input)).setText("洗车");
        a.findViewById(R.id.search_btn).performClick();
        waitFor(() -> hasItem(a, "上门洗车"));
        assertEquals(View.VISIBLE, a.resultListView.getVisibility());
        assertTrue(hasItem(a, "汽车打蜡"));

        // The history keeps the words; typing part of them suggests them again.
        ((EditText) a.findViewById(R.id.search_input)).setText("");
        assertEquals(View.VISIBLE, a.findViewById(R.id.history_tags).getVisibility());
        ((EditText) a.findViewById(R.id.search_input)).setText("洗");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, a.suggestView.getVisibility());
        assertEquals("洗车", ((android.widget.ListView) a.findViewById(R.id.suggest_list)).getAdapter().getItem(0));
    }

    @Test
    public void theServersHotWordsAndRecommendedWordAreOfferedAndSearched() throws Exception {
        logIn(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        // The config fetch the home screen runs for a logged-in user brings the words.
        Thread fetch = new ConfigFetchTask(null);
        fetch.start();
        waitFor(() -> !fetch.isAlive());
        final YellowPageSearchNumberActivity a = Robolectric.buildActivity(YellowPageSearchNumberActivity.class).setup().get();
        assertEquals("汽车打蜡", ((EditText) a.findViewById(R.id.search_input)).getHint().toString());
        a.findViewById(R.id.search_btn).performClick();
        waitFor(() -> hasItem(a, "汽车打蜡"));

        ((EditText) a.findViewById(R.id.search_input)).setText("");
        ViewGroup hot = (ViewGroup) a.findViewById(R.id.hot_tags).findViewById(R.id.tag_layout);
        assertEquals(3, hot.getChildCount());
        hot.getChildAt(0).performClick();
        assertEquals("上门洗车", ((EditText) a.findViewById(R.id.search_input)).getText().toString());
        waitFor(() -> hasItem(a, "上门洗车"));
    }

    @Test
    public void aHotelKeywordListsHotelsUnderTheirTitleWithAMoreRow() throws Exception {
        final YellowPageSearchNumberActivity a = Robolectric.buildActivity(YellowPageSearchNumberActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.search_input)).setText("酒店");
        a.findViewById(R.id.search_btn).performClick();
        waitFor(() -> hasItem(a, "如家快捷酒店(科技园店)"));
        assertTrue(hasItem(a, "汉庭酒店(华强北店)"));
        assertTrue(hasItem(a, "相关酒店"));
    }

    @Test
    public void aGroupBuyResultOfTheHomeSearchIsDrawnAndOpensItsDealPage() throws Exception {
        YellowPageSearchActivityTest.pickCity("北京", 39.909, 116.461);
        YellowPageMainActivity main = Robolectric.buildActivity(YellowPageMainActivity.class).setup().get();
        main.findViewById(R.id.rl_search).performClick();
        final YellowPageSearchNumberActivity a = Robolectric.buildActivity(YellowPageSearchNumberActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) a.findViewById(R.id.search_input)).setText("涮肉");
        a.findViewById(R.id.search_btn).performClick();
        waitFor(() -> hasItem(a, "老北京涮肉双人套餐"));
        int row = 0;
        while (!hasItem(a.resultList.subList(row, row + 1), "老北京涮肉双人套餐")) {
            row++;
        }
        a.resultAdapter.getView(row, null, a.resultListView).performClick();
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
        waitFor(() -> a.noResultView.getVisibility() == View.VISIBLE);
        assertEquals(a.getString(2131560010), a.noResultText.getText().toString());
    }
}
