/*
 * A Runnable that tells each listener registered on the owning AccountManager to refresh its
 * account, logging a start message and, only when listeners exist, an end message.
 */
package so.contacts.hub.basefunction.account;

import cn.jiajixin.nuwa.Hack;
import com.lorlero.depend.log.AppLogger;

class LoginSuccessTask implements Runnable {
	final AccountManager owner;

	LoginSuccessTask(AccountManager p) {
		owner = p;
		// keeps a reference to Hack for the hotfix loader
		Class<Hack> hackClass = Hack.class;
	}

	@Override
    public void run() {
		AppLogger.debug("DrataviaAccountImpl", "handle MSG_HANLE_LOGIN_SUCCESS start");
		// The null and size checks skip the loop and the end log when nothing is registered; the
		// size is read again on every pass.
		if (owner.listeners != null && owner.listeners.size() > 0) {
			for (int i = 0; i < owner.listeners.size(); i++)
				owner.listeners.get(i).onAccountRefresh();
			AppLogger.debug("DrataviaAccountImpl", "handle MSG_HANLE_LOGIN_SUCCESS end");
		}
	}
}
