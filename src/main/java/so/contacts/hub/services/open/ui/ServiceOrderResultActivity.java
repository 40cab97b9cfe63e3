/*
 * Shows the result of a goods order after payment or booking. onCreate lays out the views, then
 * initData reads the launching ClickParam extras and starts an order-detail request for the order
 * number. It then picks the status, tip and hint texts and which layouts show, from the postpaid
 * flag, the pay result flag and code, and the pay way. In every case except a finished postpaid
 * result, a Handler posts a ShareRunnable after 500 ms. A receiver registered in initData finishes
 * the page; onDestroy cancels pending Handler work, releases shareHelper and unregisters that
 * receiver. Clicks go to customer chat or dialing, the shopping cart, or the order detail page.
 */
package so.contacts.hub.services.open.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.cart.ui.ShoppingCartActivity;
import so.contacts.hub.basefunction.msgcenter.MsgCenter;
import so.contacts.hub.basefunction.net.bean.NoParamsRequest;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.basefunction.product.Product;
import so.contacts.hub.basefunction.share.sharing.ShareManager;
import so.contacts.hub.basefunction.utils.ActivityStack;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.basefunction.utils.CustomerServiceUtils;
import so.contacts.hub.basefunction.utils.PhoneUtils;
import so.contacts.hub.services.open.core.DepositMessageManager;
import so.contacts.hub.services.open.core.OpenPlatformApi;
import so.contacts.hub.services.open.goods.GoodsPriceUtils;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.udesk.UdeskChatActivity;

/**
 * 订单支付结果页
 */
public class ServiceOrderResultActivity extends BaseActivity implements View.OnClickListener {
	LinearLayout rootLayout;
	//订单金额
	private TextView payMoneyText;
	//预约或购买时间
	private TextView serviceTimeText, goodsNameText;
	//工单状态标题
	private TextView statusText;
	//工单状态提示文字
	private TextView tipText;
	
	//提示语
	private TextView hintText;
	private TextView contactText;
	//预约人
	private TextView bookerText;
	LinearLayout bottomLayout;
	private LinearLayout secondLayout;
	//购物车布局
	private LinearLayout cartLayout;
	//订单状态图标
	private ImageView statusIcon;
	
	//底部联系商家
	private TextView contactButton;
	//服务地址
	private TextView addressText;
	private TextView providerText;
	private LinearLayout actionLayout;
	//订单号
	String orderNo;
	//商品名字
	String goodsName;
	/**
	 * Joined with goodsName as the analytics value in onResume and onClick; initData overwrites
	 * this empty default with the "goods_provider" extra, which may be null.
	 */
	String providerName = "";
	//商家电话
	private String providerPhone;

	//是否货到付款
	private int isPostpaid;
	//代金券
	private String voucherInfo;
	//促销信息
	private String promotion;
	private String payMoney;
	private int payWay;
	
	/**
	 * Cleared after the first onResume, so the entry event is logged once per activity instance
	 * and not on every return to the page.
	 */
	private boolean firstResume = true;

	private boolean isCartMode = false;
	
	/**
	 * Only read by the order button, and only for package orders, to build the deposit detail URL.
	 */
	private String h5Url = "";
	
	private boolean isPackageOrder = false;  //判断当前订单是使用时间还是时间段  

	public ServiceOrderResultActivity() {
		// 引用 Hack 类，供热修复补丁加载使用
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews must run before initData, because initData writes to the view fields that
		// initViews looks up; the other order would dereference null views.
		setContentView(R.layout.service_order_result);
		initViews();
		initData();
		AppLogger.info(getClass().getSimpleName(), "SpeedLog onCreate end=" + System.currentTimeMillis());
		// The entry-source event is sent only when the launching extras carry a non-empty
		// "extra_entry_str".
		String untagEntryStr = clickParam.getStringExtra("extra_entry_str");
		if (!TextUtils.isEmpty(untagEntryStr)) {
			Analytics.onEventWithValue(this,"d_payresult",untagEntryStr);
		}
	}

	ShareManager shareHelper;
	private Handler handler;
	
