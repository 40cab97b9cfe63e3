package so.contacts.hub.basefunction.database;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import so.contacts.hub.basefunction.operate.cms.bean.CpBrandInfo;

/**
 * Lets Gson read the List<CpBrandInfo> element type at runtime.
 */
class CpBrandInfoListType extends TypeToken<List<CpBrandInfo>> {
    final CmsDataDB db;

    CpBrandInfoListType(CmsDataDB db) {
        this.db = db;
    }
}
