package so.contacts.hub;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import so.contacts.hub.basefunction.net.bean.SyncDataInfo;

/**
 * Subclasses Gson's TypeToken so the generic List<SyncDataInfo> type survives erasure when dot
 * lists are deserialized.
 */
@SuppressWarnings("serial")
class DotTypeToken extends TypeToken<List<SyncDataInfo>> {
	final DotRefreshCallback callback;

	DotTypeToken(final DotRefreshCallback callback) {
		this.callback = callback;
	}
	
}
