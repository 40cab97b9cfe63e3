/*
 * The contract the search factories share: search returns one batch of items, and getPage and
 * hasMore report the paging state after it.
 */
package so.contacts.hub.basefunction.search.factory;

import java.util.List;

import so.contacts.hub.basefunction.search.bean.SearchInfo;
import so.contacts.hub.basefunction.search.bean.Solution;
import so.contacts.hub.basefunction.search.item.YelloPageItem;

public interface Searchable {
	public abstract List<YelloPageItem> search(Solution solution, SearchInfo info);
	public abstract int getPage();
	public abstract boolean hasMore();
}
