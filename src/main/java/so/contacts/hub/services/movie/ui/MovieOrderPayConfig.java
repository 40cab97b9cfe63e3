/*
 * Describes the payment page for movie orders. getPayInfo builds the title, the labelled order
 * fields and a table of payment item styles. openOrderDetail opens the order detail screen for a
 * given order number. Each field ties a string resource label to a key for the order value it
 * shows. Each item style sets the title, content, tips and icon of one payment choice.
 */
package so.contacts.hub.services.movie.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.paycenter.model.PayConfig;
import so.contacts.hub.basefunction.paycenter.model.PayInfo;
import so.contacts.hub.basefunction.paycenter.model.PayItemStyle;

public class MovieOrderPayConfig implements PayConfig
{

    @Override
    public PayInfo getPayInfo()
    {
        PayInfo payInfo = new PayInfo();
        payInfo.setTitle(R.string.o2o_pay_order, null);
        // Each addField call passes a label resource, -1 and the key whose value fills that field:
        // goods_name, goods_num, cinema_name, pay_money and instructions.
        payInfo.addField(R.string.comm_product_name, -1, 
                        "goods_name");
        payInfo.addField(R.string.comm_product_number, -1, 
                        "goods_num");
        payInfo.addField(R.string.comm_cinema_name, -1, 
                "cinema_name");
        payInfo.addField(R.string.pay_amount_payable,
                -1, 
                "pay_money");
        payInfo.addField(R.string.comm_action, 
                -1, 
                "instructions");
        
        payInfo.setItemStyles(buildPayItems());
        return payInfo;
    }

    @Override
    public void openOrderDetail(Context context, String orderNo, int category)
    {
        // A null or empty order number opens nothing; otherwise the order number and category
        // travel in the extras order_no and produc_type.
        if(!TextUtils.isEmpty(orderNo)){
            Intent detail_order = new Intent(context, CommticketOrderDetailsActivity.class);
            detail_order.putExtra("order_no", orderNo);
            detail_order.putExtra("produc_type", category);
            context.startActivity(detail_order);
        }
    }

    protected SparseArray<PayItemStyle> buildPayItems()
    {
        // Styles are keyed by the ints 0 to 7, and each key is set exactly once.
        SparseArray<PayItemStyle> items = new SparseArray<PayItemStyle>();

        PayItemStyle itemStyle = new PayItemStyle();
        itemStyle.title.textRes = R.string.o2o_pay_baidu_wallet;
        // This style takes its content from the total_fee value rather than from a fixed text
        // resource.
        itemStyle.content.paramKey = "total_fee";
        itemStyle.iconRes = R.drawable.pay_balance_icon;
        
        items.put(2, itemStyle);

        itemStyle = new PayItemStyle();
        itemStyle.title.textRes = R.string.o2o_pay_vip_card;
        itemStyle.iconRes = R.drawable.pay_yuecard_icon;
        itemStyle.content.textRes = R.string.o2o_pay_now;
        itemStyle.tips.textRes = R.string.o2o_balance_getmorevipcard;
        itemStyle.asyncTitle.textRes = R.string.o2o_pay_balance_available_amount;
        // Keys 3 and 4 share one style object, as do keys 0 and 1 below, so changing a field on a
        // shared style changes both entries.
        items.put(3, itemStyle);
        items.put(4, itemStyle);

        itemStyle = new PayItemStyle();
        itemStyle.iconRes = R.drawable.pay_balance_icon;
        itemStyle.title.textRes = R.string.o2o_pay_baidu_wallet;
        itemStyle.content.textRes = R.string.o2o_pay_baidu_wallet_desc;
        items.put(0, itemStyle);
        items.put(1, itemStyle);

        itemStyle = new PayItemStyle();
        itemStyle.title.textRes = R.string.o2o_pay_member_banlance;
        itemStyle.content.textRes = R.string.o2o_pay_member_disable;
        itemStyle.iconRes = R.drawable.pay_yuecard_icon;
        items.put(5, itemStyle);

        itemStyle = new PayItemStyle();
        itemStyle.title.textRes = R.string.o2o_pay_member_cardcpon;
        itemStyle.content.textRes = R.string.o2o_pay_member_coupon_disable;
        itemStyle.iconRes = R.drawable.pay_yuecard_icon;
        items.put(6, itemStyle);
        
        itemStyle = new PayItemStyle();
        itemStyle.title.textRes = R.string.o2o_pay_member_equity;
        itemStyle.content.textRes = R.string.o2o_pay_member_equity_enable;
        itemStyle.iconRes = R.drawable.pay_balance_icon;
        items.put(7, itemStyle);
        
        return items;
    }

}
