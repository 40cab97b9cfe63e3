/*
 * Handles message-center messages for the traffic product. showNotification posts a system
 * notification only for orders whose refund is in progress or done, and onMessageClicked opens the
 * traffic order screen for the message's order. Both read the order through getOrderNumber from
 * the base handler. The static isOrderExpired and the nested ChargeOrderStatus use the same codes
 * as the order card's copies but have their own labels; the order card reads this enum's
 * WAIT_BUYER_PAY code.
 */
package so.contacts.hub.services.charge.telephone.traffic.business;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.msgcenter.BaseMessageHandler;
import so.contacts.hub.basefunction.msgcenter.bean.PTMessageBean;
import so.contacts.hub.basefunction.ordercenter.bean.OrderNumber;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderBean;
import so.contacts.hub.basefunction.product.Product;
import so.contacts.hub.services.charge.telephone.traffic.ui.YellowPageChargeTelephoneTrafficOrderActivity;

public class ChargeTelephoneTrafficMessageBusiness extends BaseMessageHandler {
	private static final String logTag = ChargeTelephoneTrafficMessageBusiness.class
			.getSimpleName();
	/**
	 * Used here to build intents and decode the large icon; the same context is also passed to the
	 * base class.
	 */
	private Context context;

	public ChargeTelephoneTrafficMessageBusiness(Context context) {
		super(context);
		productType = Product.traffic.getProductType();
		iconResId = R.drawable.ic_product_traffic;
		titleResId = R.string.dratavia_charge_tag_title_tiffic;
		this.context = context;
	}

	@Override
	public void showNotification(PTMessageBean msg) {
		// canNotify is checked first, and a message that yields no order number posts nothing.
		if (canNotify(msg)) {
			OrderNumber number = getOrderNumber(msg);
			if (number != null) {
				int orderStatus = number.getPt_order_status();
				AppLogger.debug(logTag, "orderStatus : " + orderStatus);
				// Only refund statuses 5 and 6 raise a notification; payment, processing and
				// success updates produce none here.
				if (ChargeOrderStatus.REFUND_SUCCESS.getStatusInt() == orderStatus
						|| ChargeOrderStatus.REFUND_PROCESS.getStatusInt() == orderStatus) {

					String orderNo = number.getPt_order_no();
					AppLogger.debug(logTag, "orderNo : " + orderNo);
					// An empty order number skips the notification. The intent carries the number
					// under both the "orderNo" and "order_no" keys, with entry 2.
					if (!TextUtils.isEmpty(orderNo)) {
						Intent i = new Intent(context,
								YellowPageChargeTelephoneTrafficOrderActivity.class);
						i.putExtra("orderNo", orderNo);
						i.putExtra("order_no",
								number.getPt_order_no());
						i.putExtra("entry", 2);

						// Icons come from the base handler's smallIconResId and largeIconResId,
						// and the digest serves as both the body text and the ticker.
						Notification mNotification = new NotificationCompat.Builder(context)
								.setContentTitle(msg.getSubject())
								.setContentText(msg.getDigest())
								.setWhen(System.currentTimeMillis())
								.setSmallIcon(smallIconResId)
								.setLargeIcon(
										BitmapFactory.decodeResource(
												context.getResources(),
												largeIconResId))
								.setTicker(msg.getDigest()).build();
						postNotification(mNotification, i);
					}
				}
			}
		}
	}

	@Override
	public void onMessageClicked(PTMessageBean msg, Activity activity) {
		// Unlike showNotification, a click opens the screen whatever the status, with no canNotify
		// check and no entry extra.
		if (msg != null) {
			OrderNumber number = getOrderNumber(msg);
			if (number != null) {
				Intent intent = new Intent(activity,
						YellowPageChargeTelephoneTrafficOrderActivity.class);
				intent.putExtra("order_no",
						number.getPt_order_no());
				intent.putExtra("orderNo",
						number.getPt_order_no());
				activity.startActivity(intent);
			}
		}
	}

	/**
	 * Applies the same rule as the order card's copy, but against this class's enum; codes 1 and 7
	 * match in both enums.
	 */
	public static boolean isOrderExpired(PTOrderBean order) {
		// unpaid for more than two hours, or already closed
		return (order.getStatus_code() == ChargeOrderStatus.WAIT_BUYER_PAY
				.getStatusInt() && (System.currentTimeMillis() - order
				.getM_time()) > 7200000L)
				|| order.getStatus_code() == ChargeOrderStatus.OOT_OF_DATE
						.getStatusInt();
	}

	/**
	 * Uses the same codes 0 to 7 as the order card's enum but different labels, so the same order
	 * can read differently in the two places.
	 */
	public static enum ChargeOrderStatus {
		ORDER_CANCEL("取消", 0), WAIT_BUYER_PAY("待付款", 1), PAY_FAIL("待付款", 2), TRADE_PROCESS(
				"处理中", 3), TRADE_SUCCESS("充值成功", 4), REFUND_PROCESS("退款中", 5), REFUND_SUCCESS(
				"已退款", 6), OOT_OF_DATE("交易关闭", 7);

		private String strStatus;
		private int intStatus;

		/**
		 * An unknown code falls back to WAIT_BUYER_PAY.
		 */
		public static ChargeOrderStatus getStatusBeen(int i) {
			for (ChargeOrderStatus statusEnum : ChargeOrderStatus.values()) {
				if (statusEnum.intStatus == i) {
					return statusEnum;
				}
			}
			return WAIT_BUYER_PAY;
		}

		/**
		 * An expired unpaid order reports the OOT_OF_DATE label instead of its stored status.
		 */
		public static String getStatusStr(PTOrderBean orderBean) {
			int index = orderBean.getStatus_code();
			if (isOrderExpired(orderBean)) {
				index = ChargeOrderStatus.OOT_OF_DATE.getStatusInt();
			}
			return ChargeOrderStatus.getStatusBeen(index).getStatusStr();
		}

		private ChargeOrderStatus(String str, int i) {
			this.strStatus = str;
			this.intStatus = i;
		}

		public int getStatusInt() {
			return intStatus;
		}

		public String getStatusStr() {
			return strStatus;
		}

		@Override
		public String toString() {
			return strStatus;
		}
	}

}
