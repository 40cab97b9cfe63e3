/*
 * Click handler that only dismisses; it reads activity.dialog at click time, so that field must
 * hold a dialog then.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;

/**
 * Dismisses the activity's refund dialog.
 */
class RefundDialogCancelListener implements android.view.View.OnClickListener 
{
	final ApplyRefundActivity activity;

	RefundDialogCancelListener(ApplyRefundActivity applyrefundactivity)
	{
		activity = applyrefundactivity;
	}
	@Override
      public void onClick(View view)
  	 {
         activity.dialog.dismiss();
     }
}
