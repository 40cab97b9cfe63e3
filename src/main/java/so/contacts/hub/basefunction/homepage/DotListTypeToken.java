/*
 * Captures the generic type List<SyncDataInfo> so Gson can deserialize DotListCallback's data
 * field into a typed list; subclassing TypeToken is what keeps the type argument at runtime.
 */
package so.contacts.hub.basefunction.homepage;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import so.contacts.hub.basefunction.net.bean.SyncDataInfo;

class DotListTypeToken extends TypeToken<List<SyncDataInfo>> {
        final DotListCallback callback;

        DotListTypeToken(DotListCallback dotListCallback) {
            this.callback = dotListCallback;
            Class<Hack> hackClass = Hack.class;
        }
    }
