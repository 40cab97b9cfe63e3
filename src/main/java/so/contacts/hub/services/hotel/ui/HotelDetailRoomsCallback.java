/*
 * Receives the outcome of the room price query started by HotelDetailHandler and reaches the
 * detail activity through that handler. On success it stores the room list on the activity, swaps
 * the placeholder for the list layout, then posts 8194. The list must be stored first because the
 * 8194 branch reads activity.roomList.
 */
package so.contacts.hub.services.hotel.ui;

import android.view.View;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.services.hotel.bean.TC_Response_HotelRoomsWithPolicy;

class HotelDetailRoomsCallback implements RoomPolicyCallback {
    final HotelDetailHandler handler;

    HotelDetailRoomsCallback(HotelDetailHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onRoomsRequestStarted() {
        handler.activity.handler.sendEmptyMessage(8198);
    }

    @Override
    public void onRoomsRequestFinished(TC_Response_HotelRoomsWithPolicy response) {
        handler.activity.handler.sendEmptyMessage(8199);
        // A null reply or an empty list leaves the placeholder showing and only toasts the
        // no-rooms hint.
        if (response == null) {
            ToastUtil.showToast(handler.activity, R.string.dratavia_hoteldetail_no_roomlist_hint, false);
            return;
        }

        handler.activity.roomList = response.getDisplayHotelRoomList();
        if (handler.activity.roomList == null || handler.activity.roomList.size() == 0) {
            ToastUtil.showToast(handler.activity, R.string.dratavia_hoteldetail_no_roomlist_hint, false);
            return;
        }

        handler.activity.placeholderView.setVisibility(View.GONE);
        handler.activity.roomListLayout.setVisibility(View.VISIBLE);
        handler.activity.handler.sendEmptyMessage(8194);
    }
}
