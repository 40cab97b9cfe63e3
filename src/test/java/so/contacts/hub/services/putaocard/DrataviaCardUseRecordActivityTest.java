/*
 * Opens a card's detail screen by card id 501 for a logged-in user and follows its title action to
 * the use-record screen. On that screen it checks how the records are grouped, the first record's
 * status text, and that tapping the record opens its order detail with the order number in the
 * jump parameters. It then logs in by code as another phone number, reopens the same card and
 * expects an empty record list. The server, login and intent from the first part are reused in the
 * second, so the steps must run in this order.
 */
package so.contacts.hub.services.putaocard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.logIn;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.logInByCode;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import devserver.DevServer;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.open.ui.DepositOrderDetailActivity;
import so.contacts.hub.services.putaocard.adapter.PtCardListItem;

@RunWith(RobolectricTestRunner.class)
public class DrataviaCardUseRecordActivityTest {

    @Test
    public void theCardsTitleActionShowsItsUseRecordsAndARecordOpensItsOrder() throws Exception {
        DevServer.start(RuntimeEnvironment.getApplication());
        // logIn needs a host activity, and a bare Activity built here is enough for it.
        logIn(Robolectric.buildActivity(Activity.class).setup().get());
        ClickAction action = ClickAction.newInstance();
        action.setKey(DrataviaCardDetailActivity.class.getName());
        action.getParams().putExtra("pt_card_id", 501L);
        Intent intent = ServiceNavigator.createClickIntent(RuntimeEnvironment.getApplication(), action, null);
        final DrataviaCardDetailActivity detail = Robolectric.buildActivity(DrataviaCardDetailActivity.class, intent).setup().get();
        // cardInfo is set once the card detail request returns, and only then is the title action
        // clicked.
        waitFor(() -> detail.cardInfo != null);
        detail.findViewById(R.id.next_setp_layout).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(DrataviaCardUseRecordActivity.class.getName(), next.getComponent().getClassName());

        final DrataviaCardUseRecordActivity records = Robolectric.buildActivity(DrataviaCardUseRecordActivity.class, next).setup().get();
        // Waits for both the loading flag to clear and at least one item to arrive.
        waitFor(() -> !records.loading && !records.items.isEmpty());
        // a waiting record, the done header and a done record; the cancelled one only in the bar
        assertEquals(3, records.items.size());
        assertEquals(View.VISIBLE, records.findViewById(R.id.bottom_bar).getVisibility());
        ListAdapter adapter = records.listView.getAdapter();
        // The adapter mixes section header entries with PtCardListItem records, so this loop moves
        // past any header to the first record row.
        int row = 0;
        while (!(adapter.getItem(row) instanceof PtCardListItem)) {
            row++;
        }
        View first = adapter.getView(row, null, records.listView);
        // The first record is the waiting one, so its status reads 待服务.
        assertEquals("待服务", ((TextView) first.findViewById(R.id.pt_card_log_status)).getText().toString());

        records.listView.performItemClick(first, row, 0);
        Intent order = shadowOf(records).getNextStartedActivity();
        assertEquals(DepositOrderDetailActivity.class.getName(), order.getComponent().getClassName());
        // jump_params is a string, and it is checked by substring for the card's order number
        // PT501A.
        assertTrue(order.getStringExtra("jump_params").contains("PT501A"));

        // another user meets none of the card's records
        logInByCode(records, "13900000051");
        // Reuses the first intent, so the same card id 501 is asked for under the second login.
        DrataviaCardDetailActivity theirs = Robolectric.buildActivity(DrataviaCardDetailActivity.class, intent).setup().get();
        theirs.findViewById(R.id.next_setp_layout).performClick();
        final DrataviaCardUseRecordActivity none = Robolectric.buildActivity(DrataviaCardUseRecordActivity.class,
                shadowOf(theirs).getNextStartedActivity()).setup().get();
        // Only the loading flag is awaited here, because the list is expected to stay empty.
        waitFor(() -> !none.loading);
        assertEquals(0, none.items.size());
    }
}
