package so.contacts.hub.services.open.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

import so.contacts.hub.R;

/** Changing the time of a placed order: a day and a slot picked, the once-only warning confirmed, the order moved on the server. */
@RunWith(RobolectricTestRunner.class)
public class ModifyOrderInfoActivityTest {

    @Test
    public void aNewSlotOfTomorrowMovesTheOrderOnce() throws Exception {
        String orderNo = OpenTestSupport.placeOrder(0, 8000);
        ModifyOrderInfoActivity page = OpenTestSupport.open(ModifyOrderInfoActivity.class,
                "goods_order_no", orderNo, "service_addr", "北京市朝阳区1号", "goodsId", 1001L,
                "consumer", "王先生", "consumer_mobile", "13800000000", "service_city", "北京市",
                "service_area", "朝阳区", "service_quantity", "1");
        assertEquals("王先生  13800000000", ((TextView) page.findViewById(R.id.contact_text)).getText().toString());
        LinearLayout days = (LinearLayout) page.findViewById(R.id.slots_container);
        OpenTestSupport.waitFor(() -> days.getChildCount() == 7);
        View button = page.findViewById(R.id.btn_modify_order);
        assertFalse(button.isEnabled());

        days.getChildAt(1).performClick();
        assertEquals("明天", ((TextView) days.getChildAt(1).findViewById(R.id.date_text)).getText().toString());
        GridView grid = (GridView) page.findViewById(R.id.slots_grid);
        shadowOf(Looper.getMainLooper()).idle();
        View slot = grid.getChildAt(2);
        assertEquals("14:00-16:00", ((TextView) slot.findViewById(R.id.slot_time)).getText().toString());
        slot.performClick();
        assertTrue(button.isEnabled());
        button.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bootom_ok_btn).performClick();
        OpenTestSupport.waitFor(page::isFinishing);

        JSONObject order = OpenTestSupport.order(orderNo);
        assertTrue(order.getString("serviceTimeShow").endsWith(" 14:00-16:00"));
        assertEquals(1, order.getInt("modifyTimes"));
    }
}
