package so.contacts.hub.basefunction.database;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import so.contacts.hub.basefunction.operate.cms.bean.ServicesConfig;

/**
 * Lets Gson read the List<ServicesConfig> element type at runtime.
 */
class ServicesConfigListInsertType extends TypeToken<List<ServicesConfig>> {
    final CmsDataDB db;

    ServicesConfigListInsertType(CmsDataDB db) {
        this.db = db;
    }
}
