/*
 * Detail screen for a phone-credit recharge order. onCreate inflates the shared order-detail
 * layout, and initViews finds the views and wires the refund-style button. onServiceViewReady
 * reads the inherited order and decodes its expand JSON into a ChargeTelephoneOrderBean. It sets
 * the button's visibility from the effective status, fills the views, formats priceText and starts
 * an OrderMessageLoader. refreshStatus later combines the loaded messages with the order's status
 * to choose the status line. The refresh handler's queued work is dropped in onDestroy.
 */
package so.contacts.hub.services.charge.telephone.traffic.ui;

import android.content.Intent;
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
import so.contacts.hub.services.charge.telephone.traffic.bean.ChargeTelephoneOrderBean;
import so.contacts.hub.services.charge.telephone.traffic.business.ChargeTelephoneMessageBusiness;
import com.lorlero.depend.log.AppLogger;
import com.lorlero.depend.payment.PayChannels;

public class YellowPageChargeTelephoneOrderActivity extends OrderBaseDetailAcitvity implements View.OnClickListener
{
	/**
	 * Decoded from order.getExpand(). It stays null when expand is empty or not valid JSON, and
	 * then the detail fields are left unfilled.
	 */
	private ChargeTelephoneOrderBean chargeOrder;
	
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
	
	private View refundButton;
	/**
	 * Formatted price such as "19.99". It is set in onServiceViewReady before the message loader
	 * starts, because refreshStatus uses it in its fallback line.
	 */
	private String priceText;
	/**
	 * Package-access list of order messages. refreshStatus reads only the first entry.
	 */
	List<PTMessageBean> messages;
	/**
	 * This handler is created with a reference to this activity, and its pending messages are
	 * cleared in onDestroy.
	 */
	Handler handler2 = new OrderRefreshHandler(this);

	public YellowPageChargeTelephoneOrderActivity()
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
		// Removing all callbacks and messages keeps queued refresh work from running against a
		// destroyed activity.
		if( handler2 != null )
			handler2.removeCallbacksAndMessages(null);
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
        
