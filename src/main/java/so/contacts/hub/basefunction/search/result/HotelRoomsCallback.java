/*
 * Receives the result of the room price request that HotelRoomHandler starts. It stores the
 * returned list in the TongChengHotelBuilder that it reaches through parent.parent.
 */
package so.contacts.hub.basefunction.search.result;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.services.hotel.bean.TC_Response_HotelRoomsWithPolicy;
import so.contacts.hub.services.hotel.ui.RoomPolicyCallback;

class HotelRoomsCallback implements RoomPolicyCallback {
	HotelRoomsCallback(HotelRoomHandler parent) {
		this.parent = parent;
		// keeps a reference to the hotfix Hack class
		Class<Hack> hack = Hack.class;
	}

	final HotelRoomHandler parent;

	@Override
	public void onRoomsRequestStarted() {

	}

	@Override
	public void onRoomsRequestFinished(TC_Response_HotelRoomsWithPolicy response) {
		// A null response leaves the current list untouched. A null or empty list shows the error
		// toast and is still handed to the adapter.
		if (response != null) {
			parent.parent.rooms = response.getDisplayHotelRoomList();
			if (parent.parent.rooms == null
					|| parent.parent.rooms.size() == 0) {
				ToastUtil.showToast(parent.parent.context,
						R.string.error_message, false);
			}
			parent.parent.roomAdapter.setRooms(parent.parent.rooms);
		}
	}
}
