/*
 * Connects, logs in and announces availability on the manager's connection, then reports to the
 * callback and starts the keep-alive loop.
 */
package udesk.core.connection;

import org.jivesoftware.smack.packet.Presence;

import udesk.core.ConnectionCallback;

class ConnectTask implements Runnable {

	final ConnectionManager manager;
	final ConnectionCallback callback;

	ConnectTask(ConnectionManager connectionManager,
			ConnectionCallback connectionCallback) {
		this.manager = connectionManager;
		this.callback = connectionCallback;
	}

	@Override
	public void run() {
		// The steps must run in this order; any exception from them skips the remaining steps and
		// reaches onFail with its message.
		try {
			manager.connection.connect();
			manager.connection.login();
			manager.connection.sendStanza(new Presence(Presence.Type.available));
			if (callback != null) {
				callback.onSuccess("");
			}
			if (manager.handler != null) {
				manager.handler.post(manager.keepAliveTask);
			}
		} catch (Exception e) {
			if (callback != null) {
				callback.onFail(e.getMessage());
			}
		}
	}
}
