/*
 * Gson type token that keeps the ArrayList<GroupBuyOrderDetail> element type for
 * GroupBuyMessageHandler.parseDetails.
 */
package so.contacts.hub.services.groupbuy;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import so.contacts.hub.services.groupbuy.bean.GroupBuyOrderDetail;

final class GroupBuyDetailListToken extends TypeToken<ArrayList<GroupBuyOrderDetail>> {
}
