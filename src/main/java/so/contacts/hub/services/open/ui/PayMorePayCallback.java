/*
 * Callback for the pay-more prepay request. A non-empty body with ret_code 0000 and a data object
 * holding a non-empty order_no starts payment with that serial number. Every other path ends in
 * showError: any other code shows the server msg, and all remaining cases show the data-error
 * string.
 */
package so.contacts.hub.services.open.ui;

import android.text.TextUtils;

import org.json.JSONObject;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.exception.ErrorMessages;
import so.contacts.hub.basefunction.net.listener.RequestListener;

/**
 * 支付请求回调
 *
 */
class PayMorePayCallback implements RequestListener {
    
    final PayMorePayActivity activity;

    PayMorePayCallback(PayMorePayActivity activity){
        this.activity = activity;
    }

    @Override
    public void onError(int status) {
        activity.showError(ErrorMessages.getErrorMessage(status, true));
    }

    @Override
    public void onSuccess(String object) {
        if (!TextUtils.isEmpty(object)) {
            try {
                JSONObject json = new JSONObject(object);
                
                // optString returns an empty string for missing keys. A missing ret_code therefore
                // falls to the else branch and shows msg, which may itself be empty.
                String code = json.optString("ret_code");
                String msg = json.optString("msg");
                
                if ("0000".equals(code)) {
                    
                    String dataJson = json.optString("data");
                    if (!TextUtils.isEmpty(dataJson)) {
                        JSONObject dataObj = new JSONObject(dataJson);
                        String serialNo = dataObj.optString("order_no");
                        
                        if (!TextUtils.isEmpty(serialNo)) {
                            activity.startPay(serialNo);
                            return;
                        }
                    }
                    
                    // Reached when the code was 0000 but data or its order_no was empty.
                    activity.showError(activity.getString(R.string.data_error));
                }else{
                    activity.showError(msg);
                }
            } catch (Exception e) {
                activity.showError(activity.getString(R.string.data_error));
            }
        }else{
            activity.showError(activity.getString(R.string.data_error));
        }
    }
}
