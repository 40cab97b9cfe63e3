/*
 * Appends each item of a page unless the list already holds an item with the same data type and
 * id. The check runs against the growing list, so duplicates inside one page are dropped too.
 */
package so.contacts.hub.basefunction.search.core;

import java.util.List;

import so.contacts.hub.basefunction.search.item.YelloPageItem;

/** Adds a new page of results to the list, leaving out items the list already holds. */
public class SearchResultMerger {

    public static void merge(List<Object> items, List<YelloPageItem> page) {
        for (YelloPageItem item : page) {
            if (!contains(items, item)) {
                items.add(item);
            }
        }
    }

    private static boolean contains(List<Object> items, YelloPageItem item) {
        // An item without an id matches nothing and is always appended.
        if (item.getItemId() == null) {
            return false;
        }
        for (Object o : items) {
            if (o instanceof YelloPageItem) {
                YelloPageItem other = (YelloPageItem) o;
                // Type and id must both match, so a type 1 item with id "5" and a type 7 item with
                // id "5" are both kept.
                if (item.getDataType() == other.getDataType() && item.getItemId().equals(other.getItemId())) {
                    return true;
                }
            }
        }
        return false;
    }
}
