/*
 * Sorts integers in ascending order by returning objA minus objB, so a negative result places objA
 * before objB.
 */
package so.contacts.hub.services.movie.ui;

import java.util.Comparator;

/**
 * 整数升序排序
 *
 */
class IntegerComparator implements Comparator<Integer> {

    final CinemaSelectSeatActivity activity;

    IntegerComparator(CinemaSelectSeatActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Integer objA, Integer objB) {
        return objA - objB;
    }

}
