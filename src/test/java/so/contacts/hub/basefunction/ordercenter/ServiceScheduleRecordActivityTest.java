/*
 * Tests the service schedule screen against a local DevServer. Opened while logged out, the screen
 * shows its empty view and has no records. Opened again after logIn, it lists one record, and the
 * test checks that row's subject and days text. Tapping the row must start
 * DepositOrderDetailActivity with the order number in its jump params. Both openings go through
 * the open helper, so each check runs on a freshly set-up activity.
 */
package so.contacts.hub.basefunction.ordercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.logIn;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.waitFor;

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
import so.contacts.hub.basefunction.ordercenter.bean.JourneyItem;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.open.ui.DepositOrderDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class ServiceScheduleRecordActivityTest {

    /**
     * Builds the launch intent the way a content click does, through
     * ServiceNavigator.createClickIntent with a ClickAction keyed by this activity's class name.
     */
    private static ServiceScheduleRecordActivity open() {
        ClickAction action = ClickAction.newInstance();
        action.setKey(ServiceScheduleRecordActivity.class.getName());
        Intent intent = ServiceNavigator.createClickIntent(RuntimeEnvironment.getApplication(), action, null);
        return Robolectric.buildActivity(ServiceScheduleRecordActivity.class, intent).setup().get();
    }

    @Test
    public void theScheduleShowsTheUsersComingServicesAndATapOpensTheOrder() throws Exception {
        // The server is started before any screen is built, so the screen's first record request
        // has something to answer it.
        DevServer.start(RuntimeEnvironment.getApplication());
        ServiceScheduleRecordActivity out = open(); // logged out: no services
        waitFor(() -> out.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(0, out.records.size());

        // The logged-out instance is not reused: a second instance is opened after logIn, so its
        // records load with the login in place.
        logIn(out);
        ServiceScheduleRecordActivity a = open();
        waitFor(() -> a.records.size() == 1);
        ListAdapter adapter = a.listView.getAdapter();
        int row = 0;
        // The adapter can hold items that are not JourneyItem, so the index is advanced to the
        // first JourneyItem row before that row is inflated.
        while (!(adapter.getItem(row) instanceof JourneyItem)) {
            row++;
        }
        View first = adapter.getView(row, null, a.listView);
        assertEquals("日常保洁 2小时", ((TextView) first.findViewById(R.id.journey_subject)).getText().toString());
        assertEquals("3天后", ((TextView) first.findViewById(R.id.journey_days)).getText().toString());

        // The click goes through the list's item-click path, and the activity it asks to start is
        // read back from the shadow instead of being launched.
        a.listView.performItemClick(first, row, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DepositOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("jump_params").contains("100000008"));
    }
}
