/*
 * Handles messages for the pay screen. 8193 creates the loading dialog on first use and shows it,
 * and 8194 dismisses it when showing. 8195 rewrites the expiry date text from the activity's
 * expiryYear and expiryMonth. Other codes are ignored.
 */
package so.contacts.hub.services.hotel.ui;

import android.os.Handler;
import android.os.Message;

import com.lorlero.depend.theme.listener.ThemeDialogFactory;

import so.contacts.hub.R;

class YellowPageHotelPayActivityHandler  extends Handler{
    final YellowPageHotelPayActivity activity;
    
    YellowPageHotelPayActivityHandler(YellowPageHotelPayActivity activity){
        this.activity = activity;
    }
    
    public void handleMessage(Message msg) {
        switch(msg.what)
        {
        case  8193:
            if (activity.loadingDialog == null) {
                activity.loadingDialog = ThemeDialogFactory.createLoadingDialog(activity, R.drawable.loading);
                activity.loadingDialog.setMessage(activity.getString(R.string.yp_friend_loading_text));
            }
            activity.loadingDialog.show();
            break;
            
        case  8194:
            if(activity.loadingDialog!=null&&activity.loadingDialog.isShowing())
            {
                activity.loadingDialog.dismiss();
            }
          
            break;
        case 8195:
            // The text is rebuilt from the stored fields rather than from message data, so the
            // fields must be set before 8195 is sent, as the date picker callback does.
            activity.expiryDateText.setText(YellowPageHotelPayActivity.formatExpiryDate(activity.expiryYear, activity.expiryMonth));
            break;
        }
    };

}
