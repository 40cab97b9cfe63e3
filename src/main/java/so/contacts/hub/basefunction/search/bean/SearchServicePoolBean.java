package so.contacts.hub.basefunction.search.bean;

import java.io.Serializable;

/** A service of the search service pool: its name and the name shown (table search_service_pool). */
public class SearchServicePoolBean implements Serializable {
    public String name;
    public String show_name;
}
