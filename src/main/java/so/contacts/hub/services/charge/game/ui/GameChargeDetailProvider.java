/*
 * Builds the payment-screen setup for game recharge orders and opens an order's detail screen.
 * getPayInfo sets a title and three order fields read under the keys "goods_name",
 * "charge_account" and "pay_money". It attaches a table of payment-option styles from
 * createPayItems, which a subclass can override to change the options. openOrderDetail starts the
 * detail activity, passing only the order number and product type.
 */
package so.contacts.hub.services.charge.game.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.paycenter.model.PayInfo;
import so.contacts.hub.basefunction.paycenter.model.PayConfig;
import so.contacts.hub.basefunction.paycenter.model.PayItemStyle;

public class GameChargeDetailProvider implements PayConfig
{

    public GameChargeDetailProvider()
    {
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public PayInfo getPayInfo()
    {
        PayInfo info = new PayInfo();

		info.setTitle(R.string.charge_detail_title, null);
        
		info.addField(R.string.charge_award, -1, "goods_name");
		info.addField(R.string.charge_recharge_account, -1, "charge_account");
		info.addField(R.string.charge_pay_money_unit, -1, "pay_money");
		
		// The style table is built fresh on each call, so every PayInfo gets its own SparseArray.
		SparseArray<PayItemStyle> items = createPayItems();
		info.setItemStyles(items);
		return info;
    }

    @Override
    public void openOrderDetail(Context context, String orderNo, int productType)
    {
        // A null or empty order number launches nothing and fails silently.
        if (!TextUtils.isEmpty(orderNo))
        {
            Intent i = new Intent(context, GameRechargeOrderDetailActivity.class);
            i.putExtra("order_no", orderNo);
            // Intent extras are matched by exact string, so the detail activity has to read the
            // key spelled "produc_type" as written here.
            i.putExtra("produc_type", productType);
            context.startActivity(i);
        }
    }

    /**
     * The table maps integer keys 0 to 7 to display styles. Only four keys get their own object:
     * 0, 2, 3, 5, 6 and 7. Keys 0 and 1 share one PayItemStyle instance, as do keys 3 and 4.
     */
    protected SparseArray<PayItemStyle> createPayItems()
    {
        SparseArray<PayItemStyle> resource = new SparseArray<PayItemStyle>();

		PayItemStyle aliItem = new PayItemStyle();
		aliItem.title.textRes = R.string.alipay;
		aliItem.iconRes = R.drawable.icon_alipay;

        resource.put(2, aliItem);

		PayItemStyle wechatItem = new PayItemStyle();
		wechatItem.title.textRes = R.string.wechat;
		wechatItem.iconRes = R.drawable.wechat;
		wechatItem.content.textRes = R.string.pay_info_wechat_supported;
		wechatItem.tips.textRes = R.string.pay_info_wechat_supported_device_errmsg;
		wechatItem.asyncTips.textRes = R.string.wechat_required;
        // Keys 3 and 4 hold the same object, so any later change to one entry's style also shows
        // under the other.
        resource.put(3, wechatItem);
        resource.put(4, wechatItem);

		PayItemStyle yubiItem = new PayItemStyle();
		yubiItem.iconRes = R.drawable.icon_alipay;
		yubiItem.title.textRes = R.string.alipay;
		yubiItem.content.textRes = R.string.pay_info_yubi_msg;
		// This style reuses the Alipay title and icon, and differs from key 2 only by its content
		// text.
		resource.put(0, yubiItem);
		resource.put(1, yubiItem);

        PayItemStyle bestpayItem = new PayItemStyle();
        bestpayItem.title.textRes = R.string.pay_info_bestpay_title;
        bestpayItem.content.textRes = R.string.pay_info_bestpay_msg;
        bestpayItem.iconRes = R.drawable.wechat;

        resource.put(5, bestpayItem);

		PayItemStyle cup = new PayItemStyle();
		cup.title.textRes = R.string.parity_cup;
		cup.content.textRes = R.string.pay_info_cup_msg;
		cup.iconRes = R.drawable.wechat;

        resource.put(6, cup);
        
		PayItemStyle cupn = new PayItemStyle();
		cupn.title.textRes = R.string.pay_coupon;
		cupn.content.textRes = R.string.pay_info_coupon;
		cupn.iconRes = R.drawable.wechat;

        resource.put(7, cupn);

        return resource;
    }

}
