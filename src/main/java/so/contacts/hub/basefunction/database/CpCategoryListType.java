package so.contacts.hub.basefunction.database;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import so.contacts.hub.basefunction.operate.cms.bean.CpCategory;

/**
 * Lets Gson read the List<CpCategory> element type at runtime.
 */
class CpCategoryListType extends TypeToken<List<CpCategory>> {
    final CmsDataDB db;

    CpCategoryListType(CmsDataDB db) {
        this.db = db;
    }
}
