/*
 * Dismisses the dialog given at construction rather than looking one up on the activity, so each
 * listener stays tied to its own dialog.
 */
package so.contacts.hub.services.open.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the given dialog when its button is clicked.
 */
class ServiceDialogCloseListener implements android.view.View.OnClickListener {
	 ServiceDialogCloseListener(GoodsDetailActivity goodsdetailactivity, Dialog dialog1)
	    {
	        activity = goodsdetailactivity;
	        dialog = dialog1;
	    }

	final GoodsDetailActivity activity;
	    final Dialog dialog;

	@Override
	public void onClick(View v) {
		  dialog.dismiss();
		
	}

}
