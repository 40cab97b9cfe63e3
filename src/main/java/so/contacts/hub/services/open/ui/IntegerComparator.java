/*
 * Comparator that orders Integers ascending by their difference. For example, compare(3, 7)
 * returns -4, so 3 sorts before 7.
 */
package so.contacts.hub.services.open.ui;

import cn.jiajixin.nuwa.Hack;

import java.util.Comparator;

class IntegerComparator implements Comparator<Integer> {
    final GoodsDetailActivity activity;

    IntegerComparator(final GoodsDetailActivity activity) {
        this.activity = activity;
        // reference to Nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public int compare(final Integer o1, final Integer o2) {
        // Negative, zero or positive as o1 is below, equal to or above o2.
        return o1 - o2;
    }
}
