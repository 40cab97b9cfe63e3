package so.contacts.hub.basefunction.homepage.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import androidx.test.platform.app.InstrumentationRegistry;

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

/** The services page: its head holds the city and the search entry, which opens the search; on a phone, the grid scrolled off and back, the seckill's and activities' pictures and the hot services card. */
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
    @Config(shadows = FixedGeocoderShadow.class, qualifiers = "w360dp-h640dp")
    public void hotServicesShowTheirEntriesAndMoreOpensTheirCategory() throws Exception {
        YellowPageSplashActivityTest.grantAndLocate();
        // A phone's screen is in touch mode: the list stays where the finger scrolled it.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // An earlier test of this class may have left the page's seckills request out, which would hold this page's one.
        LoginActivityTest.freshQueue();
        YellowPageMainActivity main = YellowPageMainActivityTest.home();
        ListView contents = (ListView) main.findViewById(R.id.contents);
        StringBuilder page = new StringBuilder();
        // The page's data comes after it opens (the hot services may come first): the common services' grid at the top.
        LoginActivityTest.waitFor(() -> {
            page.setLength(0);
            YellowPageSplashActivityTest.texts(contents, page);
            return page.toString().contains("常用服务 打车 快递 机票 电影 酒店 优惠券");
        });
        // On a phone the hot services lie below the common services' grid: down to the end, back up, and down again.
        LoginActivityTest.waitFor(() -> {
            scroll(contents, 1);
            page.setLength(0);
            YellowPageSplashActivityTest.texts(contents, page);
            return page.toString().contains("热门服务 快递查询 肯德基优惠 电影票 查看更多");
        });
        scroll(contents, -1);
        page.setLength(0);
        YellowPageSplashActivityTest.texts(contents, page);
        assertTrue(page.toString(), page.toString().contains("常用服务 打车 快递 机票 电影 酒店 优惠券"));
        View one = contents.findViewWithTag("o2o_horizontal_service_item"); // 打车's card, as high as its row
        int high = main.getResources().getDimensionPixelSize(R.dimen.o2o_common_services_row_height);
        assertEquals(high, one.findViewById(R.id.service_book).getHeight());
        assertEquals(high, one.findViewById(R.id.service_image).getHeight());
        ViewGroup grid = (ViewGroup) contents.findViewWithTag("general_services_first_layout");
        for (int i = 0; i < grid.getChildCount(); i++) {
            assertNotNull(((ImageView) grid.getChildAt(i).findViewById(R.id.com_img)).getDrawable());
        }
        // The seckill's pictures (its background and its goods') and the two activities' are drawn once loaded.
        LoginActivityTest.waitFor(() -> drawn(contents, R.id.seckill_background) && drawn(contents, R.id.seckill_image) && drawn(contents, R.id.imageView1) && drawn(contents, R.id.imageView2));
        scroll(contents, 1);
        clickShown(contents, "查看更多");
        Intent more = shadowOf(main).getNextStartedActivity();
        YellowPageCategoryActivity category = Robolectric.buildActivity(YellowPageCategoryActivity.class, more).setup().get();
        ListView list = (ListView) category.findViewById(R.id.category_list);
        LoginActivityTest.waitFor(() -> list.getAdapter().getCount() == 4);
        shadowOf(list).populateItems();
        assertEquals("快递查询", ((TextView) list.getChildAt(0).findViewById(R.id.category_item_name)).getText().toString());
    }

    /** Whether the page has this picture, drawn. */
    private static boolean drawn(View page, int id) {
        ImageView picture = (ImageView) page.findViewById(id);
        return picture != null && picture.getDrawable() != null;
    }

    /** Scrolls the list as a finger does, to its end (1) or its top (-1). */
    private static void scroll(ListView list, int direction) {
        for (int i = 0; i < 50 && list.canScrollList(direction); i++) {
            list.scrollListBy(direction * list.getHeight() / 3);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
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
