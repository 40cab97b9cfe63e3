/*
 * Subclasses Gson's TypeToken so that getType() reports List<DateSlot>, the shape
 * GoodsListCallback parses into.
 */
package so.contacts.hub.services.open.core;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import so.contacts.hub.services.open.bean.DateSlot;

class GoodsListTypeToken extends TypeToken<List<DateSlot>> {
    final GoodsListCallback owner;

    GoodsListTypeToken(GoodsListCallback paramRef) {
        owner = paramRef;
    }
}
