/*
 * Renders the VIP tab on a 360x640dp screen with native graphics so sizes and text are measured
 * for real. It checks the tab title, the hidden back button, the balance, the two goods rows and
 * the details link. For each goods row it checks the height, that the tag has no background and
 * that no text overlaps a visible tag. assertWordOnTheBelt is a pixel check: it draws a tag into a
 * bitmap and locates its near-white pixels.
 */
package so.contacts.hub.basefunction.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.logIn;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import so.contacts.hub.R;
import so.contacts.hub.YellowPageMainActivity;
import so.contacts.hub.YellowPageMainActivityTest;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;

/** The VIP tab shows the card page inside the home screen: balance, recharge goods, and the balance details. */
@RunWith(RobolectricTestRunner.class)
public class VipCenterFragmentTest {

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // text measured as a phone does
    public void vipTabShowsTheCardItsGoodsAndOpensTheDetails() throws Exception {
        logIn(Robolectric.buildActivity(Activity.class).setup().get());

        final YellowPageMainActivity main = YellowPageMainActivityTest.home();
        ((LinearLayout) main.findViewById(R.id.dratavia_main_tab)).getChildAt(2).performClick();
        // Lets the tab switch and its loading settle before the title bar is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(main.getString(R.string.tab_vip), ((TextView) main.findViewById(R.id.top_title_text)).getText().toString());
        assertEquals(android.view.View.GONE, main.findViewById(R.id.top_back).getVisibility());

        final ListView list = (ListView) main.findViewById(R.id.vip_list);
        waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        assertEquals("50", ((TextView) main.findViewById(R.id.vip_money)).getText().toString());
        // A second idle lets the list lay out its rows after the data arrived, so child heights
        // and positions are real.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        int rows = 0, tags = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View row = list.getChildAt(i), tag = row.findViewById(R.id.tv_vip_tags);
            // Only goods rows contain tv_vip_tags; header and footer children are skipped, so rows
            // counts goods alone.
            if (tag == null) continue;
            rows++;
            // 72dp is turned into pixels with the display density; at a density of 2.0, for
            // instance, a row must be at least 144px high.
            assertTrue(row.getHeight() >= Math.round(72 * main.getResources().getDisplayMetrics().density)); // the row's 72dp
            assertEquals(null, tag.getBackground()); // only its belt is drawn
            if (tag.getVisibility() == android.view.View.VISIBLE) { assertWordOnTheBelt(tag); tags++; }
            for (int id : new int[] {R.id.tv_goods_name, R.id.tv_vip_desc}) {
                android.view.View t = row.findViewById(id);
                // Passes when the tag is hidden, the text is hidden, or the text starts at or
                // right of the tag's right edge, so visible text never overlaps a visible tag.
                assertTrue(tag.getVisibility() != android.view.View.VISIBLE || t.getVisibility() != android.view.View.VISIBLE || t.getLeft() >= tag.getRight()); // clear of the tag
            }
        }
        assertEquals(2, rows);
        // Of the two goods rows, only one shows its tag.
        assertEquals(1, tags); // 热卖
        main.findViewById(R.id.vip_more).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals("so.contacts.hub.services.VIP.VipConsumerDetailsAtivity", details.getComponent().getClassName());
        // The card id rides inside the jump_params string; ClickParam parses it back, and 0 would
        // come back if it were missing.
        assertEquals(1L, new ClickParam(details.getStringExtra("jump_params")).getLongExtra("card_id", 0));
    }

    /** The tag's white word is drawn in the middle of its square, on the belt across it. */
    public static void assertWordOnTheBelt(android.view.View tag) {
        // The tag must already be laid out: a zero width or height makes createBitmap throw.
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(tag.getWidth(), tag.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        tag.draw(new android.graphics.Canvas(b));
        float x = 0, y = 0, n = 0;
        for (int i = 0; i < b.getWidth(); i++) for (int j = 0; j < b.getHeight(); j++) {
            int c = b.getPixel(i, j);
            // Sums the coordinates of pixels that are nearly opaque with high green and blue (red
            // is not tested), so x/n and y/n give the centre of the white word.
            if (android.graphics.Color.alpha(c) > 200 && android.graphics.Color.green(c) > 200 && android.graphics.Color.blue(c) > 200) { x += i; y += j; n++; }
        }
        // The centre must lie within a sixth of the width and of the height from the middle; on a
        // 60x60 tag that is 30 plus or minus 10 each way, and n > 0 makes a tag with no such
        // pixels fail.
        assertTrue("word at " + x / n + "," + y / n + " of " + b.getWidth(), n > 0
                && Math.abs(x / n - b.getWidth() / 2f) < b.getWidth() / 6f && Math.abs(y / n - b.getHeight() / 2f) < b.getHeight() / 6f);
    }
}
