/*
 * Closes the dialog and finishes the payment activity. It returns RESULT_CANCELED with a
 * needRefreshGoods extra set to true.
 */
package so.contacts.hub.services.VIP;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lorlero.depend.theme.listener.ThemeDialog;

class RefreshResultClickListener implements View.OnClickListener {
	final VipPaymentActivity activity;
	final ThemeDialog dialog;
	
	RefreshResultClickListener(VipPaymentActivity activity, ThemeDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before finish() so it does not outlive the activity's window.
		dialog.dismiss();
		
		Intent intent = new Intent();
		intent.putExtra("needRefreshGoods", true);
		activity.setResult(Activity.RESULT_CANCELED, intent);
		activity.finish();
	}
}
