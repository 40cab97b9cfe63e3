/*
 * Binds cinema seat orders, whose detail is a DetailMovieOrder, into the shared order-center row
 * and carries out their actions. decorateView fills in the title, status, poster, cinema, play
 * time, quantity and price, then picks the buttons. Unpaid orders get pay through
 * MoviePayClickListener. Paid orders whose play time has not passed get detail through
 * MovieDetailClickListener. Other orders get no action row. Cancelling runs through
 * handleOrderClick and cancelOrder, which stores its OrderTaskCallback in the task field so only
 * one cancel runs at a time. buildItem builds the compact summary.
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

import java.util.Calendar;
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
import so.contacts.hub.services.movie.ui.CinemaCreateOrderActivity;
import so.contacts.hub.services.movie.ui.MovieOrderDetailsActivity;

import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.log.AppLogger;

public class MovieOrderAdapter extends BaseOrderCard
{
    /**
     * Constructor context, used for inflation, strings, intents and analytics.
     * MovieDetailClickListener also reads it to build its intent.
     */
    Context context4 = null;
    
    public MovieOrderAdapter(Context context)
    {
        super(context);
        this.productType = Product.cinema.getProductType();
        this.iconRes = R.drawable.icon_movie_service_small;
        this.styleCode = R.drawable.splite_line;
        this.layoutRes = R.string.dratavia_film_ticket;
        this.context4 = context;
        // keeps the hotfix Hack class referenced from this class
        Class<Hack> hackClass = Hack.class;
    }

    void payOrder(BaseActivity context, PTOrderBean bean)
    {
        // Does nothing unless the order is still WAIT_BUYER_PAY, even though the pay button is
        // only shown in that state.
        if (bean.getStatus_code() == PTOrderStatus.WAIT_BUYER_PAY.getStatusInt())
        {
            Intent intent = new Intent(context4,CinemaCreateOrderActivity.class);
            // Casts the detail without a check. The pay listener is only attached after
            // decorateView has confirmed it is a DetailMovieOrder.
            DetailMovieOrder order = (DetailMovieOrder) bean.getOrderDetail();
            // Copies the coupon fields and status code into the detail so they travel in the
            // single movie_order_detail extra.
            order.setCp_id(bean.getCp_id());
            order.setCp_name(bean.getCp_name());
            order.setCp_note(bean.getCp_note());
            order.setCp_number(bean.getCp_number());
            order.setPt_status(bean.getStatus_code());
            order.setCoupon_ids(bean.getCoupon_ids());
            
            intent.putExtra("movie_order_detail",  order);
            // Starts the creation screen with request code 0, then records the analytics event
            // using context4.
            context.startActivityForResult(intent , 0);
            Analytics.onEvent(context4, "cnt_movie_order");
        }
    }

    @Override
    public View decorateView(BaseActivity context, PTOrderBean bean,
            View convertView)
    {
        OrderItemViews holder = null;
        // Same holder pattern as the general-ticket adapter: inflate and cache on the first use,
        // read back with getTag on reuse.
        if (convertView == null)
        {
            convertView = View.inflate(context4,
                    R.layout.my_order_center_list_item, null);
            holder = new OrderItemViews(this);
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.statusView = (TextView) convertView.findViewById(R.id.status_content);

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

        // If the detail is not a DetailMovieOrder, the row is returned without any order fields
        // bound.
        if (bean.getOrderDetail() == null
                || !(bean.getOrderDetail() instanceof DetailMovieOrder))
        {
            return convertView;
        }
        DetailMovieOrder order = (DetailMovieOrder) bean.getOrderDetail();
        holder.iconView.setImageResource(iconRes);
        // The title is the bare movie name, with no format string.
        holder.titleView.setText(order.getMovie_name());
        String statusStr = "";
        PTOrderStatus status = PTOrderStatus.getStatusBeen(bean
                .getStatus_code());
        if (status != null)
            statusStr = context4.getString(status.getStatusStr());
        if (TextUtils.isEmpty(statusStr))
        {
            statusStr = bean.getStatus();
        }
        holder.statusView.setText(statusStr);

        loadImage(holder.photoView, order.getMovie_photo_url());

        holder.cinemaView.setText(context4.getString(
                R.string.movie_cinema_fmt, order.getCinema_name()));
        // An empty play time clears the field. A value longer than 17 characters keeps its first
        // 16, so "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd HH:mm". Anything of 17 characters or
        // fewer is shown whole.
        String playTime = order.getPlay_time();
        if (TextUtils.isEmpty(playTime))
        {
            holder.timeView.setText("");
        }
        else if(playTime.length() > 17)
        {
            holder.timeView.setText(context4.getString(R.string.movie_time_fmt,
                    playTime.substring(0, 16)));
        }
        else{
            holder.timeView.setText(context4.getString(R.string.movie_time_fmt,
                    playTime));
        }

        holder.quantityView.setVisibility(View.VISIBLE);
        holder.quantityView.setText(context4.getString(
                R.string.movie_quantity_fmt, order.getQuantity()));
        // Amounts are in hundredths. A positive mark_price is used first. Otherwise the detail
        // amount is used, so 0 and 4800 give 48.0.
        double price = 0;
        if(bean.getMark_price()>0)
        {
            price = bean.getMark_price()/100.0;
        }else{
            price = order.getAmount() / 100.0;
        }

        holder.priceView.setVisibility(View.VISIBLE);
        holder.priceView.setText(context4.getString(R.string.movie_cinema_price,
                price));

        // WAIT_BUYER_PAY状态只显示“立即支付”
        if (bean.getStatus_code() == PTOrderStatus.WAIT_BUYER_PAY.getStatusInt())
        {        	
            setRowsVisible(holder, true);

            // The cancel button is wired but stays GONE, so unpaid orders show only pay.
            holder.leftButton.setVisibility(View.GONE);
            holder.rightButton.setVisibility(View.VISIBLE);

            holder.leftButton.setText(R.string.cancel_the_order_str);
            holder.leftButton.setOnClickListener(new MovieOrderActionClickListener(
                    this, context, order));
            holder.rightButton.setText(R.string.pay);
            holder.rightButton.setOnClickListener(new MoviePayClickListener(this,
                    context, bean));
        }else if (bean.getStatus_code() == PTOrderStatus.TRADE_SUCCESS.getStatusInt() && 
        		Calendar.getInstance().getTimeInMillis() <= DateUtils.parseTimeMillis(order.getPlay_time(), "yyyy-MM-dd HH:mm:ss"))
        {
        	// A paid order shows a detail button only while the current time is at or before its
        	// play time, parsed as yyyy-MM-dd HH:mm:ss. After the show, the row has no actions.
        	setRowsVisible(holder, true);
        	
        	// The left button keeps whatever text and listener it had before but is hidden.
        	holder.leftButton.setVisibility(View.GONE);
            holder.rightButton.setVisibility(View.VISIBLE);

            holder.rightButton.setText(R.string.detail);
            holder.rightButton.setOnClickListener(new MovieDetailClickListener(this, bean, context));
        }
        else
        {
            // Any other status hides both action rows.
            setRowsVisible(holder, false);
        }

        return convertView;

    }


    @Override
    public void handleOrder(PTOrderBean item, Activity context)
    {
        // A null item or activity does nothing, so no details screen opens.
        if (item != null && context != null)
        {
            AppLogger.info(getClass().getSimpleName(),
                    "SpeedLog click=" + System.currentTimeMillis());
            Intent intent = new Intent(context, MovieOrderDetailsActivity.class);
            intent.putExtra("entry",item.getEntry());
            intent.putExtra("order_no", item == null ? null : item.getOrder_no());
            intent.putExtra("fromMyOrder", true);
            // Uses request code 10 with the same extras as MovieDetailClickListener.
            context.startActivityForResult(intent, 10);
        }
    }

    void handleOrderClick(BaseActivity context, DetailMovieOrder order)
    {
        // In the order-center screen, the cancel goes through its action dialog with
        // OrderActionListener. Any other host cancels at once.
        if (context instanceof YellowPageMyOrderActivity)
        {
            ((YellowPageMyOrderActivity) context)
                    .showActionDialog(new OrderActionListener(this,
                            context, order));
        }
        else
        {
            cancelOrder(context, order);
        }
    }

    /**
     * The most recent cancel task, shared by every row of this adapter.
     */
    private ParserTask<BaseResponse> task;
    
    /**
     * A new request starts only if no earlier cancel task is running. Repeated taps during a
     * request are dropped.
     */
    final void cancelOrder(BaseActivity context, DetailMovieOrder order)
    {
        // 取消订单
        if (task == null || !task.isRunning())
        {
            String url = OrderDetailApi.cancelUrl;
            Map<String, String> params = new HashMap<String, String>();
            params.put("order_no", order.getOrder_no());
            // Unlike the general-ticket adapter, this passes context4 as the Context and the host
            // activity as the final argument. It uses method code 1 and a null empty view.
            task = new OrderTaskCallback(this, url, params, 1,
                    BaseResponse.class, context4, null, context);
            task.asyncParse();
        }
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
        // Same price rule as decorateView, except that the fallback is the bean's own price rather
        // than the detail amount.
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
