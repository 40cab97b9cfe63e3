/*
 * Keeps one XMPP connection for the chat, built on the first connect from ConnectionConfig and
 * reused after that. connect and disconnect only post work to a private HandlerThread, so those
 * steps run one at a time off the caller's thread and report through a ConnectionCallback.
 * Incoming message stanzas are forwarded to the single listener set by setListener. A failed ping
 * or an error close starts a RetryTask on a new thread; KeepAliveTask, ConnectTask, DisconnectTask
 * and RetryTask are all given this instance.
 */
package udesk.core.connection;

import android.os.Handler;
import android.os.HandlerThread;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

import udesk.core.ConnectionCallback;

/**
 * 客服 XMPP 连接: 按 ConnectionConfig 连接登录, 每 15 秒保活, 异常断开 3 秒后重连.
 * 网络操作都在自己的线程上执行; 收到的消息交给 listener.
 */
public class ConnectionManager implements StanzaListener, ConnectionListener {

	/**
	 * Created lazily under the class lock in getInstance, so the constructor runs at most once.
	 */
	private static ConnectionManager instance;

	/**
	 * Null until the first connect builds it; connect never rebuilds it, so later ConnectionConfig
	 * changes are not used.
	 */
	AbstractXMPPConnection connection;

	/**
	 * Bound to the udesk-connection thread started in the constructor.
	 */
	Handler handler;

	KeepAliveTask keepAliveTask;

	/**
	 * The one receiver of incoming message stanzas; a later setListener replaces it, and while it
	 * is null stanzas are dropped.
	 */
	StanzaListener listener;

	private ConnectionManager() {
		HandlerThread thread = new HandlerThread("udesk-connection");
		thread.start();
		handler = new Handler(thread.getLooper());
		keepAliveTask = new KeepAliveTask(this);
		// Registers the parser for action elements in the process-wide ProviderManager, once since
		// the constructor runs once.
		ProviderManager.addExtensionProvider(ActionElement.ELEMENT_NAME, ActionElement.NAMESPACE, new ActionProvider());
	}

	public static synchronized ConnectionManager getInstance() {
		if (instance == null) {
			instance = new ConnectionManager();
		}
		return instance;
	}

	public void setListener(StanzaListener listener) {
		this.listener = listener;
	}

	public void connect(ConnectionCallback callback) {
		handler.post(new Runnable() {
			public void run() {
				if (connection == null) {
					try {
						connection = createConnection(ConnectionConfig.getInstance());
					} catch (Exception e) {
						// The callback may be null; a build failure reports the exception's
						// message and skips ConnectTask.
						if (callback != null) {
							callback.onFail(e.getMessage());
						}
						return;
					}
				}
				// Run in place on the connection thread rather than posted, so it follows the
				// build in the same step.
				new ConnectTask(ConnectionManager.this, callback).run();
			}
		});
	}

	public void disconnect(ConnectionCallback callback) {
		handler.post(new DisconnectTask(this, callback));
	}

	private AbstractXMPPConnection createConnection(ConnectionConfig config) throws Exception {
		// Domain and host are the same config value, and TLS is off through SecurityMode.disabled.
		XMPPTCPConnectionConfiguration configuration = XMPPTCPConnectionConfiguration.builder()
				.setXmppDomain(config.getHost())
				.setHost(config.getHost())
				.setPort(config.getPort())
				.setUsernameAndPassword(config.getUser(), config.getPassword())
				.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
				.build();
		AbstractXMPPConnection xmppConnection = new XMPPTCPConnection(configuration);
		// Only message stanzas reach processStanza, delivered on Smack's async listener threads.
		xmppConnection.addAsyncStanzaListener(this, StanzaTypeFilter.MESSAGE);
		xmppConnection.addConnectionListener(this);
		return xmppConnection;
	}

	void sendPing() {
		try {
			// An available presence serves as the ping and is sent only on a live connection; a
			// send failure is handled as an error close, which starts a retry.
			if (connection != null && connection.isConnected()) {
				connection.sendStanza(new Presence(Presence.Type.available));
			}
		} catch (Exception e) {
			connectionClosedOnError(e);
		}
	}

	@Override
	public void processStanza(Stanza stanza) {
		// Copied to a local so a concurrent setListener cannot swap it between the check and the
		// call; listener exceptions are printed and dropped so delivery of later stanzas goes on.
		StanzaListener current = listener;
		if (current != null) {
			try {
				current.processStanza(stanza);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void connected(XMPPConnection xmppConnection) {
	}

	@Override
	public void authenticated(XMPPConnection xmppConnection, boolean resumed) {
	}

	@Override
	public void connectionClosed() {
	}

	@Override
	public void connectionClosedOnError(Exception e) {
		// Each error close starts a new thread with its own RetryTask; the empty callbacks above
		// leave normal connect, login and close events unhandled.
		new Thread(new RetryTask(this)).start();
	}
}
