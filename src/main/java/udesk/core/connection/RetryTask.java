/*
 * Reconnects by disconnecting, waiting three seconds on this thread, then connecting, without
 * callbacks.
 */
package udesk.core.connection;

class RetryTask implements Runnable {

	final ConnectionManager manager;

	RetryTask(ConnectionManager connectionManager) {
		this.manager = connectionManager;
	}

	@Override
	public void run() {
		try {
			manager.disconnect(null);
			Thread.sleep(3000);
			manager.connect(null);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
