/*
 * Handles the server reply to an add-address request for AddServiceAddressActivity. Every path
 * first hides the activity's loading indicator, then either shows an error toast or, on success,
 * turns the reply's data into a UserServiceAddress. A successful add stores that address on the
 * activity and returns it to the caller as the "result_address" extra with RESULT_OK. It also
 * saves the address through AddressManager and closes the activity.
 */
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
import so.contacts.hub.basefunction.account.user.bean.UserServiceAddress;
import so.contacts.hub.basefunction.address.AddressManager;
import so.contacts.hub.basefunction.net.exception.ErrorMessages;
import so.contacts.hub.basefunction.net.listener.RequestListener;

class AddServiceAddressCallback implements RequestListener {
    final AddServiceAddressActivity activity;

    AddServiceAddressCallback(AddServiceAddressActivity sa) {
        activity = sa;
    }

    @Override
    public void onError(int errorCode) {
        activity.hideLoading();
        // The true flag goes to ErrorMessages; when it yields an empty text, the generic
        // add-address error prompt is shown instead.
        String msgError = ErrorMessages.getErrorMessage(errorCode, true);
        if (TextUtils.isEmpty(msgError)) {
            Toast.makeText(activity, R.string.add_address_error_prompt,
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, msgError, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(String result) {
        activity.hideLoading();
        if (TextUtils.isEmpty(result)) {
            Toast.makeText(activity, R.string.network_exception_error,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            JSONObject resultObject = new JSONObject(result);
            if (resultObject != null) {
                // optString yields "" for a missing ret_code, which fails the "0000" test.
                // getString below throws JSONException on a missing msg, so a reply without msg
                // lands in the catch block even when ret_code is "0000".
                String ret = resultObject.optString("ret_code");
                String msg = resultObject.getString("msg");
                if ("0000".equals(ret)) {
                    if (resultObject.has("data")) {
                        Gson gson = new Gson();
                        // Gson throws JsonSyntaxException if data is not a valid address object;
                        // that is caught below and shown as a network error.
                        activity.address = gson.fromJson(resultObject.getString("data"),
                                UserServiceAddress.class);
                        Intent intent = new Intent();
                        intent.putExtra("result_address", activity.address);
                        // The result is set before finish so the calling activity receives the
                        // address in onActivityResult.
                        activity.setResult(Activity.RESULT_OK, intent);
                        AddressManager.getInstance().saveAddress(activity.address);
                        Toast.makeText(activity, R.string.add_address_success_prompt,
                                Toast.LENGTH_SHORT).show();
                        activity.finish();
                    } else {
                        Toast.makeText(activity, R.string.network_exception_error,
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (TextUtils.isEmpty(msg)) {
                        Toast.makeText(activity, R.string.network_exception_error,
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (JSONException e) {
            // Both kinds of parse failure log under the activity's tag and show the same network
            // error toast.
            AppLogger.warn("AddServiceAddressActivity",
                    "catch JSONException throw by addAddressToServer! ", e);
            Toast.makeText(activity, R.string.network_exception_error,
                    Toast.LENGTH_SHORT).show();
        } catch (JsonSyntaxException jse) {
            AppLogger.warn("AddServiceAddressActivity",
                    "catch JsonSyntaxException throw by addAddressToServer! ", jse);
            Toast.makeText(activity, R.string.network_exception_error,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
