/*
 * Opens the home screen after a granted, geocoded start, switches to the second bottom tab, and
 * checks the category strip, the text on its pager pages, the ad slot of each child fragment, a
 * brand click and the search head. Helpers from the splash and main activity tests do the setup
 * and read the rendered views: grantAndLocate, home, texts, tapAd and pictured. The steps must run
 * in order. The brand sub-tab exists only once the strip has grown to two children, so the test
 * polls for it before clicking.
 */
package so.contacts.hub.basefunction.homepage.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import so.contacts.hub.R;
import so.contacts.hub.YellowPageMainActivity;
import so.contacts.hub.YellowPageMainActivityTest;
import so.contacts.hub.YellowPageSplashActivityTest;
import so.contacts.hub.basefunction.location.FixedGeocoderShadow;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;

/** The category tab shows its services grid, and after a located start the brand sub-tab with the server's brands (a brand opens its shop); each sub-tab's ad slot; the head opens the search. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FixedGeocoderShadow.class)
public class YellowPageNaviFragmentTest {

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // pictures drawn as a phone draws them
    public void categoryTabShowsServicesAndBrandsAndHeadOpensSearch() throws Exception {
        // Permissions and the location fix must be in place before home() builds the main
        // activity, because the located start happens during that build.
        YellowPageSplashActivityTest.grantAndLocate();
        YellowPageMainActivity main = YellowPageMainActivityTest.home();
        ((LinearLayout) main.findViewById(R.id.dratavia_main_tab)).getChildAt(1).performClick();
        // Idling one second runs the work posted by the tab click, so the fragment's strip is laid
        // out before it is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        LinearLayout strip = (LinearLayout) main.findViewById(R.id.indicator_tabs);
        assertEquals(main.getString(R.string.yellow_page_services), ((TextView) strip.getChildAt(0)).getText().toString());
        assertTrue(strip.getChildAt(0).isSelected());

        // Polls for at most 50 rounds, about ten seconds of looper time. Each round advances the
        // main looper 200 ms and sleeps 30 ms so background loads can post their results. If no
        // second tab arrives, getChildAt(1) returns null and the next line throws.
        for (int i = 0; i < 50 && strip.getChildCount() < 2; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }
        assertEquals(main.getString(R.string.yellow_page_category_brand), ((TextView) strip.getChildAt(1)).getText().toString());
        strip.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        StringBuilder pages = new StringBuilder();
        // texts gathers the text of every view under the pager, so both pages' words land in one
        // string. The first assertion passes that string as its message to show what was rendered.
        YellowPageSplashActivityTest.texts(main.viewPager, pages);
        assertTrue(pages.toString(), pages.toString().contains("生活服务 出行 打车 快递"));
        assertTrue(pages.toString().contains("家政保洁 洁净家政"));
        // Each sub-tab's ad slot shows the server's ad for its scene (1, 2).
        Fragment navi = null;
        // Keeps the last YellowPageNaviFragment found. If there is none, navi stays null and the
        // next assertion throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            navi = f instanceof YellowPageNaviFragment ? f : navi;
        }
        // Two child fragments are expected, one per sub-tab, and each one's ad slot is tapped in
        // turn.
        assertEquals(2, navi.getChildFragmentManager().getFragments().size());
        for (Fragment f : navi.getChildFragmentManager().getFragments()) {
            // tapAd clicks the slot and returns the intent that was started. Both slots must lead
            // to the same VOUCHERS screen.
            assertEquals(YellowPageSplashActivityTest.VOUCHERS, YellowPageSplashActivityTest.tapAd(
                    f.getView().findViewById(R.id.operation_layout), main).getComponent().getClassName());
        }
        // The brand opens its shop.
        ArrayList<View> brand = new ArrayList<>();
        // The FIND_VIEWS_WITH_TEXT match is case-insensitive containment, so any view whose text
        // includes the brand name is collected.
        main.viewPager.findViewsWithText(brand, "洁净家政", View.FIND_VIEWS_WITH_TEXT);
        View item = brand.get(0);
        // Climbs from the matched text to the first ancestor with a click listener, which is the
        // grid item that reacts to taps.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        final View icon = item.findViewById(R.id.hcbi_icon);
        // Waits until the brand icon holds a picture so the click happens after the image load.
        // The lambda needs icon to be final.
        so.contacts.hub.basefunction.account.ui.LoginActivityTest.waitFor(() -> YellowPageSplashActivityTest.pictured(icon)); // the brand's icon
        item.performClick();
        Intent shop = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        // The shop intent carries a ClickParam string in jump_params, and its cp_id must be 101
        // for this brand. A missing key would read as the default 0.
        assertEquals(101L, new ClickParam(shop.getStringExtra("jump_params")).getLongExtra("cp_id", 0));

        // The head click is checked by class name only, with the search activity named as a
        // string.
        main.findViewById(R.id.indicator_head).performClick();
        assertEquals("so.contacts.hub.basefunction.search.ui.YellowPageSearchNumberActivity",
                org.robolectric.Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
