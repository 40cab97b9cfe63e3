/*
 * Order-center card for game recharge orders: it renders a list row for an order, opens the detail
 * screen when an order is handled, and builds the summary item for an order. decorateView inflates
 * the row layout once and caches the looked-up views in an OrderItemViews tag, reusing them when
 * the row is recycled; it fills the views only when the order detail is a GameRechargeOrder.
 * Prices are divided by 100 before display.
 */
package so.contacts.hub.services.charge.game.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.ordercenter.BaseOrderCard;
import so.contacts.hub.basefunction.ordercenter.OrderItemViews;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderBean;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderItemBean;
import so.contacts.hub.basefunction.product.Product;
import so.contacts.hub.services.charge.game.bean.GameRechargeOrder;
import so.contacts.hub.services.charge.game.ui.GameRechargeOrderDetailActivity;

public class GameOrderItemAdapter extends BaseOrderCard {

    public GameOrderItemAdapter(Context context) {
        super(context);
        // Sets fields inherited from BaseOrderCard; GameRechargeItemView replaces productType
        // after this runs.
        productType = Product.qq_recharge.getProductType();
        iconRes = R.drawable.dialog_icon_recharge;
        styleCode = R.drawable.icon_pt_message_huafei_now;
        layoutRes = R.string.pt_message_order_status_wait_charge;
    }

    /**
     * Maps gamestatus to a string resource: "success", "fail" and "wait" get their own text, while
     * "untreated", null or any other value keep the untreated default. equals is called on the
     * literal, so a null gamestatus does not throw.
     */
    protected int getStatusText(GameRechargeOrder order) {
        int status = R.string.dratavia_game_charge_status_untreated;
        if ("success".equals(order.gamestatus)) {
            status = R.string.pt_order_center_item_game_order_status_success;
        } else if ("fail".equals(order.gamestatus)) {
            status = R.string.pt_order_center_item_game_order_status_failure;
        } else if ("wait".equals(order.gamestatus)) {
            status = R.string.pt_order_center_item_game_order_status_wait;
        } else if ("untreated".equals(order.gamestatus)) {
            // 未处理：保持默认状态
        }
        return status;
    }

    @Override
    public View decorateView(BaseActivity activity, PTOrderBean order, View convertView) {
        OrderItemViews holder = null;
        // No recycled row: inflate the layout, look up every view once and store the holder as the
        // view's tag.
        if (convertView == null) {
            convertView = View.inflate(activity,
                    R.layout.ll_pt_order_center_item_game, null);
            holder = new OrderItemViews(this);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_order_item_product_icon);// 图标
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_order_item_product_name);// 商品名称
            holder.statusView = (TextView) convertView.findViewById(R.id.order_tv_state);// 订单状态
            holder.regionIconView = (ImageView) convertView.findViewById(R.id.iv_order_item_region);// 区icon
            holder.regionNameView = (TextView) convertView.findViewById(R.id.iv_order_item_region_name);// 区名称
            holder.suitView = (TextView) convertView.findViewById(R.id.tv_order_item_suit);// 套餐类型
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_order_item_price);// 套餐金额
            holder.priceUnitView = (TextView) convertView.findViewById(R.id.iv_order_item_price_unit);// 单位
            holder.accountView = (TextView) convertView.findViewById(R.id.tv_order_number_qq_number);// 账号
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_order_center_time);// 时间
            holder.regionLayout = convertView.findViewById(R.id.layout_order_item_qq_region);// 区信息layout
            holder.importantView = convertView.findViewById(R.id.view_important);
            convertView.setTag(holder);
        } else {
            // Recycled row: reuse the cached holder, and call setupViews on it before the views
            // are filled again.
            holder = (OrderItemViews) convertView.getTag();
            setupViews(holder);
        }

        // Only a GameRechargeOrder detail fills the row; otherwise the views stay as inflated or
        // as setupViews left them.
        if (order.getOrderDetail() != null && order.getOrderDetail() instanceof GameRechargeOrder) {
            GameRechargeOrder gameOrder = (GameRechargeOrder) order.getOrderDetail();
            holder.iconView.setImageResource(R.drawable.icon_prod_game_recharge);// 图标
            holder.nameView.setText(activity.getString(R.string.pt_order_center_item_product_name,
                    gameOrder.product_name));
            holder.statusView.setText(getStatusText(gameOrder));
            showImageRes(holder.regionIconView, R.drawable.icon_pt_order_item_arrow_right);
            holder.regionNameView.setText(activity.getString(R.string.pt_order_center_item_qq_number,
                    gameOrder.account));
            // With parvalue 0 the suit line shows charge_num and unit as they are; otherwise it
            // shows charge_num times parvalue, e.g. charge_num 5, parvalue 10, unit "G" gives
            // "<product_name> 50G".
            if (gameOrder.parvalue == 0) {
                holder.suitView.setText(activity.getString(R.string.pt_order_center_item_suit,
                        gameOrder.product_name + " " + gameOrder.charge_num + gameOrder.charge_unit));
            } else {
                holder.suitView.setText(activity.getString(R.string.pt_order_center_item_suit,
                        gameOrder.product_name + " " + (gameOrder.charge_num * gameOrder.parvalue)
                                + gameOrder.charge_unit));
            }
            holder.priceView.setVisibility(View.VISIBLE);
            // getPrice is divided by 100.0f, e.g. 1250 is shown as 12.5 in the yuan format string.
            holder.priceView.setText(activity.getString(R.string.pt_order_center_item_price_unit_yuan, order
                    .getPrice() / 100.0f));
            holder.priceUnitView.setVisibility(View.GONE);
            setRowsVisible(holder, false);
        }
        return convertView;
    }

    @Override
    public void handleOrder(PTOrderBean order, Activity activity) {
        AppLogger.info(getClass().getSimpleName(),
                "SpeedLog click=" + System.currentTimeMillis());
        // A null order does nothing; otherwise the detail activity gets the order number under
        // "order_no" and the entry under "entry".
        if (order != null) {
            Intent intent = new Intent(activity, GameRechargeOrderDetailActivity.class);
            intent.putExtra("order_no", order.getOrder_no());
            intent.putExtra("entry", order.getEntry());
            activity.startActivity(intent);
        }
    }

    @Override
    public PTOrderItemBean buildItem(PTOrderBean orderBean) {
        PTOrderItemBean itemBean = null;
        if (orderBean != null) {
            itemBean = new PTOrderItemBean();
            // Price is divided by 100.0 in double here, while the row uses float; status_code 1
            // marks the item important, and any other code does not.
            itemBean.price = orderBean.getPrice() / 100.0;
            itemBean.time = orderBean.getM_time();
            itemBean.status = orderBean.getStatus();
            itemBean.title = orderBean.getTitle();
            itemBean.isImportant = (orderBean.getStatus_code() == 1 ? true : false);
        }
        return itemBean;
    }
}
