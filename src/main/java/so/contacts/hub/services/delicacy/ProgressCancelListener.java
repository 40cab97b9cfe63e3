package so.contacts.hub.services.delicacy;

import android.content.DialogInterface;

/** Cancelling the first load, before any shop is listed, leaves the screen. */
final class ProgressCancelListener implements DialogInterface.OnCancelListener {
	final YellowPageDelicacyActivity activity;

	ProgressCancelListener(YellowPageDelicacyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (activity.items.size() == 0) {
			activity.finish();
		}
	}
}