        // The button starts visible here. onServiceViewReady later hides it unless the effective
        // status is 4, but only when the order has expand data.
        refundButton = findViewById(R.id.share_product_button);
        refundButton.setVisibility(View.VISIBLE);
        ImageView imageView = (ImageView) refundButton.findViewById(R.id.icon);
        TextView tv = (TextView) refundButton.findViewById(R.id.text);
        imageView.setImageResource(R.drawable.ic_share_refund);
        tv.setText(getString(R.string.btn_txt_refund));
        refundButton.setOnClickListener(this);
	}

	@Override
	protected void onServiceViewReady()
	{
		// Without an order the screen shows a toast and closes; nothing below runs.
		if( order == null ){
			Toast.makeText(YellowPageChargeTelephoneOrderActivity.this, R.string.no_hot_order_info, Toast.LENGTH_SHORT).show();
			finish();
		}else{
			
			if( !TextUtils.isEmpty(order.getExpand()) ){
				try{
					// A JsonSyntaxException is only printed, which leaves chargeOrder null while
					// bindOrderInfo below still runs.
					chargeOrder = new Gson().fromJson(order.getExpand(), ChargeTelephoneOrderBean.class);				
				}catch( JsonSyntaxException ex ){
					ex.printStackTrace();
				}
				
				// The effective status is the stored code, replaced by 7 when the message business
				// reports the order expired. Only status 4 keeps the button visible, so codes 1, 7
				// and any others hide it.
				int status = order.getStatus_code();
				// 过期订单按已关闭(7)处理
				if( ChargeTelephoneMessageBusiness.isOrderExpired(order) ){
					status = 7;
				}
				// 1: 待支付, 4: 充值成功
				if (status == 1) {
					refundButton.setVisibility(View.GONE);
				} else if (status == 4) {
					refundButton.setVisibility(View.VISIBLE);
				} else {
					refundButton.setVisibility(View.GONE);
				}
				
				bindOrderInfo();
			}
			
			// Both checks are needed: chargeOrder is null when expand was empty or failed to
			// parse.
			if( chargeOrder != null && order != null ){
				
				logoView.setImageResource(R.drawable.icon_entrance_charge);
				titleView.setText(R.string.charge_telephone_charge);
				detailView.setText(getString(R.string.charge_telephone_charge_desc
						, chargeOrder.getAttribution(), chargeOrder.getFace_value()));
				phoneView.setText(chargeOrder.getMobilenum());
				
				// order.getPrice() is in hundredths and is divided as a float. For example, 1999
				// gives 19.99, formatted as "19.99".
				priceText = String.format("%.2f", order.getPrice()/100.0f);
				priceView.setText(priceText);
				payStatusView.setText(ChargeTelephoneMessageBusiness.ChargeOrderStatus.getStatusStr(order));
				
				// 获取消息列表
				OrderMessageLoader task = new OrderMessageLoader(this);
				// The loader is started only after priceText is assigned, so the fallback line
				// built in refreshStatus never formats a null price.
				TaskRunner.execute(task);
				
				phoneDetailView.setText(chargeOrder.getMobilenum());
				orderNoView.setText(order.getOrder_no());
				createTimeView.setText(DateUtils.formatDateMillis(chargeOrder.getTime(), "yyyy-MM-dd HH:mm"));
				faceValueView.setText(getString(R.string.charge_telephone_charge_desc
						, chargeOrder.getAttribution(), chargeOrder.getFace_value()));
				
				// The logo depends on the attribution text: "电信" picks the first drawable, "移动"
				// the second, and any other non-empty value the third. Empty attribution leaves
				// the logo as it is.
				if(!TextUtils.isEmpty(chargeOrder.getAttribution()))
				{
					if(chargeOrder.getAttribution().contains("电信"))
					{
						carrierLogo.setImageResource(R.drawable.dratavia_icon_btn_id_huafei_a);
					}
					else if(chargeOrder.getAttribution().contains("移动"))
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
	 * Shows the first message's digest and relative time when that message's order status equals
	 * the local effective status, with an expired order counted as 7. For example, a message with
	 * status 4 on a local order with code 4 shows the digest. A mismatch, no messages or a null
	 * OrderNumber falls back to the status text.
	 */
	final void refreshStatus(){
		
		boolean setMessageAsStatus = false;
		if(messages != null && !messages.isEmpty()){
			PTMessageBean msg = messages.get(0);
			OrderNumber num = new ChargeTelephoneMessageBusiness(this).getOrderNumber(msg);
			if(num != null){
				int onlineStatus = num.getPt_order_status();
				int localStatus = order.getStatus_code();
				if( ChargeTelephoneMessageBusiness.isOrderExpired(order) ){
					localStatus = 7;
				}
				if( onlineStatus == localStatus ){
					setMessageAsStatus = true;
					statusView.setText(msg.getDigest());
					timeView  .setText(DateUtils.formatRelativeDateTime(messages.get(0).getTime(), this));
				}
			}
		}
		
		// In the fallback, the status comes from the enum text, and the time view shows the price
		// line built from priceText.
		if( !setMessageAsStatus ){
			statusView.setText(ChargeTelephoneMessageBusiness.ChargeOrderStatus.getStatusStr(order));
			timeView.setText(getResources().getString(R.string.order_list_desc_text, priceText));
			
			// While a refund is in process, the payment channel's refund hint is appended after
			// the status text.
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
		switch (v.getId())
		{
		case R.id.share_product_button:
			openQueryCharge();
			break;
		}		
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	/**
	 * The button that initViews labels as refund opens YellowPageQueryChargeActivity without any
	 * extras.
	 */
	void openQueryCharge()
	{
		Intent charge = new Intent(this, YellowPageQueryChargeActivity.class);
		startActivity(charge);
	}
	
}
