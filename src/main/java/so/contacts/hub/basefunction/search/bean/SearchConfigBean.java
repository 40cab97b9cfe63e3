package so.contacts.hub.basefunction.search.bean;

import java.io.Serializable;

/** A search config the server sends for a keyword (table search_config). */
public class SearchConfigBean implements Serializable {
    public String search_key;
    public String config;
    public long m_time;
}
