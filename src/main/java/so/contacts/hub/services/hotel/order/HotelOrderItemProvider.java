/*
 * Presents hotel orders in the order centre as a card. The constructor fills the base class's
 * product type, icon, style and layout fields. decorateView fills a recycled row from an order
 * whose detail is a HotelOrderInfoBean, and handleOrder opens the hotel order detail screen with
 * the order's identifiers as extras. buildItem turns an order into a summary item. getStatusText
 * and buildItem turn status codes into text the same way but from different fields: the detail's
 * order status and the order's own status code.
 */
package so.contacts.hub.services.hotel.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlero.depend.log.AppLogger;

import java.util.Calendar;
import java.util.Date;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.ordercenter.BaseOrderCard;
import so.contacts.hub.basefunction.ordercenter.OrderItemViews;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderBean;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderItemBean;
import so.contacts.hub.basefunction.product.Product;
import so.contacts.hub.basefunction.utils.DateUtils;
import so.contacts.hub.services.hotel.bean.HotelOrderInfoBean;
import so.contacts.hub.services.hotel.ui.YellowPageHotelOrderDetailActivity;

public class HotelOrderItemProvider extends BaseOrderCard {

	private Context mContext = null;
	
	public HotelOrderItemProvider(Context context) {
		super(context);
		mContext = context;
		productType = Product.hotel.getProductType();
		iconRes = R.drawable.top_more_btn_hotel_default;
		styleCode = R.drawable.yp_order_style_2;
		layoutRes = R.string.dratavia_hotel;
	}

	/**
	 * Code 1 maps to status_1, 2 to status_4, 3, 4 or 5 to status_3, and 6 to status_6; any other
	 * code yields an empty string.
	 */
	private CharSequence getStatusText(HotelOrderInfoBean order) {
		String status = "";
		int statusCode = order.getOrder_status();
		if (statusCode == 1) {
			status = mContext.getString(R.string.yp_order_status_1);
		} else if (statusCode == 2) {
			status = mContext.getString(R.string.yp_order_status_4);
		} else if (statusCode == 3 || statusCode == 4 || statusCode == 5) {
			status = mContext.getString(R.string.yp_order_status_3);
		} else if (statusCode == 6) {
			status = mContext.getString(R.string.yp_order_status_6);
		}
		return status;
	}
	
	/**
	 * Returns an empty string when DateUtils cannot parse the text. Otherwise the parsed date
	 * passes through a Calendar only to get its milliseconds for the month-day format.
	 */
	private String formatDate(String date){
		Calendar mCalendar = Calendar.getInstance();
		Date mDate = DateUtils.parseEnglishDateTime(date);
		String dateStr = "";
		if(mDate != null){
			mCalendar.setTime(mDate);
			dateStr = DateUtils.formatMonthDay(mCalendar.getTimeInMillis());
		}
		return dateStr;
	}
	
