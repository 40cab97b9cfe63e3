package so.contacts.hub.basefunction.homepage;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import so.contacts.hub.basefunction.net.bean.SyncDataInfo;

/**
 * Subclassing TypeToken keeps List<SyncDataInfo> readable at runtime for Gson.
 */
class DotListTypeToken2 extends TypeToken<List<SyncDataInfo>> {

    final DotRefreshCallback parent;

    DotListTypeToken2(DotRefreshCallback pc) {
        parent = pc;
    }
}
