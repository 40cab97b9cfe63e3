/*
 * Handles the room-with-policy request made from the room info screen and opens the order screen
 * for the first room returned. It posts 0 and 1 to that screen's RoomInfoHandler to show and hide
 * the loading dialog. It then builds the same order extras as the detail screen's callback, taking
 * them from the activity's hotel fields, the first room's fields and the stay dates.
 */
package so.contacts.hub.services.hotel.ui;

import android.content.Intent;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.services.hotel.bean.TCHotelRoomWithPricePolicyBean;
import so.contacts.hub.services.hotel.bean.TC_Response_HotelRoomsWithPolicy;

class RoomInfoPolicyCallback implements RoomPolicyCallback {
    final YellowPageHotelRoomInfoActivity activity;

    RoomInfoPolicyCallback(YellowPageHotelRoomInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRoomsRequestStarted() {
        activity.handler.sendEmptyMessage(0);
    }

    @Override
    public void onRoomsRequestFinished(TC_Response_HotelRoomsWithPolicy response) {
        // Hiding the dialog before any check means no early return below leaves it open. A null
        // reply, an empty list and a null first room each show the order-failed toast.
        activity.handler.sendEmptyMessage(1);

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

        // Only the first room of the reply is ordered, whatever else the list holds.
        TCHotelRoomWithPricePolicyBean roomInfo = roomList.get(0);
        if (roomInfo == null) {
            ToastUtil.showToast(activity, R.string.hotel_toast_btn_order_failed, false);
            return;
        }

        Intent intent = new Intent(activity, YellowPageHotelOrderActivity.class);
        intent.putExtra("CityName", activity.cityName);
        intent.putExtra("HotelId", activity.hotelId);
        intent.putExtra("HotelName", activity.hotelName);
        // HotelImg carries the room's photo URL rather than an image held by the activity.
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
