/*
 * Turns messages posted to the hotel detail screen into UI work on the handler's thread: starting
 * a room price query, filling the room list, showing and hiding one shared loading dialog,
 * reloading, and applying picked check-in and check-out dates. Room loading is a chain: code 8193
 * starts a RoomPriceTask, whose HotelDetailRoomsCallback stores the rooms on the activity and
 * posts 8194, which then reads that stored list. All state lives on the activity passed in, so the
 * handler works only while that activity's fields and views are set up.
 */
package so.contacts.hub.services.hotel.ui;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lorlero.depend.log.AppLogger;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.basefunction.widget.calendar.bean.CalendarBean;
import so.contacts.hub.services.hotel.task.RoomPriceTask;

class HotelDetailHandler extends Handler {
    final YellowPageHotelDetailActivity activity;

    HotelDetailHandler(YellowPageHotelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 8193: // query room prices
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    // A new query starts only when no task exists or the previous one is no longer
                    // running, so repeated triggers during a load do not stack requests. A fresh
                    // RoomPriceTask is built each time because an AsyncTask instance can only be
                    // executed once.
                    if (activity.roomPriceTask != null
                            && activity.roomPriceTask.getStatus() != AsyncTask.Status.RUNNING
                            || activity.roomPriceTask == null) {
                        // Old room rows are cleared and the list hidden before the query, so
                        // prices for the previous dates are not shown while new ones load.
                        activity.clearRoomViews();
                        activity.roomListLayout.setVisibility(View.GONE);
                        activity.roomPriceTask =
                                new RoomPriceTask(activity.hotelId, activity.comeDate,
                                        activity.leaveDate,
                                        new HotelDetailRoomsCallback(this));
                        activity.roomPriceTask.execute(new Void[0]);
                    }
                } else {// error
                    ToastUtil.showToast(activity, R.string.broken_net, false);
                }
                break;
            case 8194: // rooms loaded
                // A null or empty list leaves the room section as it was; the callback has already
                // shown its own toast for that case.
                if (activity.roomList != null && activity.roomList.size() > 0) {
                    activity.roomAdapter.setRooms(activity.roomList);
                    activity.roomSection.setVisibility(View.VISIBLE);
                    // More than five rooms shows the expand control: 6 rooms make it visible,
                    // while 5 or fewer hide it.
                    if (activity.roomList.size() > 5) {
                        activity.moreIcon.setImageResource(R.drawable.anim_more_downward);
                        activity.moreIcon.setVisibility(View.VISIBLE);
                        activity.moreLayout.setVisibility(View.VISIBLE);
                    } else {
                        activity.moreLayout.setVisibility(View.GONE);
                    }
                    AppLogger.info(this.getClass().getSimpleName(), "SpeedLog initdata end="
                            + System.currentTimeMillis());
                }
                break;
            case 8198: // show loading dialog
                // The dialog is built on first use and then reused, so later 8198 messages only
                // call show again.
                if (activity.loadingDialog == null) {
                    activity.loadingDialog = ThemeDialogFactory.createLoadingDialog(activity,
                            R.style.Theme_Cmcc_Dialog);
                    activity.loadingDialog.setMessage(activity.getString(R.string.dialog_loading));
                }
                activity.loadingDialog.show();
                break;
            case 8199: // hide loading dialog
                if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                }
                break;

            case 8200:
                activity.reloadData();
                break;
            case 8195: // check-in date chosen
                CalendarBean bean = (CalendarBean) msg.obj;
                // A null object is ignored, and the date text is redrawn only when the formatted
                // date differs from the stored one.
                if (bean != null) {
                    activity.checkInBean = bean;
                    String checkIn = activity.checkInBean.getFormatStr();
                    if (!activity.comeDate.equals(checkIn)) {
                        activity.comeDate = checkIn;
                        activity.updateDateText(true);
                    }
                }
                break;
            case 8197: // check-out date chosen
                bean = (CalendarBean) msg.obj;
                if (bean != null) {
                    activity.checkOutBean = bean;
                    String checkOut = activity.checkOutBean.getFormatStr();
                    // Unlike the check-in branch, a changed check-out date also posts 8193, so
                    // prices are fetched again for the new stay. The date display is refreshed
                    // whether or not the date changed.
                    if (!activity.leaveDate.equals(checkOut)) {
                        activity.leaveDate = checkOut;
                        activity.updateDateText(false);
                        activity.handler.sendEmptyMessage(8193);
                    }
                    activity.updateDateDisplay();
                }
                break;
        }
    }
}
