/*
 * Handles pushed messages for phone-fee top-up orders and holds the order status codes.
 * showNotification posts a notification only for orders in a refund state. onMessageClicked opens
 * the order page for any message that carries an order number. isOrderExpired and the enum turn an
 * order's status and age into its display label.
 */
package so.contacts.hub.services.charge.telephone.traffic.business;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.msgcenter.BaseMessageHandler;
import so.contacts.hub.basefunction.msgcenter.bean.PTMessageBean;
import so.contacts.hub.basefunction.ordercenter.bean.OrderNumber;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderBean;
import so.contacts.hub.basefunction.product.Product;
import so.contacts.hub.services.charge.telephone.traffic.ui.YellowPageChargeTelephoneOrderActivity;

/** Pushed messages of phone-fee top-up orders: refund notices notify, a click opens the order. */
public class ChargeTelephoneMessageBusiness extends BaseMessageHandler {

	public ChargeTelephoneMessageBusiness(Context context) {
		// Product type, icon and title are set into fields inherited from the base handler.
		super(context);
		productType = Product.charge.getProductType();
		iconResId = R.drawable.ic_charge_telephone_logo;
		titleResId = R.string.dratavia_charge_tag_title_charge;
	}

	@Override
	public void showNotification(PTMessageBean msg) {
		// Messages that fail canNotify, or that have no order number or an empty one, post
		// nothing.
		OrderNumber number = canNotify(msg) ? getOrderNumber(msg) : null;
		if (number == null || TextUtils.isEmpty(number.getPt_order_no())) {
			return;
		}
		int status = number.getPt_order_status();
		// Only REFUND_SUCCESS (6) and REFUND_PROCESS (5) notify; other statuses are ignored here.
		if (status == ChargeOrderStatus.REFUND_SUCCESS.getStatusInt()
				|| status == ChargeOrderStatus.REFUND_PROCESS.getStatusInt()) {
			Intent i = new Intent(context, YellowPageChargeTelephoneOrderActivity.class);
			i.putExtra("order_no", number.getPt_order_no());
			// From the notification, the order page opens with entry 2; the click path in
			// onMessageClicked sets no entry.
			i.putExtra("entry", 2);
			Notification n = new NotificationCompat.Builder(context).setContentTitle(msg.getSubject())
					.setContentText(msg.getDigest()).setWhen(System.currentTimeMillis())
					.setSmallIcon(smallIconResId)
					.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIconResId))
					.setTicker(msg.getDigest()).build();
			postNotification(n, i);
		}
	}

	@Override
	public void onMessageClicked(PTMessageBean msg, Activity activity) {
		OrderNumber number = getOrderNumber(msg);
		if (number != null) {
			Intent intent = new Intent(activity, YellowPageChargeTelephoneOrderActivity.class);
			intent.putExtra("order_no", number.getPt_order_no());
			activity.startActivity(intent);
		}
	}

	/** Unpaid for more than two hours, or already closed. */
	public static boolean isOrderExpired(PTOrderBean order) {
		// Example: status 1 with m_time three hours ago gives 10,800,000 ms, which is above
		// 7,200,000, so the order is expired. Status 2 never expires by age.
		return (order.getStatus_code() == ChargeOrderStatus.WAIT_BUYER_PAY.getStatusInt()
				&& (System.currentTimeMillis() - order.getM_time()) > 7200000L)
				|| order.getStatus_code() == ChargeOrderStatus.OOT_OF_DATE.getStatusInt();
	}

	public static enum ChargeOrderStatus {
		/**
		 * Codes run from 0 to 7; PAY_FAIL and WAIT_BUYER_PAY carry the same label.
		 */
		ORDER_CANCEL("订单取消", 0), WAIT_BUYER_PAY("待支付", 1), PAY_FAIL("待支付", 2), TRADE_PROCESS(
				"充值中", 3), TRADE_SUCCESS("充值成功", 4), REFUND_PROCESS("退款中", 5), REFUND_SUCCESS(
				"已退款", 6), OOT_OF_DATE("交易关闭", 7);

		private final String strStatus;
		private final int intStatus;

		private ChargeOrderStatus(String str, int i) {
			this.strStatus = str;
			this.intStatus = i;
		}

		/**
		 * Searches the codes in order; an unknown code, such as 9, falls back to WAIT_BUYER_PAY.
		 */
		public static ChargeOrderStatus getStatusBeen(int i) {
			for (ChargeOrderStatus s : values()) {
				if (s.intStatus == i) {
					return s;
				}
			}
			return WAIT_BUYER_PAY;
		}

		public static String getStatusStr(PTOrderBean order) {
			// Expired orders take OOT_OF_DATE's label whatever their stored code; all other orders
			// use the label of their own code.
			return getStatusBeen(isOrderExpired(order) ? OOT_OF_DATE.intStatus : order.getStatus_code()).strStatus;
		}

		public int getStatusInt() {
			return intStatus;
		}
	}
}
