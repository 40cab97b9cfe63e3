/*
 * Handles the server reply to the patch query. A reply with ret_code "0000" and a non-empty data
 * string is parsed for url and new_patch_version. Both are stored under patch_setting before any
 * download starts, so a download that fails can be resumed later from the stored URL. When data or
 * url is empty, only the app init flag is set. Errors, other ret_codes and malformed JSON are
 * logged or ignored without setting it.
 */
package so.contacts.hub.basefunction.patch;

import android.content.Context;
import android.text.TextUtils;

import com.lorlero.depend.log.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.basefunction.storage.prefs.PreferenceStore;
import so.contacts.hub.basefunction.net.listener.RequestListener;

class PatchQueryCallback implements RequestListener {

    final PatchHelper helper;
    final Context context;

    PatchQueryCallback(PatchHelper helper, Context context) {
        this.helper = helper;
        this.context = context;
    }

    @Override
    public void onError(int errorcode) {
        AppLogger.warn("PatchHelper", "checkPatchInfo onFail:" + errorcode);
    }

    @Override
    public void onSuccess(String response) {
        AppLogger.debug("PatchHelper", "checkPatchInfo onSuccess:"
                + response);
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject obj = new JSONObject(response);
                // getString turns a numeric value into text, so a numeric ret_code 0 becomes "0"
                // and fails the "0000" check.
                if (obj != null && obj.has("ret_code")
                        && "0000".equals(obj.getString("ret_code"))) {

                    String data = "";
                    if (obj.has("data")) {
                        data = obj.getString("data");
                    }
                    if (!TextUtils.isEmpty(data)) {
                        // data is itself a JSON string and is parsed a second time. getString
                        // throws if url or new_patch_version is missing, which ends in the catch
                        // with nothing stored.
                        JSONObject objData = new JSONObject(data);

                        String url = objData.getString("url");
                        String new_patch_version = objData
                                .getString("new_patch_version");

                        PreferenceStore
                                .putString("patch_setting",
                                        "patch_version",
                                        new_patch_version, 0);
                        PreferenceStore.putString("patch_setting",
                                "patch_url", url, 0);

                        if (!TextUtils.isEmpty(url)) {
                            // Passes the new URL straight on, so the download starts without
                            // waiting for a later checkPatch.
                            helper.startDownload(context, url, new_patch_version);
                        } else {
                            ContactsApp.setInitFlag(true);
                        }
                    } else {
                        ContactsApp.setInitFlag(true);
                    }

                }
            } catch (JSONException e) {
                AppLogger.warn("PatchHelper",
                        "JSONException throw by queryPatchInfo:", e);
            }
        }

    }
}
