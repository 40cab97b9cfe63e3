/*
 * Gson TypeToken that captures the generic type List<DateSlot>, so getType() yields that
 * parameterized type for deserializing; the activity reference is only stored.
 */
package so.contacts.hub.services.open.ui;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import so.contacts.hub.services.open.bean.DateSlot;

class GoodsCategoryListToken extends TypeToken<List<DateSlot>> {
    final GoodsListActivity activity;

    GoodsCategoryListToken(GoodsListActivity activity2) {
        this.activity = activity2;
        // Reference to the Nuwa hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }
}
