/*
 * Handles the server reply to the address-list request for CommonAddressActivity, and every path
 * hides the loading indicator. On a "0000" reply with data, the data string is parsed into a list
 * of UserServiceAddress and stored on the activity. It is also cached as raw JSON in preferences
 * under "pt_user_address_list", and the adapter is refreshed. Every other outcome ends in a toast,
 * preferring the server's or ErrorMessages' text over the generic prompts.
 */
package so.contacts.hub.basefunction.account.user.ui;

import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorlero.depend.log.AppLogger;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.storage.prefs.PreferenceStore;
import so.contacts.hub.basefunction.net.exception.ErrorMessages;
import so.contacts.hub.basefunction.net.listener.RequestListener;

class AddressListCallback implements RequestListener {
    final CommonAddressActivity activity;

    AddressListCallback(CommonAddressActivity ac) {
        activity = ac;
    }

    @Override
    public void onError(int errorCode) {
        activity.hideLoading();
        String msgError = ErrorMessages.getErrorMessage(errorCode, true);
        if (TextUtils.isEmpty(msgError)) {
            Toast.makeText(activity, R.string.load_address_list_error_prompt, Toast.LENGTH_SHORT)
                    .show();
        } else {
            Toast.makeText(activity, msgError, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(String result) {
        AppLogger.info("CommonAddressActivity", "SpeedLog initData end="
                + System.currentTimeMillis());
        activity.hideLoading();
        if (TextUtils.isEmpty(result)) {
            Toast.makeText(activity, R.string.network_exception_error, Toast.LENGTH_SHORT).show();
        } else {
            try {
                JSONObject res = new JSONObject(result);
                // A missing ret_code gives "", which is not "0000". A missing msg makes getString
                // throw, and the catch below reports a network error.
                String ret = res.optString("ret_code");
                String msg = res.getString("msg");
                if ("0000".equals(ret)) {
                    if (res.has("data")) {
                        String allAddress = res.optString("data");
                        // A data value of "0" skips parsing and caching and leaves
                        // activity.addresses as it was, but the adapter is still refreshed.
                        if (!allAddress.equals("0")) {
                            Gson gson = new Gson();
                            // The type token carries the generic List<UserServiceAddress> type,
                            // which Gson cannot get from a class literal.
                            Type dstType = new AddressListTypeToken(this).getType();
                            activity.addresses = gson.fromJson(allAddress, dstType);
                            // The raw string is cached, not the parsed list; DeleteAddressCallback
                            // empties this same key after a delete.
                            PreferenceStore.getInstance().putString(false, "pt_preferences",
                                    "pt_user_address_list", allAddress);
                        }
                        activity.refreshAdapter();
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
            } catch (JSONException e) {
                AppLogger.warn("CommonAddressActivity",
                        "catch JSONException throw by loadData! ", e);
                Toast.makeText(activity, R.string.network_exception_error,
                        Toast.LENGTH_SHORT).show();
            } catch (JsonSyntaxException jse) {
                AppLogger.warn("CommonAddressActivity",
                        "catch JsonSyntaxException throw by loadData! ", jse);
                Toast.makeText(activity, R.string.network_exception_error,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
