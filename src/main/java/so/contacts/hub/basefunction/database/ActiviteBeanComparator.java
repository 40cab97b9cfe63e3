/*
 * Comparator that sorts ActiviteBean items by getSort in ascending order.
 */
package so.contacts.hub.basefunction.database;

import java.util.Comparator;

import so.contacts.hub.basefunction.operate.cms.bean.ActiviteBean;

/**
 * Orders by sort, smallest first.
 */
class ActiviteBeanComparator implements Comparator<ActiviteBean> {
    final CmsDataDB db;

    ActiviteBeanComparator(CmsDataDB db) {
        this.db = db;
    }

    @Override
    public int compare(ActiviteBean lhs, ActiviteBean rhs) {
        // Sorts 2 against 5 give -3, so the item with sort 2 comes first; equal sorts give 0.
        return lhs.getSort() - rhs.getSort();
    }
}
