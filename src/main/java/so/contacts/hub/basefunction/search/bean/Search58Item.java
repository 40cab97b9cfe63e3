/*
 * Holds one item from a 58 search result: two category levels, each with its own parameter, plus
 * id, key, title and url. Every field is a String with a plain getter and setter. It fills the
 * source-item location contract with fixed zeros, because no coordinates are stored.
 */
package so.contacts.hub.basefunction.search.bean;

import so.contacts.hub.basefunction.search.item.SourceItemObject;

public class Search58Item extends SourceItemObject {
    private String category1;
    private String category1_param;
    private String category2;
    private String category2_param;
    private String id;
    private String key;
    private String title;
    private String url;

    public String getCategory1() {
        return category1;
    }

    public String getCategory1_param() {
        return category1_param;
    }

    public String getCategory2() {
        return category2;
    }

    public String getCategory2_param() {
        return category2_param;
    }

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    @Override
    public double getLatitude() {
        return 0;
    }

    @Override
    public double getLongitude() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setCategory1(String category1) {
        this.category1 = category1;
    }

    public void setCategory1_param(String category1_param) {
        this.category1_param = category1_param;
    }

    public void setCategory2(String category2) {
        this.category2 = category2;
    }

    public void setCategory2_param(String category2_param) {
        this.category2_param = category2_param;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Lists all eight string fields, printing null for any that were never set.
        return "Search58Item [category1=" + category1 + ", category1_param=" + category1_param + ", category2="
                + category2 + ", category2_param=" + category2_param + ", id=" + id + ", key=" + key + ", title="
                + title + ", url=" + url + "]";
    }

}
