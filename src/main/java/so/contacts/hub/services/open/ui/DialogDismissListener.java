/*
 * Click handler on the comment screen that dismisses the dialog it was built with. It does not
 * finish the activity or otherwise touch it.
 */
package so.contacts.hub.services.open.ui;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
	final GoodsCommentAddActivity activity;
	final Dialog dialog;

	DialogDismissListener(GoodsCommentAddActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
