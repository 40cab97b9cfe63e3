/*
 * Process-wide singleton that relays Udesk new-message notices and IM-entry events to registered
 * UdeskMessageListener objects. Instances are created only through getInstance, which hooks the
 * new instance to UdeskMessageManager.
 */
package so.contacts.hub.basefunction.msgcenter;

import cn.udesk.model.MsgNotice;
import cn.udesk.xmpp.UdeskMessageManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PTUdeskMessageCenter implements Serializable {

	private static final long serialVersionUID = 1L;
	public static final int UDESK_NOTIFICATION_ID = 101;
	private static PTUdeskMessageCenter sInstance = null;
	private List<UdeskMessageListener> mUdeskMessageObservers;
	
	private PTUdeskMessageCenter() {
		mUdeskMessageObservers = new ArrayList<UdeskMessageListener>();
		// Passes this instance and the string "OnNewMsgNotice" to the manager's new-message event;
		// that string matches the name of the handler method below.
		UdeskMessageManager.getInstance().event_OnNewMsgNotice.a(this, "OnNewMsgNotice");
	}
	
	/**
	 * Synchronized lazy creation, so concurrent first calls still produce one instance and one
	 * registration.
	 */
	public synchronized static PTUdeskMessageCenter getInstance() {
		if (sInstance == null) {
			sInstance = new PTUdeskMessageCenter();
		}
		return sInstance;
	}
	
	/**
	 * Null entries in the list are skipped, not called.
	 */
	public void OnNewMsgNotice(MsgNotice msg) {
		for (UdeskMessageListener listener : mUdeskMessageObservers) {
			if (listener != null) {
				listener.getUdeskMessage(msg);
			}
		}
	}
	
	public void enterIMActivity() {
		for (UdeskMessageListener listener : mUdeskMessageObservers) {
			if (listener != null) {
				listener.refreshStatus();
			}
		}
	}
	
	public void registerObersver(UdeskMessageListener listener) {
		// contains relies on equals, so registering the same listener twice keeps a single entry.
		if (mUdeskMessageObservers.contains(listener) == false) {
			mUdeskMessageObservers.add(listener);
		}
	}
	
	public void unregisterObersver(UdeskMessageListener listener) {
		// Removing a listener that was never registered leaves the list unchanged.
		mUdeskMessageObservers.remove(listener);
	}
}
