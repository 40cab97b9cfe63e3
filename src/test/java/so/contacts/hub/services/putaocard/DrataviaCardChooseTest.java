/*
 * Opens the card chooser for goods 7, with a logged-in user and the number of uses an order needs,
 * and checks how cards are split and returned. With a count of 1, tapping the first card returns
 * its id and closes the chooser. With 4, the list starts with an unavailable header over a card
 * marked as having too few uses left, and tapping that card returns id 0.
 */
package so.contacts.hub.services.putaocard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.logIn;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import devserver.DevServer;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

@RunWith(RobolectricTestRunner.class)
public class DrataviaCardChooseTest {

    /**
     * Runs before each test, so every chooser opens with the dev server up and a user logged in.
     */
    @Before
    public void startServer() throws Exception {
        DevServer.start(RuntimeEnvironment.getApplication());
        logIn(Robolectric.buildActivity(Activity.class).setup().get());
    }

    private DrataviaCardChooseActivity open(int count) throws Exception {
        ClickAction action = ClickAction.newInstance();
        action.setKey(DrataviaCardChooseActivity.class.getName());
        action.getParams().putExtra("goodsId", 7L);
        // pt_card_count is the number of uses needed; with 4, the card under test is shown as
        // having too few left.
        action.getParams().putExtra("pt_card_count", count);
        Intent intent = ServiceNavigator.createClickIntent(RuntimeEnvironment.getApplication(), action, null);
        final DrataviaCardChooseActivity chooser = Robolectric.buildActivity(DrataviaCardChooseActivity.class, intent).setup().get();
        // The adapter being set marks the cards as loaded, so rows can be read after this wait.
        waitFor(() -> chooser.cardListView.getAdapter() != null);
        return chooser;
    }

    @Test
    public void tappingAUsableCardReturnsItToTheOrder() throws Exception {
        DrataviaCardChooseActivity chooser = open(1);
        ListView list = chooser.cardListView;
        int first = list.getHeaderViewsCount();
        // The row view comes from the adapter's getView rather than the laid-out list, so the
        // click does not depend on how many rows fit on screen.
        list.performItemClick(list.getAdapter().getView(first, null, list), first, 0);
        Intent result = shadowOf(chooser).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        // Card 501 comes back under pt_card_selected_id, and the chooser finishes with RESULT_OK.
        assertEquals(501L, result.getLongExtra("pt_card_selected_id", 0));
        assertEquals(true, chooser.isFinishing());
    }

    @Test
    public void aCardWithTooFewUsesLeftIsListedAsUnavailable() throws Exception {
        DrataviaCardChooseActivity chooser = open(4);
        ListView list = chooser.cardListView;
        int first = list.getHeaderViewsCount();
        assertEquals("不可用的卡", ((TextView) list.getAdapter().getView(first, null, list)).getText().toString());
        TextView times = (TextView) list.getAdapter().getView(first + 1, null, list).findViewById(R.id.dratavia_card_item_times);
        assertEquals("剩余次数不足", times.getText().toString());
    }

    @Test
    public void tappingACardWithTooFewUsesLeftChoosesNoCard() throws Exception {
        DrataviaCardChooseActivity chooser = open(4);
        ListView list = chooser.cardListView;
        int row = list.getHeaderViewsCount() + 1; // the card under the unavailable header
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        // A default of -1 tells a missing extra apart from the explicit 0 that means no card.
        assertEquals(0L, shadowOf(chooser).getResultIntent().getLongExtra("pt_card_selected_id", -1));
    }
}
