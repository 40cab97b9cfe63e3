package so.contacts.hub.basefunction.operate.remind;

import android.app.NotificationManager;
import android.content.Context;

import so.contacts.hub.ContactsApp;

/** The remind notifications shown in the status bar. */
public class RemindAlarm {

	private static final RemindAlarm instance = new RemindAlarm();

	public static RemindAlarm getInstance() {
		return instance;
	}

	/** Takes every shown remind notification away. */
	public void clear() {
		NotificationManager manager = (NotificationManager) ContactsApp.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancelAll();
	}
}
