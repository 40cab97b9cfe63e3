package so.contacts.hub.basefunction.ordercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import devserver.DevServer;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.ordercenter.OrderManager;
import so.contacts.hub.services.charge.telephone.traffic.ui.YellowPageChargeTelephoneOrderActivity;

@RunWith(RobolectricTestRunner.class)
public class YellowPageMyHistoryOrderActivityTest {

    @Test
    public void historyOrdersAreDrawnByTheirCardsFromTheOrdersExpand() throws Exception {
        DevServer.start(RuntimeEnvironment.getApplication());
        OrderManager.getInstance().refreshOrders(null);
        YellowPageMyOrderActivityTest.waitFor(() -> OrderManager.getInstance().getOrders().size() == 3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YellowPageMyHistoryOrderActivity.class)
                .putExtra("history_orders", OrderManager.getInstance().getOrders());
        YellowPageMyHistoryOrderActivity a = Robolectric.buildActivity(YellowPageMyHistoryOrderActivity.class, intent).setup().get();
        assertEquals(3, a.listView.getAdapter().getCount());
        View charge = a.listView.getAdapter().getView(1, null, a.listView);
        assertEquals(a.getString(R.string.product_name_charge_telephone),
                ((TextView) charge.findViewById(R.id.order_item_title)).getText().toString());
        assertTrue(((TextView) charge.findViewById(R.id.order_item_mobile_text)).getText().toString().contains("13800138000"));
        assertEquals(View.GONE, a.findViewById(R.id.empty_view).getVisibility());

        a.listView.performItemClick(charge, 1, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(YellowPageChargeTelephoneOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("100000002", next.getStringExtra("order_no"));
    }

    @Test
    public void withoutHistoryOrdersTheEmptyViewShows() {
        YellowPageMyHistoryOrderActivity a = Robolectric.buildActivity(YellowPageMyHistoryOrderActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.empty_view).getVisibility());
        assertEquals(a.getString(R.string.no_historyorders), ((TextView) a.findViewById(R.id.empty_content)).getText().toString());
    }
}
