/*
 * Gson type token that captures List<PackageInfo>, so a JSON array can be parsed into a typed
 * list.
 */
package so.contacts.hub.services.open.ui;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import so.contacts.hub.services.open.bean.PackageInfo;

class PackageInfoListTypeToken extends TypeToken<List<PackageInfo>> {

    final GoodsSkuPackagesCallback outer;
    
    PackageInfoListTypeToken(GoodsSkuPackagesCallback outer){
        this.outer = outer;
    }
}
