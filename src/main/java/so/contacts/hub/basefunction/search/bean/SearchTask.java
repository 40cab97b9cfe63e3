/*
 * Mutable holder for one source's task inside a Solution, with getters and setters and no checks.
 * SolutionFactory builds one with hasMore set to true, sort 1 and a provider; the provider's and
 * searchInfo's own text is nested in this toString.
 */
package so.contacts.hub.basefunction.search.bean;

import java.io.Serializable;

/**
 * One source's part of a search: the provider, its search info (words, limit, page), its sort
 * within the solution, the list order (orderBy, "1,3") and whether it has more pages.
 */
public class SearchTask implements Serializable {
    private int id;
    private int bussEntry;
    private boolean hasMore;
    private SearchProvider provider;
    private int sort;
    private String orderBy;
    private int type;
    private SearchInfo searchInfo;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getBussEntry() { return bussEntry; }
    public void setBussEntry(int bussEntry) { this.bussEntry = bussEntry; }
    public boolean isHasMore() { return hasMore; }
    public void setHasMore(boolean hasMore) { this.hasMore = hasMore; }
    public SearchProvider getProvider() { return provider; }
    public void setProvider(SearchProvider provider) { this.provider = provider; }
    public int getSort() { return sort; }
    public void setSort(int sort) { this.sort = sort; }
    public String getOrderBy() { return orderBy; }
    public void setOrderBy(String orderBy) { this.orderBy = orderBy; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public SearchInfo getSearchInfo() { return searchInfo; }
    public void setSearchInfo(SearchInfo searchInfo) { this.searchInfo = searchInfo; }

    @Override
    public String toString() {
        // id, bussEntry, orderBy and type are left out of the text, and a null provider or
        // searchInfo prints as "null" instead of failing.
        return "SearchTask[" + provider + ",sort=" + sort + ",hasMore=" + hasMore + "," + searchInfo + "]";
    }
}
