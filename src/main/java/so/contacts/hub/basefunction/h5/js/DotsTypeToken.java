/*
 * TypeToken subclass whose getType() gives List<SyncDataInfo>, so Gson can deserialise a list with
 * that element type.
 */
package so.contacts.hub.basefunction.h5.js;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import so.contacts.hub.basefunction.net.bean.SyncDataInfo;

class DotsTypeToken extends TypeToken<List<SyncDataInfo>> {
    final DotsRefreshCallback callback;

    DotsTypeToken(DotsRefreshCallback callback) {
        super();
        this.callback = callback;
        // keeps a reference to Nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }
}
