/*
 * Reports the result of saving the user's basic info to the server as toasts on the
 * PersonalInfoActivity. A transport error shows the message for its status. A reply is parsed as
 * JSON, and only unreadable content or a ret_code other than "0000" produces a failure toast; a
 * successful save shows nothing.
 */
package so.contacts.hub.basefunction.account.user.ui;

import android.text.TextUtils;
import android.widget.Toast;

import com.lorlero.depend.log.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.exception.ErrorMessages;
import so.contacts.hub.basefunction.net.listener.RequestListener;

class SaveUserInfoCallback implements RequestListener {
    
    final PersonalInfoActivity activity;
    
    SaveUserInfoCallback(PersonalInfoActivity activity) {
        this.activity = activity;
    }
        
        @Override
        public void onError(int status) {
            // The text from ErrorMessages is shown as it comes, with no fallback string.
            Toast.makeText(activity,
                    ErrorMessages.getErrorMessage(status, true),
                    Toast.LENGTH_SHORT).show();
        }
        
        @Override
        public void onSuccess(String content) {
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(activity,
                        activity.getString(R.string.personal_save_info_failed),
                        Toast.LENGTH_SHORT).show();
            } else {
                JSONObject json;
                try {
                    json = new JSONObject(content);
                    // getString throws JSONException when ret_code is missing, which lands in the
                    // catch below as a failure toast plus a log entry. optString returns an empty
                    // string for a missing error_remark instead.
                    String retCode = json.getString("ret_code");
                    String remark = json.optString("error_remark");
                    
                    // A non-"0000" code shows the server's remark when there is one, and otherwise
                    // the generic failure string.
                    if (!"0000".equals(retCode)) {
                        // Back-end save failed.
                        if (TextUtils.isEmpty(remark)) {
                            Toast.makeText(activity,
                                    activity.getString(R.string.personal_save_info_failed),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity, remark, Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (JSONException e) {
                    Toast.makeText(activity,
                            activity.getString(R.string.personal_save_info_failed),
                            Toast.LENGTH_SHORT).show();
                    AppLogger.warn(PersonalInfoActivity.TAG,
                            "catch JSONException throw by saveUserBasicInfo.", e);
                }
            }
        }
        
    }
