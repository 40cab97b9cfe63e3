/*
 * Gson type token for a list of date slots. As a subclass it keeps the generic element type, so
 * JSON arrays deserialize into DateSlot objects.
 */
package so.contacts.hub.services.open.core;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import so.contacts.hub.services.open.bean.DateSlot;

class InfoListTypeToken extends TypeToken<List<DateSlot>> {

    final SearchResultCallback host;

    InfoListTypeToken(SearchResultCallback callback) {
        host = callback;
        Class<Hack> hackClass = Hack.class;
    }
}
