package so.contacts.hub.basefunction.homepage.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import so.contacts.hub.R;
import so.contacts.hub.YellowPageMainActivity;
import so.contacts.hub.YellowPageMainActivityTest;
import so.contacts.hub.YellowPageSplashActivityTest;
import so.contacts.hub.basefunction.account.ui.LoginActivityTest;
import so.contacts.hub.basefunction.location.FixedGeocoderShadow;
import so.contacts.hub.services.baseservices.ui.YellowPageCategoryActivity;

/** The services page: its head holds the city and the search entry, which opens the search; the hot services card. */
@RunWith(RobolectricTestRunner.class)
public class HomepageFragmentTest {

    @Test
    public void servicesPageHeadOpensTheSearch() {
        YellowPageMainActivity main = Robolectric.buildActivity(YellowPageMainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.findViewById(R.id.rl_search).performClick();
        // The most recent start comes first.
        String next = shadowOf(main).getNextStartedActivity().getComponent().getClassName();
        assertEquals("so.contacts.hub.basefunction.search.ui.YellowPageSearchNumberActivity", next);
    }

    @Test
    @Config(shadows = FixedGeocoderShadow.class, qualifiers = "h1600dp")
    public void hotServicesShowTheirEntriesAndMoreOpensTheirCategory() throws Exception {
        YellowPageSplashActivityTest.grantAndLocate();
        YellowPageMainActivity main = YellowPageMainActivityTest.home();
        StringBuilder page = new StringBuilder();
        LoginActivityTest.waitFor(() -> {
            page.setLength(0);
            YellowPageSplashActivityTest.texts(main.findViewById(R.id.contents), page);
            return page.toString().contains("热门服务 快递查询 肯德基优惠 电影票 查看更多");
        });
        clickShown(main.findViewById(R.id.contents), "查看更多");
        Intent more = shadowOf(main).getNextStartedActivity();
        YellowPageCategoryActivity category = Robolectric.buildActivity(YellowPageCategoryActivity.class, more).setup().get();
        ListView list = (ListView) category.findViewById(R.id.category_list);
        LoginActivityTest.waitFor(() -> list.getAdapter().getCount() == 4);
        shadowOf(list).populateItems();
        assertEquals("快递查询", ((TextView) list.getChildAt(0).findViewById(R.id.category_item_name)).getText().toString());
    }

    /** Waits until a shown view in the page has this text, then taps it (or the row holding it). */
    public static void clickShown(View page, String text) throws Exception {
        ArrayList<View> found = new ArrayList<>();
        LoginActivityTest.waitFor(() -> {
            found.clear();
            page.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            found.removeIf(v -> !v.isShown());
            return !found.isEmpty();
        });
        View v = found.get(0);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }
}
