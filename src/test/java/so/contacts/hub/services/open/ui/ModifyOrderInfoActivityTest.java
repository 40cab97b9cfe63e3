/*
 * Walks the change-order screen end to end against the server. It saves one address for the
 * logged-in user, places an order, and opens the screen with the order's current contact and
 * address as extras. It then swaps in the saved address through the address picker, picks
 * tomorrow's 14:00-16:00 slot, confirms, and reads the order back. The slots reload for the new
 * address, and the modify button stays disabled until a slot is picked, so the steps must run in
 * this order.
 */
package so.contacts.hub.services.open.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.logIn;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.user.ui.CommonAddressActivity;
import so.contacts.hub.basefunction.net.AddressApi;
import so.contacts.hub.basefunction.net.bean.NoParamsRequest;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;

/** Changing the address and time of a placed order: a saved address picked, a day and a slot picked, the once-only warning confirmed, the order moved on the server. */
@RunWith(RobolectricTestRunner.class)
public class ModifyOrderInfoActivityTest {

    @Test
    public void aNewSlotOfTomorrowMovesTheOrderOnce() throws Exception {
        logIn(Robolectric.buildActivity(Activity.class).setup().get());
        NoParamsRequest address = new NoParamsRequest();
        for (String[] f : new String[][] {{"booker", "李四"}, {"mobile", "13900000002"}, {"city", "北京市"}, {"area", "朝阳区"}, {"address", "2号"}}) {
            address.setParam(f[0], f[1]);
        }
        // Saving this address first makes it the one the picker lists later, which the count of 1
        // below waits for.
        OpenTestSupport.offMain(() -> HttpClientFactory.getDefault().postParams(AddressApi.addressAddUrl, address));
        String orderNo = OpenTestSupport.placeOrder(0, 8000);
        ModifyOrderInfoActivity page = OpenTestSupport.open(ModifyOrderInfoActivity.class,
                "goods_order_no", orderNo, "service_addr", "北京市朝阳区1号", "goodsId", 1001L,
                "consumer", "王先生", "consumer_mobile", "13800000000", "service_city", "北京市",
                "service_area", "朝阳区", "service_quantity", "1");
        // Before any pick, the contact line is built from the consumer and consumer_mobile extras,
        // joined by two spaces.
        assertEquals("王先生  13800000000", ((TextView) page.findViewById(R.id.contact_text)).getText().toString());
        page.findViewById(R.id.layout_address).performClick(); // a saved address picked replaces the order's
        // The address row starts the picker for a result. The picker is built from that same
        // intent, and its result intent is fed back to the page with receiveResult.
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        CommonAddressActivity picker = Robolectric.buildActivity(CommonAddressActivity.class, pick).setup().get();
        ListView saved = (ListView) picker.findViewById(R.id.common_service_address_list);
        OpenTestSupport.waitFor(() -> saved.getAdapter() != null && saved.getAdapter().getCount() == 1);
        shadowOf(saved).performItemClick(0);
        assertTrue(picker.isFinishing());
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("李四  13900000002", ((TextView) page.findViewById(R.id.contact_text)).getText().toString());
        // the slots reloaded for the new address (the app's unpaid-order reminder may show over it meanwhile)
        final android.app.Dialog loading = ShadowDialog.getLatestDialog();
        OpenTestSupport.waitFor(() -> !loading.isShowing());
        LinearLayout days = (LinearLayout) page.findViewById(R.id.slots_container);
        OpenTestSupport.waitFor(() -> days.getChildCount() == 7);
        View button = page.findViewById(R.id.btn_modify_order);
        assertFalse(button.isEnabled());

        days.getChildAt(1).performClick();
        assertEquals("明天", ((TextView) days.getChildAt(1).findViewById(R.id.date_text)).getText().toString());
        GridView grid = (GridView) page.findViewById(R.id.slots_grid);
        // Idling the main looper lets the grid lay out the picked day's slots, so getChildAt finds
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        View slot = grid.getChildAt(2);
        assertEquals("14:00-16:00", ((TextView) slot.findViewById(R.id.slot_time)).getText().toString());
        slot.performClick();
        assertTrue(button.isEnabled());
        button.performClick();
        // The warning dialog's OK button is what sends the change, and the page finishes after it.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bootom_ok_btn).performClick();
        OpenTestSupport.waitFor(page::isFinishing);

        JSONObject order = OpenTestSupport.order(orderNo);
        assertTrue(order.getString("serviceTimeShow").endsWith(" 14:00-16:00"));
        // A modifyTimes of 1 shows the move happened once, and the consumer now follows the booker
        // of the picked address.
        assertEquals(1, order.getInt("modifyTimes"));
        assertEquals("李四", order.getString("consumer"));
    }
}
