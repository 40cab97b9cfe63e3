/*
 * Parses op_config data, a JSON list of PTMessageBean, with the shared Gson and hands each
 * message, in list order, to the MsgCenter singleton.
 */
package so.contacts.hub.basefunction.operate.push;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lorlero.depend.log.AppLogger;

import java.util.List;

import so.contacts.hub.basefunction.msgcenter.MsgCenter;
import so.contacts.hub.basefunction.msgcenter.bean.PTMessageBean;
import so.contacts.hub.basefunction.net.TaskRunner;

/** Turns the operation messages of op_config into messages of the message centre. */
public class PushConfigHandler {

	public static void handleOpConfig(Context context, String data, String from) {
		// Null or empty data does nothing.
		if (TextUtils.isEmpty(data)) {
			return;
		}
		List<PTMessageBean> messages = null;
		try {
			messages = TaskRunner.GSON.fromJson(data, new TypeToken<List<PTMessageBean>>() {}.getType());
		} catch (JsonSyntaxException e) {
			AppLogger.warn("PushConfigHandler", "bad op_config data " + from, e);
		}
		// Gson yields null for the JSON literal null, which also ends here with nothing handled.
		if (messages != null) {
			for (PTMessageBean message : messages) {
				MsgCenter.getInstance().handleMessage(message);
			}
		}
	}
}
