/*
 * Handles push messages for the cinema ticket product. The constructor registers the product type,
 * icons and title resources with the base handler. Both a click on a message and a system
 * notification open the ticket order details screen with the order number in the "order_no" extra.
 * A click takes that number from the order data returned by getOrderNumber, while a notification
 * parses it out of the message's JSON expand parameter and also sets the "entry" extra to 2.
 */
package so.contacts.hub.services.movie.core;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.msgcenter.BaseMessageHandler;
import so.contacts.hub.basefunction.msgcenter.bean.PTMessageBean;
import so.contacts.hub.basefunction.ordercenter.bean.OrderNumber;
import so.contacts.hub.basefunction.product.Product;
import so.contacts.hub.services.movie.ui.CommticketOrderDetailsActivity;

/**
 * 影票消息
 * 
 */
public class CommticketMessageHandler extends BaseMessageHandler {

	private Context context = null;

	public CommticketMessageHandler(Context context) {
		super(context);
		this.context = context;
		productType = Product.cinema_commticket.getProductType();
		smallIconResId = R.drawable.so_noti_icon;
		largeIconResId = R.drawable.push_default_image;
		titleResId = R.string.so_notification_thirdcp_ticket;
	}

	@Override
	public void onMessageClicked(PTMessageBean msg, Activity activity) {
		// When getOrderNumber returns null, the click opens nothing.
		OrderNumber orderNumber = getOrderNumber(msg);
		if (orderNumber != null) {
			Intent intent = new Intent(activity, CommticketOrderDetailsActivity.class);
			intent.putExtra("order_no", orderNumber.getPt_order_no());
			activity.startActivityForResult(intent, 10);
		}
	}

	@Override
	public void showNotification(PTMessageBean bean) {
		if (canNotify(bean)) {
			Intent i = new Intent(context, CommticketOrderDetailsActivity.class);
			try {
				JSONObject jo = new JSONObject(bean.getExpand_param());
				i.putExtra("order_no", jo.getString("pt_order_no"));
				i.putExtra("entry", 2);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Notification notification = new NotificationCompat.Builder(context).setContentTitle(bean.getSubject())
					.setContentText(bean.getDigest()).setWhen(System.currentTimeMillis()).setSmallIcon(smallIconResId)
					.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIconResId))
					.setTicker(bean.getDigest()).build();
			// The notification is posted only when canNotify passed above; otherwise the message
			// is dropped silently.
			postNotification(notification, i);
		}
	}
}
