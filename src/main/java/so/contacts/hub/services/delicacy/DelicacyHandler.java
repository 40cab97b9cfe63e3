/*
 * Main-thread handler that ends the list's refresh for every code it knows. For the two failure
 * codes it also hides progress, and only when no item is listed does it hide the list and show
 * error page kind 1 or 2. Messages that arrive once the activity is finishing are dropped.
 */
package so.contacts.hub.services.delicacy;

import android.os.Handler;
import android.os.Message;

/** The screen's messages: 8195 located (ends a refresh), 626 no network, 627 locating failed. */
final class DelicacyHandler extends Handler {
	final YellowPageDelicacyActivity activity;

	DelicacyHandler(YellowPageDelicacyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		if (msg.what == 8195) {
			activity.listView.onRefreshComplete();
		} else if (msg.what == 626 || msg.what == 627) {
			activity.hideProgress();
			activity.listView.onRefreshComplete();
			if (activity.items.size() == 0) {
				activity.listView.setVisibility(android.view.View.GONE);
				activity.showError(msg.what == 626 ? 1 : 2);
			}
		}
	}
}
