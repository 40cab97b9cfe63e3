/*
 * Hands out two lazily built HttpClientImpl instances, a default one in mode 0 and a secondary one
 * in mode 1, each reused on later calls.
 */
package so.contacts.hub.basefunction.net.listener;

public class HttpClientFactory {

    private static HttpClient defaultClient;
    private static HttpClient secondaryClient;

    public static HttpClient getDefault() {
        if (defaultClient == null) {
            defaultClient = new HttpClientImpl();
        }
        return defaultClient;
    }


    public static HttpClient getSecondary() {
        if (secondaryClient == null) {
            secondaryClient = new HttpClientImpl(1);
        }
        return secondaryClient;
    }
}
