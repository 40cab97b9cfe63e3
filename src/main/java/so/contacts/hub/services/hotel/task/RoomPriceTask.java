/*
 * Runs one room-and-policy query off the main thread. The constructor builds the request, and
 * onPreExecute tells the callback the query has started. doInBackground then posts the header and
 * body through HotelApiClient, and onPostExecute hands the reply back on the main thread. As with
 * any AsyncTask, an instance can be executed only once.
 */
package so.contacts.hub.services.hotel.task;

import android.os.AsyncTask;

import so.contacts.hub.services.hotel.bean.TC_Request_HotelRoomsWithPolicy;
import so.contacts.hub.services.hotel.bean.TC_Response_HotelRoomsWithPolicy;
import so.contacts.hub.services.hotel.bean.XmlRequest;
import so.contacts.hub.services.hotel.net.HotelApiActions;
import so.contacts.hub.services.hotel.net.HotelApiClient;
import so.contacts.hub.services.hotel.net.HotelApiConfig;
import so.contacts.hub.services.hotel.ui.RoomPolicyCallback;

/**
 * Queries a hotel's rooms with their price policies for the stay dates (GetHotelRoomsWithPolicy),
 * all rooms or one room and policy with the latest arrival time; the callback hears the start and
 * the reply (null when the call fails).
 */
public class RoomPriceTask extends AsyncTask<Void, Void, TC_Response_HotelRoomsWithPolicy> {

    private final TC_Request_HotelRoomsWithPolicy request;
    private final RoomPolicyCallback callback;

    public RoomPriceTask(String hotelId, String comeDate, String leaveDate, RoomPolicyCallback callback) {
        // The short form passes null room, policy and time, which the request body leaves out, so
        // every room is queried.
        this(hotelId, comeDate, leaveDate, null, null, null, callback);
    }

    public RoomPriceTask(String hotelId, String comeDate, String leaveDate, String roomTypeId,
            String policyId, String comeTime, RoomPolicyCallback callback) {
        this.request = new TC_Request_HotelRoomsWithPolicy(hotelId, comeDate, leaveDate, roomTypeId,
                policyId, comeTime);
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onRoomsRequestStarted();
    }

    @Override
    protected TC_Response_HotelRoomsWithPolicy doInBackground(Void... params) {
        // The header names the operation, the request bean supplies the body, and XmlRequest joins
        // the two into the posted document.
        String header = HotelApiActions.buildHeader("GetHotelRoomsWithPolicy");
        // The cast holds because request returns either an instance of the class passed in or
        // null.
        return (TC_Response_HotelRoomsWithPolicy) HotelApiClient.request(HotelApiConfig.API_URL,
                new XmlRequest(header, request.getBody()).toXml(), TC_Response_HotelRoomsWithPolicy.class);
    }

    @Override
    protected void onPostExecute(TC_Response_HotelRoomsWithPolicy result) {
        // Runs on the main thread, and a null result here stands for any failure of the call.
        callback.onRoomsRequestFinished(result);
    }
}
