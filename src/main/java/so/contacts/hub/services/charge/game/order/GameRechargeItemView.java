/*
 * Variant of the game order card for game_recharge products: it reuses the parent's status
 * mapping, order handling and item building, and overrides only decorateView. The row shows the
 * product name directly, the game region or a fallback text when the region is empty, and the game
 * account in the suit line. The price is divided by 100 for the yuan format.
 */
package so.contacts.hub.services.charge.game.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.ordercenter.OrderItemViews;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderBean;
import so.contacts.hub.basefunction.product.Product;
import so.contacts.hub.services.charge.game.bean.GameRechargeOrder;

public class GameRechargeItemView extends GameOrderItemAdapter {

    public GameRechargeItemView(Context context) {
        super(context);
        // Replaces the qq_recharge product type set by the parent constructor; the parent's other
        // resource ids are kept.
        productType = Product.game_recharge.getProductType();
    }

    @Override
    public View decorateView(BaseActivity activity, PTOrderBean order, View convertView) {
        OrderItemViews holder = null;
        // Same lookup and tag caching as the parent; a recycled row reuses its holder after
        // setupViews.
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
            holder = (OrderItemViews) convertView.getTag();
            setupViews(holder);
        }

        // Rows whose detail is not a GameRechargeOrder keep the views as inflated or as setupViews
        // left them.
        if (order.getOrderDetail() != null && order.getOrderDetail() instanceof GameRechargeOrder) {
            GameRechargeOrder gameOrder = (GameRechargeOrder) order.getOrderDetail();
            holder.iconView.setImageResource(R.drawable.icon_recharge);// 图标
            holder.nameView.setText(gameOrder.product_name);
            holder.statusView.setText(getStatusText(gameOrder));
            // Uses R.drawable.trans for the region icon in place of the parent's right arrow.
            showImageRes(holder.regionIconView, R.drawable.trans);
            // TextUtils.isEmpty treats both null and "" game_region as missing, which selects the
            // _region_not string with no argument.
            if (TextUtils.isEmpty(gameOrder.game_region)) {
                holder.regionNameView.setText(activity
                        .getString(R.string.pt_order_center_item_name_qq_region_not));
            } else {
                holder.regionNameView.setText(activity.getString(R.string.pt_order_center_item_name_qq_region,
                        gameOrder.game_region));
            }
            holder.suitView.setText(activity.getString(R.string.dratavia_order_list_game_account,
                    gameOrder.account));
            holder.priceView.setVisibility(View.VISIBLE);
            // Same division as the parent, e.g. a price of 990 shows as 9.9.
            holder.priceView.setText(activity.getString(R.string.pt_order_center_item_price_unit_yuan, order
                    .getPrice() / 100.0f));
            holder.priceUnitView.setVisibility(View.GONE);
            setRowsVisible(holder, false);
        }
        return convertView;
    }

}
