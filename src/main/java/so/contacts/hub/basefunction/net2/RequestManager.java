/*
 * Holds the one Volley RequestQueue that every HttpClientImpl request goes through. The queue is
 * created on first use from the application context with double-checked locking, and the volatile
 * field makes it visible to other threads.
 */
package so.contacts.hub.basefunction.net2;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import so.contacts.hub.ContactsApp;

public class RequestManager {
	
	private volatile static RequestQueue	queue;

	
	public static RequestQueue getQueue(){
		if(queue == null){
			initQueue(ContactsApp.getAppContext());
		}
		
		return queue;
	}
	
	private static void initQueue(Context context) {
		if (queue == null) {
			synchronized (RequestManager.class) {
				if (queue == null) {
					queue = Volley.newRequestQueue(context);
				}
			}
		}

	}
}
