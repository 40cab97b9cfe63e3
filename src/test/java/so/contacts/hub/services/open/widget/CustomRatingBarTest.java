/*
 * Builds the star bar at 500 by 50 pixels, sends it single down events, and checks both the rating
 * it takes and what its listener reports.
 */
package so.contacts.hub.services.open.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The comment screen's star bar: a tap picks the star under the finger and reports it. */
@RunWith(RobolectricTestRunner.class)
public class CustomRatingBarTest {

    /**
     * A one-element array, so the listener lambda can write to it; -1 means no report was made.
     */
    private final float[] reported = {-1};

    private CustomRatingBar bar() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomRatingBar bar = new CustomRatingBar(activity, null);
        // With this width, x=380 falls on the fourth star and x=499.9 on the fifth, as the two
        // tests expect.
        bar.layout(0, 0, 500, 50);
        bar.setOnRatingChangeListener(rating -> reported[0] = rating);
        return bar;
    }

    private static MotionEvent down(float x) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0);
    }

    @Test
    public void tapOnFourthStarRatesFour() {
        CustomRatingBar bar = bar();
        bar.onTouchEvent(down(380));
        assertEquals(4f, bar.getRating(), 0f);
        assertEquals(4f, reported[0], 0f);
    }

    @Test
    public void tapOnLastStarEdgeIsNotReported() {
        CustomRatingBar bar = bar();
        // At the far right edge the rating still becomes 5, yet the listener is not called, so
        // reported keeps -1.
        bar.onTouchEvent(down(499.9f));
        assertEquals(5f, bar.getRating(), 0f);
        assertEquals(-1f, reported[0], 0f);
    }
}
