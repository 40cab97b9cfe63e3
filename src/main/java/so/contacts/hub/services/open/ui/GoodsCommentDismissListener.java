/*
 * Finishes the comment activity whenever the dialog this listener is attached to is dismissed,
 * whatever caused the dismissal.
 */
package so.contacts.hub.services.open.ui;

import android.content.DialogInterface;

class GoodsCommentDismissListener implements DialogInterface.OnDismissListener {
	final GoodsCommentAddActivity activity;

	GoodsCommentDismissListener(GoodsCommentAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.finish();
	}
}
