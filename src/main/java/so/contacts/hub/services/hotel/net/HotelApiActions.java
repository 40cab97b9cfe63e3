package so.contacts.hub.services.hotel.net;

/** The header fragment of a hotel XML request, naming the service it calls. */
public class HotelApiActions {
    public static String buildHeader(String serviceName) {
        return "<header><serviceName>" + serviceName + "</serviceName><reqTime>"
                + System.currentTimeMillis() + "</reqTime></header>";
    }
}
