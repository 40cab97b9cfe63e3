/*
 * Handles the reply to a remind-dot refresh request: a reply whose code is 0 has its data field
 * parsed into SyncDataInfo entries and handed to the activity. Errors and empty bodies leave the
 * current dots unchanged.
 */
package so.contacts.hub;

import android.text.TextUtils;

import com.lorlero.depend.log.AppLogger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.bean.SyncDataInfo;
import so.contacts.hub.basefunction.net.listener.RequestListener;

class DotRefreshCallback implements RequestListener {
	final YellowPageMainActivity activity;

	DotRefreshCallback(final YellowPageMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(final int errorCode) {

	}

	@Override
	public void onSuccess(final String jsonBody) {
		if (TextUtils.isEmpty(jsonBody)) {
			return;
		}

		// A missing or non-numeric code, or a missing data field, throws JSONException, which is
		// only printed.
		try {
			final JSONObject result = new JSONObject(jsonBody);
			final int code = result.getInt("code");
			
			if (code == 0) {				
				final String data = result.getString("data");
				final List<SyncDataInfo> dots = TaskRunner.gson.fromJson(data, new DotTypeToken(this).getType());
				activity.updateRemindDots(dots);
				AppLogger.debug("YellowPageMainActivity", "refresh dot success");
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}
	}
} // end class
