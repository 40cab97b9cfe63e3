/*
 * Handles four message codes for the order screen. 8193 creates the loading dialog on first use
 * and shows it, and 8194 dismisses it if it is showing. 8195 puts a picked phone number into the
 * phone field. 8196 fills the name and phone fields, plus the activity's contactName and
 * contactPhone, from a bundle. The dialog is kept on the activity and reused, so repeated 8193
 * messages share one dialog.
 */
package so.contacts.hub.services.hotel.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lorlero.depend.log.AppLogger;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.PhoneUtils;

class YellowPageHotelOrderActivityHandler extends Handler {
    final YellowPageHotelOrderActivity activity;

    YellowPageHotelOrderActivityHandler(YellowPageHotelOrderActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 8193:
            if (activity.loadingDialog == null) {
                activity.loadingDialog = ThemeDialogFactory.createLoadingDialog(activity, R.drawable.loading);
                activity.loadingDialog.setMessage(activity.getString(R.string.yp_friend_loading_text));
            }
            activity.loadingDialog.show();
            break;
        case 8194:
            // Checking for null and isShowing means an 8194 that arrives before any dialog exists
            // does nothing.
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
            break;
        case 8195:
            // a contact was picked: fill in its phone number
            Bundle data = msg.getData();
            if (data != null) {
                String mPhoneNum = data.getString("PhoneNum");
                data.getString("ContactName");
                if (!TextUtils.isEmpty(mPhoneNum)) {
                    // The normalized number, not the raw one, is what gets logged, shortened and
                    // shown.
                    String phoneNumber = PhoneUtils.normalizePhoneNumber(mPhoneNum, activity);
                    AppLogger.info("YellowPageHotelOrderActivity",
                            "select contact phonenum: " + phoneNumber);
                    // len also sets the cursor position, so after shortening the cursor sits at
                    // the end; a 13-character number becomes its first 11 characters with the
                    // cursor at 11.
                    int len = phoneNumber.length();
                    // keep at most 11 digits
                    if (len > 11) {
                        len = 11;
                        phoneNumber = phoneNumber.substring(0, len);
                    }
                    activity.contactPhoneEdit.setText(phoneNumber);
                    activity.contactPhoneEdit.setSelection(len);
                    if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() < 11) {
                    }
                }
            }
            break;
        case 8196:
            // Unlike 8195, this case reads the bundle without a null check, so senders must attach
            // data holding "name" and "phone".
            Bundle bundle = msg.getData();
            activity.contactName = bundle.getString("name");
            activity.contactPhone = bundle.getString("phone");
            activity.contactNameEdit.setText(activity.contactName);
            // Each cursor is moved to the end of its field after the text is replaced.
            activity.contactNameEdit.setSelection(activity.contactNameEdit.getText().length());
            activity.contactPhoneEdit.setText(activity.contactPhone);
            activity.contactPhoneEdit.setSelection(activity.contactPhoneEdit.getText().length());
            break;
        }
    }

}
