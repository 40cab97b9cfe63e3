package so.contacts.hub.services.charge.telephone.traffic.a;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.paycenter.model.PayInfo;
import so.contacts.hub.basefunction.paycenter.model.PayConfig;
import so.contacts.hub.basefunction.paycenter.model.PayItemStyle;
import so.contacts.hub.services.charge.telephone.traffic.ui.YellowPageChargeTelephoneTrafficOrderActivity;

/**
 * Order form for traffic orders. Apart from the title, the detail activity and the contents of
 * styles 3 and 4, it matches TelephoneOrderSpec, so keep the two in step.
 */
public class TrafficOrderSpec implements PayConfig {

	public TrafficOrderSpec() {
		// 引用Nuwa的Hack类，防止类被预校验
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public PayInfo getPayInfo() {

		PayInfo orderForm = new PayInfo();

		orderForm.setTitle(2131558672, null);

		// 订购单通用字段
		orderForm.addField(2131558640, -1, "goods_name");
		orderForm.addField(2131558622, -1, "charge_account");
		orderForm.addField(2131558654, -1, "pay_money");

		orderForm.setItemStyles(createItemStyles());

		return orderForm;

	}

	@Override
	public void openOrderDetail(Context context, String orderNo, int productType) {

		// An empty or null order number opens nothing.
		if (TextUtils.isEmpty(orderNo)) {
			return;
		}
		Intent i = new Intent(context, YellowPageChargeTelephoneTrafficOrderActivity.class);
		i.putExtra("order_no", orderNo);// 携带订单号
		// Only the order number and product type reach the activity, under these exact keys.
		i.putExtra("produc_type", productType);

		// No new-task flag is added, so an Activity context is expected.
		context.startActivity(i);

	}

	/**
	 * cell信息
	 */
	protected SparseArray<PayItemStyle> createItemStyles() {

		// Keys 0 to 7 are item types. A style stored under two keys is one shared object.
		SparseArray<PayItemStyle> styles = new SparseArray<PayItemStyle>();

		PayItemStyle style = new PayItemStyle();
		style.title.textRes = 2131558628;
		style.iconRes = 2130837966;
		styles.put(2, style);

		style = new PayItemStyle();
		style.title.textRes = 2131559777;
		style.iconRes = 2130837967;
		style.content.textRes = 2131560227;
		style.tips.textRes = 2131560228;
		style.asyncTips.textRes = 2131560229;

		styles.put(3, style);

		// Type 4 reuses the type 3 instance.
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
