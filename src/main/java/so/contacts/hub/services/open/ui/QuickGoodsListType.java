/*
 * Gson type token for a List of QuickGoods, so Gson can see the element type that erasure would
 * otherwise drop; the activity field is only stored.
 */
package so.contacts.hub.services.open.ui;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import so.contacts.hub.services.open.bean.QuickGoods;

class QuickGoodsListType extends TypeToken<List<QuickGoods>> {
    final CpChooseActivity activity;

    QuickGoodsListType(CpChooseActivity activity) {
        this.activity = activity;
        // keeps a reference to Nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }
}
