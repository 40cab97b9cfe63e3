/*
 * Contract for each product's message handling: posting a notification and reacting to a click
 * inside an Activity.
 */
package so.contacts.hub.basefunction.msgcenter;

import android.app.Activity;

import so.contacts.hub.basefunction.msgcenter.bean.PTMessageBean;

public interface MessageHandler {
	public void showNotification(PTMessageBean mgs);
	public void onMessageClicked(PTMessageBean msg, Activity activity);
}
