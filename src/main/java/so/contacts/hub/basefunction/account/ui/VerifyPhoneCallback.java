/*
 * Handles the reply to the bind-mobile screen's phone-verification request. Both paths first close
 * the loading indicator and re-enable the submit button. An error code becomes a toast. A reply
 * body is parsed as JSON, where a ret_code of 0000 counts as success and anything else shows the
 * server's error_remark or a generic network error.
 */
package so.contacts.hub.basefunction.account.ui;

import so.contacts.hub.R;

import android.text.TextUtils;
import android.widget.Toast;

import com.lorlero.depend.log.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.basefunction.net.exception.ErrorMessages;
import so.contacts.hub.basefunction.net.listener.RequestListener;

class VerifyPhoneCallback  implements RequestListener {
	final ModifyBindMobileActivity activity;

	VerifyPhoneCallback(ModifyBindMobileActivity paramModifyBindMobileActivity){
		activity=paramModifyBindMobileActivity;
	}

	@Override
	public void onError(int errorCode) {
		Toast.makeText(activity, ErrorMessages.getErrorMessage(errorCode, true), Toast.LENGTH_SHORT).show();
		activity.dismissLoading();
		activity.enableButton(activity.submitButton);
	}

	@Override
	public void onSuccess(String jsonString) {
		activity.dismissLoading();
		activity.enableButton(activity.submitButton);
		if(!TextUtils.isEmpty(jsonString)){
			try {
				JSONObject jsonObject=new JSONObject(jsonString);
				// getString throws when a key is missing, so both keys must be present; a reply
				// without error_remark lands in the catch even when ret_code is 0000.
				String retCode=jsonObject.getString("ret_code");
				String errorRemark=jsonObject.getString("error_remark");
				if ("0000".equals(retCode)) {
					activity.onSubmitSuccess();
				}else if(!TextUtils.isEmpty(errorRemark)){
					Toast.makeText(activity, errorRemark, Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(activity, R.string.cube_core_com_net_error_500, Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				Toast.makeText(activity, R.string.cube_core_com_net_error_500, Toast.LENGTH_SHORT).show();
				AppLogger.warn(ModifyBindMobileActivity.logTag, "catch JSONException throw by verifyPhone", e);
			}
		}else{
			// An empty body gets the same generic message as a parse failure.
			Toast.makeText(activity, R.string.cube_core_com_net_error_500, Toast.LENGTH_SHORT).show();
		}

	}

}
