/*
 * Opens the staff picker for one goods item, service time, address and quantity, and waits for the
 * staff list loaded for that request. It then picks a row and checks that the picked staff is
 * handed back to the caller as the activity result.
 */
package so.contacts.hub.services.open.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import so.contacts.hub.R;
import so.contacts.hub.services.open.bean.ServiceStaffInfoDto;

@RunWith(RobolectricTestRunner.class)
public class ServiceStaffActivityTest {

    @Test
    public void theStaffFreeAtTheTimeAreListedAndThePickedOneReturned() throws Exception {
        final ServiceStaffActivity screen = OpenTestSupport.open(ServiceStaffActivity.class, "goodsId", "1001",
                "service_time", "2026-12-16 09:00:00", "service_quantity", "1", "service_city", "北京",
                "service_addr_lon", "116.4", "service_addr_lat", "39.9", "service_addr", "北京市朝阳区1号", "waiter_info", "");
        final ListView list = (ListView) screen.findViewById(R.id.dratavia_ticket);
        // Only data rows count, since headers and footers are subtracted; the wait ends once
        // exactly three staff are listed.
        OpenTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 3);
        assertEquals(false, screen.findViewById(R.id.dratavia_no_data_icon).isShown()); // the empty list's icon is not over the listed staff
        // Header count plus one is the second staff row, whose entry is the name expected back.
        int row = list.getHeaderViewsCount() + 1;
        list.getAdapter().getView(row, null, list).findViewById(R.id.btn_staff_select).performClick();
        // Tapping a row's select button ends the picker with RESULT_OK and puts the staff in a
        // serializable waiter_info extra.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        ServiceStaffInfoDto picked = (ServiceStaffInfoDto) shadowOf(screen).getResultIntent().getSerializableExtra("waiter_info");
        assertEquals("李师傅", picked.getStaffName());
    }
}
