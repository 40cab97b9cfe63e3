/*
 * Orders goods categories by ascending sort value. For example, comparing sort 3 against 5 gives
 * -2, so the category with 3 comes first; equal values compare as 0.
 */
package so.contacts.hub.services.open.ui;

import cn.jiajixin.nuwa.Hack;

import java.util.Comparator;

import so.contacts.hub.services.open.bean.GoodsCategory;

class GoodsCategoryComparator implements Comparator<GoodsCategory> {
    final CpDetailActivity activity;

    GoodsCategoryComparator(CpDetailActivity activity) {
        this.activity = activity;
        // keeps a reference to Nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public int compare(GoodsCategory lhs, GoodsCategory rhs) {
        return compareBySort(lhs, rhs);
    }

    public int compareBySort(GoodsCategory lhs, GoodsCategory rhs) {
        return lhs.getSort() - rhs.getSort();
    }

}
