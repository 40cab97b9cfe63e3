/*
 * Drives the purchase screen for a movie commticket: it reads a CommticketPayOrder from the
 * launching intent, lets the user pick a quantity from 1 to 99 and a mobile number, and shows the
 * price, less any selected voucher, on the submit button. When the order has no order number,
 * submit checks login, mobile and quantity, then posts a create request through CreateOrderTask.
 * When it already has one, the inputs are locked and submit goes straight to PaymentViewGroup.pay.
 * The submitting and orderClosed flags stop repeat submits and later payments, and a started
 * CountDownTimer makes back presses ask for confirmation before leaving.
 */
package so.contacts.hub.services.movie.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.log.AppLogger;
import com.lorlero.depend.payment.PayResult;
import com.lorlero.depend.theme.listener.ThemeDialog;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;

import java.util.Map;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.account.user.UserInfoManager;
import so.contacts.hub.basefunction.account.user.ui.HistoryPopupWindowHelper;
import so.contacts.hub.basefunction.net.PayOrderApi;
import so.contacts.hub.basefunction.net.bean.PayRequestBean;
import so.contacts.hub.basefunction.operate.couponcenter.bean.Voucher;
import so.contacts.hub.basefunction.operate.couponcenter.manager.VoucherCallback;
import so.contacts.hub.basefunction.operate.couponcenter.widget.CouponViewGroup;
import so.contacts.hub.basefunction.operate.couponcenter.widget.VoucherChangeListener;
import so.contacts.hub.basefunction.paycenter.PayResultListener;
import so.contacts.hub.basefunction.paycenter.PaymentRequest;
import so.contacts.hub.basefunction.paycenter.PaymentViewGroup;
import so.contacts.hub.basefunction.product.Product;
import so.contacts.hub.basefunction.utils.DateUtils;
import so.contacts.hub.basefunction.utils.NumberUtil;
import so.contacts.hub.basefunction.utils.parser.net.ParserTask;
import so.contacts.hub.basefunction.utils.parser.net.ParserTaskUtils;
import so.contacts.hub.services.movie.core.CommticketPayOrder;
import so.contacts.hub.services.movie.core.OrderEntity;
import so.contacts.hub.services.movie.resp.OrderResp;
import so.contacts.hub.services.movie.util.CinemaUtils;
import so.contacts.hub.services.open.core.OpenPlatformApi;
import so.contacts.hub.services.open.core.OpenPlatformRequest;
import so.contacts.hub.services.open.resp.CreateOrderResp;

/**
 * activity for base movie order
 */
