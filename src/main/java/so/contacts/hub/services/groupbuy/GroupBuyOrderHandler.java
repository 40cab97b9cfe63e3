/*
 * Order-centre card for group-buy orders. The constructor sets the card's product type and
 * drawables. buildItem turns a PTOrderBean into list-row data, decorateView writes that data into
 * a reused or newly inflated row, and handleOrder opens GroupBuyOrderDetailActivity for the order.
 * buildItem and isExpired each parse the order's expand JSON through
 * GroupBuyMessageHandler.parseDetails, so building a row parses it twice.
 */
package so.contacts.hub.services.groupbuy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlero.depend.log.AppLogger;

import java.util.ArrayList;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;

import so.contacts.hub.basefunction.ordercenter.BaseOrderCard;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderBean;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderItemBean;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderStatus;
import so.contacts.hub.basefunction.product.Product;
import so.contacts.hub.basefunction.utils.DateUtils;
import so.contacts.hub.services.groupbuy.bean.GroupBuyOrderDetail;
import so.contacts.hub.services.groupbuy.ui.GroupBuyOrderDetailActivity;

public class GroupBuyOrderHandler extends BaseOrderCard {
    /**
     * Used for string lookups in buildItem and as the Intent source in handleOrder.
     */
    private Context context;

    public GroupBuyOrderHandler(Context context) {
        super(context);
        productType = Product.groupbuy_nuomi.getProductType();
        iconRes = R.drawable.order_card_tuan_icon;
        styleCode = R.drawable.order_card_tuan_style;
        layoutRes = R.string.groupbuy_order_title;
        this.context = context;
    }

    @Override
    public void handleOrder(PTOrderBean bean, Activity activity) {
        // Logs the click time in milliseconds with a SpeedLog prefix.
        AppLogger.info(getClass().getSimpleName(), "SpeedLog click=" + System.currentTimeMillis());
        Intent intent = new Intent(context, GroupBuyOrderDetailActivity.class);
        // Passes the order number and the bean's entry value to the detail screen.
        intent.putExtra("order_no", bean.getOrder_no());
        intent.putExtra("entry", bean.getEntry());
        activity.startActivity(intent);
    }

    @Override
    public PTOrderItemBean buildItem(PTOrderBean bean) {
        if (bean == null) {
            return null;
        }

        // 明细列表为空时不生成条目
        ArrayList<GroupBuyOrderDetail> list = GroupBuyMessageHandler.parseDetails(bean);
        // A parse failure also gives null here, so an order whose expand JSON cannot be read gets
        // no item.
        if (list == null || list.size() == 0) {
            return null;
        }

        PTOrderItemBean item = new PTOrderItemBean();
        // Stored in hundredths: 1250 becomes 12.5.
        item.price = bean.getPrice() / 100.0;

        // Codes 3 and 4 both read as trade success; code 1 and any code outside 2 to 5 leave
        // status at PTOrderItemBean's default.
        switch (bean.getStatus_code()) {
        case 2:
            item.status = context.getString(PTOrderStatus.WAIT_BUYER_PAY.getStatusStr());
            break;
        case 3:
            item.status = context.getString(PTOrderStatus.TRADE_SUCCESS.getStatusStr());
            break;
        case 4:
            item.status = context.getString(PTOrderStatus.TRADE_SUCCESS.getStatusStr());
            break;
        case 5:
            item.status = context.getString(PTOrderStatus.REFUND_SUCCESS.getStatusStr());
            break;
        }

        item.time = bean.getM_time();
        item.title = bean.getTitle();
        // Only an unexpired order with status code 1 is marked important.
        if (isExpired(bean)) {
            item.isImportant = false;
        } else {
            item.isImportant = bean.getStatus_code() == 1;
        }

        return item;
    }

    /** The order list's row: the card's icon and the item buildItem makes of the order. */
    @Override
    public View decorateView(BaseActivity activity, PTOrderBean bean, View convertView) {
        // Reuses the list's recycled row when one is given.
        View row = convertView != null ? convertView : View.inflate(activity, R.layout.order_item_2, null);
        PTOrderItemBean item = buildItem(bean);
        // The tag is the built item, or null when buildItem returned null; in that case only the
        // icon below is set.
        row.setTag(item);
        ((ImageView) row.findViewById(R.id.service_icon)).setImageResource(iconRes);
        if (item != null) {
            ((TextView) row.findViewById(R.id.title)).setText(item.title);
            ((TextView) row.findViewById(R.id.order_status)).setText(item.status);
            ((TextView) row.findViewById(R.id.time)).setText(activity.getString(R.string.product_order_time,
                    DateUtils.formatDateMillis(item.time, "yyyy-MM-dd")));
            ((TextView) row.findViewById(R.id.price)).setText(activity.getString(R.string.movie_price, item.price));
        }
        return row;
    }

    /** 所有明细状态均为4或5且最后修改时间已超过一天时视为过期 */
    private boolean isExpired(PTOrderBean mOrder) {

        // Stays false for a null or empty detail list.
        boolean expired = false;
        ArrayList<GroupBuyOrderDetail> list = GroupBuyMessageHandler.parseDetails(mOrder);

        if (list != null && list.size() != 0) {

            for (GroupBuyOrderDetail detail : list) {
                // Any detail with a status other than 4 or 5 makes the order unexpired at once.
                if (detail.status != 4
                    && detail.status != 5) {

                    expired = false;
                    break;
                }

                // m_time belongs to the order, so each detail with status 4 or 5 repeats the same
                // time test.
                long m_time = mOrder.getM_time();

                // 86400000 ms is 24 hours: with m_time at 1,000,000 the order expires once the
                // clock passes 87,400,000.
                if (System.currentTimeMillis() > m_time + 86400000L) {

                    expired = true;

                } else {
                    expired = false;
                    break;
                }
            }
        }

        return expired;
    }

}
