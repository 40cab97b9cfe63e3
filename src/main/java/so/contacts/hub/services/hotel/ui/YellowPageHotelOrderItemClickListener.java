/*
 * Handles a tap in the order screen's pop-up list. The activity's selectType decides what the tap
 * means: 1 picks a room count and recomputes the total price, and 2 picks a people count. Either
 * pick then calls updateOrderInfo, and the pop-up is closed for any selectType.
 */
package so.contacts.hub.services.hotel.ui;

import android.view.View;
import android.widget.AdapterView;

import so.contacts.hub.R;

class YellowPageHotelOrderItemClickListener implements
		AdapterView.OnItemClickListener {

	final YellowPageHotelOrderActivity activity;

	YellowPageHotelOrderItemClickListener(YellowPageHotelOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (activity.selectType == 1) {
			// A position past the end of the option array is ignored, and the tap only closes the
			// pop-up.
			if (position < activity.roomCounts.length) {
				activity.roomCountIndex = position;
				activity.roomCountText.setText(activity.getString(R.string.hotel_room_count,
						Integer.valueOf(activity.roomCounts[activity.roomCountIndex])));
				// The total is the unit price times the chosen count; for example, unitPrice 300
				// with a chosen count of 2 gives 600, which is shown through the hotel_total_price
				// string.
				activity.totalPrice = activity.unitPrice
						* Integer.valueOf(activity.roomCounts[activity.roomCountIndex]);
				activity.totalPriceText.setText(activity.getString(R.string.hotel_total_price,
						activity.totalPrice));
				activity.updateOrderInfo();
			}
		} else if (activity.selectType == 2) {
			if (position < activity.peopleCountValues.length) {
				activity.peopleCountIndex = position;
				activity.peopleCountText.setText(activity.peopleCountTexts[activity.peopleCountIndex]);
				activity.updateOrderInfo();
			}
		}
		// 关闭自定义弹出框
		if (activity.customPopup != null) {
			activity.customPopup.dismiss();
		}

	}

}
