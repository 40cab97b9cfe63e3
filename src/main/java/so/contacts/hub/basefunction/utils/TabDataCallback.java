/*
 * Handles the tab data response requested by CommonUtils.requestTabData. For code 0 with non-empty
 * data it saves the tabs and the response's data_version, which becomes the version sent next
 * time, then passes the tabs to the callback. Every other outcome gives the callback "".
 */
package so.contacts.hub.basefunction.utils;

import android.text.TextUtils;

import org.json.JSONObject;

import so.contacts.hub.basefunction.net.listener.RequestListener;
import so.contacts.hub.basefunction.net.listener.ResultCallback;
import so.contacts.hub.basefunction.storage.prefs.PreferenceStore;

final class TabDataCallback implements RequestListener {
	
	final ResultCallback callback;
	
	TabDataCallback(ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onError(int step) {
		callback.onResult("");
	}

	@Override
	public void onSuccess(String arg0) {
		if (TextUtils.isEmpty(arg0)) {
			// An empty body returns without calling the callback at all.
			return;
		}
		String tabInfos = null;
		try {
			JSONObject json = new JSONObject(arg0);
			int code = json.getInt("code");
			// Read before code is checked, so a response missing data_version throws into the
			// catch and gives "".
			long data_version = json.getLong("data_version");
			if (code == 0) {
				if (json.has("data")) {
					tabInfos = json.getString("data");
					// A code-0 response with empty data is reported as "". The
					// version is stored only together with non-empty data.
					if (!TextUtils.isEmpty(tabInfos)) {
						PreferenceStore
								.getInstance()
								.putString(false, "shared_prefs_yellow_page",
										"key_get_tab_infos", tabInfos);
						PreferenceStore.getInstance().putValue("shared_prefs_yellow_page", "key_get_tab_data_version", Long.valueOf(data_version));
						callback.onResult(tabInfos);
					} else {
						callback.onResult("");
					}
				} else {
					callback.onResult("");
				}
			} else {
				callback.onResult("");
			}
		} catch (Exception e) {
			e.printStackTrace();
			callback.onResult("");
		}
	}
}
