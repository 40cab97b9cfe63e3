/*
 * Runnable that passes its stored url to the bridge's activity, cast to YellowPageDetailActivity,
 * whose openPage forwards it to openUrl.
 */
package so.contacts.hub.basefunction.h5.js;

import so.contacts.hub.basefunction.h5.ui.YellowPageDetailActivity;

class OpenUrlTask implements Runnable {

	final DrataviaH5JSBridge bridge;

	final String url;

	OpenUrlTask(DrataviaH5JSBridge bridge, final String url) {
		this.bridge = bridge;
		this.url = url;
	}

	@Override
	public void run() {
		((YellowPageDetailActivity)bridge.mActivity).openPage(url);
	}

}
