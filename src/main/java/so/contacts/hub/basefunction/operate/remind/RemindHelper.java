package so.contacts.hub.basefunction.operate.remind;

import android.content.Context;
import android.content.SharedPreferences;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.basefunction.operate.remind.bean.RemindBean;

/** The red-dot settings sent by the server (prefs remind_config) and the dots of single codes. */
public class RemindHelper {

	private static SharedPreferences prefs() {
		return ContactsApp.getAppContext().getSharedPreferences("remind_config", Context.MODE_MULTI_PROCESS);
	}

	public static void setEnabled(boolean enabled) {
		prefs().edit().putBoolean("enabled", enabled).commit();
	}

	public static void setCount(int count) {
		prefs().edit().putInt("count", count).commit();
	}

	public static void setTabRemind(boolean tabRemind) {
		prefs().edit().putBoolean("tab_remind", tabRemind).commit();
	}

	public static void setMaxRemind(int maxRemind) {
		prefs().edit().putInt("max_remind", maxRemind).commit();
	}

	public static void setConfigVersion(int version) {
		prefs().edit().putInt("config_version", version).commit();
	}

	public static int getConfigVersion() {
		return prefs().getInt("config_version", 0);
	}

	/** Shows (a new or unread node of the type) or removes the red dot of the code. */
	public static void notifyRemind(int type, int code, boolean show) {
		RemindManager manager = RemindManager.getInstance();
		RemindNode node = manager.getNode(code);
		if (show) {
			if (node == null) {
				manager.addNode(new RemindNode(code, null, type));
			} else {
				node.setClicked(false);
				manager.markUpdated();
			}
		} else {
			manager.removeNodeByCode(code);
		}
		manager.save();
	}

	/** The unread red dot of the code, or null. */
	public static RemindBean getRemind(Integer code) {
		RemindNode node = RemindManager.getInstance().getNode(code);
		if (node == null || node.isClicked() || !prefs().getBoolean("enabled", true)) {
			return null;
		}
		RemindBean remind = new RemindBean();
		remind.setRemindCode(node.getRemindCode());
		remind.setRemindType(node.getType());
		remind.setRemindCount(RemindManager.getInstance().countUnread(node));
		remind.setEndTime(Long.MAX_VALUE);
		return remind;
	}
}
