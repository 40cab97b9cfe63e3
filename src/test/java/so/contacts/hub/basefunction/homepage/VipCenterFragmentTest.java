package so.contacts.hub.basefunction.homepage;

import static org.junit.Assert.assertEquals;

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

/** The VIP tab shows the card page inside the home screen, without a back button. */
@RunWith(RobolectricTestRunner.class)
public class VipCenterFragmentTest {

    @Test
    public void vipTabShowsTheCardPage() {
        YellowPageMainActivity main = Robolectric.buildActivity(YellowPageMainActivity.class).setup().get();
        ((LinearLayout) main.findViewById(R.id.dratavia_main_tab)).getChildAt(2).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(main.getString(R.string.tab_vip), ((TextView) main.findViewById(R.id.top_title_text)).getText().toString());
        assertEquals(android.view.View.GONE, main.findViewById(R.id.top_back).getVisibility());
    }
}
