/*
 * Detail screen for a traffic top-up order. It follows the same flow as the phone-credit detail
 * screen but has no refund button. onServiceViewReady decodes the inherited order's expand JSON
 * into a TrafficOrderBean, fills the views, sets priceText and starts a TrafficOrderMessageLoader.
 * refreshStatus then chooses between the first message's digest and the computed status text.
 * handler3's pending work is cleared in onDestroy.
 */
package so.contacts.hub.services.charge.telephone.traffic.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.msgcenter.bean.PTMessageBean;
import so.contacts.hub.basefunction.ordercenter.bean.OrderNumber;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderStatus;
import so.contacts.hub.basefunction.ordercenter.ui.OrderBaseDetailAcitvity;
import so.contacts.hub.basefunction.utils.DateUtils;
import so.contacts.hub.services.charge.telephone.traffic.bean.TrafficOrderBean;
import so.contacts.hub.services.charge.telephone.traffic.business.ChargeTelephoneTrafficMessageBusiness;
import com.lorlero.depend.log.AppLogger;
import com.lorlero.depend.payment.PayChannels;

public class YellowPageChargeTelephoneTrafficOrderActivity extends OrderBaseDetailAcitvity implements View.OnClickListener
{
	/**
	 * Stays null when expand is empty or invalid JSON, and then the detail views are left
	 * unfilled.
	 */
	private TrafficOrderBean trafficOrder;
	
	private ImageView logoView;
	private TextView titleView;
	private TextView detailView;
	private TextView phoneView;
	private TextView statusView;
	private TextView timeView;
	private TextView payStatusView;
	private TextView priceView;
	private TextView phoneDetailView;
	private TextView orderNoView;
	private TextView createTimeView;
	private TextView faceValueView;
	private ImageView carrierLogo;
	
	private String priceText;
	List<PTMessageBean> messages;
	/**
	 * The refresh handler is built with this activity; all of its queued callbacks are removed in
	 * onDestroy.
	 */
	Handler handler3 = new TrafficOrderRefreshHandler(this);

	public YellowPageChargeTelephoneTrafficOrderActivity()
	{
		// reference to the hotfix library's marker class
		Class<Hack> hackClass = Hack.class;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yp_order_detail_layout);
		
