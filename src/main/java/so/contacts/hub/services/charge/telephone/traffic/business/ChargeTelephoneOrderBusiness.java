/*
 * Builds the order-list card for phone top-up orders. The constructor fills the base card's
 * product fields, decorateView binds a ChargeTelephoneOrderBean detail into a reusable row,
 * handleOrder opens the order detail screen, and buildItem condenses an order into a
 * PTOrderItemBean. The status text and the important flag both go through isOrderExpired, so an
 * unpaid order older than two hours shows as closed and stops being flagged. The nested
 * ChargeOrderStatus maps integer status codes to display labels.
 */
package so.contacts.hub.services.charge.telephone.traffic.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.ordercenter.BaseOrderCard;
import so.contacts.hub.basefunction.ordercenter.OrderItemViews;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderBean;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderItemBean;
import so.contacts.hub.basefunction.product.Product;
import so.contacts.hub.services.charge.telephone.traffic.bean.ChargeTelephoneOrderBean;
import so.contacts.hub.services.charge.telephone.traffic.ui.YellowPageChargeTelephoneOrderActivity;

/**
 * 我的订单-话费
 * 
 */
public class ChargeTelephoneOrderBusiness extends BaseOrderCard {
	/**
	 * Fills the fields the base card reads, tying every instance of this card to the charge
	 * product type.
	 */
	public ChargeTelephoneOrderBusiness(Context context) {
		super(context);
		productType = Product.charge.getProductType();
		iconRes = R.drawable.ic_charge_telephone_logo;
		styleCode = R.drawable.subtype_all_caution;
		layoutRes = R.string.dratavia_charge_tag_title_charge;
	}

	@Override
	public View decorateView(BaseActivity activity, PTOrderBean order,
			View convertView) {
		OrderItemViews views;
		// A null convertView means a fresh row: inflate it, look up its child views once and keep
		// them in the tag, so reused rows skip findViewById.
		if (convertView == null) {
			convertView = View.inflate(activity,
					R.layout.layout_pt_item_charge_telephone, null);
			views = new OrderItemViews(this);
			views.icon = (ImageView) convertView
					.findViewById(R.id.order_item_icon);
			views.title = (TextView) convertView
					.findViewById(R.id.order_item_title);
			views.status = (TextView) convertView
					.findViewById(R.id.order_item_status);
			views.attributionIcon = (ImageView) convertView
					.findViewById(R.id.order_item_attr_icon);
			views.attributionText = (TextView) convertView
					.findViewById(R.id.order_item_attr_text);
			views.mobileText = (TextView) convertView
					.findViewById(R.id.order_item_mobile_text);
			views.priceText = (TextView) convertView
					.findViewById(R.id.order_item_price_text);
			views.hiddenText = (TextView) convertView
					.findViewById(R.id.order_item_show_hidden);
			views.subtitle = (TextView) convertView
					.findViewById(R.id.order_item_sub_title);
			views.note = (TextView) convertView
					.findViewById(R.id.order_item_note);
			views.firstRowView = convertView.findViewById(R.id.order_item_row_a);
			views.secondRowView = convertView.findViewById(R.id.order_item_row_b);
			convertView.setTag(views);
		} else {
			// On a recycled row the holder comes from the tag stored when the row was first built,
			// and setupViews is applied to it before rebinding.
			views = (OrderItemViews) convertView.getTag();
			setupViews(views);
		}

		// Views are filled only when the detail is a phone top-up bean; for any other detail the
		// row is returned with whatever the holder already shows.
		if (order.getOrderDetail() != null
				&& order.getOrderDetail() instanceof ChargeTelephoneOrderBean) {
			ChargeTelephoneOrderBean d = (ChargeTelephoneOrderBean) order
					.getOrderDetail();
			views.icon.setImageResource(R.drawable.ic_charge_telephone_logo);
			views.title.setText(R.string.product_name_charge_telephone);
			views.status
					.setText(ChargeOrderStatus.getStatusStr(order));
			// The carrier icon is chosen by substring match against the three carrier strings,
			// tried in this order; an empty attribution, or one matching none of them, leaves the
			// icon as it was.
			if (!TextUtils.isEmpty(d.getAttribution())) {
				if (d.getAttribution().contains(
						activity.getString(R.string.charge_attr_union))) {
					views.attributionIcon
							.setImageResource(R.drawable.ic_unicom);
				} else if (d.getAttribution().contains(
						activity.getString(R.string.charge_attr_mobile))) {
					views.attributionIcon
							.setImageResource(R.drawable.ic_mobile);
				} else if (d.getAttribution().contains(
						activity.getString(R.string.charge_attr_telecom))) {
					views.attributionIcon
							.setImageResource(R.drawable.ic_telecommunication);
				}
			}
			views.attributionText.setText(activity.getString(
					R.string.charge_order_item_attr_text, d.getAttribution(),
					d.getFace_value()));
			views.mobileText.setText(activity.getString(
					R.string.charge_order_item_mobile_text, d.getMobilenum()));
			views.priceText.setVisibility(View.VISIBLE);
			// The price is divided by 100.0 before formatting, so a prod_price of 3000 becomes
			// 30.0.
			views.priceText.setText(activity.getString(
					R.string.charge_order_item_price_text,
					d.getProd_price() / 100.0));
			views.hiddenText.setVisibility(View.GONE);
			setRowsVisible(views, false);
		}
		return convertView;
	}

