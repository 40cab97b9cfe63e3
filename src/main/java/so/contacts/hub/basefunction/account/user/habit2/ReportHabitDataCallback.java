package so.contacts.hub.basefunction.account.user.habit2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.basefunction.account.user.UserInfoManager;
import so.contacts.hub.basefunction.net.listener.RequestListener;

/**
 * Turns the raw report response into success or error by ret_code. UserInfoManager.flushHabits
 * runs only on "0000".
 */
final class ReportHabitDataCallback implements RequestListener {

	final RequestListener delegate;
	
	ReportHabitDataCallback(RequestListener delegate){
		this.delegate = delegate;
	}
	
	@Override
	public void onError(int errorCode) {
		if(delegate != null){
			delegate.onError(errorCode);
		}
		AppLogger.warn("AccountInfoUtil",
                "ReportUserHabitDataRequest onFail[" + errorCode + "]");
	}

	@Override
	public void onSuccess(String response) {
		// An empty response reaches the delegate as error code -1 and leaves the data unmarked,
		// so a later reportUserHabitData sends it again.
		if(TextUtils.isEmpty(response)){
			if(delegate != null){
				delegate.onError(-1);
			}
			return;
		}
		
		AppLogger.debug("AccountInfoUtil",
                "ReportUserHabitDataRequest onSuccess[" + response + "]");
		try {
			JSONObject object = new JSONObject(response);
			
			String retCode = object.optString("ret_code");
			boolean isSuccess = "0000".equals(retCode);
			if(isSuccess){
				if(delegate != null){
					delegate.onSuccess(response);
				}
				// The delegate's onSuccess runs before the upload mark is set.
				UserInfoManager.getInstance().flushHabits();
			}else{
				if(delegate != null){
					// Any ret_code other than "0000" reaches the delegate as error code -1.
					delegate.onError(-1);
				}
			}
		} catch (JSONException e) {
			// A response that is not JSON is logged and reaches the delegate as error code -1.
			AppLogger.warn("AccountInfoUtil",
                    "catch exception throw by sendReportUserHabitDataRequest.", e);
			if(delegate != null){
				delegate.onError(-1);
			}
		}
	}
}
