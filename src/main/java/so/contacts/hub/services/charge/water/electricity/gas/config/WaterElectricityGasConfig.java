/*
 * Describes water, electricity and gas payments to the pay center and opens the order detail
 * screen for one order. getPayInfo registers four display fields and attaches the per-product
 * style map that createProductMap builds. openOrderDetail starts ShuiDianMeiDetailActivity with
 * the order number and pay type. No state is kept between calls, so each getPayInfo call returns a
 * new PayInfo with a new style map.
 */
package so.contacts.hub.services.charge.water.electricity.gas.config;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.paycenter.model.PayItemStyle;
import so.contacts.hub.basefunction.paycenter.model.PayInfo;
import so.contacts.hub.basefunction.paycenter.model.PayConfig;
import so.contacts.hub.services.charge.water.electricity.gas.ShuiDianMeiDetailActivity;

public class WaterElectricityGasConfig implements PayConfig {
	
	@Override
	public PayInfo getPayInfo() {
		PayInfo info = new PayInfo();
		info.addField(-1, -1, "weg_str");
		info.addField(R.string.pay_weg_type, -1, "wegChargeType");
		info.addField(R.string.pay_weg_account, -1, "account");	
		info.addField(R.string.pay_weg_amount, R.string.pay_weg_would_pay, "total_fee");
		info.setItemStyles(createProductMap());
		return info;
	}

	@Override
	public void openOrderDetail(Context context, String orderNumber, int paytype) {
		// A null or empty order number opens nothing.
		if(!TextUtils.isEmpty(orderNumber)){
			Intent intent = new Intent(context,ShuiDianMeiDetailActivity.class);
			intent.putExtra("order_no", orderNumber);
			// The pay type goes under the key "produc_type", spelled exactly this way, so any
			// reader of the extra must use the same key.
			intent.putExtra("produc_type", paytype);
			context.startActivity(intent);
		}
	}

	// item styles keyed by product type
	protected  SparseArray<PayItemStyle> createProductMap() {
		SparseArray<PayItemStyle> sparseArray = new SparseArray<PayItemStyle>();
		PayItemStyle wEGItemStyle1 = new PayItemStyle();
		wEGItemStyle1.title.textRes = R.string.pay_weg_charge_type;
		wEGItemStyle1.content.paramKey = "total_fee";
		wEGItemStyle1.iconRes = R.drawable.watter_check;
		// Type 2 is the only style that fills its content from the "total_fee" parameter instead
		// of a fixed string resource.
		sparseArray.put(2, wEGItemStyle1);
		PayItemStyle wEGItemStyle2 = new PayItemStyle();
		wEGItemStyle2.title.textRes = R.string.pay_weg_gas_type;
		wEGItemStyle2.content.textRes = R.string.pay_weg_gas_account;
		wEGItemStyle2.tips.textRes = R.string.pay_weg_gas_amount;
		wEGItemStyle2.asyncTips.textRes = R.string.pay_weg_cancel_pay;
		wEGItemStyle2.iconRes = R.drawable.gas_electric_check;
		sparseArray.put(4, wEGItemStyle2);
		// Types 4 and 3 share one PayItemStyle instance, so editing this object changes both
		// entries.
		sparseArray.put(3, wEGItemStyle2);
		PayItemStyle wEGItemStyle3 = new PayItemStyle();
		wEGItemStyle3.iconRes = R.drawable.watter_check;
		wEGItemStyle3.title.textRes = R.string.pay_weg_charge_type;
		wEGItemStyle3.content.textRes = R.string.pay_weg_charge_account;
		sparseArray.put(0, wEGItemStyle3);
		// Types 0 and 1 share wEGItemStyle3 in the same way; a type absent from the map, such as
		// 5, has no entry, and SparseArray.get returns null for it.
		sparseArray.put(1, wEGItemStyle3);
		return sparseArray;
	}

}
