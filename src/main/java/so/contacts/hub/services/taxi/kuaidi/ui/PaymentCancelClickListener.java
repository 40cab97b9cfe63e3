/*
 * Closes the payment dialog and then calls showSuccessResult on the activity, so the dialog is
 * gone before that view appears.
 */
package so.contacts.hub.services.taxi.kuaidi.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.lorlero.depend.theme.listener.ThemeDialog;

class PaymentCancelClickListener implements OnClickListener {
	final TaxiPaymentActivity activity;
	final ThemeDialog dialog;
	
	PaymentCancelClickListener(TaxiPaymentActivity activity, ThemeDialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}
	
	public void onClick(View v) {
		dialog.dismiss();
		activity.showSuccessResult();
	}
}
