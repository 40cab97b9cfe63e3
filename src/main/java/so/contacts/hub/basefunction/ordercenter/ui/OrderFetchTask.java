/*
 * Background job run when a returned result names an order. It looks the order up and asks
 * OrderManager to update it with the list activity as callback. It then posts 1000 so the list
 * handler reloads the orders from OrderManager.
 */
package so.contacts.hub.basefunction.ordercenter.ui;

import so.contacts.hub.basefunction.ordercenter.OrderManager;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderBean;

class OrderFetchTask implements Runnable {
    
    final YellowPageMyOrderActivity activity;
    final String orderNo;
    
    OrderFetchTask(YellowPageMyOrderActivity activity, String orderNo) {
        this.activity = activity;
        this.orderNo = orderNo;
    }
    
    @Override
    public void run() {
        PTOrderBean order = OrderManager.getInstance().findOrder(orderNo);
        OrderManager.getInstance().updateOrder(order, activity);
        activity.handler.sendEmptyMessage(1000);
    }
}
