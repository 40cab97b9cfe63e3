/*
 * Gson TypeToken subclass capturing List<SyncDataInfo>, used by DotRefreshCallback to parse the
 * dot data.
 */
package so.contacts.hub.basefunction.homepage;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import so.contacts.hub.basefunction.net.bean.SyncDataInfo;

class DotRefreshTypeToken extends TypeToken<List<SyncDataInfo>> {

    final DotRefreshCallback parent;

    DotRefreshTypeToken(DotRefreshCallback pc) {
        parent = pc;
    }
}
