/*
 * Handles the response to a refund application on the complain screen. Network errors and
 * non-success answers close the screen with a message, while a success answer shows a confirmation
 * dialog instead.
 */
package so.contacts.hub.services.open.ui;

import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

import com.lorlero.depend.log.AppLogger;
import so.contacts.hub.basefunction.net.exception.ErrorMessages;
import so.contacts.hub.basefunction.net.listener.RequestListener;

class RefundCommitCallback implements RequestListener {
    final ComplainActivity activity;

    RefundCommitCallback(ComplainActivity activity) {
        this.activity = activity;
        // keeps a reference to Nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onError(int code) {
        String errorMsg = ErrorMessages.getErrorMessage(code, true);
        activity.finishWithMessage(errorMsg);
    }

    @Override
    public void onSuccess(String result) {
        String msg = "";
        // An empty body only closes the loading dialog and leaves the screen open.
        if (TextUtils.isEmpty(result)) {
            activity.dismissLoadingDialog();
        } else {
            try {
                JSONObject json = new JSONObject(result);
                if (json != null) {
                    // A ret_code of "0000" counts as success, and any other code finishes the
                    // screen with the server's msg. If ret_code is missing, getString throws
                    // before msg is read, so the screen finishes with an empty message.
                    String retCode = json.getString("ret_code");
                    msg = json.optString("msg");
                    if ("0000".equals(retCode)) {
                        activity.showConfirmDialog();
                    } else {
                        activity.finishWithMessage(msg);
                    }
                }
            } catch (JSONException e) {
                activity.finishWithMessage(msg);
                AppLogger.warn(ComplainActivity.TAG, "catch JSONException by commitRefundApply", e);
            } catch (JsonSyntaxException e) {
                activity.finishWithMessage(msg);
                AppLogger.warn(ComplainActivity.TAG, "catch JsonSyntaxException by commitRefundApply", e);
            }
        }
    }

}
