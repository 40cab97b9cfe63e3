package so.contacts.hub.services.charge.game.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.paycenter.detail.OrderDetailConfig;
import so.contacts.hub.basefunction.paycenter.detail.OrderDetailProvider;
import so.contacts.hub.basefunction.paycenter.detail.PayTypeItem;

/**
 * Describes the game recharge order detail screen for the pay center, including the fields shown
 * and the icon and text of each pay type.
 */
public class GameChargeDetailProvider implements OrderDetailProvider
{

    public GameChargeDetailProvider()
    {
        Class<Hack> hackClass = Hack.class;
    }

    /**
     * Shows three fields, filled from the order values named "goods_name", "charge_account" and
     * "pay_money".
     */
    @Override
    public OrderDetailConfig getPayInfo()
    {
        OrderDetailConfig info = new OrderDetailConfig();

		info.setTitle(R.string.charge_detail_title, null);
        
		info.addField(R.string.charge_award, -1, "goods_name");
		info.addField(R.string.charge_recharge_account, -1, "charge_account");
		info.addField(R.string.charge_pay_money_unit, -1, "pay_money");
		
		SparseArray<PayTypeItem> items = createPayItems();
		info.setPayTypeItems(items);
		return info;
    }

    @Override
    public void startOrderDetail(Context context, String orderNo, int productType)
    {
        // An empty order number opens nothing.
        if (!TextUtils.isEmpty(orderNo))
        {
            Intent i = new Intent(context, GameRechargeOrderDetailActivity.class);
            i.putExtra("order_no", orderNo);
            i.putExtra("produc_type", productType);
            context.startActivity(i);
        }
    }

    /**
     * Maps each pay type code from 0 to 7 to its display item.
     */
    protected SparseArray<PayTypeItem> createPayItems()
    {
        SparseArray<PayTypeItem> resource = new SparseArray<PayTypeItem>();

		PayTypeItem aliItem = new PayTypeItem();
		aliItem.name.resId = R.string.alipay;
		aliItem.iconResId = R.drawable.icon_alipay;

        resource.put(2, aliItem);

		PayTypeItem wechatItem = new PayTypeItem();
		wechatItem.name.resId = R.string.wechat;
		wechatItem.iconResId = R.drawable.wechat;
		wechatItem.tip.resId = R.string.pay_info_wechat_supported;
		wechatItem.errorTip.resId = R.string.pay_info_wechat_supported_device_errmsg;
		wechatItem.requiredTip.resId = R.string.wechat_required;
        // Codes 3 and 4 share one instance, so a change to wechatItem affects both.
        resource.put(3, wechatItem);
        resource.put(4, wechatItem);

		// Uses the Alipay name and icon with its own tip. Codes 0 and 1 share this instance.
		PayTypeItem yubiItem = new PayTypeItem();
		yubiItem.iconResId = R.drawable.icon_alipay;
		yubiItem.name.resId = R.string.alipay;
		yubiItem.tip.resId = R.string.pay_info_yubi_msg;
		resource.put(0, yubiItem);
		resource.put(1, yubiItem);

        PayTypeItem bestpayItem = new PayTypeItem();
        bestpayItem.name.resId = R.string.pay_info_bestpay_title;
        bestpayItem.tip.resId = R.string.pay_info_bestpay_msg;
        bestpayItem.iconResId = R.drawable.wechat;

        resource.put(5, bestpayItem);

		PayTypeItem cup = new PayTypeItem();
		cup.name.resId = R.string.parity_cup;
		cup.tip.resId = R.string.pay_info_cup_msg;
		cup.iconResId = R.drawable.wechat;

        resource.put(6, cup);
        
		PayTypeItem cupn = new PayTypeItem();
		cupn.name.resId = R.string.pay_coupon;
		cupn.tip.resId = R.string.pay_info_coupon;
		cupn.iconResId = R.drawable.wechat;

        resource.put(7, cupn);

        return resource;
    }

}
