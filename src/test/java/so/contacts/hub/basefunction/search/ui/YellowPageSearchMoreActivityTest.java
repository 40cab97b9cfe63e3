/*
 * Searches 酒店 on YellowPageSearchNumberActivity and takes the Solution carried by the first
 * YellowPageItemTail, the channel's more row, in its results. It opens
 * YellowPageSearchMoreActivity with that Solution under SearchInfoParams, as the row does. The
 * test waits until the more screen holds five items and checks that its adapter reports the same
 * count.
 */
package so.contacts.hub.basefunction.search.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static so.contacts.hub.basefunction.search.ui.YellowPageSearchNumberActivityTest.waitFor;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.search.bean.Solution;
import so.contacts.hub.basefunction.search.item.YellowPageItemTail;

@RunWith(RobolectricTestRunner.class)
public class YellowPageSearchMoreActivityTest {

    /**
     * Returns the first tail entry in resultList, or null while none has arrived. waitFor polls it
     * until one exists.
     */
    private static YellowPageItemTail tail(YellowPageSearchNumberActivity a) {
        for (Object o : a.resultList) {
            if (o instanceof YellowPageItemTail) {
                return (YellowPageItemTail) o;
            }
        }
        return null;
    }

    @Test
    public void theMoreRowOfAChannelListsAllItsResults() throws Exception {
        final YellowPageSearchNumberActivity search = Robolectric.buildActivity(YellowPageSearchNumberActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.search_input)).setText("酒店");
        search.findViewById(R.id.search_btn).performClick();
        waitFor(() -> tail(search) != null);

        // What the "more" row sends (SearchMoreTailAdapter).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YellowPageSearchMoreActivity.class);
        // The tail's param data is cast to Solution, so it must be one for this extra to be built.
        intent.putExtra("SearchInfoParams", (Solution) tail(search).getParamData());
        final YellowPageSearchMoreActivity more = Robolectric.buildActivity(YellowPageSearchMoreActivity.class, intent).setup().get();
        // The wait is for exactly five items. A list that grows past five without stopping at five
        // times out.
        waitFor(() -> more.items.size() == 5);
        assertNotNull(more.adapter);
        assertEquals(5, more.adapter.getCount());
    }
}