	@Override
	public void handleOrder(PTOrderBean order, Activity activity) {
		AppLogger.info(getClass().getSimpleName(), "SpeedLog click="
				+ System.currentTimeMillis());
		// A null order is ignored; otherwise the detail screen receives the order number, the
		// entry and a fromMyOrder flag of true.
		if (order != null) {
			Intent i = new Intent();
			i.setClass(activity,
					YellowPageChargeTelephoneOrderActivity.class);
			i.putExtra("order_no", order.getOrder_no());
			i.putExtra("entry", order.getEntry());
			i.putExtra("fromMyOrder", true);
			activity.startActivity(i);
		}
	}

	/**
	 * With status WAIT_BUYER_PAY and an m_time three hours ago, the age is 10,800,000 ms, which
	 * exceeds 7,200,000, so the order is expired; a PAY_FAIL order (code 2) is never expired by
	 * age.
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
	 * Codes run 0 to 7 in declaration order; WAIT_BUYER_PAY and PAY_FAIL share one label, so both
	 * states read the same on screen.
	 */
	public static enum ChargeOrderStatus {
		ORDER_CANCEL("订单取消", 0), WAIT_BUYER_PAY("待支付", 1), PAY_FAIL("待支付", 2), TRADE_PROCESS(
				"订单受理中", 3), TRADE_SUCCESS("充值成功", 4), REFUND_PROCESS("退款中", 5), REFUND_SUCCESS(
				"退款成功", 6), OOT_OF_DATE("订单关闭", 7);

		private String strStatus;
		private int intStatus;

		/**
		 * Searches linearly by code; an unknown code such as 9 falls back to WAIT_BUYER_PAY
		 * instead of returning null.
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
		 * Expiry overrides the stored code, so an unpaid order past two hours gets the OOT_OF_DATE
		 * label even though its status code is still 1.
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

		/**
		 * Returns the display label rather than the constant name.
		 */
		@Override
		public String toString() {
			return strStatus;
		}
	}

	@Override
	public PTOrderItemBean buildItem(PTOrderBean order) {
		if (order == null) {
			return null;
		} else {
			PTOrderItemBean item = new PTOrderItemBean();
			// Uses the same division by 100.0 as the row price, but applies it to order.getPrice.
			item.price = order.getPrice() / 100.0;
			item.status = order.getStatus();
			item.time = order.getM_time();
			item.title = order.getTitle();
			// An expired order is never important; otherwise only status code 1 is. That check
			// goes through the other class's enum, whose WAIT_BUYER_PAY carries the same code 1.
			if (isOrderExpired(order)) {
				item.isImportant = false;
			} else {
				item.isImportant = (order.getStatus_code() == ChargeTelephoneTrafficMessageBusiness.ChargeOrderStatus.WAIT_BUYER_PAY
						.getStatusInt());
			}
			return item;
		}
	}

}
