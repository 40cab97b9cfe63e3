package so.contacts.hub.basefunction.homepage.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import so.contacts.hub.R;
import so.contacts.hub.YellowPageMainActivity;

/** The category tab shows its services sub-tab; the head opens the search. */
@RunWith(RobolectricTestRunner.class)
public class YellowPageNaviFragmentTest {

    @Test
    public void categoryTabShowsServicesAndHeadOpensSearch() {
        YellowPageMainActivity main = Robolectric.buildActivity(YellowPageMainActivity.class).setup().get();
        ((LinearLayout) main.findViewById(R.id.dratavia_main_tab)).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        LinearLayout strip = (LinearLayout) main.findViewById(R.id.indicator_tabs);
        assertEquals(main.getString(R.string.yellow_page_services), ((TextView) strip.getChildAt(0)).getText().toString());
        assertTrue(strip.getChildAt(0).isSelected());

        main.findViewById(R.id.indicator_head).performClick();
        assertEquals("so.contacts.hub.basefunction.search.ui.YellowPageSearchNumberActivity",
                org.robolectric.Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