	@Override
	public View decorateView(BaseActivity activity,PTOrderBean order, View convertView) {
		
		OrderItemViews holder;
        // A new row caches its views in an OrderItemViews holder stored in the tag. A recycled row
        // takes the holder back and first passes it to the base class's setupViews before
        // refilling.
        if (convertView == null)
        {
        	convertView = View.inflate(activity, R.layout.yp_order_item_hotel, null);
            holder = new OrderItemViews(HotelOrderItemProvider.this);
            holder.iconView = (ImageView) convertView.findViewById(R.id.title_icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.statusView = (TextView) convertView.findViewById(R.id.status);
            holder.hotelImageView = (ImageView) convertView.findViewById(R.id.hotel_image);
            holder.dateView = (TextView) convertView.findViewById(R.id.date);
            holder.nameView = (TextView) convertView.findViewById(R.id.content_2);
            holder.priceView = (TextView) convertView.findViewById(R.id.content_3);
            holder.infoView = (TextView) convertView.findViewById(R.id.info);
            holder.detailTextView = (TextView) convertView.findViewById(R.id.detail_text);
            holder.detailView = (TextView) convertView.findViewById(R.id.detail);
            holder.firstRowView = convertView.findViewById(R.id.rows);
            holder.secondRowView = convertView.findViewById(R.id.footer);

            convertView.setTag(holder);
        }
        else
        {
            holder = (OrderItemViews) convertView.getTag();
            this.setupViews(holder);
        }
		// Only hotel details are drawn; when the detail is missing or of another type, the row is
		// returned with its views as inflated or as last filled.
		if(null != order.getOrderDetail() && order.getOrderDetail() instanceof HotelOrderInfoBean){
			
			HotelOrderInfoBean hotelOrder = (HotelOrderInfoBean) order.getOrderDetail();
			
			holder.iconView.setImageResource(R.drawable.yp_order_no_card_hotel_default);
			holder.titleView.setText(hotelOrder.getHotel_name());
			holder.statusView.setText(getStatusText(hotelOrder));
	        loadImage(holder.hotelImageView, hotelOrder.getPic_url());
	        holder.dateView.setText(activity.getString(R.string.yp_order_hotel_date,
	        		formatDate(hotelOrder.getCheckin_time()), formatDate(hotelOrder.getCheckout_time())));
	        holder.nameView.setText(activity.getString(R.string.yp_order_hotel_name, hotelOrder.getBooking_name()));
	        
	        holder.priceView.setVisibility(View.VISIBLE);
	        // The price is divided by 100 as a float, so 25800 is passed to the format string as
	        // 258.0.
	        holder.priceView.setText(activity.getString(R.string.yp_order_hotel_price, 
	        		(float)order.getPrice()/100f));
	        holder.infoView.setVisibility(View.GONE);
	        this.setRowsVisible(holder, false);
		}
		return convertView;
	}

	@Override
	public void handleOrder(PTOrderBean order, Activity activity) {
		AppLogger.info(getClass().getSimpleName(), "SpeedLog click=" + System.currentTimeMillis());
		// A null order opens nothing. The hotel-specific extras are added only when the detail is
		// a HotelOrderInfoBean, but the detail screen is started either way with at least the
		// order number and entry.
		if (order != null) {
			Intent i = new Intent(activity, YellowPageHotelOrderDetailActivity.class);
			i.putExtra("order_no", order.getOrder_no());
			i.putExtra("entry", order.getEntry());
			
			if(null != order.getOrderDetail() && order.getOrderDetail() instanceof HotelOrderInfoBean){
				
				HotelOrderInfoBean hotelOrder = (HotelOrderInfoBean) order.getOrderDetail();
				i.putExtra("Order_SerialId", hotelOrder.getHotel_order_no());
				i.putExtra("Hotel_Img", hotelOrder.getPic_url());
				i.putExtra("Hotel_Order_State", hotelOrder.getOrder_status());
				i.putExtra("Dratavia_Order_No", hotelOrder.getPt_order_no());
				i.putExtra("Order_Mobile", hotelOrder.getBooking_mobile());
			}
			
			activity.startActivity(i);
		}
	}

	@Override
	public PTOrderItemBean buildItem(PTOrderBean order) {
		
		PTOrderItemBean orderItem = null;
		if (order != null) {
			String expand = order.getExpand();
			// Returns null when the order is null or its expand text is empty, so callers must
			// handle a missing item.
			if (!TextUtils.isEmpty(expand)) {
				
				String status = "";
				int statusCode = order.getStatus_code();
				// Same mapping as getStatusText, applied to the order's own status code; keep the
				// two in step when codes change.
				if (statusCode == 1) {
					status = mContext.getString(R.string.yp_order_status_1);
				} else if (statusCode == 2) {
					status = mContext.getString(R.string.yp_order_status_4);
				} else if (statusCode == 3 || statusCode == 4 || statusCode == 5) {
					status = mContext.getString(R.string.yp_order_status_3);
				} else if (statusCode == 6) {
					status = mContext.getString(R.string.yp_order_status_6);
				}

				orderItem = new PTOrderItemBean();
				orderItem.title = order.getTitle();
				orderItem.time = order.getM_time();
				orderItem.status = status;
				// Divides by 100.0 as a double, so 25800 gives a price of 258.0.
				double price = order.getPrice() / 100.0;
				orderItem.price = price;
			}
		}
		return orderItem;
	}

}
