/*
 * Holds the connection settings in one lazily created, shared instance; text fields start empty
 * and the port is fixed at 5222.
 */
package udesk.core.connection;

public class ConnectionConfig {
	private String host;

	public void setHost(String host) {
		this.host = host;
	}

	public String getHost() {
		return host;
	}

	private ConnectionConfig() {
		host = "";
		user = "";
		password = "";
		token = "";
		secret = "";
	}

	private volatile static ConnectionConfig instance = null;

	public static ConnectionConfig getInstance() {
		// Double-checked locking: the volatile field lets the unsynchronized first check see a
		// fully built instance, and the second check inside the lock stops two threads both
		// creating one.
		if (instance == null) {
			synchronized (ConnectionConfig.class) {
				if (instance == null) {
					instance = new ConnectionConfig();
				}
			}
		}
		return instance;
	}

	private String user;
	private String password;

	public void setUser(String user) {
		this.user = user;
	}

	public String getUser() {
		return user;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPassword() {
		return password;
	}

	private String token;

	public void setToken(String token) {
		this.token = token;
	}

	private String secret;

	public String getSecret() {
		return secret;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	/**
	 * No setter exists, so every caller reads 5222.
	 */
	private int port = 5222;

	public int getPort() {
		return port;
	}

}
