/*
 * Handles the room-with-policy request made from the hotel detail screen and opens the order
 * screen for the first room returned. Start and finish post 8198 and 8199 to the detail handler to
 * show and hide the loading dialog. On finish, the city, hotel id, name and address come from the
 * activity, the room, price and guarantee fields come from the first room, and the stay dates come
 * from comeDate and leaveDate.
 */
package so.contacts.hub.services.hotel.ui;

import android.content.Intent;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.services.hotel.bean.TCHotelRoomWithPricePolicyBean;
import so.contacts.hub.services.hotel.bean.TC_Response_HotelRoomsWithPolicy;

/**
 * hotel room policy callback.
 */
class HotelDetailRoomPolicyCallback implements RoomPolicyCallback {
    final YellowPageHotelDetailActivity activity;

    HotelDetailRoomPolicyCallback(YellowPageHotelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRoomsRequestStarted() {
        activity.handler.sendEmptyMessage(8198);
    }

    @Override
    public void onRoomsRequestFinished(TC_Response_HotelRoomsWithPolicy response) {
        activity.handler.sendEmptyMessage(8199);

        // The dialog is hidden first, so each failure path below needs only a toast. A null reply,
        // an empty list and a null first room all show the same order-failed message and open
        // nothing.
        if (response == null) {
            ToastUtil.showToast(activity, R.string.hotel_toast_btn_order_failed, false);
            return;
        }

        List<TCHotelRoomWithPricePolicyBean> roomList =
                response.getDisplayHotelRoomList();

        if (roomList == null || roomList.isEmpty()) {
            ToastUtil.showToast(activity, R.string.hotel_toast_btn_order_failed, false);
            return;
        }

        // Only the first entry is used, so with several rooms in the reply the order is built for
        // whichever one the server lists first.
        TCHotelRoomWithPricePolicyBean roomInfo = roomList.get(0);
        if (roomInfo == null) {
            ToastUtil.showToast(activity, R.string.hotel_toast_btn_order_failed, false);
            return;
        }

        Intent intent = new Intent(activity, YellowPageHotelOrderActivity.class);
        intent.putExtra("CityName", activity.cityName);
        intent.putExtra("HotelId", activity.hotelId);
        intent.putExtra("HotelName", activity.hotelName);
        // HotelImg carries the room's photo URL, not an image field of the activity.
        intent.putExtra("HotelImg",
                roomInfo.getPhotoUrl());
        intent.putExtra("HotelAddress", activity.hotelAddress);

        intent.putExtra("HotelRoomName",
                roomInfo.getRoomName());
        intent.putExtra("RoomTypeId",
                roomInfo.getRoomTypeId());
        intent.putExtra("PolicyId",
                roomInfo.getPolicyId());
        intent.putExtra("DaysAmountPrice",
                roomInfo.getRoomAdviceAmount());
        intent.putExtra("AvgAmount", roomInfo.getAvgAmount());
        intent.putExtra("DanbaoType", roomInfo.getDanBaoType());
        intent.putExtra("GuaranteeType", roomInfo.getGuaranteeType());
        intent.putExtra("OverTime", roomInfo.getOverTime());

        intent.putExtra("ComeDate", activity.comeDate);
        intent.putExtra("LeaveDate", activity.leaveDate);
        activity.startActivity(intent);
    }
}
