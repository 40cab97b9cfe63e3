/*
 * Main-thread handler for the order list. OrderFetchTask posts message 1000 after an order update.
 * The handler then replaces the contents of the activity's orders list with OrderManager's current
 * orders and refreshes the list, empty and retry views.
 */
package so.contacts.hub.basefunction.ordercenter.ui;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import so.contacts.hub.basefunction.ordercenter.OrderManager;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderBean;

class OrderListHandler extends Handler {

    final YellowPageMyOrderActivity activity;

    OrderListHandler(YellowPageMyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1000:
            // The list is cleared and refilled in place because the adapter holds this same list.
            activity.orders.clear();
            ArrayList<PTOrderBean> latestOrders = OrderManager.getInstance().getOrders();
            activity.orders.addAll(latestOrders);
            activity.updateEmptyState();
            break;
        }
    }
}
