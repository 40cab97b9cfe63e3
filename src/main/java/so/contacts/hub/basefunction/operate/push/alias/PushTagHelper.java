/*
 * Sends this device's alias and tag set to JPush in one call and reports the outcome to the given
 * callback.
 */
package so.contacts.hub.basefunction.operate.push.alias;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.HashSet;
import java.util.Set;

import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.city.data.CityPrefs;

/** Names this device to the push service: the account as alias, the city as tag. */
public class PushTagHelper {

	public static void setAliasAndTags(Context context, TagAliasCallback callback) {
		// When no one is logged in, an empty alias is sent instead of a token.
		String alias = AccountManager2.getInstance().isLoggedIn() ? AccountManager2.getInstance().getToken() : "";
		Set<String> tags = new HashSet<String>();
		String city = CityPrefs.getLocationCity();
		// With no location city, the tag set goes out empty.
		if (!TextUtils.isEmpty(city)) {
			tags.add(city);
		}
		JPushInterface.setAliasAndTags(context, alias, tags, callback);
	}
}
