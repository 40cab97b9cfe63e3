/*
 * Shows one commticket order in detail. Once the base activity reports its views are ready, the
 * code parses the inherited order's expand data into a CommticketPayOrder, merges shared fields
 * into it, and fills in status, prices, validity, remark and confirmation code. Buttons let the
 * user pay a waiting order by reopening CommticketCreateOrderActivity with it, send the order
 * number to the order-detail API, open the taxi screen, or share the confirmation code. A failed
 * parse shows an error toast and finishes the activity.
 */
package so.contacts.hub.services.movie.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.log.AppLogger;
import com.lorlero.depend.payment.PayChannels;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.OrderDetailApi;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderStatus;
import so.contacts.hub.basefunction.ordercenter.ui.OrderBaseDetailAcitvity;
import so.contacts.hub.basefunction.share.sharing.ShareHelper;
import so.contacts.hub.basefunction.utils.DateUtils;
import so.contacts.hub.basefunction.utils.NumberUtil;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.basefunction.utils.parser.BaseResponse;
import so.contacts.hub.basefunction.utils.parser.ClassParser;
import so.contacts.hub.basefunction.utils.parser.net.ParserTask;
import so.contacts.hub.services.movie.core.CommticketPayOrder;
import so.contacts.hub.services.taxi.ui.TaxiHomeActivity;

