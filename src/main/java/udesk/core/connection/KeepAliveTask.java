/*
 * Sends a ping and reposts itself every 15 seconds until removed from the handler.
 */
package udesk.core.connection;

class KeepAliveTask implements Runnable {

	final ConnectionManager manager;

	KeepAliveTask(ConnectionManager connectionManager) {
		this.manager = connectionManager;
	}

	@Override
	public void run() {
		manager.sendPing();
		if (manager.handler != null) {
			manager.handler.postDelayed(this, 15 * 1000);
		}
	}
}
