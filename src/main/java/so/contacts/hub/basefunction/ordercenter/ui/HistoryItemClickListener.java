/*
 * Opens a tapped history order through the order card the activity's order manager gives for it,
 * as the order list does.
 */
package so.contacts.hub.basefunction.ordercenter.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import so.contacts.hub.basefunction.ordercenter.BaseOrderCard;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderBean;

/** A history order tapped: its card opens it, as in the order list. */
class HistoryItemClickListener implements OnItemClickListener {

    final YellowPageMyHistoryOrderActivity activity;

    HistoryItemClickListener(YellowPageMyHistoryOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes historyOrders directly, so that list has to stay in step with the
        // adapter's rows.
        PTOrderBean order = activity.historyOrders.get(position);
        // For an order with no card the tap does nothing.
        BaseOrderCard card = activity.orderManager.getOrderCard(order);
        if (card != null) {
            card.handleOrder(order, activity);
        }
    }
}
