/*
 * Handles voucher messages whose expand_param holds JSON for a CouponMessageBean. buildIntent
 * turns that JSON into a click Intent through ServiceNavigator. Clicks start that Intent in the
 * given Activity. Notifications wrap it with postNotification, but only when canNotify allows it.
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
import so.contacts.hub.basefunction.msgcenter.bean.CouponMessageBean;
import so.contacts.hub.basefunction.msgcenter.bean.PTMessageBean;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.product.Product;
import so.contacts.hub.basefunction.utils.NumberUtil;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

/** 友惠消息 */

public class VoucherMessageHandler extends BaseMessageHandler {

	private static final String TAG = VoucherMessageHandler.class.getSimpleName();
	/**
	 * The Context given to the constructor. showNotification builds its Intent from it because no
	 * Activity is available there.
	 */
	private Context context;

	public VoucherMessageHandler(Context context) {
		super(context);
		productType = Product.voucher_message.getProductType();
		iconResId = R.drawable.dratavia_icon_quick_tydd;
		this.context = context;
	}

	@Override
	public void onMessageClicked(PTMessageBean message, Activity activity) {
		if (message != null) {
			Intent intent = buildIntent(message, activity);
			if (intent != null) {
				activity.startActivity(intent);
			}
		}
	}

	/**
	 * Returns null for an empty expand_param, for unparseable JSON (logged), or for a bean without
	 * an activity value.
	 */
	private Intent buildIntent(PTMessageBean message, Context context) {
		Intent intent = null;
		String expand_param = message.getExpand_param();
		if (!TextUtils.isEmpty(expand_param)) {
			Gson gson = new Gson();
			CouponMessageBean bean = null;
			try {

				bean = gson.fromJson(expand_param, CouponMessageBean.class);
			} catch (JsonSyntaxException e) {
				AppLogger.warn(TAG, "JSON EXCEPTION:" + e);
			}
			// A failed parse leaves bean null, so it ends here the same way as JSON that maps to
			// nothing.
			if (bean == null) {
				return intent;
			}
			String data_id = bean.getVoucherId();
			String html_text = bean.getActivity();
			if (!TextUtils.isEmpty(html_text)) {
				ClickAction act = ClickAction.newInstance();
				// The bean's activity value is resolved by ServiceNavigator and used as the
				// ClickAction key, which picks the target.
				String url = ServiceNavigator.resolveClassName(html_text);
				act.setKey(url);
				// The voucher id arrives as a string and is stored as a long extra named
				// coupon_id.
				act.getParams().putExtra("coupon_id", NumberUtil.toLong(data_id));
				// The Intent comes entirely from ServiceNavigator.createClickIntent, with null as
				// its third argument.
				intent = ServiceNavigator.createClickIntent(context, act, null);
				return intent;
			}
		}

		return intent;
	}

	@Override
	public void showNotification(PTMessageBean message) {
		if (canNotify(message)) {
			Intent mIntent = buildIntent(message, context);
			// Without an Intent the notification is skipped completely, so every posted
			// notification has a tap target.
			if (mIntent != null) {
				Notification n = new NotificationCompat.Builder(context).setContentTitle(message.getSubject()).setContentText(message.getDigest())
						.setWhen(System.currentTimeMillis()).setSmallIcon(smallIconResId).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIconResId))
						.setTicker(message.getDigest()).build();

				postNotification(n, mIntent);
			}
		}
	}
}
