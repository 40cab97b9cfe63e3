/*
 * Handles the server reply to a saved-address request. It parses the JSON and, when the data
 * differs from the cached copy passed in, stores the new copy in preferences, replaces the
 * activity's address list and asks it to redraw. Errors and parse failures are ignored.
 */
package so.contacts.hub.basefunction.address;

import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

import so.contacts.hub.basefunction.account.user.bean.UserServiceAddress;
import so.contacts.hub.basefunction.net.listener.RequestListener;
import so.contacts.hub.basefunction.storage.prefs.PreferenceStore;

class AddressListResponseListener implements RequestListener {
	final String cachedData;
	final AddressSelectActivity activity;

	@Override
	public void onError(int i) {
	}

	@Override
	public void onSuccess(String s) {
		// The loading dialog is dismissed on every success callback before any check, so a bad or
		// unchanged reply still closes it.
		activity.dismissLoadingDialog();
		if (!TextUtils.isEmpty(s)) {
			try {
				JSONObject jsonobject = new JSONObject(s);
				if ("0000".equals(jsonobject.optString("ret_code"))) {
					if (jsonobject.has("data")) {
						String data = jsonobject.optString("data");
						if (!TextUtils.isEmpty(data) && !data.equals("0")) {
							// Unchanged data returns early, which skips both the preferences write
							// and the list rebuild.
							if (data.equals(cachedData))
								return;
							List<UserServiceAddress> list = (List<UserServiceAddress>)(new Gson())
								.fromJson(data, (new ServiceAddressListTypeToken(this))
								.getType());
							PreferenceStore.getInstance().saveString(false, "pt_preferences",
								"pt_user_address_list", data);
							activity.addressList.clear();
							activity.addressList.addAll(list);
							activity.refreshAddressList();
							return;
						}
					}
				}
			} catch (Exception exception) {
			}
		}
	}

	AddressListResponseListener(AddressSelectActivity e, String s) {
		super();
		activity = e;
		cachedData = s;
		Class<Hack> hackClass = Hack.class;
	}
}
