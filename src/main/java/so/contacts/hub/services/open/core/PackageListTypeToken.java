/*
 * Subclasses Gson's TypeToken so that getType() reports List<PackageInfo>, the shape
 * PackageListCallback parses the data field into.
 */
package so.contacts.hub.services.open.core;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import so.contacts.hub.services.open.bean.PackageInfo;

class PackageListTypeToken extends TypeToken<List<PackageInfo>> {
    final PackageListCallback owner;

    PackageListTypeToken(PackageListCallback paramRef) {
        owner = paramRef;
    }
}