public class CommticketCreateOrderActivity extends BaseActivity implements View.OnClickListener,
		VoucherCallback, VoucherChangeListener, PayResultListener {

	TextView totalPriceView;
	EditText quantityEdit;
	EditText mobileEdit;
	Button submitButton;
	
	/**
	 * Order being bought, taken from the "comm_ticket_order" intent extra; when it is null the
	 * screen stays unbound.
	 */
	CommticketPayOrder payOrder;

	private View plusButton;
	private View minusButton;

	/**
	 * True from the moment a create-order request is sent until a pay result or a coupon error
	 * clears it; it blocks a second submit.
	 */
	private boolean submitting = false;
	/**
	 * Set only by closeOrder; once true, pay shows the failure dialog instead of paying, and back
	 * presses leave without the exit dialog.
	 */
	private boolean orderClosed = false;
	private ParserTask<OrderResp> request;
	private CouponViewGroup couponViewGroup;
	private HistoryPopupWindowHelper loginPanel;
	private TextWatcher quantityWatcher = new TicketQuantityWatcher(this);
	private Voucher selectedVoucher;
	/**
	 * Amount actually charged, in hundredths of the currency unit as the /100 in pay shows;
	 * refreshPrice recomputes it.
	 */
	private int payAmount;
	private PaymentViewGroup paymentViewGroup;
	ThemeDialog backDialog;
	ThemeDialog failureDialog;
	/**
	 * Non-null only after showChasingMovieDialog; its presence is what turns on the exit
	 * confirmation for back presses.
	 */
	CountDownTimer countDownTimer;

	public CommticketCreateOrderActivity() {
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commticket_create_order);
		initViews();
		AppLogger.info(this.getClass().getSimpleName(),"SpeedLog onCreate end="+System.currentTimeMillis());
	}


	private void initViews() {
		// Every view lookup and listener below depends on this extra; if it is missing, nothing is
		// bound.
		payOrder = (CommticketPayOrder) getIntent().getSerializableExtra("comm_ticket_order");
		
		if (payOrder != null) {
			TextView name = (TextView) findViewById(R.id.ticket_name_tv);
			TextView cinemaName = (TextView) findViewById(R.id.cinemaname_tv);
			TextView remark = (TextView) findViewById(R.id.remark_tv);
			TextView availableTime = (TextView) findViewById(R.id.tv_avail_time);
			mobileEdit = (EditText) findViewById(R.id.user_mobile_et);
			quantityEdit = (EditText) findViewById(R.id.quantity_et);
			plusButton = findViewById(R.id.plus_iv);
			minusButton = findViewById(R.id.minus_iv);
			totalPriceView = (TextView) findViewById(R.id.amount_tv);
			paymentViewGroup = (PaymentViewGroup) findViewById(R.id.payment);
			couponViewGroup = (CouponViewGroup) findViewById(R.id.coupon);
			if(couponViewGroup.hasLoaded()){
				couponViewGroup.setNeedRefreshProduct(false);
			}
			setTitle(R.string.title_movie_order);
			name.setText(payOrder.getTicket_name());
			cinemaName.setText(getString(R.string.fullprice_ticket_cinema_label, payOrder.getCinema_name()));
			remark.setText(payOrder.getRemark());
			availableTime.setText(getString(R.string.valid_period,DateUtils.formatDateMillis(payOrder.getEnd_time(), "yyyy年MM月dd日")));
			submitButton = (Button) findViewById(R.id.order_submit_button);
			submitButton.setOnClickListener(this);
			ContactsApp.debugFlag = false;
			// An order number means the order was already created: its saved quantity, mobile and
			// amount are shown read-only and queryPayResult runs. Otherwise the editable flow
			// starts.
			if (hasExistingOrder()) {
				quantityEdit.setText(payOrder.getQuantity() + "");
				mobileEdit.setText(payOrder.getMobile());
				totalPriceView.setText(getString(R.string.total_amount_label, CinemaUtils.formatCents(payOrder.getAmount())));
				lockInputs();
				queryPayResult();
			} else {
				// The watcher is attached before the default text of 2 is set, so that first
				// change also reaches it.
				quantityEdit.addTextChangedListener(quantityWatcher);

				plusButton.setOnClickListener(this);
				minusButton.setOnClickListener(this);
				quantityEdit.setText("2");

				UserInfoManager.getInstance().fillMobile(mobileEdit);
			}
			// Coupons are bound with the order's full amount as the product price; voucher picks
			// come back through onVoucher.
			couponViewGroup.bindData(this, Voucher.VoucherScope.Movie, selectedVoucher, this, this, payOrder.getAmount());
			loginPanel = new HistoryPopupWindowHelper(this, mobileEdit,
					findViewById(R.id.history_download_panel), 2);
			mobileEdit.setOnClickListener(this);
			mobileEdit.addTextChangedListener(new PhoneTextWatcher(this));
		}
	}

	private boolean hasExistingOrder() {
		return !TextUtils.isEmpty(payOrder.getOrder_no());
	}

	/**
	 * Keeps the stepper within 1..99: at 99 plus is disabled, at 1 minus is disabled, and at 50
	 * both are enabled.
	 */
	void updateQuantityButtons(int quantity) {
		if (quantity >= 99) {
			plusButton.setEnabled(false);
		} else {
			plusButton.setEnabled(true);
		}
		if (quantity <= 1) {
			minusButton.setEnabled(false);
		} else {
			minusButton.setEnabled(true);
		}
	}

	/**
	 * Parsed with NumberUtil.toInt, so what that returns for empty or non-numeric text decides
	 * whether checkQuantity rejects it.
	 */
	final int getQuantity() {
		String input = quantityEdit.getText().toString();
		int quantity = NumberUtil.toInt(input);
		return quantity;
	}

	/**
	 * Steps stop at 99 here and at 1 in decreaseQuantity; the new value goes through setText, so
	 * the quantity watcher sees it like typed input.
	 */
	private void increaseQuantity() {
		int quantity = getQuantity();
		if (quantity < 99) {
			quantityEdit.setText((quantity + 1) + "");
		}
	}

	private void decreaseQuantity() {
		int quantity = getQuantity();
		if (quantity > 1) {
			quantityEdit.setText((quantity - 1) + "");
		}
	}

	/**
	 * A user who is not logged in is sent to login with AccountLoginCallback and nothing is
	 * posted. Otherwise the submitting flag, set in the same assignment that disables the coupon
	 * group, keeps a second tap from sending again.
	 */
	final void submitOrder() {
		if(!AccountManager2.getInstance().isLoggedIn()){
			AccountManager2.getInstance().login(this, new AccountLoginCallback(this));
		}
		else if(!submitting){
			couponViewGroup.setEnabled(submitting = true);
			// Any create request still running is cancelled, so only one response can arrive.
			if (request != null && request.isRunning()) {
				request.cancel();
			}
			String url = PayOrderApi.orderNewUrl;
			// The current inputs are copied into payOrder before it is turned into request params,
			// together with the full amount and the cinema_commticket product id and type.
			payOrder.setMobile(getMobileInput());
			payOrder.setQuantity(getQuantity());
			PayRequestBean param = new PayRequestBean(null, payOrder
					.getAmount(), Product.cinema_commticket.getProductId(),
					Product.cinema_commticket.getProductType(), payOrder, CommticketPayOrder.class);
			Map<String, String> params = param.getParams();

			request = new CreateOrderTask(this, url, params, 1,
					OrderResp.class, this, null);
			request.asyncParse();
		}
	}
	
	
	/**
	 * Used for orders that already have a number: quantity, stepper and mobile all stop taking
	 * input.
	 */
	final void lockInputs(){
		quantityEdit.setEnabled(false);
		plusButton.setEnabled(false);
		minusButton.setEnabled(false);
		mobileEdit.setEnabled(false);
	}

	/**
	 * Only an empty entry or one shorter than 11 characters is rejected, each with a toast; a
	 * 10-character entry fails and an 11-character one passes.
	 */
	private boolean checkMobile(String mobile) {
		if (TextUtils.isEmpty(mobile) || mobile.length() < 11) {
			Toast.makeText(this, getString(R.string.hint_move_enter_phone), Toast.LENGTH_LONG)
			.show();
			return false;
		}
		return true;
	}
	
	private boolean checkQuantity() {
		if (getQuantity() < 1) {
			Toast.makeText(this, getString(R.string.hint_move_select_amount), Toast.LENGTH_LONG)
			.show();
			return false;
		}
		return true;
	}

	/**
	 * The mobile number is added to the history panel before payment starts.
	 */
	public void confirmAndPay(){
		loginPanel.addHistoryData(getMobileInput());
		pay();
	}

	private String getMobileInput() {
		return mobileEdit.getText().toString().trim();
	}

	/**
	 * Starts from the full amount. With a voucher, the amount becomes
	 * NumberUtil.differenceAtLeastOne of the amount and the voucher amount truncated to int, and
	 * the button then shows both figures.
	 */
	final void refreshPrice() {
		payAmount = payOrder.getAmount();
		if (selectedVoucher != null) {
			int voucherAmount = (int) selectedVoucher.getAmount();
			payAmount = NumberUtil.differenceAtLeastOne(payAmount, voucherAmount);
		}
		showPriceText(payOrder.getAmount(), payAmount);
	}

	// the original price is appended struck through when a voucher lowers the price
	private void showPriceText(int totalPrice, int price) {
		if (totalPrice > price) {
			String priceText = getResources().getString(R.string.order_submit_pay_label, CinemaUtils.formatCents(price));
			String originalText = getResources().getString(R.string.order_original_price_label, CinemaUtils.formatCents(totalPrice));
			// The last originalText.length() characters get size 12 and a strikethrough. The
			// colour span starts right after priceText, so it also covers the space: with an
			// 8-char priceText and a 6-char originalText, colour spans 8..15 and the other two
			// spans 9..15.
			Spannable spannable = new SpannableString(priceText + " " + originalText);
			spannable.setSpan(new AbsoluteSizeSpan(12, true), spannable.length() - originalText.length(), spannable.length(),
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			spannable.setSpan(new StrikethroughSpan(), spannable.length() - originalText.length(), spannable.length(),
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.order_original_price_color)), priceText.length(),
					spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			submitButton.setText(spannable);
		} else {
			submitButton.setText(getString(R.string.order_submit_pay_label, CinemaUtils.formatCents(price)));
		}
	}

	/**
	 * Runs only while the order is open. It builds a PaymentRequest with the voucher id if any,
	 * payAmount, the order number and product, the order fields as a map, and display extras.
	 */
	private void pay() {
		if (!orderClosed) {
			showLoading();

			Analytics.onEvent(this, "cnt_movie_pay");
			PaymentRequest request = new PaymentRequest();
			if (selectedVoucher != null) {
				request.setCouponId(selectedVoucher.getId());
			}
			request.setAmount(payAmount);
			request.setOrderNo(payOrder.getOrder_no());
			request.setProductType(Product.cinema_commticket.getProductType());
			request.setProductId(Product.cinema_commticket.getProductId());
			Map<String, String> mapData = OrderEntity.fieldsToMap(payOrder, CommticketPayOrder.class);
			request.setOrderData(mapData);
			request.putExtra("movie_name", getString(R.string.movie_order_goods_name,payOrder.getTicket_name(),payOrder.getQuantity()));
			request.putExtra("goods_name", payOrder.getTicket_name());
			request.putExtra("goods_num", payOrder.getQuantity()+"");
			request.putExtra("cinema_name", payOrder.getCinema_name());
			// Converts hundredths to a two-decimal figure, so a payAmount of 3550 gives "¥35.50".
			request.putExtra("pay_money", String.format("¥%.2f", payAmount * 1f/100.0));
			request.putExtra("instructions", payOrder.getRemark());
			paymentViewGroup.pay(request, this, new MovieOrderPayConfig());
		} else {
			dismissLoading();//hide loading if any

			showPayFailDialog();
		}
	}

	private void onPayFailed() {
	}

	@Override
	public void onPayResult(int requestCode, PayResult result) {
		// Clears submitting and re-enables coupons whatever the outcome; a successful payment that
		// used coupons reloads the coupon list.
		dismissLoading();//hide loading if any
		if (couponViewGroup != null) {
			couponViewGroup.setEnabled(submitting = false);
		}
		if(result.success && result.extras.get("coupon_ids") != null){
			couponViewGroup.startLoading(true);
		}
		// Status 0 closes the screen, -1 goes to onPayFailed, and any other status leaves it open.
		switch (result.resultStatus) {
			case -1:
				onPayFailed();
				break;
			case 0:
				closeOrder();
				break;
			default:
				break;
		}
	}

	/**
	 * Marks the order closed before finishing, so any later pay call or back press sees it.
	 */
	void closeOrder() {
		orderClosed = true;
		finish();

	}

	/**
	 * A new dialog is created on each call; its button runs OrderActionClickListener.
	 */
	private void showPayFailDialog(){
		failureDialog = ThemeDialogFactory.create(this, R.style.Theme_Dialog_Alert_Red);
		failureDialog.setTitle(R.string.alert_dialog_title);
		failureDialog.setMessage(R.string.dialog_pay_fail_msg);
		failureDialog.setPositiveButton(R.string.dialog_pay_fail_confirm, new OrderActionClickListener(this));
		failureDialog.show();
	}

	/**
	 * Sends a request to OpenPlatformApi.sysTimeUrl with the application context; the response
	 * goes to OpenOrderCallback, which also receives the request.
	 */
	final void queryPayResult() {
		OpenPlatformRequest<CreateOrderResp> request = new OpenPlatformRequest<CreateOrderResp>(
				OpenPlatformApi.sysTimeUrl,
				null,
				CreateOrderResp.class,
				getApplicationContext(),
				null);
		request.asyncParse(new OpenOrderCallback(this, request));
	}

	@Override
	public void onVoucher(Voucher voucher) {
		// A null voucher clears the selection, which restores the full price on the button.
		selectedVoucher = voucher;
		refreshPrice();
	}

	@Override
	public void onVoucherChanged() {
		if (!isFinishing()) {
			dismissLoading();
		}
	}

	/**
	 * Undoes the submitting state the same way a pay result does; the no-coupon toast appears only
	 * when faster is true.
	 */
	final void onCouponError(boolean faster) {
		couponViewGroup.setEnabled(submitting = false);
		dismissLoading();
		if (faster) {
			Toast.makeText(this, getString(R.string.hint_no_coupon_available),
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onError() {
		// Resets the coupon group's product price to the full order amount.
		if (payOrder != null) {
			couponViewGroup.setCurrentProductPrice(payOrder.getAmount());
		}
	}

	private void onSubmitClicked() {
		// 已经下过单，点击直接支付
		if (hasExistingOrder()) {
			confirmAndPay();
		} else {
			// Mobile is checked first, so when both inputs are invalid only the mobile toast
			// appears.
			if (checkMobile(getMobileInput()) && checkQuantity()) {
				submitOrder();
			}
		}
	}

	/**
	 * Opens the history popup when it is not already showing; it runs when the mobile field is
	 * tapped.
	 */
	private void hideMobileSuggest(){
		if (loginPanel != null && !loginPanel.isShowing()) {
			loginPanel.showHistory();
		}
	}

	/**
	 * Narrows the history popup to entries matching the typed text.
	 */
	void showMobileSuggest(String account){
		if (loginPanel != null) {
			loginPanel.filterHistory(account);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		//返回键，退出时显示提示
		if(keyCode == KeyEvent.KEYCODE_BACK && !orderClosed && countDownTimer != null) {
			showExitDialog();
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

	@Override
	public void onBackPressed() {
		if(countDownTimer==null || orderClosed){
			super.onBackPressed();
		}else{
			showExitDialog();
		}

	}

	private void showExitDialog(){
		// The dialog is built once and reused; only its message is set on every show.
		if(backDialog == null){
			backDialog = ThemeDialogFactory.create(this, R.style.Theme_Dialog_Alert_no_body);
			backDialog.setPositiveButton(R.string.dialog_btn_orderexit, new OrderExitClickListener(this));
			backDialog.setTitle(R.string.dialog_btn_orderstay);
			backDialog.setButtonStyle(getResources().getColorStateList(R.color.dialog_btn_text_color), R.drawable.dialog_btn_bg_selector_grenn_left);
			backDialog.setNegativeButton(R.string.dialog_btn_orderrefresh, new OrderSubmitAndRefreshClickListener(this));
		}
		backDialog.setMessage(getString(R.string.dialog_commticket_exit_msg));
		backDialog.show();
	}

	@Override
	protected void onResume() {
		// The payment options are refreshed each time the screen resumes.
		if(paymentViewGroup != null){
			paymentViewGroup.refresh();
		}
		super.onResume();
	}

	@Override
	public void finish() {
		// Dismisses the exit dialog and the loading indicator before the window goes away.
		if (backDialog != null && backDialog.isShowing())
			backDialog.dismiss();
		dismissLoading();
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// Stops the create request, the countdown and the coupon group, so none of them calls back
		// into a destroyed activity.
		ParserTaskUtils.cancelTask(request);
		if (countDownTimer != null)
		{
			countDownTimer.cancel();
			countDownTimer = null;
		}
		if (couponViewGroup != null) {
			couponViewGroup.release();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.order_submit_button:
				onSubmitClicked();
				break;
			case R.id.minus_iv:
				decreaseQuantity();
				break;
			case R.id.plus_iv:
				increaseQuantity();
				break;
			case R.id.user_mobile_et:
				hideMobileSuggest();
				break;
			default:
				break;
		}
	}

	@Override
	public void onLoadStarted() {
		// The start of coupon loading shows the shared loading indicator, and onVoucherChanged
		// hides it again.
		showLoading();
	}
	
	// shows the countdown until the order's valid time, counted from the given time
	void showChasingMovieDialog(long currentTimeMillis) {
		findViewById(R.id.ll_timeout_container).setVisibility(View.VISIBLE);
		TextView tvContent = (TextView)findViewById(R.id.tv_timeout_content);
		TextView tvRefresh = (TextView)findViewById(R.id.tv_timeout_refresh);
		tvContent.setVisibility(View.VISIBLE);
		// The timer runs for valid_time minus the given time and ticks every 1000 ms into
		// tvContent; a valid_time 600000 ms past the given time gives a ten-minute countdown.
		countDownTimer = new SmsCodeCountDownTimer(this, payOrder.getValid_time() - currentTimeMillis,1000,tvContent,tvRefresh);
		countDownTimer.start();
	}
   
}
