/*
 * Handles both outcomes of the modification request; each path first dismisses the activity's
 * loading dialog, then either finishes with success or shows a toast.
 */
package so.contacts.hub.services.open.ui;

import android.app.Activity;
import android.text.TextUtils;

import org.json.JSONObject;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.listener.RequestListener;
import so.contacts.hub.basefunction.utils.ToastUtil;

/** The answer to the modification: code "0" closes the screen with RESULT_OK; else the server's words are shown. */
class ModifyResultCallback implements RequestListener {
    final ModifyOrderInfoActivity activity;

    ModifyResultCallback(ModifyOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        activity.dismissLoadingDialog();
        String msg = null;
        try {
            JSONObject json = new JSONObject(response);
            // A reply without a code field reads as empty and falls through to the message path.
            if ("0".equals(json.optString("code"))) {
                ToastUtil.showShortToast(ContactsApp.getAppContext(), R.string.open_modify_booking_done);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                return;
            }
            // optString gives an empty string for a missing msg, which, like a parse failure
            // leaving msg null, shows the generic network error.
            msg = json.optString("msg");
        } catch (Exception e) {
            // told as a network error below
        }
        if (TextUtils.isEmpty(msg)) {
            ToastUtil.showShortToast(ContactsApp.getAppContext(), R.string.toast_network_error);
        } else {
            ToastUtil.showShortToast(ContactsApp.getAppContext(), msg);
        }
    }

    @Override
    public void onError(int errorCode) {
        activity.dismissLoadingDialog();
        // Transport failures ignore errorCode and always show the same generic toast.
        ToastUtil.showShortToast(ContactsApp.getAppContext(), R.string.toast_network_error);
    }
}
