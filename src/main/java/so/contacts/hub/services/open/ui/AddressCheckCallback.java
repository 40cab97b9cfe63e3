/*
 * Handles the reply to the service-address check on the order screen. A JSON reply whose "code" is
 * "0" moves on to activity.queryServiceTime(). Any other code hides loading and shows a dialog,
 * and closing that dialog clears the chosen address through DialogDismissListener2. Empty bodies,
 * parse failures and network errors only hide the loading state.
 */
package so.contacts.hub.services.open.ui;

import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.theme.listener.ThemeDialog;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;
import com.lorlero.depend.log.AppLogger;

import org.json.JSONObject;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.listener.RequestListener;

class AddressCheckCallback implements RequestListener {

    final GoodsCreateOrderActivity2 activity;

    AddressCheckCallback(GoodsCreateOrderActivity2 activity){
        this.activity = activity;
        Class<Hack> hack = Hack.class;
    }

    @Override
    public void onSuccess(String arg0) {

        // An empty body hides the loading state, the same as onError.
        if (!TextUtils.isEmpty(arg0)) {
            try {
                JSONObject jobj = new JSONObject(arg0);
                String ret_code = jobj.optString("code");
                String msg = jobj.optString("msg");
                AppLogger.debug("GoodsCreateOrderActivity", " isAddressAvailable():::ret_code  == " + ret_code + " msg == " + msg);
                // The code is compared as a string, and optString turns a numeric 0 into "0", so
                // either JSON form matches.
                if ("0".equals(ret_code)) {
                    //地址符合
                    activity.queryServiceTime();
                } else {
                    //地址超区
                    activity.hideLoading();
                    ThemeDialog dialog = ThemeDialogFactory.create(activity, 2131165226);
                    dialog.setTitle(R.string.tip);
                    dialog.setMessage(R.string.address_unsuitable);
                    dialog.setPositiveButton(2131558781, new DialogDismissClickListener2(this, dialog));
                    // Dismissing the dialog by any route clears activity.serviceAddress, so the
                    // rejected address is not kept.
                    dialog.setOnDismissListener(new DialogDismissListener2(this));
                    dialog.show();
                }
            } catch (Exception e) {
                // Malformed JSON lands here, and loading is hidden so the loading state is not
                // left showing.
                AppLogger.warn("GoodsCreateOrderActivity","catch Exception throw by requestConfig.onSuccess! ",e);
                activity.hideLoading();
            }
        } else {
            activity.hideLoading();
        }

    }

    @Override
    public void onError(int arg0) {
        activity.hideLoading();
    }
}