public class CommticketOrderDetailsActivity extends OrderBaseDetailAcitvity implements
		View.OnClickListener {

	/**
	 * Filled by loadOrder; all view binding and click handling read from it.
	 */
	private CommticketPayOrder payOrder;
	/**
	 * Kept so that requestOrderDetail does not start a second request while one is running.
	 */
	private ParserTask<BaseResponse> orderRequest;
	private static final String logTag = CommticketCreateOrderActivity.class.getSimpleName();

	public CommticketOrderDetailsActivity() {
		Class<Hack> hackClass = Hack.class;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commticket_order_base_detail);
		AppLogger.info(this.getClass().getSimpleName(),"SpeedLog onCreate end="+System.currentTimeMillis());
	}

	@Override
	protected void onServiceViewReady() {
		// An order that cannot be loaded ends the screen before any view is touched.
		if(!loadOrder()){
			ToastUtil.showShortToast(this, R.string.coupon_load_error);
			finish();
		}
		else{
			TextView status = (TextView) findViewById(R.id.status_tv);
			findViewById(R.id.orderid_info_ll).setVisibility(View.GONE);
			TextView ticketNameView = (TextView) findViewById(R.id.ticket_name_detail_tv);
			TextView validDateView = (TextView) findViewById(R.id.tv_valid_date);
			TextView remarkView = (TextView) findViewById(R.id.remark_tv);
			
			
			View valid_date_rl = findViewById(R.id.valid_date_rl);
			LinearLayout waitPayLayout = (LinearLayout) findViewById(R.id.wait_pay_ll);
			TextView tradeNumTv = (TextView) findViewById(R.id.trade_no_tv);
			TextView addTimeTv = (TextView) findViewById(R.id.add_time_tv);
			TextView mobileTv = (TextView) findViewById(R.id.mobile_tv);
			TextView priceTv = (TextView) findViewById(R.id.price_tv);
			LinearLayout favLayout = (LinearLayout) findViewById(R.id.favo_price_ll);	
			TextView favPriceTv = (TextView) findViewById(R.id.favo_price_tv);	
			TextView dateAndPlaceTv = (TextView) ((LinearLayout) findViewById(R.id.tv_date_and_place)).findViewById(R.id.item_value_tv);
			setTitle(R.string.title_movie_order);
			findViewById(R.id.pay_detail_ll);
			View progressLayout = findViewById(R.id.order_progress_ll);
			TextView statusTv = (TextView) findViewById(R.id.order_status_detail_tv);
			//载入操作
			View payOrderView = findViewById(R.id.btn_pay_order);
			ImageView payOrderIv = (ImageView) payOrderView.findViewById(R.id.iv_item_left_icon);
			TextView payOrderTv = (TextView) payOrderView.findViewById(R.id.tv_item_detail);
			payOrderIv.setImageResource(R.drawable.myorder_button_pay_selector);
			payOrderTv.setText(getString(R.string.pay_order));
			payOrderView.setOnClickListener(this);
			
			View payDetailView = findViewById(R.id.btn_pay_detail);
			ImageView payDetailIv = (ImageView) payDetailView.findViewById(R.id.iv_item_left_icon);
			TextView payDetailTv = (TextView) payDetailView.findViewById(R.id.tv_item_detail);
			payDetailIv.setImageResource(R.drawable.myorder_button_payment_selector);
			payDetailTv.setText(getString(R.string.pay_detail));
			payDetailView.setOnClickListener(this);
			
			View taxiButton = findViewById(R.id.btn_taxi);
			ImageView taxiIv = (ImageView) taxiButton.findViewById(R.id.iv_item_left_icon);
			TextView taxiTv = (TextView) taxiButton.findViewById(R.id.tv_item_detail);
			taxiIv.setImageResource(R.drawable.myorder_button_taxi_selector);
			taxiTv.setText(getString(R.string.cb_taxi_regist));
			taxiButton.setOnClickListener(this);
			
			bindOrderInfo();
			// pt_status was copied from the order's status_code in loadOrder.
			int orderState = payOrder.getPt_status();
			//待付款
			if(orderState == PTOrderStatus.WAIT_BUYER_PAY.getStatusInt()){
				waitPayLayout.setVisibility(View.VISIBLE);
			}
			// 支付成功
			if(orderState == PTOrderStatus.TRADE_SUCCESS.getStatusInt()){
				progressLayout.setVisibility(View.VISIBLE);
			}
			//进行中
			else if(orderState == PTOrderStatus.TRADE_PROCESS.getStatusInt()){
				progressLayout.setVisibility(View.VISIBLE);
			}	
			tradeNumTv.setText(payOrder.getTrade_no());
			addTimeTv.setText(DateUtils.formatDateMillis(payOrder.getAdd_time(),"yyyy-MM-dd HH:mm"));
			mobileTv.setText(payOrder.getMobile());
			statusTv.setText(payOrder.showStatus());		
			// Starts with payOrder's amount. For success or refund states with a positive
			// discount, the discount line is shown and the price switches to the order's own
			// price.
			long payPrice = payOrder.getAmount();
			long coupomPrice = order.getFavo_price();
			//交易成功、退款中或退款成功时，显示优惠金额
			if((orderState == PTOrderStatus.TRADE_SUCCESS.getStatusInt()
					|| orderState == PTOrderStatus.REFUND_PROCESS.getStatusInt()
					|| orderState == PTOrderStatus.REFUND_SUCCESS.getStatusInt())
					&& coupomPrice > 0){
				favLayout.setVisibility(View.VISIBLE);
				// The discount is in hundredths, divided by 100 as a float and then rounded to two
				// places; 250 becomes 2.5 before rounding.
				String fpString = NumberUtil.roundToScale(String.valueOf((float) coupomPrice/100), 2);
				favPriceTv.setText(String.format(getString(R.string.order_favo_label), fpString));
				payPrice = order.getPrice();
			}
			
			priceTv.setText(getString(R.string.total_pay_amount,NumberUtil.roundToScale(String.valueOf((float) payPrice/100), 2)));
			String info = getString(R.string.order_cinema_label,payOrder.getCinema_name());
			dateAndPlaceTv.setTextColor(Color.WHITE);
			dateAndPlaceTv.setText(info);
			ticketNameView.setText(payOrder.getTicket_name());
			//剩余日期
			Calendar cal = Calendar.getInstance();
			// Whole days left, truncated by long division: 36 hours left gives 1. Under 24 hours
			// gives 0 and a past end date gives a negative value, and both fall back to the plain
			// status text.
			long leftDay = (payOrder.getEnd_time() - cal.getTimeInMillis()) / (24 * 60 * 60 * 1000);
			if(leftDay > 0 && orderState == PTOrderStatus.TRADE_SUCCESS.getStatusInt()){
				status.setText(getString(R.string.expire_left_label,String.valueOf(leftDay)));
				
				if(PTOrderStatus.REFUND_PROCESS.equals(PTOrderStatus.getStatusBeen(order.getStatus_code()))){ //退款中文案
					status.setText(status.getText().toString()+PayChannels.getChannel(order.getPayment_type()).getRefundHint());
				}
			}else{
				status.setText(payOrder.showStatus());				
			}
			//有效期
			String validDateEndStr = DateUtils.formatDateMillis(payOrder.getEnd_time(),"yyyy年MM月dd日");
			// A non-zero start time gives a start-to-end range across two lines; a zero start time
			// shows only the end date.
			String validDateStr = payOrder.getStart_time() != 0 ?  DateUtils.formatDateMillis(payOrder.getStart_time(),"yyyy年MM月dd日") + "-\n\t\t\t\t " + validDateEndStr : validDateEndStr;  
			String validDate = getString(R.string.valid_period,validDateStr);
			validDateView.setText(validDate);
			
			// The remark row is shown only for a non-empty remark.
			if(!TextUtils.isEmpty(payOrder.getRemark())){
				valid_date_rl.setVisibility(View.VISIBLE);
				remarkView.setText(payOrder.getRemark());
			}
			else{
				valid_date_rl.setVisibility(View.GONE);
			}		
			
			// The confirmation section and its share link appear only when a confirm code is
			// present, so the share branch of onClick only runs for orders with a code.
			if(!TextUtils.isEmpty(payOrder.getConfirm_code())){
				findViewById(R.id.ll_order_commticket_detail).setVisibility(View.VISIBLE);
				((TextView)findViewById(R.id.tv_serialNumber)).setText(payOrder.getConfirm_code());
				findViewById(R.id.tv_order_detail_share).setOnClickListener(this);
			}else{
				findViewById(R.id.ll_order_commticket_detail).setVisibility(View.GONE);
			}
				
				
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_pay_order:
			onPayButtonClick();
			break;
			
		case R.id.btn_pay_detail:
			requestOrderDetail();
			break;
			
		case R.id.btn_taxi:
			startActivity(new Intent(this,TaxiHomeActivity.class));
			break;
		case R.id.tv_order_detail_share:
			Analytics.onEvent(this,"cnt_movie_order_detail_share");
			// The share text joins cinema, ticket name, quantity, end date, a dashed separator and
			// the confirm code.
			String validDateStr = DateUtils.formatDateMillis(payOrder.getEnd_time(),"yyyy年MM月dd日");
			StringBuilder sb = new StringBuilder();
			sb.append(getString(R.string.share_dialog_msg,payOrder.getCinema_name(),payOrder.getTicket_name(),payOrder.getQuantity()))
			  .append(getString(R.string.share_time_msg,validDateStr))
			  .append("------------------------").append("\n")
			  .append(getString(R.string.verify_number_msg,payOrder.getConfirm_code()))
			  ;
			ShareHelper.startShareActivity(CommticketOrderDetailsActivity.this, "",
					getString(R.string.share_dialog_title), sb.toString(), "",
					"1,3",
					1, CommticketOrderDetailsActivity.class.getSimpleName());	
			break;
		default:
			break;
		}
	}
	
	/**
	 * Parse failures are logged and handled like a missing order. On success, the coupon fields
	 * and status code are copied from the order, because only the expand payload was parsed.
	 */
	private boolean loadOrder() {
		if(order == null)
			return false;
		else{
			try{
				payOrder = new ClassParser<>(CommticketPayOrder.class).parse(order.getExpand());
			}catch(Exception e){
				AppLogger.warn(logTag, "exception:"+e);
			}
			if(payOrder == null){
				return false;
			}	
			//取一些共有字段合并到CommticketPayOrder
			payOrder.setCp_id(order.getCp_id());
			payOrder.setCp_name(order.getCp_name());
			payOrder.setCp_note(order.getCp_note());
			payOrder.setCp_number(order.getCp_number());
			payOrder.setCoupon_ids(order.getCoupon_ids());
			payOrder.setPt_status(order.getStatus_code());
			return true;
		}
	}
	
	private void requestOrderDetail() {
		// Posts the order number to OrderDetailApi.cancelUrl through OrderCancelTask, unless an
		// earlier request is still running.
		if (orderRequest == null || !orderRequest.isRunning()) {
			String url = OrderDetailApi.cancelUrl;
			Map<String, String> param = new HashMap<String, String>();
			param.put("order_no", orderNo);
			orderRequest = new OrderCancelTask(this, url, param, 1,
					BaseResponse.class, this, null);
			orderRequest.asyncParse();
		}
	}

	// 点击支付按钮
	private void onPayButtonClick() {
		
		// Only an order still waiting for payment can be paid again; any other status shows a
		// toast.
		if (payOrder.getPt_status() == PTOrderStatus.WAIT_BUYER_PAY
				.getStatusInt()) {// 待支付的状态
			initShareData();// to CommticketCreateOrderActivity
		} else {
			Toast.makeText(CommticketOrderDetailsActivity.this, R.string.fopocp_order_invalid, Toast.LENGTH_SHORT).show();
		}
	}
	
	
	/**
	 * Passes the order under the "comm_ticket_order" key that CommticketCreateOrderActivity reads,
	 * and starts that activity for a result with request code 0.
	 */
	public void initShareData() {
		Intent intent = new Intent(CommticketOrderDetailsActivity.this, 
				CommticketCreateOrderActivity.class);
		intent.putExtra("comm_ticket_order", payOrder);
		startActivityForResult(intent,0);
		Analytics.onEvent(this, "cnt_movie_order");
		
	}
}
