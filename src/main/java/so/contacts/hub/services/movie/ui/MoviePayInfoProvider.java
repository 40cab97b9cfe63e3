/*
 * Describes how a movie order looks on the shared payment screens. getPayInfo lists the order
 * fields, each read by a param key, and attaches the item styles. openOrderDetail opens the movie
 * order details screen for an order id. buildPayStyles builds a SparseArray keyed 0 through 7,
 * where each key holds the title, content, tips and icon used for one kind of pay item.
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

/**
 * 电影支付信息提供者
 */
public class MoviePayInfoProvider implements PayConfig {

    @Override
    public PayInfo getPayInfo() {
        PayInfo payinfo = new PayInfo();

        // InfoItem
        payinfo.setTitle(R.string.movie_order_info,null);
        // Each field's value is read by the key named in its third argument, such as movie_name.
        payinfo.addField(R.string.movie_name,-1,"movie_name");
        payinfo.addField(R.string.cinema,-1,"cinema_name");
        payinfo.addField(R.string.movie_show_time2,-1,"play_time");
        payinfo.addField(R.string.movie_order_seatDetails2,-1,"seat_info");
        payinfo.addField(R.string.movie_still_to_be_paid,-1,"pay_money");

        payinfo.setItemStyles(buildPayStyles());

        return payinfo;
    }

    @Override
    public void openOrderDetail(Context context, String orderId, int productType) {
        // An empty or null order id opens nothing.
        if (TextUtils.isEmpty(orderId)) {
            return;
        }

        Intent intent = new Intent(context, MovieOrderDetailsActivity.class);
        intent.putExtra("order_no", orderId);
        // The extra key is spelled produc_type, and the details screen must read it with this
        // exact spelling.
        intent.putExtra("produc_type", productType);
        context.startActivity(intent);
    }

    protected SparseArray<PayItemStyle> buildPayStyles() {
        SparseArray<PayItemStyle> payItemStyles = new SparseArray<PayItemStyle>();
        PayItemStyle normalPayStyle = new PayItemStyle();
        normalPayStyle.title.textRes = R.string.movie_order_seatTicketNum;
        // Key 2 takes its content from the total_fee param instead of fixed text.
        normalPayStyle.content.paramKey = "total_fee";
        normalPayStyle.iconRes = R.drawable.icon_movie_order;
        payItemStyles.put(2, normalPayStyle);

        // The same variable now holds a new style object, so key 2 keeps its own style.
        normalPayStyle = new PayItemStyle();

        normalPayStyle.title.textRes = R.string.movie_order_dead;
        normalPayStyle.iconRes = R.drawable.icon_movie_order2;
        normalPayStyle.content.textRes = R.string.movie_order_dead_reason;
        normalPayStyle.tips.textRes = R.string.movie_order_dead_time;
        normalPayStyle.asyncTips.textRes = R.string.movie_order_dead_price;
        payItemStyles.put(3, normalPayStyle);

        // Keys 3 and 4 hold the same object, so changing one also changes the other.
        payItemStyles.put(4, normalPayStyle);

        PayItemStyle YPPayTicketStyle = new PayItemStyle();
        YPPayTicketStyle.iconRes = R.drawable.icon_movie_order;
        YPPayTicketStyle.title.textRes = R.string.movie_order_seatTicketNum;
        YPPayTicketStyle.content.textRes = R.string.movie_order_seatTicketCode;

        // Keys 0 and 1 also share one style object.
        payItemStyles.put(0, YPPayTicketStyle);
        payItemStyles.put(1, YPPayTicketStyle);

        PayItemStyle YPRefundAppStyle = new PayItemStyle();
        YPRefundAppStyle.title.textRes = R.string.movie_order_refund_app_time;
        YPRefundAppStyle.content.textRes = R.string.movie_order_refund_app_reason;
        YPRefundAppStyle.iconRes = R.drawable.icon_movie_order2;
        payItemStyles.put(5, YPRefundAppStyle);

        PayItemStyle YPRefundConfirmStyle = new PayItemStyle();
        YPRefundConfirmStyle.title.textRes = R.string.movie_order_refund_confirm_time;
        YPRefundConfirmStyle.content.textRes = R.string.movie_order_refund_confirm_price;
        YPRefundConfirmStyle.iconRes = R.drawable.icon_movie_order2;
        payItemStyles.put(6, YPRefundConfirmStyle);

        PayItemStyle YPRefundRefusedStyle = new PayItemStyle();
        YPRefundRefusedStyle.title.textRes = R.string.movie_order_refund_refuse_time;
        YPRefundRefusedStyle.content.textRes = R.string.movie_order_refund_refuse_reason;
        YPRefundRefusedStyle.iconRes = R.drawable.icon_movie_order;
        payItemStyles.put(7, YPRefundRefusedStyle);

        return payItemStyles;
    }
}