	private void initData() {
		// Resource phone is the fallback; it is replaced only when the "goods_provider_phone"
		// extra is non-empty.
		providerPhone = getString(R.string.dratavia_open_platform_product_phone);
		
		// Any "dratavia_action_pay_lock_order_success" broadcast closes this page.
		resultReceiver = new PayLockOrderReceiver();
		final String pay_result_action = "dratavia_action_pay_lock_order_success";
		IntentFilter payResultReceiverFilter = new IntentFilter();
		payResultReceiverFilter.addAction(pay_result_action);
		registerReceiver(resultReceiver, payResultReceiverFilter);
		
		
		orderNo = clickParam.getStringExtra("goods_order_no");
		
		// The request is sent only for a non-empty order number, and its reply goes to a callback
		// that holds this activity.
		queryOrder(orderNo);
		
		goodsName = clickParam.getStringExtra("goods_name");
		String addr = clickParam.getStringExtra("service_addr");
		String selectedTime = clickParam.getStringExtra("goods_server_time");
		providerName = clickParam.getStringExtra("goods_provider");
		// With the extra absent, payWay is 0x01, which is not 0x00, so a non-postpaid order then
		// takes the deposit branch.
		payWay = clickParam.getIntExtra("pay_way", 0x01);
		if (!TextUtils.isEmpty(clickParam.getStringExtra("goods_provider_phone"))) {
			providerPhone = clickParam.getStringExtra("goods_provider_phone");
		}
		
		String bookerMobile = clickParam.getStringExtra("goods_booker_mobile");
		isPostpaid = clickParam.getIntExtra("goods_is_postpaid", 0);
		voucherInfo = clickParam.getStringExtra("voucher_info");//代金券信息
		promotion = clickParam.getStringExtra("goods_promotion");//促销信息
		
		payMoney = clickParam.getStringExtra("pay_money");//支付金额
		
		// Defaults to true, so a launch without this extra is treated as a pay result.
		boolean isPayResult = clickParam.getBooleanExtra("is_pay_result", true);
		int payResultCode = clickParam.getIntExtra("pay_result_code", 0);
		
		String bookerName = clickParam.getStringExtra("goods_booker");
		isCartMode = clickParam.getBooleanExtra("goods_is_cart_mode", false);
		isPackageOrder = clickParam.getBooleanExtra("isPackageOrder", false);
		h5Url  = clickParam.getStringExtra("h5Url");
		
		if (isCartMode) {	
			findViewById(R.id.service_cart_layout).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.service_cart_layout).setVisibility(View.GONE);
		}
		
		goodsNameText.setText(goodsName);
		
