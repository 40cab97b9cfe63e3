/*
 * Two-step callback for a room-with-policy request, called once as it starts and once with its
 * reply.
 */
package so.contacts.hub.services.hotel.ui;

import so.contacts.hub.services.hotel.bean.TC_Response_HotelRoomsWithPolicy;

/**
 * hotel room policy callback.
 */
public interface RoomPolicyCallback {
    void onRoomsRequestStarted();

    void onRoomsRequestFinished(TC_Response_HotelRoomsWithPolicy rooms);
}
