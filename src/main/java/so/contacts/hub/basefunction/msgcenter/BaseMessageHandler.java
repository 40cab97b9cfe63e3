package so.contacts.hub.basefunction.msgcenter;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import so.contacts.hub.basefunction.msgcenter.bean.PTMessageBean;
import so.contacts.hub.basefunction.ordercenter.bean.OrderNumber;

/**
 * Base of the message businesses registered with MsgCenter: each handles the messages of its
 * product type, shows them as notifications and opens their screen on a click.
 */
public class BaseMessageHandler implements MessageHandler {

	protected static final String TAG = "BaseMessageHandler";

	protected Context context;

	protected int productType = -1;

	protected int iconResId;

	protected int smallIconResId = android.R.drawable.stat_notify_chat;

	protected int largeIconResId = android.R.drawable.stat_notify_chat;

	protected int titleResId;

	public BaseMessageHandler(Context context) {
		this.context = context;
	}

	public int getProductType() {
		return productType;
	}

	public int getIconRes() {
		return iconResId;
	}

	public boolean canHandle(PTMessageBean message) {
		return message != null && message.getProductType() == productType;
	}

	/** Only messages marked for notification (is_notify 1) show in the status bar. */
	protected boolean canNotify(PTMessageBean message) {
		return message != null && message.getIs_notify() == 1 && context != null;
	}

	/** Shows the notification; a click opens the intent. One notification per product type. */
	protected void postNotification(Notification notification, Intent intent) {
		notification.contentIntent = PendingIntent.getActivity(context, productType, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(productType, notification);
	}

	/** The order the message's expand_param names, or null. */
	public OrderNumber getOrderNumber(PTMessageBean message) {
		if (message == null || TextUtils.isEmpty(message.getExpand_param())) {
			return null;
		}
		try {
			return new Gson().fromJson(message.getExpand_param(), OrderNumber.class);
		} catch (JsonSyntaxException e) {
			return null;
		}
	}

	@Override
	public void showNotification(PTMessageBean message) {
	}

	@Override
	public void onMessageClicked(PTMessageBean message, Activity activity) {
	}
}
