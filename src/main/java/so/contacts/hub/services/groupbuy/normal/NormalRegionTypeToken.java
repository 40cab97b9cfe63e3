/*
 * Gson type token that carries ArrayList<GroupBuyRegion>, a generic type that erasure would
 * otherwise lose.
 */
package so.contacts.hub.services.groupbuy.normal;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import so.contacts.hub.services.groupbuy.bean.GroupBuyRegion;

class NormalRegionTypeToken extends TypeToken<ArrayList<GroupBuyRegion>> {

    /**
     * Argument ignored.
     */
    NormalRegionTypeToken(NormalRegionCallback normalRegionCallback) {
    }
}
