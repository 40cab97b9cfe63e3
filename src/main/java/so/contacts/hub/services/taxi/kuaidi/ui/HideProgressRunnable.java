/*
 * Runs on the UI thread after a failed order request. It closes the activity's progress dialog and
 * shows a server-busy toast.
 */
package so.contacts.hub.services.taxi.kuaidi.ui;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.ToastUtil;

class HideProgressRunnable implements Runnable {
	final KuaidiRequestCallback owner;
	
	HideProgressRunnable(KuaidiRequestCallback owner) {
		super();
		this.owner = owner;
	}

	public void run() {
		owner.panel.activity.dismissProgressDialog();
		ToastUtil.showToastOnUiThread(owner.panel.getSafeContext(), owner.panel.getString(R.string.dratavia_server_busy), true);
	}
}
