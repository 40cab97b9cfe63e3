/*
 * Handles the dialog button that accepts a corrected purchase count. It closes the dialog, then
 * writes the stored count (the min or max limit chosen in onCountChanged) into the quantity
 * counter.
 */
package so.contacts.hub.services.open.core;

import android.view.View;

import com.lorlero.depend.theme.listener.ThemeDialog;

class BuyCountConfirmListener implements View.OnClickListener {

	final int count;
	final ThemeDialog dialog;
	final QuickOrderPresenter presenter;

	BuyCountConfirmListener(QuickOrderPresenter presenter, ThemeDialog dialog, int count) {
		super();
		this.presenter = presenter;
		this.dialog = dialog;
		this.count = count;
	}

	@Override
	public void onClick(View arg0) {
		dialog.dismiss();
		presenter.orderView.showPriceImage().setCurrentNumber(count);
	}
}