		// Example: isPostpaid 1, isPayResult true and code 0 show the arranged status with the
		// action and second layouts hidden; this branch never calls scheduleDelayedTask.
		if(1 == isPostpaid && isPayResult){//货到付款
			setTitle(R.string.dratavia_order_result_payed);
			
			actionLayout.setVisibility(View.GONE);
			secondLayout.setVisibility(View.GONE);
			findViewById(R.id.service_bottom_divider).setVisibility(View.INVISIBLE);
			if (payResultCode==0) {
				statusText.setText(R.string.dratavia_order_result_order_arrange);
				tipText.setText(R.string.dratavia_order_result_soon_contact_tip);
			}else {
				statusText.setText(R.string.dratavia_order_result_order_refuse);
				tipText.setText(R.string.dratavia_order_result_order_refuse_tip);
			}
			
			showPayMoney();
			
			
		}else{
			// Postpaid but not a pay result: shows the unpaid status with the action layouts and
			// hides the pay money row, since nothing was paid.
			if (1 == isPostpaid) {//货到付款
				statusText.setText(R.string.dratavia_order_result_order_not_pay);
				tipText.setText(R.string.dratavia_order_result_contact_tip);

				SpannableStringBuilder ssb = new SpannableStringBuilder(getString(R.string.dratavia_order_result_unpay_tip2));
				// Colors characters 15 to 26 of the resource string orange (end offset 27 is
				// exclusive; flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE), so that string must be
				// at least 27 characters long or setSpan throws.
				ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_orange)),15,27, 33);
				hintText.setText(ssb);

				actionLayout.setVisibility(View.VISIBLE);
				secondLayout.setVisibility(View.VISIBLE);
				statusIcon.setVisibility(View.INVISIBLE);
				findViewById(R.id.service_pay_money_layout).setVisibility(View.GONE);
			}else {
				// Example: payWay 0x00 with code 0 shows the arranged texts and the action layout;
				// any non-zero code shows the refused texts and the status icon instead.
				if (payWay==0x00) {//不是货到付款并且是一次性付款
					setTitle(R.string.dratavia_order_result_payed);
					
					showPayMoney();
					
					if (payResultCode==0) {
						statusText.setText(R.string.dratavia_order_result_order_arrange);
						tipText.setText(R.string.dratavia_order_result_has_arranged);
						hintText.setText(R.string.dratavia_order_result_help_tip);
						contactText.setText(R.string.dratavia_order_result_contact_staff);
						
						actionLayout.setVisibility(View.VISIBLE);
						secondLayout.setVisibility(View.VISIBLE);
						statusIcon.setVisibility(View.INVISIBLE);
						
					}else {
						statusText.setText(R.string.dratavia_order_result_order_refuse);
						tipText.setText(R.string.dratavia_order_result_order_refuse_tip);
						hintText.setText(R.string.dratavia_order_result_refuse_contact_tip);
						
						actionLayout.setVisibility(View.GONE);
						secondLayout.setVisibility(View.VISIBLE);
						statusIcon.setVisibility(View.VISIBLE);
						
					}
				}else {//定金支付
					// Deposit payment: the order was submitted, not settled, so the pay money row
					// is hidden rather than filled by showPayMoney.
					statusText.setText(R.string.dratavia_order_result_deal_submit);
					tipText.setText(R.string.dratavia_order_result_ready_receive);

					SpannableStringBuilder ssb = new SpannableStringBuilder(getString(R.string.dratavia_order_result_ready_receive1));
					// Same rule as above, with offsets 12 to 20 into
					// dratavia_order_result_ready_receive1.
					ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_orange)),12,20, 33);
					hintText.setText(ssb);

					actionLayout.setVisibility(View.GONE);
					secondLayout.setVisibility(View.VISIBLE);
					statusIcon.setVisibility(View.VISIBLE);
					findViewById(R.id.service_pay_money_layout).setVisibility(View.GONE);
				}
				
				
			}
			
			//启动计划任务
			scheduleDelayedTask();
			
		}
		
		// The time row is hidden when the time is empty, equals "-1", or the order is a package
		// order; otherwise the raw extra string is shown.
		if (TextUtils.isEmpty(selectedTime) || selectedTime.equals("-1") || isPackageOrder) {
			findViewById(R.id.service_time_layout).setVisibility(View.GONE);
		}else{
			serviceTimeText.setText(selectedTime);
		}
		
		if (TextUtils.isEmpty(addr)) {
			findViewById(R.id.service_address_layout).setVisibility(View.GONE);
		}else{
			addressText.setText(addr);
		}
		// Gives "name mobile" with one space, or the mobile alone when no name is given; a null
		// bookerMobile is appended as the text "null".
		StringBuffer sb = new StringBuffer();
		if (!TextUtils.isEmpty(bookerName)) {
			sb.append(bookerName).append(" ");
		}
		sb.append(bookerMobile);
		bookerText.setText(sb.toString());
		providerText.setText(providerName);
		
		
		
		contactButton.setOnClickListener(this);
		
	}
	
	private PayLockOrderReceiver resultReceiver;
	private class PayLockOrderReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
		
	}
	
	/**
	 * Shows the pay money row only when payMoney is non-empty, and makes it visible again in case
	 * another branch hid it.
	 */
	private void showPayMoney() {
		if (TextUtils.isEmpty(payMoney)) {
			findViewById(R.id.service_pay_money_layout).setVisibility(View.GONE);
		} else {
			findViewById(R.id.service_pay_money_layout).setVisibility(View.VISIBLE);
			payMoneyText.setText(payMoney);
		}
	}
	
	/**
	 * Posts the order number and the deposit goods product type asynchronously, so the page
	 * renders from its extras while the request runs.
	 */
	private void queryOrder(String orderNo) {
		if (!TextUtils.isEmpty(orderNo)) {
			NoParamsRequest requestParams = new NoParamsRequest();
			requestParams.setParam("order_no", orderNo);
			requestParams.setParam("product_type", String.valueOf(Product.deposit_goods.getProductType()));
			HttpClientFactory.getDefault().postParamsAsync(OpenPlatformApi.orderDetailUrl, requestParams, new ServiceOrderStatusCallback(this));
		}
	}
	
	private void initViews() {
		setTitle(R.string.dratavia_order_result_title);
		rootLayout = (LinearLayout) findViewById(R.id.service_root_layout);
		// Any exception while attaching the layout listener is swallowed, so the page still opens
		// without it.
		try {
			rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ResultLayoutListener(this));
		} catch (Exception e) {
		}
		
		serviceTimeText = (TextView) findViewById(R.id.service_time);
		addressText = (TextView) findViewById(R.id.service_address);
		bookerText = (TextView) findViewById(R.id.service_booker);
		providerText = (TextView) findViewById(R.id.service_provider);
		contactButton = (TextView) findViewById(R.id.service_bottom_contact_button);
		goodsNameText = (TextView) findViewById(R.id.item_name);
		// The order button gets its listener but starts hidden, so its click case runs only once
		// it is made visible.
		findViewById(R.id.service_bottom_order_button).setOnClickListener(this);
		findViewById(R.id.service_bottom_order_button).setVisibility(View.GONE);
		
		bottomLayout = (LinearLayout) findViewById(R.id.service_bottom_layout);
		cartLayout = (LinearLayout) findViewById(R.id.service_cart_layout);
		cartContainer = (RelativeLayout)findViewById(R.id.service_shopping_car_container);
		
		
		tipText = (TextView) findViewById(R.id.service_order_tip);
		statusText = (TextView) findViewById(R.id.service_order_unpay);
		payMoneyText = (TextView)findViewById(R.id.service_pay_money_text);
		//购物车点击回到购物车页面
		findViewById(R.id.service_cart_layout).setOnClickListener(this);
		hintText = (TextView) findViewById(R.id.service_order_hint);
		contactText = (TextView) findViewById(R.id.service_contact_tip_text);
		actionLayout = (LinearLayout) findViewById(R.id.service_action_layout);
		secondLayout = (LinearLayout) findViewById(R.id.service_second_layout);
		statusIcon = (ImageView) findViewById(R.id.service_status_icon);
	}
	
	//延迟 500 毫秒执行任务
	private void scheduleDelayedTask() {
		// Created lazily and reused, so onDestroy can clear it only when a task was scheduled.
		if (handler == null) {
			handler = new Handler();
		} 
		handler.postDelayed(new ShareRunnable(this), 500);
	}
	
	@Override
	public void onBackPressed() {
		// When the deposit message handler is registered, back removes this order from its unpaid
		// list and shows its unpaid dialog instead of the default back action.
		DepositMessageManager manager = (DepositMessageManager) MsgCenter.getInstance()
				.getHandler(Product.deposit_goods.getProductType());
		if (manager != null) {
			manager.removeUnpaidOrder(orderNo);
			manager.showUnpaidDialog(null, this);
		} else {
			super.onBackPressed();
		}
	}
	
	@Override
	public void onClick(View which) {
		switch (which.getId()) {
		case R.id.service_bottom_contact_button:
				// Opens chat with the order number when customer service is on, otherwise dials
				// providerPhone.
				if (CustomerServiceUtils.isCustomerServiceOpen()) {
					Intent chatIntent = new Intent(this,
							UdeskChatActivity.class);
					chatIntent.putExtra("chat_info", orderNo);
					startActivity(chatIntent);
				} else {
					PhoneUtils.dialPhone(this,providerPhone);
				}
			
			
			break;
		case R.id.service_cart_layout:
			// Opens the cart through ServiceNavigator, tagging the entry as the pay result page.
			ClickAction clickAction = new ClickAction();
			clickAction.setKey(ShoppingCartActivity.class.getName());
			ClickParam extra = new ClickParam();
			extra.putExtra("extra_entry_str", ServiceNavigator.TYPE_PAY_RESULT);
			clickAction.setParams(extra );
			ServiceNavigator.doClickActionWithFlags(this, clickAction);
			break;
		case R.id.service_bottom_order_button:
			Analytics.onEventWithValue(
					this,
					"cnt_open_goodspayresult_vieworer",
					providerName + goodsName);
			// Any open DepositOrderDetailActivity is finished with RESULT_OK first, so the newly
			// opened detail page does not stack on top of an old one.
			Activity activity = ActivityStack.getInstance()
					.findActivity(
							DepositOrderDetailActivity.class);
			if (activity != null) {
				activity.setResult(RESULT_OK);
				activity.finish();
			}
			
			if (isPackageOrder) {
				String url = GoodsPriceUtils.buildDepositUrl(h5Url, orderNo);
				ServiceNavigator.startDetailPageWithService(this,
							getString(R.string.dratavia_order_result_order_detail_title), // 标题
							url, 7);
			} else {
				ClickAction clickAction2 = new ClickAction();
				clickAction2.setKey(DepositOrderDetailActivity.class.getName());
				ClickParam extra1 = new ClickParam();
				extra1.putExtra("order_no", orderNo);
				clickAction2.setParams(extra1 );
				ServiceNavigator.doClickActionWithFlags(this, clickAction2);
			}
			// Leaves through onBackPressed, so the unpaid dialog path also runs after navigating.
			onBackPressed();
			break;
		default:
			break;
		}
	}

	RelativeLayout cartContainer;
	
	@Override
	protected void onDestroy() {
		// Drops the delayed share task so it cannot run after the activity is destroyed.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		if (shareHelper != null) {
			shareHelper.release();
		}
		if (resultReceiver != null) {
			// Pairs the registerReceiver call in initData.
			unregisterReceiver(resultReceiver);
			
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (firstResume) {
			Analytics.onEventWithValue(
					this,
					"cnt_open_goodspayresult_entry",
					providerName + goodsName);
			firstResume = false;
		}
	}
	
}
