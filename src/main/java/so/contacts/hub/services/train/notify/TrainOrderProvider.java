/*
 * Supplies the train card for the order center. It maps a PTOrderBean to a list item with a
 * localized status, fills the train order row from the TrainTricketOrderHistoryBean detail, and
 * opens the train order list page when the card is handled. Status text comes from matching the
 * raw status against the train_order_status string array, loaded once in the constructor.
 * buildItem and statusText use the same ten entries in the same order. The yellowParams field is
 * replaced on every openOrderList call.
 */
package so.contacts.hub.services.train.notify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlero.depend.log.AppLogger;

import java.util.HashMap;
import java.util.Map;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.h5.ui.YellowPageDetailActivity;
import so.contacts.hub.basefunction.ordercenter.BaseOrderCard;
import so.contacts.hub.basefunction.ordercenter.OrderItemViews;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderBean;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderItemBean;
import so.contacts.hub.basefunction.product.Product;
import so.contacts.hub.basefunction.utils.UrlUtils;
import so.contacts.hub.services.baseservices.bean.YellowParams;
import so.contacts.hub.services.train.bean.TrainTricketOrderHistoryBean;

public class TrainOrderProvider extends BaseOrderCard {
    private Context context;
    /**
     * Indexes 0 to 9 are read, so the array needs at least ten entries whenever a status matches
     * none of the earlier ones.
     */
    private String[] statusNames;
    protected YellowParams yellowParams = null;


    public TrainOrderProvider(Context context) {
        super(context);
        this.context = context;
        iconRes = R.drawable.ic_stat_train;
        styleCode = R.drawable.train_icon;
        layoutRes = R.string.app_train_name;
        productType = Product.train.getProductType();

        statusNames = this.context.getResources().getStringArray(R.array.train_order_status);
    }

    @Override
    public PTOrderItemBean buildItem(PTOrderBean bean) {
        // A null bean yields null instead of an item.
        if (null == bean) {
            return null;
        }
        PTOrderItemBean item = new PTOrderItemBean();
        item.title = context.getString(R.string.order_title,
                bean.getTitle());
        item.time = bean.getM_time();
        // The bean's price is divided by 100, so 12350 becomes 123.5.
        item.price = bean.getPrice() / 100.0;
        String expand_param = bean.getStatus();
        // Matching uses contains and stops at the first hit in array order, so a status containing
        // two entries takes the earlier one. An empty or unmatched status leaves item.status
        // unset.
        if (!TextUtils.isEmpty(expand_param)) {
            if (expand_param.contains(statusNames[0])) {
                item.status = context.getResources().getString(R.string.train_order_status_apply);
            } else if (expand_param.contains(statusNames[1])) {
                item.status = context.getResources().getString(R.string.train_order_status_book_apply);
            } else if (expand_param.contains(statusNames[2])) {
                item.status = context.getResources().getString(R.string.train_order_status_payed);
            } else if (expand_param.contains(statusNames[3])) {
                item.status = context.getResources().getString(R.string.train_order_status_payfailed);
            } else if (expand_param.contains(statusNames[4])) {
                item.status = context.getResources().getString(R.string.train_order_status_success);
            } else if (expand_param.contains(statusNames[5])) {
                item.status = context.getResources().getString(R.string.train_order_status_bookfailed);
            } else if (expand_param.contains(statusNames[6])) {
                item.status = context.getResources().getString(R.string.train_order_status_paid);
            } else if (expand_param.contains(statusNames[7])) {
                item.status = context.getResources().getString(R.string.train_order_status_service);
            } else if (expand_param.contains(statusNames[8])) {
                item.status = context.getResources().getString(R.string.train_order_status_startup);
            } else if (expand_param.contains(statusNames[9])) {
                item.status = context.getResources().getString(R.string.train_order_status_delay);
            }
        }
        return item;
    }

    @Override
    public boolean matchesProductType(PTOrderBean bean) {
        // Null is rejected before the base check runs, and orders with an empty status are not
        // claimed by this card.
        return null != bean && super.matchesProductType(bean)
                && !TextUtils.isEmpty(bean.getStatus());
    }

    @Override
    public void handleOrder(PTOrderBean bean, Activity act) {
        // Logs a click timestamp for timing before opening the list.
        AppLogger.info(this.getClass().getSimpleName(), "SpeedLog click=" + System.currentTimeMillis());
        openOrderList(bean, act);
    }

