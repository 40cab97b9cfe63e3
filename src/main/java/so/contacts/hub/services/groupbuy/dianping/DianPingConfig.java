/*
 * Holds the base address that every DianPingUrlBuilder URL starts with.
 */
package so.contacts.hub.services.groupbuy.dianping;

public class DianPingConfig {
    public static String baseUrl = "http://api.dianping.com";
}
