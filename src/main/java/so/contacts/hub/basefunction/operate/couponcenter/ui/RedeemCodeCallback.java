package so.contacts.hub.basefunction.operate.couponcenter.ui;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.basefunction.net.exception.ErrorMessages;
import so.contacts.hub.basefunction.net.listener.RequestListener;
import so.contacts.hub.basefunction.utils.ToastUtil;

/**
 * The reply to a coupon code sent from the picker: on ret_code "0000" the server's text is shown,
 * the code cleared and the vouchers loaded again; any other reply shows its msg in the error dialog.
 */
class RedeemCodeCallback implements RequestListener {

    final SelectCouponActivity activity;

    RedeemCodeCallback(SelectCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject json = new JSONObject(response);
            if ("0000".equals(json.optString("ret_code"))) {
                activity.dismissLoadingDialog();
                ToastUtil.showShortToast(activity, json.optString("msg"));
                activity.codeInput.setText("");
                activity.setSubmitEnabled(true);
                activity.showLoadingDialog();
                activity.onRefresh();
            } else {
                activity.showErrorDialog(json.optString("msg"));
            }
        } catch (JSONException e) {
            onError(-1);
        }
    }

    @Override
    public void onError(int errorCode) {
        activity.setSubmitEnabled(true);
        activity.showToast(ErrorMessages.getErrorMessage(errorCode, true));
    }
}
