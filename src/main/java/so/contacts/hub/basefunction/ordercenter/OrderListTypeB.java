/*
 * Gson type token capturing ArrayList<PTOrderBean>, so a JSON array parses into typed order beans;
 * keeps its OrderManager.
 */
package so.contacts.hub.basefunction.ordercenter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import so.contacts.hub.basefunction.ordercenter.bean.PTOrderBean;

class OrderListTypeB extends TypeToken<ArrayList<PTOrderBean>> {
    final OrderManager owner;

    OrderListTypeB(OrderManager orderManager) {
        this.owner = orderManager;
    }

}
