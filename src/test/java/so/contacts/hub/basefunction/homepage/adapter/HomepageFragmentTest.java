package so.contacts.hub.basefunction.homepage.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import so.contacts.hub.R;
import so.contacts.hub.YellowPageMainActivity;

/** The services page: its head holds the city and the search entry, which opens the search. */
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
}
