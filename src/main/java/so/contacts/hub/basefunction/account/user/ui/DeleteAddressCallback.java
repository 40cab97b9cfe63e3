/*
 * Handles the server reply to deleting the selected addresses in CommonAddressActivity. On a
 * "0000" reply it removes the selected entries locally, leaves edit mode and refreshes the list.
 * It then clears the user's current service address if that address was among the deleted ones,
 * empties selectedIds and blanks the cached address list in preferences. Any other outcome hides
 * the loading indicator and shows a toast.
 */
package so.contacts.hub.basefunction.account.user.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.lorlero.depend.log.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.user.UserInfoManager;
import so.contacts.hub.basefunction.account.user.bean.UserServiceAddress;
import so.contacts.hub.basefunction.storage.prefs.PreferenceStore;
import so.contacts.hub.basefunction.net.exception.ErrorMessages;
import so.contacts.hub.basefunction.net.listener.RequestListener;

class DeleteAddressCallback implements RequestListener {
    final CommonAddressActivity activity;

    DeleteAddressCallback(CommonAddressActivity ac) {
        activity = ac;
    }

    @Override
    public void onError(int errorCode) {
        activity.hideLoading();
        String msgError = ErrorMessages.getErrorMessage(errorCode, true);
        if (TextUtils.isEmpty(msgError)) {
            Toast.makeText(activity, R.string.delete_address_error_prompt, Toast.LENGTH_SHORT)
                    .show();
        } else {
            Toast.makeText(activity, msgError, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(String result) {
        activity.hideLoading();
        if (TextUtils.isEmpty(result)) {
            Toast.makeText(activity, R.string.network_exception_error, Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            JSONObject resultObject = new JSONObject(result);
            // Unlike the other address callbacks, this one throws on a missing ret_code, and the
            // catch reports it as a network error.
            String ret = resultObject.getString("ret_code");
            String msg = resultObject.getString("msg");

            if ("0000".equals(ret)) {
                Toast.makeText(activity, R.string.delete_address_success_prompt, Toast.LENGTH_SHORT)
                        .show();
                // selectedIds is still intact at this point; it is cleared only after the
                // service-address check below.
                activity.removeSelectedLocal();
                // back to normal (non-edit) mode
                activity.editMode = 0;
                activity.editBar.setVisibility(View.GONE);
                activity.refreshAdapter();
                UserServiceAddress address = UserInfoManager.getInstance().getServiceAddress();

                // This check must come before selectedIds.clear(); otherwise a deleted current
                // address would stay set in UserInfoManager.
                if (address != null && activity.selectedIds.contains(address.getId())) {
                    UserInfoManager.getInstance().clearServiceAddress();
                }

                activity.selectedIds.clear();

                // Blanking the key that AddressListCallback fills means the cached copy no longer
                // lists the deleted addresses.
                PreferenceStore.getInstance().putString(false, "pt_preferences",
                        "pt_user_address_list", "");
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
                    "catch JSONException throw by deleteAddrToServer! ", e);
            Toast.makeText(activity, R.string.network_exception_error, Toast.LENGTH_SHORT)
                    .show();
        } catch (JsonSyntaxException jse) {
            AppLogger.warn("CommonAddressActivity", "catch JsonSyntaxException throw by deleteAddrToServer! ",
                    jse);
            Toast.makeText(activity, R.string.network_exception_error, Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
