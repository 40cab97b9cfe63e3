/*
 * Retry button on the offline stub view; clicking it restarts the whole flow through startOrder.
 */
package so.contacts.hub.services.open.core;

import android.view.View;

class PlaceOrderListener implements View.OnClickListener {
	final QuickOrderPresenter presenter;

	PlaceOrderListener(QuickOrderPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onClick(View arg0) {
		presenter.startOrder();
	}
}
