/*
 * Handles hotel order messages. A click on a message and a posted notification both lead to the
 * hotel order detail screen through one intent built from the message's order numbers. The
 * constructor sets productType and iconResId on the BaseMessageHandler base. That base supplies
 * context, getOrderNumber, canNotify and postNotification.
 */
package so.contacts.hub.services.hotel.order;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.msgcenter.BaseMessageHandler;
import so.contacts.hub.basefunction.msgcenter.bean.PTMessageBean;
import so.contacts.hub.basefunction.ordercenter.bean.OrderNumber;
import so.contacts.hub.basefunction.product.Product;
import so.contacts.hub.services.hotel.ui.YellowPageHotelOrderDetailActivity;

/** 酒店订单消息: 通知栏和消息中心点击都打开订单详情 */
public class HotelMessageBusiness extends BaseMessageHandler {

    public HotelMessageBusiness(Context context) {
        super(context);
        // This ties the handler to the hotel product type.
        productType = Product.hotel.getProductType();
        iconResId = R.drawable.top_more_btn_hotel_default;
    }

    /** Null when the message names no order. */
    private Intent buildIntent(PTMessageBean message, Context from) {
        // A null order number means no intent, so neither a click nor a notification does anything
        // for that message.
        OrderNumber number = getOrderNumber(message);
        if (number == null) {
            return null;
        }
        Intent intent = new Intent(from, YellowPageHotelOrderDetailActivity.class);
        // getPt_order_no goes under "order_no" and getOrder_no under "Order_SerialId". The keys
        // are plain strings, so the detail screen must read the same names.
        intent.putExtra("order_no", number.getPt_order_no());
        intent.putExtra("Order_SerialId", number.getOrder_no());
        return intent;
    }

    @Override
    public void onMessageClicked(PTMessageBean message, Activity activity) {
        // A null message is caught here, before buildIntent calls getOrderNumber on it.
        Intent intent = message == null ? null : buildIntent(message, activity);
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    @Override
    public void showNotification(PTMessageBean message) {
        // canNotify gates the notification, and the intent here is built from the handler's
        // context rather than an activity.
        if (canNotify(message)) {
            Intent intent = buildIntent(message, context);
            if (intent != null) {
                // The digest fills both the content text and the ticker. The large icon bitmap is
                // decoded from resources on every notification.
                Notification n = new NotificationCompat.Builder(context).setContentTitle(message.getSubject())
                        .setContentText(message.getDigest()).setWhen(System.currentTimeMillis())
                        .setSmallIcon(smallIconResId)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIconResId))
                        .setTicker(message.getDigest()).build();
                postNotification(n, intent);
            }
        }
    }
}
