/*
 * Orders BusItem objects ascending by getSortValue, so sorting with it puts the smallest value
 * first; equal values compare as 0.
 */
package so.contacts.hub.services.bus.ui;

import java.util.Comparator;

class ItemComparator implements Comparator {
    final BusManager busManager;

    ItemComparator(BusManager busManager) {
        this.busManager = busManager;
    }

    public int compareItems(BusItem item1, BusItem item2) {
        int result = 0;
        if (item1.getSortValue() > item2.getSortValue()) {
            result = 1;
        } else if (item1.getSortValue() < item2.getSortValue()) {
            result = -1;
        }
        return result;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // Casts both arguments to BusItem, so passing any other type throws ClassCastException.
        return compareItems((BusItem) lhs, (BusItem) rhs);
    }
}
