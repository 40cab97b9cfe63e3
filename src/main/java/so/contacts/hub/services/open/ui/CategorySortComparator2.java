package so.contacts.hub.services.open.ui;

import cn.jiajixin.nuwa.Hack;

import java.util.Comparator;

import so.contacts.hub.services.open.bean.GoodsCategory;

class CategorySortComparator2 implements Comparator {
    final GoodsListActivity activity;

    CategorySortComparator2(GoodsListActivity activity2) {
        this.activity = activity2;
        // Reference to the Nuwa hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    public int compareCategory(GoodsCategory category1, GoodsCategory category2) {
        // Sort value -10000 always goes after and -9999 always goes before, checked on both
        // categories. Otherwise categories are ordered ascending by sort value. For example, 3
        // against 5 gives -2.
        int sort1 = category1.getSort();
        int sort2 = category2.getSort();
        if (sort1 == sort2) {
            return 0;
        }
        if (sort1 == -10000 || sort2 == -9999) {
            return 1;
        }
        if (sort2 == -10000 || sort1 == -9999) {
            return -1;
        }
        return sort1 - sort2;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareCategory((GoodsCategory) o1, (GoodsCategory) o2);
    }
}
