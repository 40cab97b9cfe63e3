/*
 * Calls onLogout on each registered logout listener in list order and does nothing when the list
 * is null or empty. The closing log line is written only when at least one listener was notified.
 */
package so.contacts.hub.basefunction.account;

import com.lorlero.depend.log.AppLogger;

class LogoutNotifyTask implements Runnable {
	final AccountManager owner;
	
	LogoutNotifyTask(AccountManager owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		AppLogger.debug("DrataviaAccountImpl", "handle MSG_HANDLE_LOGOUT start");
		if (owner.logoutListeners != null && owner.logoutListeners.size() > 0) {
			for (int i = 0; i < owner.logoutListeners.size(); i++) {
				owner.logoutListeners.get(i).onLogout();
			}
			AppLogger.debug("DrataviaAccountImpl", "handle MSG_HANDLE_LOGOUT end");
		}
	}
}
