package so.contacts.hub.basefunction.search.adapter;

/** A hot, recommended or history word picked on the search input page. */
public interface SearchItemCallback {
    void onSearchSelected(int type, String keyword);
}
