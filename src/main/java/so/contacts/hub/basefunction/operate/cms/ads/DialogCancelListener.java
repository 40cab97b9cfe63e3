/*
 * Listens for a dialog being cancelled and tells an optional ResultCallback that the dialog was
 * shown, passing true.
 */
package so.contacts.hub.basefunction.operate.cms.ads;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
	final ResultCallback callback;

	DialogCancelListener(ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (callback != null) {
			callback.onResult(true);
		}
	}
}
