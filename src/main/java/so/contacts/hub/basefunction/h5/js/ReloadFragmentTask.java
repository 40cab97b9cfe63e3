/*
 * Runnable that calls reload on the bridge's mFragment when run.
 */
package so.contacts.hub.basefunction.h5.js;

class ReloadFragmentTask implements Runnable {

	final DrataviaH5JSBridge bridge;

	ReloadFragmentTask(DrataviaH5JSBridge h5JSBridge) {
		this.bridge = h5JSBridge;
	}

	@Override
	public void run() {
		bridge.mFragment.reload();
	}

}
