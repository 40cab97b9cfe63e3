/*
 * Binds general-ticket orders, whose detail is a CommticketPayOrder, into the shared order-center
 * list row, and carries out their actions. decorateView inflates or reuses the row and fills in
 * the title, status, artwork, cinema, validity dates, quantity and price. For unpaid orders it
 * attaches CommticketOrderClickListener and CommticketCreateClickListener to the buttons.
 * Cancelling goes through handleOrderClick, which opens the activity's action dialog with
 * CommticketPayCallback or calls cancelOrder directly. cancelOrder stores its CommticketCancelTask
 * in the task field, so a second cancel cannot start while one is running.
 */
package so.contacts.hub.services.movie.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import java.util.HashMap;
import java.util.Map;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.OrderDetailApi;
import so.contacts.hub.basefunction.ordercenter.BaseOrderCard;
import so.contacts.hub.basefunction.ordercenter.OrderItemViews;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderBean;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderItemBean;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderStatus;
import so.contacts.hub.basefunction.ordercenter.ui.YellowPageMyOrderActivity;
import so.contacts.hub.basefunction.product.Product;
import so.contacts.hub.basefunction.utils.DateUtils;
import so.contacts.hub.basefunction.utils.parser.BaseResponse;
import so.contacts.hub.basefunction.utils.parser.net.ParserTask;
import so.contacts.hub.services.movie.ui.CommticketCreateOrderActivity;
import so.contacts.hub.services.movie.ui.CommticketOrderDetailsActivity;

import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.log.AppLogger;

public class CommticketOrderAdapter extends BaseOrderCard
{

    /**
     * Constructor context, used here for inflating and for strings. CommticketCancelTask also uses
     * it for its toasts.
     */
    Context context3 = null;

    public CommticketOrderAdapter(Context context)
    {
        super(context);
        // Sets the BaseOrderCard fields that tie this card to the general-ticket product and its
        // icon.
        this.productType = Product.cinema_commticket.getProductType();
        this.iconRes = R.drawable.icon_movie_service_small;
        this.styleCode = R.drawable.splite_line;
        this.layoutRes = R.string.dratavia_movie_commticket_title;

        context3 = context;
        // keeps the hotfix Hack class referenced from this class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public View decorateView(BaseActivity context, PTOrderBean bean,
            View convertView)
    {
        OrderItemViews holder = null;
        // A new row is inflated and its views are looked up once, then stored in the holder with
        // setTag. A recycled row reads the holder back with getTag instead.
        if (convertView == null)
        {
            convertView = View.inflate(context3,
                    R.layout.my_order_center_list_item, null);
            holder = new OrderItemViews(this);
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.statusView = (TextView) convertView
                    .findViewById(R.id.status_content);

            holder.cinemaView = (TextView) convertView
                    .findViewById(R.id.tv_cinema);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.quantityView = (TextView) convertView
                    .findViewById(R.id.tv_quantity);
            holder.priceView = (TextView) convertView
                    .findViewById(R.id.tv_amount);
            holder.photoView = (ImageView) convertView
                    .findViewById(R.id.iv_photo);
            holder.leftButton = (TextView) convertView
                    .findViewById(R.id.order_action_1);
            holder.rightButton = (TextView) convertView
                    .findViewById(R.id.order_action_2);

            holder.firstRowView = convertView.findViewById(R.id.row_order_action);
            holder.secondRowView = convertView.findViewById(R.id.price_group);

            convertView.setTag(holder);
        }
        else
        {
            holder = (OrderItemViews) convertView.getTag();
            setupViews(holder);
        }

        // If the detail is not a CommticketPayOrder, the row is returned without any order fields
        // bound.
        if (bean.getOrderDetail() == null
                || !(bean.getOrderDetail() instanceof CommticketPayOrder))
        {
            return convertView;
        }
        CommticketPayOrder order = (CommticketPayOrder) bean
                .getOrderDetail();
        holder.iconView.setImageResource(iconRes);
        holder.titleView.setText(context3.getString(
                R.string.commticket_title_fmt, order.getTicket_name()));
        String statusStr = "";
        // Uses the mapped status string when the code has one. If there is no mapping or the
        // string is empty, it falls back to the bean's raw status text.
        PTOrderStatus status = PTOrderStatus.getStatusBeen(bean
                .getStatus_code());
        if (status != null)
            statusStr = context3.getString(status.getStatusStr());
        if (TextUtils.isEmpty(statusStr))
        {
            statusStr = bean.getStatus();
        }
        holder.statusView.setText(statusStr);



        // Ticket names containing "2D" get the 2D artwork. Any other name, including an empty one,
        // gets the 3D artwork.
        if (!TextUtils.isEmpty(order.getTicket_name())
                && order.getTicket_name().contains("2D"))
            showImageRes(holder.photoView, R.drawable.commticket_2d);
        else
            showImageRes(holder.photoView, R.drawable.commticket_3d);

        holder.cinemaView.setText(context3.getString(
                R.string.movie_cinema_fmt, order.getCinema_name()));


        String timeStr = DateUtils.formatDateMillis(order.getEnd_time(),
                "yyyy年MM月dd日");
        long startTime = order.getStart_time();
        if (startTime != 0) {
            timeStr = DateUtils.formatDateMillis(startTime,
                    "yyyy年MM月dd日") + "-\n\t\t\t\t " + timeStr;
        }
        timeStr = timeStr.replace("\r", "").replace("\n", "");

        holder.timeView.setText(context3.getString(R.string.dratavia_movie_ticketorder_validtime, timeStr));
        
        holder.quantityView.setVisibility(View.VISIBLE);
        holder.quantityView.setText(context3.getString(
                R.string.movie_quantity_fmt, order.getQuantity()));

        // Amounts are stored in hundredths. A positive mark_price wins, so 3500 shows as 35.0.
        // Otherwise the order amount is used, so 4800 shows as 48.0.
        double price = 0;
        if(bean.getMark_price()>0)
        {
            price = bean.getMark_price()/100.0;
        }else{
            price = order.getAmount() / 100.0;
        }
        holder.priceView.setVisibility(View.VISIBLE);
        holder.priceView.setText(context3.getString(R.string.movie_cinema_price,price));

        // WAIT_BUYER_PAY状态只显示“立即支付”
        if (bean.getStatus_code() == PTOrderStatus.WAIT_BUYER_PAY.getStatusInt())
        {
            setRowsVisible(holder, true);

            // The cancel button still gets text and a listener but stays GONE, so only pay can be
            // clicked.
            holder.leftButton.setVisibility(View.GONE);
            holder.rightButton.setVisibility(View.VISIBLE);

            holder.leftButton.setText(R.string.cancel_the_order_str);
            holder.leftButton.setOnClickListener(new CommticketOrderClickListener(
                    this, context, bean));
            holder.rightButton.setText(R.string.pay);
            holder.rightButton.setOnClickListener(new CommticketCreateClickListener(
                    this, context, bean));
        }
        else
        {
            // Orders in any other status hide the action rows completely.
            setRowsVisible(holder, false);
        }

        return convertView;

    }


