/*
 * Supplies the order-center card for traffic top-up orders. The constructor fills the base-class
 * fields for product type, icons and layout. decorateView builds or recycles a list row: it keeps
 * an OrderItemViews holder in the view's tag and fills it from a TrafficOrderBean detail.
 * handleOrder opens the traffic order detail screen, and buildItem turns an order into a summary
 * item. Both buildItem and the ChargeOrderStatus enum rely on isOrderExpired, which treats a stale
 * unpaid order as closed.
 */
package so.contacts.hub.services.charge.telephone.traffic.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.ordercenter.BaseOrderCard;
import so.contacts.hub.basefunction.ordercenter.OrderItemViews;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderBean;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderItemBean;
import so.contacts.hub.basefunction.product.Product;
import so.contacts.hub.services.charge.telephone.traffic.bean.TrafficOrderBean;
import so.contacts.hub.services.charge.telephone.traffic.ui.YellowPageChargeTelephoneTrafficOrderActivity;
import com.lorlero.depend.log.AppLogger;

public class ChargeTelephoneTrafficOrderBusiness extends BaseOrderCard
{

	public ChargeTelephoneTrafficOrderBusiness(Context context)
	{
		super(context);

		// These four assignments fill fields inherited from BaseOrderCard; decorateView later
		// reads iconRes for the row icon.
		productType = Product.traffic.getProductType();
		
		iconRes = R.drawable.icon_entrance_traffic;
		styleCode = R.drawable.icon_entrance_charge;
		
		layoutRes = R.string.dratavia_charge_tag_title_tiffic;
		// reference to the hotfix library's marker class
		Class<Hack> hackClass = Hack.class;
	}
	
