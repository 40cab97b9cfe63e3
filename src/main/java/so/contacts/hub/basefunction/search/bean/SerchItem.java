package so.contacts.hub.basefunction.search.bean;

import java.io.Serializable;

/** A search an entry offers: the text shown, and the key and category it searches. */
public class SerchItem implements Serializable {
    private String search_key;
    private String search_category;
    private String search_show;

    public String getSearchKey() { return search_key; }
    public String getSearch_category() { return search_category; }
    public String getSearchShow() { return search_show; }
}
