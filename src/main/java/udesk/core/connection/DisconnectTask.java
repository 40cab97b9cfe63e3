/*
 * Tears down the manager's connection: detaches its listeners, stops the keep-alive loop,
 * disconnects, and clears the connection and listener references.
 */
package udesk.core.connection;

import udesk.core.ConnectionCallback;

class DisconnectTask implements Runnable {

	final ConnectionManager manager;
	final ConnectionCallback callback;

	DisconnectTask(ConnectionManager connectionManager,
			ConnectionCallback connectionCallback) {
		this.manager = connectionManager;
		this.callback = connectionCallback;
	}

	@Override
	public void run() {
		try {
			if (manager.connection != null) {
				manager.connection.removeAsyncStanzaListener(manager);
				manager.connection.removeConnectionListener(manager);
				// Removing the posted keep-alive here ends the self-rescheduling ping loop;
				// handler is used without a null check.
				manager.handler.removeCallbacks(manager.keepAliveTask);
				manager.connection.disconnect();
				// Clearing the field makes a repeated run skip the teardown block and only notify
				// the callback.
				manager.connection = null;
			}
			if (callback != null) {
				callback.onSuccess("success");
			}

			if (manager.listener != null) {
				manager.listener = null;
			}
		} catch (Exception e) {
			if (callback != null) {
				callback.onSuccess("failure");
			}
		}
	}
}
