/*
 * Keeps the registered message businesses in a process-wide singleton and routes each message to
 * the first one that accepts it. New messages are saved through TaskRunner's MessageDao before
 * their business shows them, and stored ones are read back by order number. The handler list is
 * guarded by the instance's lock, while saving and display run on the caller's thread.
 */
package so.contacts.hub.basefunction.msgcenter;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.basefunction.msgcenter.bean.PTMessageBean;
import so.contacts.hub.basefunction.net.TaskRunner;

/** The message centre: the registered businesses, and the messages stored for them. */
public class MsgCenter {

	private static MsgCenter instance = null;

	private final List<BaseMessageHandler> handlers = new ArrayList<BaseMessageHandler>();

	/**
	 * Created lazily under the class lock, so concurrent first calls still share one instance.
	 */
	public static synchronized MsgCenter getInstance() {
		if (instance == null) {
			instance = new MsgCenter();
		}
		return instance;
	}

	public synchronized void addBusiness(BaseMessageHandler handler) {
		if (handler != null) {
			// A business registered again (a new Application's context) replaces its older instance.
			for (java.util.Iterator<BaseMessageHandler> it = handlers.iterator(); it.hasNext();) {
				// Compares exact classes, so a subclass of a registered handler stays beside it;
				// removing through the iterator avoids a concurrent modification error.
				if (it.next().getClass() == handler.getClass()) {
					it.remove();
				}
			}
			handlers.add(handler);
		}
	}

	public synchronized List<BaseMessageHandler> getHandlers() {
		// A copy, so callers can iterate it while businesses are added.
		return new ArrayList<BaseMessageHandler>(handlers);
	}

	public synchronized BaseMessageHandler getHandler(int productType) {
		for (BaseMessageHandler handler : handlers) {
			if (handler.getProductType() == productType) {
				return handler;
			}
		}
		return null;
	}

	/**
	 * Asks handlers in registration order; the first whose canHandle accepts wins, and null means
	 * no business took it.
	 */
	public synchronized BaseMessageHandler getMessageHandler(PTMessageBean message) {
		for (BaseMessageHandler handler : handlers) {
			if (handler.canHandle(message)) {
				return handler;
			}
		}
		return null;
	}

	public void saveMessage(PTMessageBean message) {
		TaskRunner.getInstance().getMessageDao().insertMessage(message);
	}

	/** A new message is stored, then its business shows it. */
	public void handleMessage(PTMessageBean message) {
		saveMessage(message);
		BaseMessageHandler handler = getMessageHandler(message);
		if (handler != null) {
			handler.showNotification(message);
		}
	}

	public List<PTMessageBean> getMessagesByOrderNo(String orderNo) {
		return TaskRunner.getInstance().getMessageDao().queryMessagesByOrderNo(orderNo);
	}

	public static boolean isRead(PTMessageBean message) {
		return message.getView_status() == 1;
	}

	/** A message without a subject shows its business's title. */
	public static void prepareDisplayInfo(List<PTMessageBean> messages) {
		if (messages == null) {
			return;
		}
		for (PTMessageBean message : messages) {
			BaseMessageHandler handler = getInstance().getMessageHandler(message);
			if (android.text.TextUtils.isEmpty(message.getSubject()) && handler != null && handler.titleResId != 0) {
				// Reads the handler's protected context and title fields directly, which the
				// shared package allows.
				message.setSubject(handler.context.getString(handler.titleResId));
			}
		}
	}
}
