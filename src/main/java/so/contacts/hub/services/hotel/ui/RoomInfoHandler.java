/*
 * Shows and hides the loading dialog of the room info screen on the handler's thread. Code 0 shows
 * it, code 1 dismisses it, and other codes do nothing.
 */
package so.contacts.hub.services.hotel.ui;

import android.os.Handler;
import android.os.Message;

import com.lorlero.depend.theme.listener.ThemeDialogFactory;

import so.contacts.hub.R;

class RoomInfoHandler extends Handler {
    final YellowPageHotelRoomInfoActivity activity;

    RoomInfoHandler(YellowPageHotelRoomInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // The dialog is created on the first show and reused afterwards. Dismissing only
                // while it is showing makes an extra hide message harmless.
                if (activity.loadingDialog == null) {
                    activity.loadingDialog = ThemeDialogFactory.createLoadingDialog(activity,
                            R.style.Theme_Cmcc_Dialog);
                    activity.loadingDialog.setMessage(activity.getString(R.string.dialog_loading));
                }
                activity.loadingDialog.show();
                break;
            case 1:
                if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                }
                break;
        }
    }
}
