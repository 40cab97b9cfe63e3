package so.contacts.hub.basefunction.ordercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import devserver.DevServer;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.ordercenter.bean.JourneyItem;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.open.ui.DepositOrderDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class ServiceScheduleRecordActivityTest {

    @Test
    public void theScheduleShowsTheComingServicesAndATapOpensTheOrder() throws Exception {
        DevServer.start(RuntimeEnvironment.getApplication());
        ClickAction action = ClickAction.newInstance();
        action.setKey(ServiceScheduleRecordActivity.class.getName());
        Intent intent = ServiceNavigator.createClickIntent(RuntimeEnvironment.getApplication(), action, null);
        ServiceScheduleRecordActivity a = Robolectric.buildActivity(ServiceScheduleRecordActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && a.records.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        assertEquals(2, a.records.size());
        ListAdapter adapter = a.listView.getAdapter();
        int row = 0;
        while (!(adapter.getItem(row) instanceof JourneyItem)) {
            row++;
        }
        View second = adapter.getView(row + 1, null, a.listView);
        assertEquals("空调清洗", ((TextView) second.findViewById(R.id.journey_subject)).getText().toString());
        assertEquals("3天后", ((TextView) second.findViewById(R.id.journey_days)).getText().toString());

        a.listView.performItemClick(second, row + 1, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DepositOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("jump_params").contains("S20260002"));
    }
}
