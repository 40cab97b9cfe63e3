/*
 * Handles operate messages whose expand_param holds JSON for an OperateMessageBean. Clicks and
 * notifications share buildIntent, which turns that JSON into an Intent for a named Activity. The
 * click path launches it at once, while the notification path wraps it with postNotification.
 */
package so.contacts.hub.basefunction.msgcenter;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.h5.helper.UrlHelper;
import so.contacts.hub.basefunction.msgcenter.bean.OperateMessageBean;
import so.contacts.hub.basefunction.msgcenter.bean.PTMessageBean;
import so.contacts.hub.basefunction.product.Product;
import so.contacts.hub.services.baseservices.bean.YellowParams;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

/** 运营消息 */

public class OperateMessageHandler extends BaseMessageHandler {

	/**
	 * Kept because showNotification has no Activity to build the Intent with, so it uses this
	 * Context instead.
	 */
	private Context context;

	public OperateMessageHandler(Context context) {
		super(context);
		productType = Product.operate_message.getProductType();
		iconResId = R.drawable.dratavia_icon_quick_tydd;
		this.context = context;
	}

	@Override
	public void onMessageClicked(PTMessageBean message, Activity activity) {
		// A null message, or one that yields no Intent, is ignored without starting anything.
		if (message != null) {
			Intent intent = buildIntent(message, activity);
			if (intent != null) {
				activity.startActivity(intent);
			}
		}
	}

	/**
	 * Returns null when expand_param is empty, when the JSON does not parse, or when the bean
	 * names no activity. A parse failure is logged and then handled like a missing bean.
	 */
	private Intent buildIntent(PTMessageBean message, Context context) {
		Intent intent = null;
		String expand_param = message.getExpand_param();
		if (!TextUtils.isEmpty(expand_param)) {
			Gson gson = new Gson();
			OperateMessageBean bean = null;
			try {

				bean = gson.fromJson(expand_param, OperateMessageBean.class);
			} catch (JsonSyntaxException e) {
				AppLogger.warn(TAG, "JSON EXCEPTION:" + e);
			}
			if (bean == null) {
				return intent;
			}
			String innerCls = bean.getActivity();
			String url = bean.getUrl();
			// The target class name goes through ServiceNavigator.resolveClassName before
			// Class.forName. An unknown class is logged and leaves the Intent null.
			if (!TextUtils.isEmpty(innerCls)) {
				YellowParams yellowParams = new YellowParams();
				yellowParams.setTitle(bean.getTitle());
				// An empty or null url is passed through unchanged; only a non-empty one is
				// rewritten by UrlHelper.buildUrl.
				String finalUrl = TextUtils.isEmpty(url) ? url : UrlHelper.buildUrl(url);
				yellowParams.setUrl(finalUrl);
				try {
					Class<?> activity = Class.forName(ServiceNavigator.resolveClassName(innerCls));
					intent = new Intent(context, activity);
					// The title and url go under TargetIntentParams, and the raw params string
					// goes under ClickIntentParams only when it is non-empty.
					intent.putExtra("TargetIntentParams", yellowParams);
					if (!TextUtils.isEmpty(bean.getParams()))
						intent.putExtra("ClickIntentParams", bean.getParams());
				} catch (ClassNotFoundException e) {
					AppLogger.warn(TAG, "class not found:" + e);
				}
				return intent;
			}
		}

		return intent;
	}

	@Override
	public void showNotification(PTMessageBean message) {
		if (canNotify(message)) {
			Intent mIntent = buildIntent(message, context);
			// No notification is posted when canNotify refuses or no Intent could be built, so
			// tapping a posted notification always has a target.
			if (mIntent != null) {
				Notification n = new NotificationCompat.Builder(context).setContentTitle(message.getSubject()).setContentText(message.getDigest())
						.setWhen(System.currentTimeMillis()).setSmallIcon(smallIconResId).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIconResId))
						.setTicker(message.getDigest()).build();

				postNotification(n, mIntent);
			}
		}
	}
}
