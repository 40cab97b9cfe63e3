/*
 * Gson type token that carries the generic type ArrayList<GroupBuyCategory> for category
 * deserialization.
 */
package so.contacts.hub.services.groupbuy.dianping;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import so.contacts.hub.services.groupbuy.bean.GroupBuyCategory;

class GroupBuyCategoryTypeToken extends
        TypeToken<ArrayList<GroupBuyCategory>> {

    /**
     * The argument is ignored.
     */
    GroupBuyCategoryTypeToken(GroupBuyCategoryCallback groupBuyCategoryCallback) {
    }
}
