package so.contacts.hub.basefunction.utils;

import android.net.Uri;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.basefunction.database.CommonServicesUri;

/** Tells the home page to reload a part of it; type 0 is its services grid. */
public class HomeRefreshNotifier {
	private static final HomeRefreshNotifier INSTANCE = new HomeRefreshNotifier();
	private static final Uri[] PARTS = { CommonServicesUri.CONTENT_URI };

	public static HomeRefreshNotifier getInstance() {
		return INSTANCE;
	}

	public void notifyRefresh(int type) {
		ContactsApp.getAppContext().getContentResolver().notifyChange(PARTS[type], null);
	}
}
