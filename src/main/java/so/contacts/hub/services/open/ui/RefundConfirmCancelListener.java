/*
 * Cancel handler that dismisses activity.dialog. The field is read at click time, so whichever
 * dialog it then holds is the one dismissed.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;

class RefundConfirmCancelListener implements View.OnClickListener {
	final ApplyRefundActivity activity;
	RefundConfirmCancelListener(ApplyRefundActivity applyRefundActivity) {
		activity = applyRefundActivity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}
