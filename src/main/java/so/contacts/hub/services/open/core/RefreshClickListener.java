/*
 * Dialog button shown when no service covers the new address; it reopens address selection on the
 * order page.
 */
package so.contacts.hub.services.open.core;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final QuickOrderPresenter presenter;

	RefreshClickListener(QuickOrderPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onClick(View v) {
		presenter.orderView.selectAddress();
	}
}
