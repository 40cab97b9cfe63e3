/*
 * Handles messages for the order detail screen. 8193 creates the loading dialog with the detail
 * progress text on first use and shows it. 8194 dismisses it when showing, and 8195 shows a
 * no-data toast. Other codes are ignored.
 */
package so.contacts.hub.services.hotel.ui;

import android.os.Handler;
import android.os.Message;

import com.lorlero.depend.theme.listener.ThemeDialogFactory;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.ToastUtil;

class YellowPageHotelOrderDetailActivityHandler extends Handler {
    final YellowPageHotelOrderDetailActivity activity;

    YellowPageHotelOrderDetailActivityHandler(YellowPageHotelOrderDetailActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 8193:
                // The dialog is created once and reused, so its message is set only when it is
                // first created.
                if (activity.loadingDialog == null) {
                    activity.loadingDialog = ThemeDialogFactory.createLoadingDialog(activity, R.drawable.loading);
                    activity.loadingDialog.setMessage(activity.getString(R.string.yp_hotel_order_detail_progress_tips));
                }
                activity.loadingDialog.show();
                break;

            case 8194:
                // Dismissing only a showing dialog means an 8194 that comes before any 8193 has no
                // effect.
                if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                }
                break;

            case 8195:
                ToastUtil.showToast(activity, R.string.yp_hotel_order_detail_no_data, false);
                break;
        }
    }
}
