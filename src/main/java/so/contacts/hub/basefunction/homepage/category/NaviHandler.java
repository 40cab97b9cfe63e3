/*
 * Turns result messages into tab refreshes on the looper of the thread that constructs it. For
 * each message it dismisses the loading dialog, then updates or searches the service or brand tab.
 * It does nothing once the activity is gone or finishing.
 */
package so.contacts.hub.basefunction.homepage.category;

import android.os.Handler;

class NaviHandler extends Handler {
	final YellowPageNaviFragment fragment;

	NaviHandler(YellowPageNaviFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(android.os.Message msg) {
		if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
			fragment.dismissDialog();
			switch (msg.what) {
			case 4403:
				fragment.refreshServiceTab(true, false);
				break;
			case 4404:
				// After a cp fetch, the brand tab is added or removed first. If that changed the
				// tab list, the service tab is fed its data again and the flag is reset.
				fragment.updateCpTab();
				if (fragment.tabsChanged) {
					fragment.refreshServiceTab(true, false);
					fragment.tabsChanged = false;
				}
				fragment.refreshCpTab(true, false);
				break;
			case 4405:
				fragment.refreshServiceTab(false, true);
				break;
			case 4406:
				fragment.refreshCpTab(false, true);
				break;
			default:
				break;
			}
		}
	}

}