		initViews();
		AppLogger.info(this.getClass().getSimpleName(),"SpeedLog onCreate end="+System.currentTimeMillis());
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if( handler3 != null )
			handler3.removeCallbacksAndMessages(null);
	}

	private void initViews()
	{
		logoView	  = (ImageView) this.findViewById(R.id.product_icon);
		titleView	  = (TextView) this.findViewById(R.id.product_title);
		detailView	  = (TextView) this.findViewById(R.id.product_detail);
		phoneView	  = (TextView) this.findViewById(R.id.yp_order_mobile_num);
		statusView	  = (TextView) this.findViewById(R.id.yp_order_status);
		timeView	  = (TextView) this.findViewById(R.id.yp_order_time);
		payStatusView = (TextView) this.findViewById(R.id.yp_order_payment_price);
		priceView	  = (TextView) this.findViewById(R.id.yp_order_price);
		orderNoView	  = (TextView) this.findViewById(R.id.yp_order_order_no);
		createTimeView= (TextView) this.findViewById(R.id.yp_order_create_time);
		faceValueView = (TextView) this.findViewById(R.id.yp_order_face_value);
		phoneDetailView = (TextView) this.findViewById(R.id.yp_order_phone_num);
		carrierLogo	  = (ImageView) this.findViewById(R.id.yp_order_carrier_logo);
		
        setTitle(R.string.order_details_title);
	}

	@Override
	protected void onServiceViewReady()
	{
		if( order == null ){
			Toast.makeText(this, R.string.no_hot_order_info, Toast.LENGTH_SHORT).show();
			finish();
		}else{
			// bindOrderInfo runs whenever expand is non-empty, even when decoding fails below.
			if( !TextUtils.isEmpty(order.getExpand()) ){
				try{
					// On a syntax error the exception is only printed and trafficOrder remains
					// null.
					trafficOrder = new Gson().fromJson(order.getExpand(), TrafficOrderBean.class);				
				}catch( JsonSyntaxException ex ){
					ex.printStackTrace();
				}
				
				bindOrderInfo();
			}
			
			// Both the decoded bean and the order must exist before any detail view is touched.
			if( trafficOrder != null && order != null ){
				
				logoView.setImageResource(R.drawable.icon_entrance_charge);
				titleView.setText(R.string.text_charge_title);
				detailView.setText(getString(R.string.dratavia_charge_traffic_order_content
						, trafficOrder.getContent(), trafficOrder.getOrder_title()));
				phoneView.setText(trafficOrder.getMobilenum());
				// This is an initial value only. refreshStatus later replaces it with either a
				// message digest or the enum status text.
				statusView.setText(order.getStatus());
				
				// The price is in hundredths, so 500 becomes "5.00". Here it is wrapped in the
				// price-line resource, while the loader's fallback path also reuses priceText.
				priceText = String.format("%.2f", order.getPrice()/100.0f);
				priceView.setText(getResources().getString(R.string.order_list_desc_text, priceText));
				payStatusView.setText(ChargeTelephoneTrafficMessageBusiness.ChargeOrderStatus.getStatusStr(order));
				
				// 获取消息列表
				TrafficOrderMessageLoader task = new TrafficOrderMessageLoader(this);
				// The loader starts after priceText is set, which refreshStatus depends on.
				TaskRunner.execute(task);
				
				
				orderNoView.setText(order.getOrder_no());
				phoneDetailView.setText(trafficOrder.getMobilenum());
				createTimeView.setText(DateUtils.formatDateMillis(trafficOrder.getTime(), "yyyy-MM-dd HH:mm"));
				faceValueView.setText(getString(R.string.dratavia_charge_traffic_order_content
						, trafficOrder.getContent(), trafficOrder.getOrder_title()));
				
				// The logo comes from the content text: "电信" picks the first drawable, "移动" the
				// second, and any other non-empty content the third.
				if(!TextUtils.isEmpty(trafficOrder.getContent()))
				{
					if(trafficOrder.getContent().contains("电信"))
					{
						carrierLogo.setImageResource(R.drawable.dratavia_icon_btn_id_huafei_a);
					}
					else if(trafficOrder.getContent().contains("移动"))
					{
						carrierLogo.setImageResource(R.drawable.dratavia_icon_btn_id_huafei_b);
					}
					else
					{
						carrierLogo.setImageResource(R.drawable.dratavia_icon_btn_id_huafei_c);
					}
				}
			}
		}
	}
	
	/**
	 * Uses the first message only. Its order status must equal the local code, with an expired
	 * order counted as 7, for the digest and relative time to be shown. Otherwise the enum status
	 * text and the price line are used.
	 */
	final void refreshStatus(){
		boolean setMessageAsStatus = false;
		if(messages != null && !messages.isEmpty()){
			PTMessageBean msg = messages.get(0);
			OrderNumber num = new ChargeTelephoneTrafficMessageBusiness(this).getOrderNumber(msg);
			if(num != null){
				int onlineStatus = num.getPt_order_status();
				int localStatus = order.getStatus_code();
				// 过期订单按已关闭(7)处理
				if( ChargeTelephoneTrafficMessageBusiness.isOrderExpired(order) ){
					localStatus = 7;
				}
				if( onlineStatus == localStatus ){
					setMessageAsStatus = true;
					statusView.setText( msg.getDigest() );
					timeView  .setText(DateUtils.formatRelativeDateTime(messages.get(0).getTime(), this));
				}
			}
		}
		
		if( !setMessageAsStatus ){
			statusView.setText(ChargeTelephoneTrafficMessageBusiness.ChargeOrderStatus.getStatusStr(order));
			timeView.setText(getResources().getString(R.string.order_list_desc_text, priceText));
			
			// When the stored code maps to a refund in process, the payment channel's refund hint
			// is appended to the status text.
			if( PTOrderStatus.REFUND_PROCESS.equals(PTOrderStatus.getStatusBeen(order.getStatus_code())) ){
                String status = statusView.getText().toString();
				status += PayChannels.getChannel(order.getPayment_type()).getRefundHint();
				statusView.setText(status);
			}
		}
	}
	
	@Override
	protected void onBackClicked()
	{
		finish();
	}

	@Override
	public void onClick(View v)
	{
		v.getId();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
}
