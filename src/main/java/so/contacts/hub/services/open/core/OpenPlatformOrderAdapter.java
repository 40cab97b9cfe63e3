/*
 * Order-center card for open-platform cp orders. It binds a PTOrderBean whose detail is an
 * OpenPlatformOrderBean into a reused list row, opens the order's detail page on click, and builds
 * a summary PTOrderItemBean. Prices are divided by 100.0 both in the row and in the summary, so
 * 1999 becomes 19.99. A summary is important only when its status code is 1 and it was modified
 * within the last 24 hours.
 */
package so.contacts.hub.services.open.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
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
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderStatus;
import so.contacts.hub.basefunction.product.Product;
import so.contacts.hub.basefunction.utils.DateUtils;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

public class OpenPlatformOrderAdapter extends BaseOrderCard {
    public OpenPlatformOrderAdapter(Context context) {
        super(context);
        productType = Product.openplatform_cp.getProductType();
    }

    @Override
    public View decorateView(BaseActivity context, PTOrderBean data,
                             View convertView) {

        OrderItemViews views = null;
        // A new row inflates the layout once and caches its child views in an OrderItemViews
        // stored as the view's tag. A recycled row reads that holder back and passes it to
        // setupViews before rebinding.
        if (null == convertView) {
            convertView = View.inflate(context,
                    R.layout.order_item_2, null);
            views = new OrderItemViews(this);
            views.iconView = (ImageView) convertView
                    .findViewById(R.id.service_icon);
            views.titleView = (TextView) convertView.findViewById(R.id.title);
            views.statusView = (TextView) convertView
                    .findViewById(R.id.order_status);
            views.picView = (ImageView) convertView.findViewById(R.id.photo);
            views.timeView = (TextView) convertView.findViewById(R.id.time);
            views.priceView = (TextView) convertView.findViewById(R.id.price);
            views.extraLabel = (TextView) convertView.findViewById(R.id.extra_label);
            views.extraValue = (TextView) convertView.findViewById(R.id.extra_value);
            views.discountLabel = (TextView) convertView.findViewById(R.id.discount_label);
            views.discountValue = (TextView) convertView.findViewById(R.id.discount_value);
            views.firstRowView = convertView.findViewById(R.id.row_extra);
            views.secondRowView = convertView.findViewById(R.id.row_discount);

            convertView.setTag(views);
        } else {
            views = (OrderItemViews) convertView.getTag();
            setupViews(views);
        }
        if (data.getOrderDetail() != null
                && data.getOrderDetail() instanceof OpenPlatformOrderBean) {
            OpenPlatformOrderBean orderBean = (OpenPlatformOrderBean) data.getOrderDetail();

            views.iconView.setImageResource(R.drawable.product_cp_icon);

            views.titleView.setText(orderBean.getSubject());

            String state = "";
            // The status text prefers the string resource mapped from the status code. It falls
            // back to the server's status string when the code has no mapping or the mapping gives
            // an empty string.
            PTOrderStatus statusBeen = PTOrderStatus.getStatusBeen(data.getStatus_code());

            if (statusBeen != null) {
                state = context.getString(statusBeen.getStatusStr());
            }
            if (TextUtils.isEmpty(state)) {
                state = data.getStatus();
            }

            views.statusView.setText(state);

            if (TextUtils.isEmpty(data.getCp_pic_url())) {
                showImageRes(views.picView, R.drawable.list_default_icon);
            } else {
                loadImage(views.picView, data.getCp_pic_url());
            }
            // c_time is formatted as yyyy-MM-dd, dropping the time of day, before it goes into the
            // order-time string.
            long time = orderBean.getC_time();
            String date = DateUtils.formatDateMillis(time, "yyyy-MM-dd");
            views.timeView.setText(context.getString(R.string.product_order_time, date));

            // For example, a price of 2550 is passed to the movie_price format as 25.5.
            views.priceView.setText(context.getString(R.string.movie_price, data.getPrice() / 100.0));

            // These rows carry no extra or discount lines, so both labels and both rows are
            // hidden.
            views.extraLabel.setVisibility(View.GONE);
            views.extraValue.setVisibility(View.GONE);
            setRowsVisible(views, false);
        }

        return convertView;
    }

    @Override
    public void handleOrder(PTOrderBean bean, Activity context) {
        AppLogger.info(this.getClass().getSimpleName(), "SpeedLog click=" + System.currentTimeMillis());
        // An order without an OpenPlatformOrderBean detail does nothing on click. Otherwise the
        // detail page opens at the order's order_dtl_url under the order-detail title.
        if (bean != null && bean.getOrderDetail() != null
                && bean.getOrderDetail() instanceof OpenPlatformOrderBean) {
            String title = context.getResources().getString(R.string.order_detail);
            String url = ((OpenPlatformOrderBean) bean.getOrderDetail()).getOrder_dtl_url();
            ServiceNavigator.startDetailPage(context, title, url);
        }
    }

    @Override
    public PTOrderItemBean buildItem(PTOrderBean obj) {
        // A null order yields null rather than an empty item.
        PTOrderItemBean item = null;
        if (obj != null) {
            item = new PTOrderItemBean();
            item.status = obj.getStatus();
            item.price = obj.getPrice() / 100.0;
            item.time = obj.getM_time();
            item.title = obj.getTitle();
            // For example, status 1 modified 30 hours ago is overdue and gives false, while status
            // 1 modified 2 hours ago gives true.
            if (isOverdue(obj)) {
                item.isImportant = false;
            } else {
                item.isImportant = obj.getStatus_code() == 1;
            }
        }
        return item;
    }

    /**
     * Only status codes 0, 1, 2, 4, 6 and 7 can be overdue, which means more than 86,400,000 ms
     * have passed since getM_time(). Any other code gives false.
     */
    private boolean isOverdue(PTOrderBean orderBean) {
        boolean overdue = false;
        switch (orderBean.getStatus_code()) {
            case 0:
            case 1:
            case 2:
            case 4:
            case 6:
            case 7:
                long lastTime = orderBean.getM_time();
                if (System.currentTimeMillis() - lastTime > (24 * 60 * 60 * 1000)) {
                    overdue = true;
                }
                break;
        }
        return overdue;
    }
}