	// 判断订单是否过期
	public static boolean isOrderExpired(PTOrderBean orderData)
	{
		// Only two cases report expiry. The first is status 1, once more than 7,200,000 ms (2 h)
		// have passed since m_time. The second is status 7. m_time must be epoch milliseconds for
		// the subtraction to mean anything. Example: an unpaid order 3 h old gives 10,800,000 >
		// 7,200,000, so it counts as expired. At exactly 2 h the strict > returns false. All other
		// status codes return false.
		if (orderData.getStatus_code() == 1)
		{
			//为待支付时才判断是否过期
			if ((System.currentTimeMillis() - orderData.getM_time()) > 2 * 60 * 60 * 1000)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		// 7: 订单关闭
		else if (orderData.getStatus_code() == 7)
		{
			return true;
		}

		return false;
	}
	
	@Override
	public View decorateView(BaseActivity activity,PTOrderBean orderData, View convertView)
	{
		OrderItemViews items;
		// A fresh row is inflated only when nothing is recycled. Each child view is looked up
		// once, and the holder is stored with setTag so later calls can skip the findViewById
		// work.
		if( convertView == null ){
			convertView = View.inflate(activity, R.layout.yp_charge_telephone_traffic_order_item, null);
			items = new OrderItemViews(this);
			items.icon = (ImageView) convertView.findViewById(R.id.order_product_icon);
			items.title = (TextView) convertView.findViewById(R.id.order_title);
			items.status = (TextView) convertView.findViewById(R.id.order_status);
			items.typeIcon = (ImageView) convertView.findViewById(R.id.order_carrier_logo);
			items.content = (TextView) convertView.findViewById(R.id.order_product_desc);
			items.mobile = (TextView) convertView.findViewById(R.id.order_mobile_num);
			items.price = (TextView) convertView.findViewById(R.id.order_product_price);
			items.extra = (TextView) convertView.findViewById(R.id.order_extra);
			items.divider = convertView.findViewById(R.id.order_top_divider);
			items.subtitle = (TextView)convertView.findViewById(R.id.order_sub_title);
			items.note = (TextView)convertView.findViewById(R.id.order_note);
			items.rowDivider = convertView.findViewById(R.id.order_extra_divider);
			convertView.setTag(items);
		}else{
			// On a recycled row the holder comes back from the tag. This relies on the tag having
			// been set by the branch above for every row this card produced.
			items = (OrderItemViews) convertView.getTag();
			setupViews(items);
		}
		// 充话费流量订单展示
		if (orderData.getOrderDetail() != null
				&& orderData.getOrderDetail() instanceof TrafficOrderBean)
		{
			// The row is filled only when the order detail is a TrafficOrderBean. For any other
			// detail the method falls through to return null.
			TrafficOrderBean trafficOrder = (TrafficOrderBean) orderData.getOrderDetail();
			items.icon.setImageResource(iconRes);
			items.title.setText(R.string.charge_telephone_traffic);
			// 设置订单状态
			items.status.setText(ChargeOrderStatus.getStatusStr(orderData));

			// The carrier logo goes to the first string resource found inside the content text,
			// checked in the order mobile, unicom, telecom. If the content is empty or matches
			// none of them, typeIcon is not touched in this call.
			String contentTxt = trafficOrder.getContent();
			if (!TextUtils.isEmpty(contentTxt))
			{
				if (contentTxt.contains(activity.getString(R.string.charge_telephone_mobile)))
				{
						items.typeIcon.setImageResource(R.drawable.ic_charge_mobile);
				}
				else if (contentTxt.contains(activity.getString(R.string.charge_telephone_unicom)))
				{
						items.typeIcon.setImageResource(R.drawable.ic_charge_unicom);
				}
				else if (contentTxt.contains(activity.getString(R.string.charge_telephone_telecom)))
				{
						items.typeIcon.setImageResource(R.drawable.ic_charge_telecom);
				}
			}
			// The description string resource is formatted with two arguments: the content first,
			// then the order title.
			items.content.setText(activity.getString(R.string.charge_telephone_tarffic_desc
					, trafficOrder.getContent(), trafficOrder.getOrder_title()));
			items.mobile.setText(activity.getString(R.string.product_item_desc, trafficOrder.getMobilenum()));
			items.price.setVisibility(View.VISIBLE);
			// prod_price is divided by 100.0 before formatting; for example, 1500 becomes 15.0.
			// The explicit Double boxing passes it as a single varargs argument.
			items.price.setText(activity.getString(R.string.charge_telephone_traffic_price
					, (Double) (trafficOrder.getProd_price() / 100.0)));
			items.extra.setVisibility(View.GONE);
			// The extra rows are hidden through the base-class helper, so recycled rows from other
			// cards do not show them.
			setRowsVisible(items, false);
			return convertView;
		}
		// Callers get null here when the detail is missing or of another type, even though a row
		// may have been inflated above.
		return null;
	}

	@Override
	public void handleOrder(PTOrderBean orderData, Activity activity)
	{
		// A null order does nothing. Otherwise the detail activity is started with the order
		// number, the entry value and fromMyOrder=true, all as Intent extras.
		if (orderData != null){
			AppLogger.info(this.getClass().getSimpleName(),"SpeedLog click="+System.currentTimeMillis());
			Intent intent = new Intent(activity,YellowPageChargeTelephoneTrafficOrderActivity.class);
			intent.putExtra("order_no", orderData.getOrder_no());
			intent.putExtra("entry", orderData.getEntry());
			intent.putExtra("fromMyOrder", true);
			activity.startActivity(intent);
		}
	}

	@Override
	public PTOrderItemBean buildItem(PTOrderBean data)
	{
		PTOrderItemBean _data = null;
		// A null input returns null. Price is stored in the same cents-to-units form as the row,
		// so 2000 becomes 20.0.
		if( data != null ){
			_data = new PTOrderItemBean();
			_data.price = data.getPrice() / 100.00;
			_data.status = data.getStatus();
			_data.time = data.getM_time();
			_data.title = data.getTitle();
			// An order is marked important only while it is unpaid (status 1) and not yet expired.
			// Expired or closed orders are never important.
			if( isOrderExpired(data) ){
				_data.isImportant = false;
			}else{
				// 1: 待支付
				_data.isImportant = data.getStatus_code() == 1;
			}
		}
		return _data;
	}

	// 充值话费流量订单状态显示
	public static enum ChargeOrderStatus
	{
		/**
		 * Codes 1 and 2 share the same display text. Code 7 is also the code that isOrderExpired
		 * results are mapped to.
		 */
		ORDER_CANCEL("订单取消", 0), WAIT_BUYER_PAY("待支付",1), PAY_FAIL("待支付", 2)
		, TRADE_PROCESS("订单受理中", 3), TRADE_SUCCESS("充值成功",4)
		, REFUND_PROCESS("退款中", 5),	REFUND_SUCCESS("退款成功",6)
		, OOT_OF_DATE("订单关闭",7);

		private String strStatus;
		private int intStatus;

		private ChargeOrderStatus(String str,int intStatus)
		{
			this.strStatus = str;
			this.intStatus = intStatus;
			// reference to the hotfix library's marker class
			Class<Hack> hackClass = Hack.class;
		}

		/**
		 * This is a linear search over all constants. An unknown code, such as 99, falls back to
		 * WAIT_BUYER_PAY rather than returning null.
		 */
		public static ChargeOrderStatus getStatusBeen(final int intStatus)
		{
			for (ChargeOrderStatus temp : values())
			{
				if (temp.intStatus == intStatus)
				{
					return temp;
				}
			}

			return WAIT_BUYER_PAY;
		}

		public int getStatusInt()
		{
			return intStatus;
		}

		public String getStatusStr()
		{
			return strStatus;
		}
	
		/**
		 * Expiry overrides the stored code. For example, an unpaid order older than 2 h shows the
		 * text for code 7 instead of the text for code 1.
		 */
		public static String getStatusStr(PTOrderBean orderData)
		{
			int statusCode = orderData.getStatus_code();
			if (ChargeTelephoneTrafficOrderBusiness.isOrderExpired(orderData))
			{
				// 7: 订单关闭
				statusCode = 7;
			}

			return getStatusBeen(statusCode).getStatusStr();
		}
		@Override
		public String toString()
		{
			return strStatus;
		}
	}
}
