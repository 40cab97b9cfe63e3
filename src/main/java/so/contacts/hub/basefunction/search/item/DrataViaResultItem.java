/*
 * Data object for a local result, with fields named after its JSON keys and mostly plain getters
 * and setters. YellowPageItemDratavia wraps it for the lists. The name comes from the inherited
 * field that setName sets, the long itemId becomes the string id, website becomes the business
 * URL, and only the number strings from numbers are shown.
 */
package so.contacts.hub.basefunction.search.item;

import java.util.List;

import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.search.bean.FastServiceItem;
import so.contacts.hub.basefunction.search.bean.NumberItem;
import so.contacts.hub.basefunction.search.bean.SerchItem;

/**
 * A local search result: an app service (source type 2) or a brand (3) from the cached CMS data,
 * or an entry with its own page (1); the page, web address, numbers and quick services it opens.
 */
public class DrataViaResultItem extends SourceItemObject {
    /**
     * Kept as a long; the wrapper turns it into its id with String.valueOf, so that id is never
     * null when results are merged.
     */
    private long itemId;
    private String title;
    private String photoUrl;
    private String website;
    private String intent_activity;
    private String intent_url;
    private int source_type;
    /**
     * remind_code, title, website, numbers, fast_service and searchInfo have getters only, so they
     * are filled only by whatever builds the object from its data.
     */
    private int remind_code;
    private ClickAction click_action;
    private long category_id;
    private long cp_id;
    private int is_fine;
    private String tag_in_list;
    /**
     * May be null; the wrapper then gives an empty number list.
     */
    private List<NumberItem> numbers;
    private List<FastServiceItem> fast_service;
    /**
     * Holds SerchItem entries (key, category, shown text), not a SearchInfo object, despite the
     * name.
     */
    private List<SerchItem> searchInfo;

    public long getItemId() { return itemId; }
    public void setItemId(long itemId) { this.itemId = itemId; }
    public void setName(String name) { this.name = name; }
    /**
     * title is separate from name; the wrapper shows name, not title.
     */
    public String getTitle() { return title; }
    public String getPhotoUrl() { return photoUrl; }
    public void setPhotoUrl(String photoUrl) { this.photoUrl = photoUrl; }
    public String getWebsite() { return website; }
    public String getIntent_activity() { return intent_activity; }
    public void setIntent_activity(String intent_activity) { this.intent_activity = intent_activity; }
    public String getIntent_url() { return intent_url; }
    public void setIntent_url(String intent_url) { this.intent_url = intent_url; }
    public int getSource_type() { return source_type; }
    public void setSource_type(int source_type) { this.source_type = source_type; }
    public int getRemind_code() { return remind_code; }
    public ClickAction getClick_action() { return click_action; }
    public void setClick_action(ClickAction click_action) { this.click_action = click_action; }
    public long getCategory_id() { return category_id; }
    public void setCategory_id(long category_id) { this.category_id = category_id; }
    public long getCp_id() { return cp_id; }
    public void setCp_id(long cp_id) { this.cp_id = cp_id; }
    public int getIs_fine() { return is_fine; }
    public void setIs_fine(int is_fine) { this.is_fine = is_fine; }
    public void setTag_in_list(String tag_in_list) { this.tag_in_list = tag_in_list; }
    public String getTag_in_list() { return tag_in_list; }
    public List<NumberItem> getNumbers() { return numbers; }
    public List<FastServiceItem> getFast_service() { return fast_service; }
    public List<SerchItem> getSearchInfo() { return searchInfo; }
}
