/*
 * Handles the reply to a refund request and picks which dialog to show next. Network errors become
 * a toast, and an empty body only dismisses the loading dialog. A ret_code of 12137 shows a tip
 * dialog at once. For any other code, a non-empty data payload is first parsed into the activity's
 * refundInfo. Its sign then goes to the refund dialog on 0000 or the confirm dialog on 12132. Any
 * remaining code shows a tip dialog.
 */
package so.contacts.hub.services.open.ui;

import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.exception.ErrorMessages;
import so.contacts.hub.basefunction.net.listener.RequestListener;
import so.contacts.hub.services.open.bean.DaojiaRefundInfo;
import com.lorlero.depend.log.AppLogger;

class RefundSignCallback implements RequestListener {
    final ApplyRefundActivity activity;

    RefundSignCallback(ApplyRefundActivity activity) {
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
        String message = "";
        if(TextUtils.isEmpty(response)) {
            this.activity.dismissLoadingDialog();
        }
        else {
            try {
                JSONObject json = new JSONObject(response);
                String retCode = json.getString("ret_code");
                message = json.optString("msg");
                String data = json.optString("data");
                // Stays null when data is empty, so either dialog may receive a null sign.
                String sign = null;
                // This check runs before data is parsed, so refundInfo keeps its earlier value for
                // this code.
                if("12137".equals(retCode)) {
                    this.activity.dismissLoadingDialog();
                    this.activity.showTipDialog(message);
                }
                else {
                    if(!TextUtils.isEmpty(data)) {
                        // Replaces refundInfo on the activity. A malformed payload goes to the
                        // JsonSyntaxException branch, which shows the msg already read.
                        this.activity.refundInfo = TaskRunner.GSON.fromJson(data, DaojiaRefundInfo.class);
                        sign = this.activity.refundInfo.getSign();
                    }

                    if("0000".equals(retCode)) {
                        this.activity.dismissLoadingDialog();
                        this.activity.showRefundDialog(sign);
                    }
                    else if("12132".equals(retCode)) {
                        this.activity.dismissLoadingDialog();
                        this.activity.showConfirmDialog(sign, message);
                    }
                    else {
                        this.activity.dismissLoadingDialog();
                        this.activity.showTipDialog(message);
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
            catch(Exception e) {
                this.activity.dismissLoadingDialog();
                this.activity.showToast(message);
                AppLogger.warn(ApplyRefundActivity.TAG, "catch Exception by commitRefundApply", e);
            }
        }
    }
}
