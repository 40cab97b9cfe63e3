/*
 * Order-list card for the water, electricity and gas product: it builds list rows, summary items
 * and click handling for PTOrderBean orders. decorateView reuses recycled rows through an
 * OrderItemViews holder stored as the view tag and fills them only when the order detail is a
 * WEGHistoryBean. buildItem formats the cent price and marks an order important only while it is
 * unpaid and not expired, using isPaymentExpired. handleOrder opens ShuiDianMeiDetailActivity with
 * the order number and entry.
 */
package so.contacts.hub.services.charge.water.electricity.gas.orderhistory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlero.depend.log.AppLogger;

import java.text.DecimalFormat;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.ordercenter.BaseOrderCard;
import so.contacts.hub.basefunction.ordercenter.OrderItemViews;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderBean;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderItemBean;
import so.contacts.hub.basefunction.product.Product;
import so.contacts.hub.services.charge.water.electricity.gas.ShuiDianMeiDetailActivity;
import so.contacts.hub.services.charge.water.electricity.gas.bean.WEGHistoryBean;

public class WegOrderCenter extends BaseOrderCard {
    /**
     * Context kept from the constructor so buildItem can format its title string without an
     * activity.
     */
    private Context context2;

    public WegOrderCenter(Context context) {
        super(context);
        this.productType = Product.shuidianmei.getProductType();
        this.iconRes = R.drawable.dratavia_icon_me_orders_utilities;
        this.styleCode = R.drawable.dratavia_icon_btn_id_shuidianmei;
        this.layoutRes = R.string.dratavia_water_eg_tag_title;
        this.context2 = context;
    }

    @Override
    public View decorateView(BaseActivity activity, PTOrderBean orderBean, View paramView) {
        OrderItemViews itemViews = null;

        if (paramView == null) {
            paramView = View.inflate(activity, R.layout.dratavia_order_list_item, null);

            itemViews = new OrderItemViews(this);
            itemViews.iconView = (ImageView) paramView.findViewById(R.id.title_icon);
            itemViews.typeText = (TextView) paramView.findViewById(R.id.title);
            itemViews.statusText = (TextView) paramView.findViewById(R.id.status);
            itemViews.statusImage = (ImageView) paramView.findViewById(R.id.img);
            itemViews.descText = (TextView) paramView.findViewById(R.id.content_1);
            itemViews.timeText = (TextView) paramView.findViewById(R.id.content_2);
            itemViews.salePriceText = (TextView) paramView.findViewById(R.id.content_3);
            itemViews.markPriceText = (TextView) paramView.findViewById(R.id.content_4);
            itemViews.couponText = (TextView) paramView.findViewById(R.id.left_btn);
            itemViews.payTypeText = (TextView) paramView.findViewById(R.id.right_btn);
            itemViews.redWarnLayout = paramView.findViewById(R.id.bottom_layout);
            itemViews.infoLayout = paramView.findViewById(R.id.divider);
            paramView.setTag(itemViews);
        } else {
            itemViews = (OrderItemViews) paramView.getTag();
            setupViews(itemViews);
        }

        if (orderBean.getOrderDetail() != null && orderBean.getOrderDetail() instanceof WEGHistoryBean) {
            WEGHistoryBean bean = (WEGHistoryBean) orderBean.getOrderDetail();
            itemViews.iconView.setImageResource(this.iconRes);
            // weg_type values 1, 2 and 3 pick the title and status picture; any other value leaves
            // both untouched.
            if (bean.weg_type == 1) {
                itemViews.typeText.setText(activity.getString(R.string.dratavia_order_list_title_charge_water));
                showImageRes(itemViews.statusImage, R.drawable.dratavia_pic_me_orders_electric);
            } else if (bean.weg_type == 2) {
                itemViews.typeText.setText(activity.getString(R.string.dratavia_order_list_title_charge_electric));
                showImageRes(itemViews.statusImage, R.drawable.dratavia_pic_me_orders_water);
            } else if (bean.weg_type == 3) {
                itemViews.typeText.setText(activity.getString(R.string.dratavia_order_list_title_charge_gas));
                showImageRes(itemViews.statusImage, R.drawable.dratavia_pic_me_orders_gas);
            }
            itemViews.statusText.setText(bean.status_des);
            itemViews.descText.setText(activity.getString(R.string.dratavia_order_list_company, bean.company));
            itemViews.timeText.setText(bean.c_time);
            // Only the sale price is shown; the mark price view is hidden and the optional rows
            // are turned off.
            itemViews.salePriceText.setVisibility(View.VISIBLE);
            itemViews.salePriceText.setText(activity.getString(R.string.dratavia_order_list_price, bean.sale_price));
            itemViews.markPriceText.setVisibility(View.GONE);

            setRowsVisible(itemViews, false);
        }

        return paramView;
    }

    // 未支付且超过两小时，或状态码为7
    public static boolean isPaymentExpired(PTOrderBean orderBean) {
        // && binds tighter than ||, so this reads (status 1 and older than 7200000 ms) or status
        // 7; e.g. status 1 modified three hours ago gives true, and status 1 one hour ago gives
        // false.
        return (orderBean.getStatus_code() == 1
                && (System.currentTimeMillis() - orderBean.getM_time() > 7200000L) || (orderBean.getStatus_code() == 7));
    }

    @Override
    public PTOrderItemBean buildItem(PTOrderBean order) {
        if (null == order) {
            return null;
        }

        PTOrderItemBean item = new PTOrderItemBean();
        // Price is in cents: 1999 gives 19.99 here, and the title shows "19.99"; 5 gives "0.05"
        // because of the "#0.00" pattern.
        item.price = order.getPrice() / 100.0;
        item.status = order.getStatus();
        item.time = order.getM_time();
        DecimalFormat df = new DecimalFormat("#0.00");
        item.title = context2.getString(R.string.dratavia_shui_dian_mei_title,
                df.format((float) order.getPrice() / 100));
        // Only an unpaid order (status 1) still inside its payment window is flagged important.
        if (isPaymentExpired(order)) {
            item.isImportant = false;
        } else {
            item.isImportant = order.getStatus_code() == 1;
        }
        return item;
    }

    @Override
    public void handleOrder(PTOrderBean entity, Activity activity) {
        // A null entity is only logged; otherwise the order number and entry are passed to the
        // detail screen under "order_no" and "entry".
        AppLogger.info(this.getClass().getSimpleName(), "SpeedLog click=" + System.currentTimeMillis());
        if (entity != null) {
            Intent intent = new Intent(activity, ShuiDianMeiDetailActivity.class);
            intent.putExtra("order_no", entity.getOrder_no());
            intent.putExtra("entry", entity.getEntry());
            activity.startActivity(intent);
        }
    }

}
