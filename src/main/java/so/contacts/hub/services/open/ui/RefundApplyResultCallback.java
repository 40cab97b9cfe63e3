/*
 * Handles the server reply to a refund application. A network error code is mapped to a message
 * and shown as a toast, and an empty body only dismisses the loading dialog. Otherwise the body is
 * parsed as JSON and ret_code decides the outcome. Success shows a fixed toast, returns RESULT_OK
 * and finishes the activity. Any other code shows the server's msg. Parse errors show whatever
 * message was read so far and log a warning.
 */
package so.contacts.hub.services.open.ui;

import android.app.Activity;
import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.exception.ErrorMessages;
import so.contacts.hub.basefunction.net.listener.RequestListener;
import com.lorlero.depend.log.AppLogger;

class RefundApplyResultCallback implements RequestListener {
    final ApplyRefundActivity activity;

    RefundApplyResultCallback(ApplyRefundActivity activity) {
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onError(int code) {
        String message = ErrorMessages.getErrorMessage(code, true);
        this.activity.showToast(message);
    }

    @Override
    public void onSuccess(String response) {
        // Holds the server msg once it has been read. If parsing fails before then, the catch
        // blocks show this value unchanged.
        String message = "";
        if(TextUtils.isEmpty(response)) {
            this.activity.dismissLoadingDialog();
        }
        else {
            try {
                JSONObject json = new JSONObject(response);
                if(json != null) {
                    String retCode = json.getString("ret_code");
                    message = json.optString("msg");
                    // Only ret_code 0000 counts as success; every other code shows the server msg
                    // instead of the localized text.
                    if("0000".equals(retCode)) {
                        message = this.activity.getString(R.string.dratavia_deposit_refundsucc);
                        this.activity.showToast(message);
                        this.activity.setResult(Activity.RESULT_OK);
                        this.activity.finish();
                    }
                    else {
                        this.activity.showToast(message);
                    }
                }
            }
            catch(JSONException e) {
                this.activity.showToast(message);
                AppLogger.warn(ApplyRefundActivity.TAG, "catch JSONException by commitRefundApply", e);
            }
            catch(JsonSyntaxException e) {
                this.activity.showToast(message);
                AppLogger.warn(ApplyRefundActivity.TAG, "catch JsonSyntaxException by commitRefundApply", e);
            }
        }

        return;
    }
}
