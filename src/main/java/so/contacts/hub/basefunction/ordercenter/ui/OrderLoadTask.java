/*
 * Worker for the detail screen. It finds the order locally and fetches it when it is not found. It
 * then runs onOrderLoaded on this thread and posts message 0 to finish the UI setup on the main
 * thread.
 */
package so.contacts.hub.basefunction.ordercenter.ui;

import so.contacts.hub.basefunction.ordercenter.OrderManager;

class OrderLoadTask implements Runnable {

    final OrderBaseDetailAcitvity activity;

    OrderLoadTask(OrderBaseDetailAcitvity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.order = OrderManager.getInstance().findOrder(activity.orderNo);
        if (activity.order == null) {
            activity.order = OrderManager.getInstance().fetchOrder(activity.orderNo);
        }
        // Still runs when both lookups returned null.
        activity.onOrderLoaded();

        activity.handler.sendEmptyMessage(0);
    }
}
