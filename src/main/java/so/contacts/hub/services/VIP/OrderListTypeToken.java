/*
 * Subclassing TypeToken captures List<VipChangeRecord> so OrderListCallback can give Gson a
 * generic list type.
 */
package so.contacts.hub.services.VIP;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import so.contacts.hub.services.VIP.bean.VipChangeRecord;

class OrderListTypeToken extends TypeToken<List<VipChangeRecord>> {

    final OrderListCallback owner;

    OrderListTypeToken(OrderListCallback owner) {
        this.owner = owner;
    }

}
