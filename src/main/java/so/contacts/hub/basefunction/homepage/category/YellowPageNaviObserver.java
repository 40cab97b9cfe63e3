/*
 * Watches content URIs for YellowPageNaviFragment and turns relevant changes into messages on the
 * fragment's workerHandler. The Handler passed to the constructor decides which thread onChange
 * runs on.
 */
package so.contacts.hub.basefunction.homepage.category;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import so.contacts.hub.basefunction.database.CategoryServicesUri;
import so.contacts.hub.basefunction.database.CpCategoryServicesUri;

class YellowPageNaviObserver extends ContentObserver {
	final YellowPageNaviFragment fragment;
	
	public YellowPageNaviObserver(YellowPageNaviFragment fragment, Handler handler) {
		super(handler);
		this.fragment = fragment;
	}

	public void onChange(boolean selfChange, Uri uriChanged) {
		// A change can arrive before the worker handler exists, or without a URI; in both cases it
		// is dropped.
		if (fragment.workerHandler == null || uriChanged == null) {
			return;
		}
		if (uriChanged.toString().equals(CategoryServicesUri.MY_PATH.toString())) {
			// Reloads are queued only while the fragment is not visible to the user; changes seen
			// while it is visible send nothing.
			if (fragment.isUserVisible() == false) {
				fragment.workerHandler.sendEmptyMessage(4393);
			}
		} else if (uriChanged.toString().equals(CpCategoryServicesUri.CONTENT_URI.toString())) {
			if (fragment.isUserVisible() == false) {
				fragment.workerHandler.sendEmptyMessage(4401);
			}
		}
	};
	
}
