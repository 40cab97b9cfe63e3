/*
 * Room-policy callback for a hotel panel. It posts a message to the panel's handler when the room
 * request starts and another when it finishes, then either shows a failure toast or opens the
 * hotel order screen for the first displayed room. The order intent mixes values held on the panel
 * (hotel id, name, address, dateTag and the check-in and check-out dates) with the chosen room's
 * photo, ids, prices, guarantee fields and overtime.
 */
package so.contacts.hub.basefunction.search.result;

import android.content.Intent;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.services.hotel.bean.TCHotelRoomWithPricePolicyBean;
import so.contacts.hub.services.hotel.bean.TC_Response_HotelRoomsWithPolicy;
import so.contacts.hub.services.hotel.ui.RoomPolicyCallback;
import so.contacts.hub.services.hotel.ui.YellowPageHotelOrderActivity;

class HotelRoomCallback implements RoomPolicyCallback {

	final TongChengHotelBuilder panel;

	HotelRoomCallback(TongChengHotelBuilder panel) {
		this.panel = panel;
	}

	@Override
	public void onRoomsRequestStarted() {
		// The handler receives 0x2006 here and 0x2007 in onRoomsRequestFinished; what each
		// triggers is decided by the panel's handler.
		panel.handler.sendEmptyMessage(0x2006);
	}

	@Override
	public void onRoomsRequestFinished(TC_Response_HotelRoomsWithPolicy r) {

		// Sent before any check, so the finish message goes out even when the response is null or
		// has no rooms.
		panel.handler.sendEmptyMessage(0x2007);
		// A null response, a null or empty room list, and a null first room all end in the same
		// toast, so the user sees one message for every failure.
		if (r == null) {
			ToastUtil.showToast(panel.context, R.string.dratavia_hoteldetail_gethotelpolicy_hint, false);
		} else {
			List<TCHotelRoomWithPricePolicyBean> hotelRooms = r.getDisplayHotelRoomList();
			if (hotelRooms == null || hotelRooms.isEmpty()) {
				ToastUtil.showToast(panel.context, R.string.dratavia_hoteldetail_gethotelpolicy_hint, false);
			} else {
				// Only the first displayed room is booked; the rest of the list is ignored.
				TCHotelRoomWithPricePolicyBean bean = hotelRooms.get(0);
				if (bean == null) {
					ToastUtil.showToast(panel.context, R.string.dratavia_hoteldetail_gethotelpolicy_hint, false);
				} else {
					Intent intent = new Intent(panel.context, YellowPageHotelOrderActivity.class);
					intent.putExtra("CityName", panel.dateTag);
					intent.putExtra("HotelId", panel.hotelId);
					intent.putExtra("HotelName", panel.hotelName);
					intent.putExtra("HotelImg", bean.getPhotoUrl());
					intent.putExtra("HotelAddress", panel.hotelAddress);
					intent.putExtra("HotelRoomName", bean.getRoomName());
					intent.putExtra("RoomTypeId", bean.getRoomTypeId());
					intent.putExtra("PolicyId", bean.getPolicyId());
					intent.putExtra("DaysAmountPrice", bean.getRoomAdviceAmount());
					intent.putExtra("AvgAmount", bean.getAvgAmount());
					intent.putExtra("DanbaoType", bean.getDanBaoType());
					intent.putExtra("GuaranteeType", bean.getGuaranteeType());
					intent.putExtra("OverTime", bean.getOverTime());
					intent.putExtra("ComeDate", panel.checkInDate);
					intent.putExtra("LeaveDate", panel.checkOutDate);
					panel.context.startActivity(intent);
				}
			}
		}
	}
}
