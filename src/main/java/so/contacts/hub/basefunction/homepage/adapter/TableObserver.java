/*
 * Turns content-table changes into reload messages on the fragment's data thread. Each of the four
 * URIs that HomepageFragment registers maps to one loading message id. Pending copies are removed
 * first, so a burst of changes leads to a single reload.
 */
package so.contacts.hub.basefunction.homepage.adapter;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.basefunction.database.CommonServicesUri;
import so.contacts.hub.basefunction.database.CpBrandDataUri;
import so.contacts.hub.basefunction.database.table.HomepageConfigUri;
import so.contacts.hub.basefunction.database.OperateDataUri;

class TableObserver extends ContentObserver {
	
	final HomepageFragment fragment;
	
	/**
	 * Given a Handler, ContentObserver delivers onChange through it, so notifications arrive on
	 * the thread that created that Handler.
	 */
	public TableObserver(HomepageFragment fragment, Handler handler) {
		super(handler);
		this.fragment = fragment;
	}

	@Override
	public void onChange(boolean selfChange, Uri uri) {

		// Changes are skipped before initData or without a URI. URIs are compared as whole
		// strings, so a change on a child path, which is still delivered because descendants are
		// watched, matches none of the branches.
		if (fragment.dataHandler != null && uri != null) {
			String uriString = uri.toString();
			AppLogger.debug("onchange",selfChange + " onChange uri" + uriString);
			if (uriString.equals(HomepageConfigUri.CONTENT_URI.toString())) {
				fragment.dataHandler.removeMessages(DataHandler.MSGID_REQUEST_BOX_SERVICES);
				Message message = fragment.dataHandler.obtainMessage();
				message.what = DataHandler.MSGID_REQUEST_BOX_SERVICES;
				// arg1 1 marks a change-triggered request; the first load in requestCmsData sends
				// 0.
				message.arg1 = 1;
				fragment.dataHandler.sendMessage(message);
						
			} else if (uriString.equals(CommonServicesUri.CONTENT_URI.toString())) {
				AppLogger.debug(fragment.logTag, "onChange CommonServicesTable");
				fragment.dataHandler.removeMessages(DataHandler.MSGID_REQUEST_SERVICES);
				fragment.dataHandler.sendEmptyMessage(DataHandler.MSGID_REQUEST_SERVICES);
				
			} else if (uriString.equals(OperateDataUri.CONTENT_URI.toString())) {
				AppLogger.debug(fragment.logTag, "onChange OperateTable");
				fragment.dataHandler.removeMessages(DataHandler.MSGID_REQUEST_OPERATES);
				fragment.dataHandler.sendEmptyMessage(DataHandler.MSGID_REQUEST_OPERATES);
			} else if (uriString.equals(CpBrandDataUri.CONTENT_URI.toString())) {
				AppLogger.debug(fragment.logTag, "onChange CpBrandTable");
				fragment.dataHandler.removeMessages(DataHandler.MSGID_REQUEST_BRANDS);
				fragment.dataHandler.sendEmptyMessage(DataHandler.MSGID_REQUEST_BRANDS);
			}
		}
	}

}
