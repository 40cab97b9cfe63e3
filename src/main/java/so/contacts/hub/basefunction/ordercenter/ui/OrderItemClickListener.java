/*
 * Row click handler for the order list. It maps the clicked position to an order and passes the
 * order to the card that renders it.
 */
package so.contacts.hub.basefunction.ordercenter.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import so.contacts.hub.basefunction.ordercenter.BaseOrderCard;
import so.contacts.hub.basefunction.ordercenter.OrderManager;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderBean;

class OrderItemClickListener implements OnItemClickListener {

    final YellowPageMyOrderActivity activity;

    OrderItemClickListener(YellowPageMyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // position 0 is the list header
        if (position > 0 && position <= activity.orders.size()) {
            PTOrderBean order = activity.orders.get(position - 1);
            BaseOrderCard card = OrderManager.getInstance().getOrderCard(order);
            // Orders with no matching card are ignored.
            if (card != null) {
                card.handleOrder(order, activity);
            }
        }
    }
}
