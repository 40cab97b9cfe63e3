/*
 * Singleton that opens an order's page from its order number. openOrderDetail looks the order up
 * in OrderManager and, when a card for it exists and the context is an Activity, lets the card
 * handle it; otherwise it opens DepositOrderDetailActivity through a ClickAction carrying
 * "order_no".
 */
package so.contacts.hub.basefunction.config;

import android.app.Activity;
import android.content.Context;

import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.ordercenter.BaseOrderCard;
import so.contacts.hub.basefunction.ordercenter.OrderManager;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderBean;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.open.ui.DepositOrderDetailActivity;

/**
 * Opens an order from its number: the way its order-centre card opens it when the order is
 * cached, else the home-service order detail. requestCode > 0 starts it for a result.
 */
public class PageRouter {
    private static PageRouter instance;

    /**
     * Synchronized so two threads cannot both see null and create two instances.
     */
    public static synchronized PageRouter getInstance() {
        if (instance == null) {
            instance = new PageRouter();
        }
        return instance;
    }

    /**
     * Same as openOrderDetail.
     */
    public void openOrder(Context context, String orderNo, int requestCode) {
        openOrderDetail(context, orderNo, requestCode);
    }

    public void openOrderDetail(Context context, String orderNo, int requestCode) {
        PTOrderBean order = OrderManager.getInstance().findOrder(orderNo);
        // Without a cached order there is no card to ask for.
        BaseOrderCard card = order == null ? null : OrderManager.getInstance().getOrderCard(order);
        // handleOrder needs an Activity, so a non-Activity context falls back to the order detail
        // page even when a card exists.
        if (card != null && context instanceof Activity) {
            card.handleOrder(order, (Activity) context);
        } else {
            openDepositOrderDetail(context, orderNo, requestCode);
        }
    }

    public void openDepositOrderDetail(Context context, String orderNo, int requestCode) {
        ClickAction action = ClickAction.newInstance();
        action.setKey(DepositOrderDetailActivity.class.getName());
        action.getParams().putExtra("order_no", orderNo);
        // A result is requested only with a positive requestCode and an Activity context; 0 or a
        // plain Context starts the page without one.
        if (requestCode > 0 && context instanceof Activity) {
            ServiceNavigator.doClickActionForResult((Activity) context, action, requestCode);
        } else {
            ServiceNavigator.doClickActionWithFlags(context, action);
        }
    }
}
