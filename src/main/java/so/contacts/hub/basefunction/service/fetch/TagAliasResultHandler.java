/*
 * Receives the outcome of a push alias and tag registration and logs each value. Only on code 0
 * does it store a non-empty alias as the app's current key and add every tag to the app's key set;
 * any other code changes nothing.
 */
package so.contacts.hub.basefunction.service.fetch;

import android.text.TextUtils;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Iterator;
import java.util.Set;

import so.contacts.hub.ContactsApp;
import com.lorlero.depend.log.AppLogger;

public class TagAliasResultHandler implements TagAliasCallback {
	
	@Override
	public void gotResult(int code, String alias, Set<String> tags) {
		if (!TextUtils.isEmpty(alias)) {
			AppLogger.info("GetRequestAsyncTask", "set alias [" + alias + "] code=" + code);
		}
		if (tags != null) {
			Iterator<String> itor = tags.iterator();
			while (itor.hasNext()) {
				String s = itor.next();
				AppLogger.info("GetRequestAsyncTask", "set tags [" + s + "] code=" + code);
			}
		}
		switch (code) {
		case 0:
			if (!TextUtils.isEmpty(alias)) {
				ContactsApp.setCurrentKey(alias);
			}
			if (tags != null) {
				for (String key : tags) {
					ContactsApp.addToKeySet(key);
				}
			}
			break;
		default:
			break;
		}
	}
}