    /**
     * 打开订单列表
     *
     * @param bean
     * @param context
     */
    public void openOrderList(PTOrderBean bean, Activity context) {
        // Only a non-empty user id opens the page; otherwise handling does nothing. The intent is
        // built on the stored context and started from the passed activity, whose parameter name
        // hides the field.
        Intent intent = new Intent(this.context, YellowPageDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        String userId = AccountManager2.getInstance().getUserId();

        if (!TextUtils.isEmpty(userId)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("refid", "YOUR_REFID");
            params.put("open_token", userId);
            String orderUrl = UrlUtils.appendQueryParams("https://m.ly.com/pub/train/orderlist", params);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra("url", orderUrl);
            intent.putExtra("title", this.context.getResources().getString(R.string.train_order_title));
            // Entry and order number come straight from the order bean, unlike
            // TrainMessageProvider.showNotification, which fixes entry at 2.
            intent.putExtra("entry", bean.getEntry());
            intent.putExtra("order_no", bean.getOrder_no());
            yellowParams = new YellowParams();
            yellowParams.setUrl(orderUrl);
            yellowParams.setTitle(this.context.getResources().getString(R.string.train_order_title));
            intent.putExtra("TargetIntentParams", yellowParams);
            context.startActivity(intent);
        }
    }

    /**
     * Uses the same mapping as buildItem but reads the detail's order_status. It returns "" when
     * the status is empty or nothing matches, so the status view is cleared rather than left with
     * earlier text.
     */
    private String statusText(TrainTricketOrderHistoryBean order) {
        String str = order.getOrder_status();
        if (!TextUtils.isEmpty(str)) {
            if (str.contains(statusNames[0])) {
                return this.context.getResources().getString(R.string.train_order_status_apply);
            } else if (str.contains(statusNames[1])) {
                return this.context.getResources().getString(R.string.train_order_status_book_apply);
            } else if (str.contains(statusNames[2])) {
                return this.context.getResources().getString(R.string.train_order_status_payed);
            } else if (str.contains(statusNames[3])) {
                return this.context.getResources().getString(R.string.train_order_status_payfailed);
            } else if (str.contains(statusNames[4])) {
                return this.context.getResources().getString(R.string.train_order_status_success);
            } else if (str.contains(statusNames[5])) {
                return this.context.getResources().getString(R.string.train_order_status_bookfailed);
            } else if (str.contains(statusNames[6])) {
                return this.context.getResources().getString(R.string.train_order_status_paid);
            } else if (str.contains(statusNames[7])) {
                return this.context.getResources().getString(R.string.train_order_status_service);
            } else if (str.contains(statusNames[8])) {
                return this.context.getResources().getString(R.string.train_order_status_startup);
            } else if (str.contains(statusNames[9])) {
                return this.context.getResources().getString(R.string.train_order_status_delay);
            }
        }
        return "";
    }

    @Override
    public View decorateView(BaseActivity activity, PTOrderBean orderBean, View v) {
        OrderItemViews holder = null;
        // A fresh view gets its holder built and stored as its tag; a recycled view reuses its
        // holder and runs setupViews on it first.
        if (v == null) {
            v = View.inflate(activity, R.layout.item_order_train, null);
            holder = new OrderItemViews(this);
            holder.icon = (ImageView) v.findViewById(R.id.order_icon);
            holder.title = (TextView) v.findViewById(R.id.order_time);
            holder.status = (TextView) v.findViewById(R.id.order_status);
            holder.stateIcon = (ImageView) v.findViewById(R.id.order_state_icon);
            holder.content1 = (TextView) v.findViewById(R.id.open_time);
            holder.content2 = (TextView) v.findViewById(R.id.train_num);
            holder.price = (TextView) v.findViewById(R.id.price);
            holder.price1 = (TextView) v.findViewById(R.id.price1);
            holder.price1Label = (TextView) v.findViewById(R.id.price1_label);
            holder.priceLabel = (TextView) v.findViewById(R.id.orderPrice_label);
            holder.priceRow1 = v.findViewById(R.id.priceRow1);
            holder.divider = v.findViewById(R.id.splite_line);
            v.setTag(holder);
        } else {
            holder = (OrderItemViews) v.getTag();
            this.setupViews(holder);
        }
        // Only a TrainTricketOrderHistoryBean detail fills the row; with any other detail, or
        // none, the fields are not set here.
        if (orderBean.getOrderDetail() != null && orderBean.getOrderDetail() instanceof TrainTricketOrderHistoryBean) {

            TrainTricketOrderHistoryBean currTicket = (TrainTricketOrderHistoryBean) orderBean.getOrderDetail();

            holder.icon.setImageResource(R.drawable.ic_order_item_default);
            holder.title.setText(R.string.order_details);
            holder.status.setText(statusText(currTicket));
            this.showImageRes(holder.stateIcon, R.drawable.vertical_line);
            // Stations and the train number go through format strings from resources.
            holder.content1.setText(activity.getString(R.string.order_open_time, currTicket.getDepart_station_name(), currTicket.getArrive_station_name()));
            holder.content2.setText(activity.getString(R.string.order_train_code, currTicket.getTrain_num()));

            holder.price.setVisibility(View.VISIBLE);
            // The card price is also divided by 100, here as a float, so 9950 shows as 99.5.
            holder.price.setText(activity.getString(R.string.order_card_item_price, orderBean.getPrice() / 100f));
            // The second price is hidden and setRowsVisible is called with false on every filled
            // row.
            holder.price1.setVisibility(View.GONE);
            this.setRowsVisible(holder, false);
        }
        return v;
    }

}
