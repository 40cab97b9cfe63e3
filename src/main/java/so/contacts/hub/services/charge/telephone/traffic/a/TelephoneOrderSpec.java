package so.contacts.hub.services.charge.telephone.traffic.a;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.paycenter.model.PayInfo;
import so.contacts.hub.basefunction.paycenter.model.PayConfig;
import so.contacts.hub.basefunction.paycenter.model.PayItemStyle;
import so.contacts.hub.services.charge.telephone.traffic.ui.YellowPageChargeTelephoneOrderActivity;

/**
 * Order form for phone charge orders. It differs from TrafficOrderSpec only in its title, its
 * detail activity and the content resources of styles 3 and 4.
 */
public class TelephoneOrderSpec implements PayConfig {

	public TelephoneOrderSpec() {
		// 引用Nuwa的Hack类，防止类被预校验
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public PayInfo getPayInfo() {

		PayInfo orderForm = new PayInfo();

		orderForm.setTitle(2131558671, null);

		orderForm.addField(2131558640, -1, "goods_name");
		orderForm.addField(2131558622, -1, "charge_account");
		orderForm.addField(2131558654, -1, "pay_money");
		orderForm.setItemStyles(createItemStyles());
		return orderForm;

	}

	@Override
	public void openOrderDetail(Context context, String orderNo, int productType) {
		// With no order number, nothing is started.
		if (TextUtils.isEmpty(orderNo)) {
			return;
		}
		Intent i = new Intent(context, YellowPageChargeTelephoneOrderActivity.class);
		i.putExtra("order_no", orderNo);// 携带订单号
		// The receiving activity gets only these two extras, under exactly these key spellings.
		i.putExtra("produc_type", productType);

		// No new-task flag is set, so callers should pass an Activity context.
		context.startActivity(i);

	}

	/**
	 * Maps item types 0 to 7 to styles. Some types share one object, so changing a style changes
	 * every type it is stored under.
	 */
	protected SparseArray<PayItemStyle> createItemStyles() {

		SparseArray<PayItemStyle> styles = new SparseArray<PayItemStyle>();

		PayItemStyle style = new PayItemStyle();
		style.title.textRes = 2131558628;
		style.iconRes = 2130837966;
		styles.put(2, style);

		style = new PayItemStyle();
		style.title.textRes = 2131559777;
		style.iconRes = 2130837967;
		style.content.textRes = 2131559878;
		style.tips.textRes = 2131559879;
		style.asyncTips.textRes = 2131559880;

		// The same instance is used for types 3 and 4.
		styles.put(3, style);
		styles.put(4, style);

		style = new PayItemStyle();
		style.iconRes = 2130837966;
		style.title.textRes = 2131558628;
		style.content.textRes = 2131558629;
		styles.put(0, style);
		// Types 0 and 1 share this instance.
		styles.put(1, style);

		style = new PayItemStyle();
		style.title.textRes = 2131558627;
		style.content.textRes = 2131558684;
		style.iconRes = 2130837967;
		styles.put(5, style);

		style = new PayItemStyle();
		style.title.textRes = 2131558633;
		style.content.textRes = 2131558689;
		style.iconRes = 2130837967;
		styles.put(6, style);

		style = new PayItemStyle();
		style.title.textRes = 2131558632;
		style.content.textRes = 2131558687;

		style.iconRes = 2130837967;
		styles.put(7, style);
		return styles;
	}

}
