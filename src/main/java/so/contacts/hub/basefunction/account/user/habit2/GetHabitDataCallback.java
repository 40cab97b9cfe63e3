/*
 * Handles the reply to the habit fetch request. On success it parses the body as JSON, takes its
 * "data" field, maps that field with Gson onto UserHabit and passes a non-null result to
 * UserInfoManager.saveHabitAsync. Errors and parse failures are only logged.
 */
package so.contacts.hub.basefunction.account.user.habit2;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.basefunction.account.user.UserInfoManager;
import so.contacts.hub.basefunction.net.bean.UserHabit;
import so.contacts.hub.basefunction.net.listener.RequestListener;

final class GetHabitDataCallback implements RequestListener {

	@Override
	public void onError(int errorCode) {
		AppLogger.warn("AccountInfoUtil",
                "GetUserHabitDataRequest onFail[" + errorCode + "]");
	}

	@Override
	public void onSuccess(String response) {
		// A null or empty body is ignored, with nothing logged and nothing saved.
		if(!TextUtils.isEmpty(response)){
			AppLogger.debug("AccountInfoUtil",
                    "GetUserHabitDataRequest onSuccess[" + response + "]");
			
			try {
				JSONObject object = new JSONObject(response);
				
				if(object != null && object.has("data")){
					// getString returns a nested object as its JSON text, which Gson then parses.
					String data = object.getString("data");
					
					UserHabit userHabit = new Gson().fromJson(data, UserHabit.class);
					if(userHabit != null){
						UserInfoManager.getInstance().saveHabitAsync(userHabit);
					}
				}
			} catch (JSONException e) {
				AppLogger.warn("AccountInfoUtil",
                        "catch JSONException throw by sendGetUserHabitDataRequest.", e);
			}catch (JsonSyntaxException e) {
				// Gson throws this when "data" does not fit UserHabit. The habit is then not
				// saved.
				AppLogger.warn("AccountInfoUtil",
                        "catch JsonSyntaxException throw by sendGetUserHabitDataRequest.", e);
			}
		}
	}

}
