/*
 * Callback for a finished search with the solution, items grouped by integer key, a flat item
 * list, and a more-results flag.
 */
package so.contacts.hub.basefunction.search;

import java.util.List;
import java.util.Map;

import so.contacts.hub.basefunction.search.bean.Solution;
import so.contacts.hub.basefunction.search.item.YelloPageItem;

public interface SearchResultListener {
    void onSearchResult(Solution solution, Map<Integer, List<YelloPageItem>> map, List<YelloPageItem> list, boolean isHasMore);
}
