package so.contacts.hub.basefunction.database;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import so.contacts.hub.basefunction.operate.cms.bean.ActiviteBean;

/**
 * Lets Gson read the List<ActiviteBean> element type at runtime.
 */
class ActiviteBeanListType extends TypeToken<List<ActiviteBean>> {
    final CmsDataDB db;

    ActiviteBeanListType(CmsDataDB db) {
        this.db = db;
    }
}
