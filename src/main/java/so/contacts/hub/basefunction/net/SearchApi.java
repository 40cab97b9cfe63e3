/*
 * Search and content endpoints: two search indexes under TaskRunner.searchUrl, and movie, 58 and
 * goods lookups under TaskRunner.contentUrl.
 */
package so.contacts.hub.basefunction.net;

public interface SearchApi {

    /**
     * Ends in "query=", so callers append the search text straight after it; search58Url does the
     * same with "key=", and goodsUrl ends in "?".
     */
    public final static String yellowPageSearchUrl = TaskRunner.searchUrl
            + "/yellowpage/_search?query=";

    public final static String v3SearchUrl = TaskRunner.searchUrl + "/dratavia3/_search?query=";

    //电影
    public final static String movieUrl = TaskRunner.contentUrl + "/dratavia/movie";

    public final static String search58Url = TaskRunner.contentUrl + "/dratavia/58?key=";

    //商品
    public final static String goodsUrl = TaskRunner.contentUrl + "/dratavia/goods?";

}
