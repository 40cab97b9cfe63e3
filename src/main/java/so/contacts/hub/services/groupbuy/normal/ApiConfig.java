package so.contacts.hub.services.groupbuy.normal;

/** Host of the app's own group-buy service; GroupBuyManager sets it to the app server. */
public class ApiConfig {
    public static String baseUrl = "";
}