    @Override
    public void handleOrder(PTOrderBean item, Activity context)
    {
        AppLogger.info(getClass().getSimpleName(),
                "SpeedLog click=" + System.currentTimeMillis());
        Intent intent = new Intent(context, CommticketOrderDetailsActivity.class);
        // A null item sends a null order_no extra. The details screen is started with request code
        // 10.
        String order_no = item == null ? null : item.getOrder_no();
        intent.putExtra("order_no", order_no);
        context.startActivityForResult(intent, 10);
    }

    void handleOrderClick(BaseActivity context, PTOrderBean bean)
    {
        // In the order-center screen, cancelling goes through its action dialog, whose callback
        // calls cancelOrder. Any other host cancels at once.
        if (context instanceof YellowPageMyOrderActivity)
        {
            ((YellowPageMyOrderActivity) context).showActionDialog(new CommticketPayCallback(
                    this, context, bean));
        }
        else
        {
            cancelOrder(context, bean);
        }
    }

    /**
     * The most recent cancel task, shared by every row of this adapter.
     */
    private ParserTask<BaseResponse> task;

    /**
     * A new request starts only when there is no task yet or the previous one has finished. Taps
     * during a running cancel are dropped, not queued.
     */
    final void cancelOrder(BaseActivity context, PTOrderBean bean)
    {
        // 取消订单
        if (task == null || !task.isRunning())
        {
            String url = OrderDetailApi.cancelUrl;
            Map<String, String> params = new HashMap<String, String>();
            params.put("order_no", bean.getOrder_no());
            // Uses method code 1, a null empty view, and the same activity as both the Context and
            // the BaseActivity.
            task = new CommticketCancelTask(this, url, params, 1,
                    BaseResponse.class, context, null, context);
            task.asyncParse();
        }
    }

    final void createOrder(BaseActivity context, PTOrderBean bean)
    {
        Intent intent = new Intent(context,
                CommticketCreateOrderActivity.class);
        // Casts the detail without checking its type. The pay listener is only attached after
        // decorateView has confirmed it is a CommticketPayOrder.
        CommticketPayOrder order = (CommticketPayOrder) bean
                .getOrderDetail();
        // Copies the coupon fields and status code into the detail, so the creation screen
        // receives them all in the single comm_ticket_order extra.
        order.setCp_id(bean.getCp_id());
        order.setCp_name(bean.getCp_name());
        order.setCp_note(bean.getCp_note());
        order.setCp_number(bean.getCp_number());
        order.setCoupon_ids(bean.getCoupon_ids());
        order.setPt_status(bean.getStatus_code());
        intent.putExtra("comm_ticket_order", order);
        // Starts the screen with request code 0, then records the analytics event.
        context.startActivityForResult(intent, 0);
        Analytics.onEvent(context, "cnt_movie_order");
    }

    @Override
    public PTOrderItemBean buildItem(PTOrderBean bean)
    {
        // A null bean produces no list item.
        if (bean == null)
        {
            return null;
        }
        PTOrderItemBean item = new PTOrderItemBean();
        
        // Same price rule as decorateView, except that the fallback is the bean's own price, not
        // the detail amount.
        if(bean.getMark_price()>0)
        {
            item.price = bean.getMark_price()/100.0;
        }else{
            item.price = bean.getPrice() / 100.0;
        }
        item.status = bean.getStatus();
        item.time =  bean.getM_time();
        item.title =  bean.getTitle();
        // An order is marked important only when its status code equals 1.
        item.isImportant = (bean.getStatus_code() == 1);
        return item;
    }

}
