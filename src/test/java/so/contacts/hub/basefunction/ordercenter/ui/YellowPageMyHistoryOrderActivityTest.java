/*
 * Opens the history-order screen with no launch intent, then checks that its empty view is visible
 * and shows the no_historyorders string resource.
 */
package so.contacts.hub.basefunction.ordercenter.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import so.contacts.hub.R;

@RunWith(RobolectricTestRunner.class)
public class YellowPageMyHistoryOrderActivityTest {

    @Test
    public void withoutHistoryOrdersTheEmptyViewShows() {
        YellowPageMyHistoryOrderActivity a = Robolectric.buildActivity(YellowPageMyHistoryOrderActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.empty_view).getVisibility());
        // The expected text is read from the resource rather than written out, so the check
        // follows whatever that resource holds.
        assertEquals(a.getString(R.string.no_historyorders), ((TextView) a.findViewById(R.id.empty_content)).getText().toString());
    }
}
