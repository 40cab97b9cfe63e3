/*
 * Sorts CpBrandInfo entries in ascending order of their sort value, so the smallest sort ends up
 * first in a sorted list.
 */
package so.contacts.hub.basefunction.database;

import java.util.Comparator;

import so.contacts.hub.basefunction.operate.cms.bean.CpBrandInfo;

/**
 * Orders by sort, smallest first.
 */
class CpBrandInfoComparator implements Comparator<CpBrandInfo> {
    final CmsDataDB db;

    CpBrandInfoComparator(CmsDataDB db) {
        this.db = db;
    }

    @Override
    public int compare(CpBrandInfo lhs, CpBrandInfo rhs) {
        // Negative when lhs goes first: sorts 2 and 5 give -3, so lhs comes before rhs.
        return lhs.getSort() - rhs.getSort();
    }
}
