/*
 * Runs fetch and update work on the fragment's background looper. Fetch messages call the
 * fragment's fetch callbacks on this thread. Update messages first tell the UI handler to trigger
 * a search in the matching tab, then ask CategoryCpManager to update categories or cps.
 */
package so.contacts.hub.basefunction.homepage.category;

import so.contacts.hub.basefunction.operate.cms.manager.CategoryCpManager;

class WorkerHandler extends android.os.Handler {
	final YellowPageNaviFragment fragment;

	public WorkerHandler(YellowPageNaviFragment fragment, android.os.Looper looper) {
		super(looper);
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(android.os.Message msg) {
		switch (msg.what) {
		case 4393:
			fragment.onServicesFetched();
			break;
		case 4400:
			fragment.uiHandler.sendEmptyMessage(4405);
			CategoryCpManager.getInstance().updateCategory(fragment.getSafeContext());
			break;
		case 4401:
			fragment.onCpFetched();
			break;
		case 4402:
			fragment.uiHandler.sendEmptyMessage(4406);
			CategoryCpManager.getInstance().updateCp(fragment.getSafeContext());
			break;
		default:
			break;
		}
	}

}
