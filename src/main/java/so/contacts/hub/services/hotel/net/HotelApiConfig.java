package so.contacts.hub.services.hotel.net;

import so.contacts.hub.basefunction.net.TaskRunner;

/** Where the hotel XML calls go: queries (hotels, rooms, counties, traffic, images) and orders. */
public class HotelApiConfig {
    public static final String API_URL = TaskRunner.serviceUrl + "/hotel/query";
    public static final String SERVICE_URL = TaskRunner.serviceUrl + "/hotel/order";
}
