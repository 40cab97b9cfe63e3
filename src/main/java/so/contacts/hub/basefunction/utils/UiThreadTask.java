package so.contacts.hub.basefunction.utils;

import android.widget.Toast;

import so.contacts.hub.BaseUIActivity;

/** Shows the message with the given string id on the activity's UI thread. */
class UiThreadTask implements Runnable {

	final ActivityStack stack;
	final BaseUIActivity activity;
	final int messageId;

	UiThreadTask(ActivityStack stack, BaseUIActivity activity, int messageId) {
		this.stack = stack;
		this.activity = activity;
		this.messageId = messageId;
	}

	@Override
	public void run() {
		Toast.makeText(activity, messageId, Toast.LENGTH_SHORT).show();
	}
}
