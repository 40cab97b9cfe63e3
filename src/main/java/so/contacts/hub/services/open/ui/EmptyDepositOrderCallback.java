/*
 * RequestListener whose error and success handlers both do nothing, so a request given this
 * listener causes no UI change when it completes.
 */
package so.contacts.hub.services.open.ui;

import so.contacts.hub.basefunction.net.listener.RequestListener;

class EmptyDepositOrderCallback implements RequestListener {
	final DepositOrderDetailActivity activity;

	EmptyDepositOrderCallback(DepositOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int errorCode) {
	}

	@Override
	public void onSuccess(String data) {
	}
}
