package so.contacts.hub.services.taxi.kuaidi;

import so.contacts.hub.services.taxi.kuaidi.bean.KuaidiBaseResponse;

/**
 * Answer of KuaidiUtils.sendAsync, on the worker thread.
 */
public interface ResultCallback {
	void onSuccess(KuaidiBaseResponse response);

	void onFailure();
}
