/*
 * Handles messages on the looper it is given, which is the main looper in TongChengHotelBuilder,
 * and acts directly on the builder's package-private fields. A reload starts a room price task,
 * and a chosen date updates the stored bean, string and label. The last two messages show or hide
 * a loading dialog. Because every field is touched from this one thread, the builder and its
 * callbacks don't race on them. A changed check-out date also posts RELOAD_ROOM_PRICE back to the
 * builder's handler, while a changed check-in date only relabels.
 */
package so.contacts.hub.basefunction.search.result;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.theme.listener.ThemeDialogFactory;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.basefunction.widget.calendar.bean.CalendarBean;
import so.contacts.hub.services.hotel.task.RoomPriceTask;

class HotelRoomHandler extends Handler {

	HotelRoomHandler(TongChengHotelBuilder parent, Looper looper) {
		super(looper);
		this.parent = parent;
		// keeps a reference to the hotfix Hack class
		Class<Hack> hack = Hack.class;
	}

	final TongChengHotelBuilder parent;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case RELOAD_ROOM_PRICE:
			if (NetworkUtils.isNetworkAvailable(parent.context)
					&& !TextUtils.isEmpty(parent.hotelId)) {
				// A new task starts only when none exists or the last one is no longer running, so
				// reload messages that arrive while a request is in flight are dropped.
				if ((parent.roomTask != null && parent.roomTask
						.getStatus() != AsyncTask.Status.RUNNING)
						|| parent.roomTask == null) {
					// Emptying the list and giving it back to the adapter clears the visible rooms
					// before new prices arrive.
					if (parent.rooms != null) {
						parent.rooms.clear();
						parent.roomAdapter.setRooms(parent.rooms);
					}
					parent.roomTask = new RoomPriceTask(parent.hotelId,
							parent.checkInDate, parent.checkOutDate,
							new HotelRoomsCallback(this));
					parent.roomTask.execute();
				}
			} else {
				ToastUtil.showToast(parent.context, R.string.error_message,
						false);
			}
			break;
		case ON_CHOOSE_CHECKIN_DATE:
			CalendarBean checkIn = (CalendarBean) msg.obj;
			if (checkIn != null) {
				parent.checkIn = checkIn;
				String checkInDate = parent.checkIn.getFormatStr();
				// checkInDate must already be non-null, which bindHotel ensures, for equals to
				// work. An unchanged date skips the label update.
				if (!parent.checkInDate.equals(checkInDate)) {
					parent.checkInDate = checkInDate;
					parent.updateDateLabel(true);
				}
			}
			break;
		case ON_CHOOSE_CHECKOUT_DATE:
			CalendarBean checkOut = (CalendarBean) msg.obj;
			if (checkOut != null) {
				parent.checkOut = checkOut;
				String checkOutDate = parent.checkOut.getFormatStr();
				if (!parent.checkOutDate.equals(checkOutDate)) {
					parent.checkOutDate = checkOutDate;
					parent.updateDateLabel(false);
					parent.handler
							.sendEmptyMessage(HotelRoomHandler.RELOAD_ROOM_PRICE);
				}
			}
			break;
		case SHOW_DIALOG:
			if (parent.loadingDialog == null) {
				parent.loadingDialog = ThemeDialogFactory.createProgressDialog(parent.context,
						R.style.ExternalDataDialogLight);
				parent.loadingDialog.setMessage(parent.context
						.getString(R.string.loading_dialog_message));
			}
			parent.loadingDialog.show();
			break;
		case DISSMISS_DIALOG:
			if (parent.loadingDialog != null) {
				if (parent.loadingDialog.isShowing()) {
					parent.loadingDialog.dismiss();
				}
			}
			break;
		}
	}

	static final int RELOAD_ROOM_PRICE = 8192;
	static final int ON_CHOOSE_CHECKIN_DATE = 8195;
	static final int ON_CHOOSE_CHECKOUT_DATE = 8197;

	static final int SHOW_DIALOG = 8198;
	static final int DISSMISS_DIALOG = 8199;
}
