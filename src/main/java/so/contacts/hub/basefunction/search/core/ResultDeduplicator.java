/*
 * Walks the mixed result list once and removes every later YelloPageItem whose trimmed name and
 * address match an earlier one, so the first occurrence in list order is the one kept.
 */
package so.contacts.hub.basefunction.search.core;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import so.contacts.hub.basefunction.search.item.YelloPageItem;
import so.contacts.hub.basefunction.search.item.YellowPageItemHead;
import so.contacts.hub.basefunction.search.item.YellowPageItemTail;

/** Drops results that another source already gave: the same name at the same address. */
public class ResultDeduplicator {

    public static void deduplicate(List<Object> results) {
        Set<String> seen = new HashSet<String>();
        for (Iterator<Object> it = results.iterator(); it.hasNext();) {
            Object o = it.next();
            // Head and tail rows and objects that are not items pass through untouched, as do
            // items without a name.
            if (!(o instanceof YelloPageItem) || o instanceof YellowPageItemHead || o instanceof YellowPageItemTail) {
                continue;
            }
            YelloPageItem item = (YelloPageItem) o;
            if (item.getName() == null) {
                continue;
            }
            // A null address counts as empty, so "Cafe " and "Cafe", both without an address,
            // share the key "Cafe|" and the second one is removed.
            if (!seen.add(item.getName().trim() + "|" + (item.getAddress() == null ? "" : item.getAddress().trim()))) {
                it.remove();
            }
        }
    }
}
