package so.contacts.hub.basefunction.account.user.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorlero.depend.log.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.user.UserInfoManager;
import so.contacts.hub.basefunction.account.user.bean.UserServiceAddress;
import so.contacts.hub.basefunction.net.exception.ErrorMessages;
import so.contacts.hub.basefunction.net.listener.RequestListener;

/**
 * Handles the server's reply to an address update for AddServiceAddressActivity, and both paths
 * first close the loading dialog. A reply with ret_code "0000" and a data field is parsed with
 * Gson into the activity's address. That address goes back to the caller in a RESULT_OK intent
 * with the list position, is copied to the saved default address when the ids match, and the
 * activity then finishes. Every other outcome only shows a toast and leaves the screen open.
 */
class AddressUpdateCallback implements RequestListener {

    final AddServiceAddressActivity activity;

    AddressUpdateCallback(AddServiceAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int status) {
        activity.dismissLoadingDialog();
        // Get error message of status code, and show to user.
        String errorInfo = ErrorMessages.getErrorMessage(status, true);
        // An empty message for the status falls back to the generic failure string, so the toast
        // is never blank.
        if (TextUtils.isEmpty(errorInfo)) {
            Toast.makeText(activity, R.string.add_service_address_op_observed_failed_message, Toast.LENGTH_SHORT)
                    .show();
        } else {
            Toast.makeText(activity, errorInfo, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(String content) {
        activity.dismissLoadingDialog();
        // Get JSON object from response string.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(activity, R.string.add_service_address_op_put_failed_message, Toast.LENGTH_SHORT).show();
        } else {
            try {
                // new JSONObject throws JSONException on text that is not a JSON object. That
                // exception is caught below and shown as the put-failure toast.
                JSONObject json = new JSONObject(content);
                if (json != null) {
                    String retCode = json.optString("ret_code");
                    String retMsg = json.optString("msg");
                    // Check ret code from the back-end.
                    if ("0000".equals(retCode)) {
                        if (json.has("data")) {
                            // Parse the address returned by the back-end.
                            String jsonArray = json.getString("data");
                            activity.address = new Gson().fromJson(jsonArray, UserServiceAddress.class);
                            Intent intent = new Intent();
                            // The caller reads the new address under "result_address" and its row
                            // under "position". setResult has to run before finish below for the
                            // caller to receive them.
                            intent.putExtra("result_address", activity.address);
                            intent.putExtra("position", activity.position);
                            activity.setResult(Activity.RESULT_OK, intent);
                            // Show successful info to user.
                            Toast.makeText(activity, R.string.add_service_address_op_success_message,
                                    Toast.LENGTH_SHORT).show();
                            UserServiceAddress defaultServiceAddress = UserInfoManager.getInstance()
                                    .getServiceAddress();
                            // Update the saved default address if it was the one modified.
                            if (defaultServiceAddress != null && activity.address.getId() == defaultServiceAddress.getId()) {
                                UserInfoManager.getInstance().saveServiceAddress(activity, activity.address);
                            }
                            activity.finish();
                        } else {
                            Toast.makeText(activity, R.string.add_service_address_op_put_failed_message,
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else if (TextUtils.isEmpty(retMsg)) {
                        // Save address failed, but not get any error info.
                        Toast.makeText(activity, R.string.add_service_address_op_put_failed_message,
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // Show the error info that is provide by back-end.
                        Toast.makeText(activity, retMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (JSONException e) {
                // Both kinds of parse failure are logged and shown with the same put-failure
                // toast, and the activity stays open.
                AppLogger.warn("AddServiceAddressActivity", "catch JSONException throw by updateAddressToServer! ", e);
                Toast.makeText(activity, R.string.add_service_address_op_put_failed_message, Toast.LENGTH_SHORT)
                        .show();
            } catch (JsonSyntaxException e) {
                AppLogger.warn("AddServiceAddressActivity", "catch JsonSyntaxException throw by updateAddressToServer! ", e);
                Toast.makeText(activity, R.string.add_service_address_op_put_failed_message, Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

}
