package so.contacts.hub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The start: the launcher fades in, opens the home screen, and the home screen shows its tabs. */
@RunWith(RobolectricTestRunner.class)
public class YellowPageSplashActivityTest {

    @Test
    public void splashFadesInThenOpensTheHomeScreenWithItsTabs() {
        YellowPageSplashActivity splash = Robolectric.buildActivity(YellowPageSplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(YellowPageMainActivity.class.getName(), next.getComponent().getClassName());

        YellowPageMainActivity main = Robolectric.buildActivity(YellowPageMainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        LinearLayout tabs = (LinearLayout) main.findViewById(R.id.dratavia_main_tab);
        String[] names = { "首页", "分类", "会员卡", "我的" };
        assertEquals(names.length, tabs.getChildCount());
        StringBuilder shown = new StringBuilder("home screen tabs:");
        for (int i = 0; i < names.length; i++) {
            String name = ((TextView) tabs.getChildAt(i).findViewById(R.id.home_tab_text)).getText().toString();
            assertEquals(names[i], name);
            shown.append(' ').append(name);
        }
        System.out.println(shown);

        tabs.getChildAt(3).performClick();
        assertEquals(3, main.viewPager.getCurrentItem());
        TextView mine = (TextView) tabs.getChildAt(3).findViewById(R.id.home_tab_text);
        assertEquals(android.graphics.Color.parseColor("#2BA245"), mine.getCurrentTextColor());

        main.onBackPressed();
        assertEquals(main.getString(R.string.dratavia_exit_application), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
