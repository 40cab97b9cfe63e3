package so.contacts.hub.services.open.ui;

import android.text.TextUtils;

import org.json.JSONObject;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.listener.RequestListener;
import so.contacts.hub.basefunction.utils.ToastUtil;

/** The answer to joining a share: on "0000" the coupons are the user's and the caller's list must refresh; else the server's words are shown. */
class JoinResultCallback implements RequestListener {
    final ShareCouponActivity activity;

    JoinResultCallback(ShareCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        activity.dismissLoadingDialog();
        String msg = null;
        try {
            JSONObject json = new JSONObject(response);
            if ("0000".equals(json.optString("ret_code"))) {
                activity.needRefresh = true;
                activity.setJoinState(true);
                return;
            }
            msg = json.optString("msg");
        } catch (Exception e) {
            // an unreadable answer is told as a network error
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
        ToastUtil.showShortToast(ContactsApp.getAppContext(), R.string.toast_network_error);
    }
}
