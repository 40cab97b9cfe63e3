/*
 * Describes a data-traffic charge order for the pay center. getPayInfo builds the form with the
 * traffic title, three common fields and a table of styles, one per status. openOrderDetail
 * launches the traffic order activity. The class mirrors TelephoneOrderSpec key for key: only the
 * title, the success texts under keys 3 and 4 and the target activity differ, so status keys 0 to
 * 7 should be kept in step across both.
 */
package so.contacts.hub.services.charge.telephone.traffic.a;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.paycenter.model.PayInfo;
import so.contacts.hub.basefunction.paycenter.model.PayConfig;
import so.contacts.hub.basefunction.paycenter.model.PayItemStyle;
import so.contacts.hub.services.charge.telephone.traffic.ui.YellowPageChargeTelephoneTrafficOrderActivity;

public class TrafficOrderSpec implements PayConfig {

	public TrafficOrderSpec() {
		// 引用Nuwa的Hack类，防止类被预校验
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public PayInfo getPayInfo() {

		PayInfo orderForm = new PayInfo();

		orderForm.setTitle(R.string.dratavia_charge_tag_title_tiffic, null);

		// 订购单通用字段
		orderForm.addField(R.string.dratavia_charge_goods_name, -1, "goods_name");
		// Fields are added in this order, and each gets a label resource, -1 passed straight to
		// PayInfo.addField, and the key string that names it.
		orderForm.addField(R.string.dratavia_charge_account, -1, "charge_account");
		orderForm.addField(R.string.dratavia_charge_pay_money, -1, "pay_money");

		orderForm.setItemStyles(createItemStyles());

		return orderForm;

	}

	@Override
	public void openOrderDetail(Context context, String orderNo, int productType) {

		// A null or empty order number returns before any Intent is built, so nothing is started.
		if (TextUtils.isEmpty(orderNo)) {
			return;
		}
		Intent i = new Intent(context, YellowPageChargeTelephoneTrafficOrderActivity.class);
		i.putExtra("order_no", orderNo);// 携带订单号
		// These are the extra keys the traffic order activity is given. Renaming one here without
		// changing where the activity reads it loses that value.
		i.putExtra("produc_type", productType);

		context.startActivity(i);

	}

	/**
	 * cell信息
	 */
	protected SparseArray<PayItemStyle> createItemStyles() {

		SparseArray<PayItemStyle> styles = new SparseArray<PayItemStyle>();

		// Key 2 gets only a title and an error icon, with no content or tip text.
		PayItemStyle style = new PayItemStyle();
		style.title.textRes = R.string.dratavia_charge_deal_failed;
		style.iconRes = R.drawable.dratavia_icon_transaction_error;
		styles.put(2, style);

		style = new PayItemStyle();
		style.title.textRes = R.string.dratavia_order_status_hint_success;
		style.iconRes = R.drawable.dratavia_icon_transaction_success;
		style.content.textRes = R.string.dratavia_traffic_charge_success;
		style.tips.textRes = R.string.dratavia_traffic_charge_success_next;
		style.asyncTips.textRes = R.string.dratavia_traffic_charge_success_next_hint_confirming;

		// One object serves keys 3 and 4, so editing it after these puts changes both. It is also
		// the only style that sets asyncTips.
		styles.put(3, style);

		styles.put(4, style);

		style = new PayItemStyle();
		style.iconRes = R.drawable.dratavia_icon_transaction_error;
		style.title.textRes = R.string.dratavia_charge_deal_failed;
		style.content.textRes = R.string.dratavia_charge_deal_failed_cancel;
		styles.put(0, style);
		// Keys 0 and 1 share the failure style, which has the cancel content text.
		styles.put(1, style);

		style = new PayItemStyle();
		style.title.textRes = R.string.dratavia_charge_deal_ask_for_refund;
		style.content.textRes = R.string.dratavia_charge_traffic_tips_for_ask_for_refund;
		style.iconRes = R.drawable.dratavia_icon_transaction_success;
		styles.put(5, style);

		style = new PayItemStyle();
		style.title.textRes = R.string.dratavia_charge_deal_refunded;
		style.content.textRes = R.string.dratavia_charge_traffic_tips_for_refund;
		style.iconRes = R.drawable.dratavia_icon_transaction_success;
		styles.put(6, style);

		style = new PayItemStyle();
		style.title.textRes = R.string.dratavia_charge_deal_out_of_date;
		style.content.textRes = R.string.dratavia_charge_traffic_tips_for_out_of_date;
		style.iconRes = R.drawable.dratavia_icon_transaction_success;
		styles.put(7, style);
		return styles;
	}

}
