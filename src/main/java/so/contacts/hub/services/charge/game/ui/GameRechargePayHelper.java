/*
 * Supplies the payment screen's configuration for game recharge orders: a PayInfo with a title,
 * three labelled fields and styles keyed by integers, plus opening of the order detail page.
 * getPayInfo builds the fields and gets its styles from createFieldConfigs, so overriding that
 * protected method changes the styles of every PayInfo it returns.
 */
package so.contacts.hub.services.charge.game.ui;

import so.contacts.hub.R;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import so.contacts.hub.basefunction.paycenter.model.PayConfig;
import so.contacts.hub.basefunction.paycenter.model.PayInfo;
import so.contacts.hub.basefunction.paycenter.model.PayItemStyle;

public class GameRechargePayHelper implements PayConfig {

    @Override
    public PayInfo getPayInfo() {
        PayInfo info = new PayInfo();
        info.setTitle(R.string.game_recharge_order_pay_fail, null);
        // Fields are added in this order, each pairing a label resource with a data key:
        // goods_name, charge_account, pay_money.
        info.addField(R.string.pay_order_type, -1, "goods_name");
        info.addField(R.string.game_charge_phone_number, -1, "charge_account");
        info.addField(R.string.pay_money, -1, "pay_money");
        info.setItemStyles(createFieldConfigs());
        return info;
    }

    @Override
    public void openOrderDetail(Context context, String orderNo, int produceType) {
        // A null or empty orderNo opens nothing.
        if (!TextUtils.isEmpty(orderNo)) {
            Intent intent = null;
            intent = new Intent(context, GameRechargeOrderDetailActivity.class);
            // The detail activity has to read these exact extra keys, order_no and produc_type.
            intent.putExtra("order_no", orderNo);
            intent.putExtra("produc_type", produceType);
            context.startActivity(intent);
        }

    }

    /**
     * Keys 0 to 7 each map to a style. Keys 3 and 4 share one PayItemStyle instance, as do keys 0
     * and 1, so changing the style under one key of a pair changes the other too.
     */
    protected SparseArray<PayItemStyle> createFieldConfigs() {
        SparseArray<PayItemStyle> styles = new SparseArray<PayItemStyle>();
        /** 单行提示 **/
        PayItemStyle payFieldStyle = null;

        // Each style is a fresh instance before it is filled, so later assignments do not alter
        // styles already stored.
        payFieldStyle = new PayItemStyle();
        payFieldStyle.title.textRes = R.string.pay_pay_way;
        payFieldStyle.iconRes = R.drawable.pay_order_item_bg;
        styles.put(2, payFieldStyle);

        payFieldStyle = new PayItemStyle();
        payFieldStyle.title.textRes = R.string.pay_order_time;
        payFieldStyle.iconRes = R.drawable.pay_order_item_first_bg;
        payFieldStyle.content.textRes = R.string.recharge_order_price;
        payFieldStyle.tips.textRes = R.string.pay_bank;
        payFieldStyle.asyncTips.textRes = R.string.pay_number;
        styles.put(3, payFieldStyle);
        styles.put(4, payFieldStyle);

        /* 双线提示 */
        payFieldStyle = new PayItemStyle();
        payFieldStyle.iconRes = R.drawable.pay_order_item_bg;
        payFieldStyle.title.textRes = R.string.pay_pay_way;
        payFieldStyle.content.textRes = R.string.pay_time;
        styles.put(0, payFieldStyle);
        styles.put(1, payFieldStyle);

        payFieldStyle = new PayItemStyle();
        payFieldStyle.title.textRes = R.string.pay_fail_note;
        payFieldStyle.content.textRes = R.string.yes_pay;
        payFieldStyle.iconRes = R.drawable.pay_order_item_first_bg;
        styles.put(5, payFieldStyle);

        payFieldStyle = new PayItemStyle();
        payFieldStyle.title.textRes = R.string.balance_pay_note;
        payFieldStyle.content.textRes = R.string.pay_balance;
        payFieldStyle.iconRes = R.drawable.pay_order_item_first_bg;
        styles.put(6, payFieldStyle);

        payFieldStyle = new PayItemStyle();
        payFieldStyle.title.textRes = R.string.charge_note;
        payFieldStyle.content.textRes = R.string.pay_show;
        payFieldStyle.iconRes = R.drawable.pay_order_item_first_bg;
        styles.put(7, payFieldStyle);
        return styles;
    }

}
