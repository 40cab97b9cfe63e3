/*
 * Shows a movie ticket order passed in the intent, collects the buyer's phone number, creates the
 * order on the server, applies a voucher and hands payment to the embedded payment view group.
 * onCreate builds the views, reads the DetailMovieOrder from the intent, and binds the coupon view
 * to the order amount. Submit has two paths. If the order already carries an order number, payment
 * starts at once. Otherwise the phone is validated, the user logs in if needed, and a create-order
 * request is sent. For an order with a number, a server-time request starts a countdown to the
 * order's valid_time, and while it runs, back asks for confirmation. Voucher callbacks recompute
 * the amount due, and a pay result of 0 marks payment done and leaves the screen.
 */
package so.contacts.hub.services.movie.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.log.AppLogger;
import com.lorlero.depend.payment.PayResult;
import com.lorlero.depend.theme.listener.ThemeDialog;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;

import java.util.Date;
import java.util.Map;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.account.user.UserInfoManager;
import so.contacts.hub.basefunction.account.user.ui.HistoryPopupWindowHelper;
import so.contacts.hub.basefunction.net.PayOrderApi;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.net.bean.PayRequestBean;
import so.contacts.hub.basefunction.operate.couponcenter.bean.Voucher;
import so.contacts.hub.basefunction.operate.couponcenter.bean.Voucher.VoucherScope;
import so.contacts.hub.basefunction.operate.couponcenter.manager.VoucherCallback;
import so.contacts.hub.basefunction.operate.couponcenter.widget.CouponViewGroup;
import so.contacts.hub.basefunction.operate.couponcenter.widget.VoucherChangeListener;
import so.contacts.hub.basefunction.paycenter.PaymentRequest;
import so.contacts.hub.basefunction.paycenter.PaymentViewGroup;
import so.contacts.hub.basefunction.paycenter.PayResultListener;
import so.contacts.hub.basefunction.product.Product;
import so.contacts.hub.basefunction.utils.DateUtils;
import so.contacts.hub.basefunction.utils.NumberUtil;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.basefunction.utils.parser.net.ParserTask;
import so.contacts.hub.basefunction.utils.parser.net.ParserTaskUtils;
import so.contacts.hub.services.movie.core.DetailMovieOrder;
import so.contacts.hub.services.movie.core.OrderEntity;
import so.contacts.hub.services.movie.resp.OrderResp;
import so.contacts.hub.services.movie.util.CinemaUtils;
import so.contacts.hub.services.open.core.OpenPlatformApi;
import so.contacts.hub.services.open.core.OpenPlatformRequest;
import so.contacts.hub.services.open.resp.CreateOrderResp;

/**
 * 电影创建订单页、填写手机、支付页
 */
public class CinemaCreateOrderActivity extends BaseActivity implements View.OnClickListener, VoucherCallback,
		VoucherChangeListener, PayResultListener {

	private ImageView posterView;
	private TextView movieNameView;
	private TextView cinemaNameView;
	private TextView timeView;
	private TextView seatView;
	private TextView priceView;
	EditText phoneInput;
	private HistoryPopupWindowHelper verifyHelper;
	/** Payment view group */
	private PaymentViewGroup paymentView;
	Button submitButton;
	private CouponViewGroup couponView = null;
	private Voucher selectedVoucher;
	// 需要支付的金额
	private int payAmount;
	private String cinemaName;
	private String playTime;
	private String roomName;
	private String seatInfo;
	private DataLoader imageLoader = null;
	/**
	 * Order read from the "movie_order_detail" extra. requestOrder rewrites its seat, cp_id,
	 * cinema name and mobile before sending. A non-empty order number in it switches the screen to
	 * the pay-only path.
	 */
	DetailMovieOrder movieOrder;
	/**
	 * Non-null only once startCountdown has run. Together with payDone it decides whether back
	 * asks for confirmation.
	 */
	CountDownTimer countDownTimer;
	ThemeDialog exitDialog;
	private ParserTask<OrderResp> orderRequest;
	/**
	 * Guards requestOrder against a second create-order request. onCouponFailed and onPayResult
	 * clear it again.
	 */
	private boolean submitting = false;

	private float seatPrice;

	private String seatSelection;
	/**
	 * Set by exitAfterPay after a successful payment. From then on pay() shows the error dialog
	 * instead of paying, and back leaves without the exit dialog.
	 */
	private boolean payDone = false;
	ThemeDialog errorDialog;

	public CinemaCreateOrderActivity() {
		// 引用 Nuwa 热修复的 Hack 类
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initViews must run first because loadOrderFromIntent writes into those views.
		// loadCoupons comes last because it needs movieOrder. It skips binding when
		// loadOrderFromIntent has already finished the activity for a missing order.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_movie_create_order);
		initViews();
		loadOrderFromIntent();
		loadCoupons();
		AppLogger.info(getClass().getSimpleName(), "SpeedLog onCreate end=" + System.currentTimeMillis());

	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer stops further ticks from reaching a destroyed activity. The running
		// order request is cancelled and any showing dialog is dismissed so its window does not
		// outlive the activity.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		if (couponView != null) {
			couponView.release();
		}
		ParserTaskUtils.cancelTask(orderRequest);
		if (imageLoader != null) {
			imageLoader.clearCache();
		}
		if (exitDialog != null && exitDialog.isShowing()) {
			exitDialog.dismiss();
		}
		if (errorDialog != null && errorDialog.isShowing()) {
			errorDialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * 初始化UI的各种事件
	 * 
	 */
	private void initViews() {
		setTitle(R.string.movie_orderinfo);

		posterView = (ImageView) findViewById(R.id.movie_poster);
		movieNameView = (TextView) findViewById(R.id.movie_name);
		cinemaNameView = (TextView) findViewById(R.id.cinema_name);
		timeView = (TextView) findViewById(R.id.movie_time);
		seatView = (TextView) findViewById(R.id.movie_seat);
		priceView = (TextView) findViewById(R.id.movie_price);

		phoneInput = (EditText) findViewById(R.id.movie_phone);
		phoneInput.setHint(R.string.pref_phone);
		phoneInput.setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.movie_submit);
		submitButton.setOnClickListener(this);

		// Drop-down of previously used phone numbers, anchored to the input wrapper. submit adds
		// the current number to it and setVerifyPhone filters it.
		verifyHelper = new HistoryPopupWindowHelper(this, phoneInput, findViewById(R.id.input_wrapper), 2);

		couponView = (CouponViewGroup) findViewById(R.id.coupon_view);
		if (couponView.hasLoaded()) {
			couponView.setNeedRefreshProduct(false);
		}
		phoneInput.addTextChangedListener(new CinemaPhoneWatcher(this));
	}

	/**
	 * 从intent里面获取订单信息,并展示界面
	 * 
	 */
	private void loadOrderFromIntent() {
		Intent intent = getIntent();
		if (intent != null) { 
			movieOrder = (DetailMovieOrder) intent.getSerializableExtra("movie_order_detail"); 
			// A missing order ends the screen at once with a toast. The return keeps the rest of
			// the method from dereferencing null.
			if(movieOrder == null){
				ToastUtil.showLongToast(this, R.string.movie_make_order_fail);
				finish();
				return;
			}
			cinemaName = movieOrder.getCinema_name();
			seatInfo = movieOrder.getSeat();
			// 格式化下场次时间
			Date playTimeDate = DateUtils.parseDateWithPattern(movieOrder.getPlay_time(), "yyyy-MM-dd HH:mm:ss");
			StringBuffer playTimeSb = new StringBuffer();
			playTimeSb.append(DateUtils.formatDateWithPattern(playTimeDate, "yyyy年MM月dd日")).append(" ");
			playTimeSb.append(DateUtils.getWeekdayLabel(this, playTimeDate)).append(" ");
			playTimeSb.append(DateUtils.formatDateWithPattern(playTimeDate, "HH:mm"));
			playTime = playTimeSb.toString();
			roomName = movieOrder.getRoom_name();
			seatSelection = (String) intent.getSerializableExtra("movie_order_seat");
		
			
			String time = DateUtils.formatDateWithPattern(playTimeDate, "MM月dd日 HH:mm");
			String realseats = CinemaUtils.joinCommaSeparated(movieOrder.getSeat());
			// The seat line is shortened when the joined seats hold several entries. For "A,B,C",
			// split gives 3, so the view shows "A" followed by movie_pre_order_try_seat formatted
			// with 3. A single seat is shown unchanged.
			if (!TextUtils.isEmpty(realseats)){
				if (realseats.contains(",")){
					if(realseats.split(",").length > 1){
						String ss = realseats.split(",")[0];
						int num = realseats.split(",").length==0?1:realseats.split(",").length;
						realseats = ss + String.format(getResources().getString(R.string.movie_pre_order_try_seat), num);
					}
				}
			}

			imageLoader = new ImageLoaderBuilder(this).build();
			imageLoader.loadImage(movieOrder.getMovie_photo_url(), posterView);
			movieNameView.setText(movieOrder.getMovie_name());
			// Amounts are kept in cents, so an amount of 7000 is displayed as 70.0.
			priceView.setText(getString(R.string.movie_price, movieOrder.getAmount() / 100.0));
			cinemaNameView.setText(getString(R.string.movie_cinema, movieOrder.getCinema_name()));
			seatView.setText(getString(R.string.movie_seat, realseats));
			timeView.setText(getString(R.string.movie_time, time));
			// An order that already has a number cannot change its phone. It fetches server time
			// to start the countdown and shows the mobile stored with the order. A new order gets
			// the user's saved mobile instead.
			if (hasOrderNo()) {
				disablePhoneInput();
				fetchOrderStatus();
				phoneInput.setText(movieOrder.getMobile()); // 已经付款的重新下单，显示原来手机号码
			} else {
				UserInfoManager.getInstance().fillMobile(phoneInput);
			}
		}
	}

	/**
	 * 判断订单是否锁座成功
	 * 
	 * @return true:已经锁座成功的，下一步付款
	 */
	final boolean hasOrderNo() {
		return movieOrder != null && !TextUtils.isEmpty(movieOrder.getOrder_no());
	}

	/**
	 * 提交按钮的点击事件：有订单号直接支付，没有订单号先校验手机再下单
	 * 
	 */

	private void checkAndSubmit() {
		// A locked order skips phone validation because the phone was fixed when the order was
		// created.
		if (hasOrderNo()) {
			submit(); 
		} else {
			if (isValidPhone(phoneInput.getText().toString().trim())) {
				requestOrder();
			}
		}
	}

	/**
	 * 初始化优惠券UI
	 * 
	 */
	private void loadCoupons() {
		ContactsApp.debugFlag = false;
		paymentView = (PaymentViewGroup) findViewById(R.id.payment_wrapper);
		if (null != movieOrder) {
			// Per-seat price uses integer division in cents, so quantity must be non-zero. For
			// example, 7000 for 2 seats gives 3500, formatted and then parsed to a float.
			seatPrice = NumberUtil.toFloat(CinemaUtils.formatCents(movieOrder.getAmount() / movieOrder.getQuantity()));
			couponView.bindData(this, VoucherScope.Movie, selectedVoucher, this, this, movieOrder.getAmount());
		}
	}

	private String getPhone() {
		return phoneInput.getText().toString().trim();
	}

	/**
	 * 计算价格，减去优惠券的钱
	 * 
	 */
	private void updatePrice() {
		// Recomputed from the full order amount on every voucher change, so switching vouchers
		// never stacks discounts. The voucher amount is cast to int, dropping any fraction.
		payAmount = movieOrder.getAmount();
		if (selectedVoucher != null) {
			int voucherMoney = (int) selectedVoucher.getAmount();
			payAmount = NumberUtil.differenceAtLeastOne(payAmount, voucherMoney);
		}
		// Passing both values lets setPriceText decide whether to show the struck-through original
		// price.
		setPriceText(movieOrder.getAmount(), payAmount);
	}

	/**
	 * 开始支付配置支付插件
	 * 
	 */
	private void pay() {
		// A second pay attempt after a successful payment only reports an error, so one order is
		// never paid twice from this screen.
		if (!payDone) {
			showLoading();
			Analytics.onEvent(this, "cnt_movie_pay");
			PaymentRequest payment = new PaymentRequest();
			if (selectedVoucher != null) {
				payment.setCouponId(selectedVoucher.getId());
			}
			payment.setPrice(payAmount);
			payment.setOrderNo(movieOrder.getOrder_no());
			payment.setProductType(Product.cinema.getProductType());
			payment.setProductId(Product.cinema.getProductId());
			payment.putExtra("movie_name", movieOrder.getMovie_name());
			payment.putExtra("cinema_name", cinemaName);
			payment.putExtra("play_time", playTime);

			StringBuffer sb = new StringBuffer();
			if (!TextUtils.isEmpty(roomName)) {
				sb.append(roomName).append(" ");
			}
			if (!TextUtils.isEmpty(seatInfo)) {
				// Room and seats are joined for display. Room "1" with seats "A,B" gives "1 A |
				// B".
				sb.append(CinemaUtils.joinCommaSeparated(seatInfo).replace(",", " | "));
			}

			payment.putExtra("seat_info", sb.toString());
			// payAmount is in cents, so 3550 becomes "¥35.50".
			payment.putExtra("pay_money", String.format("¥%.2f", Double.valueOf(payAmount * 1.0F / 100.0)));
			// Every order field goes along as a payment parameter, so the order fields at this
			// point are the ones sent.
			Map<String, String> params = OrderEntity.fieldsToMap(movieOrder, DetailMovieOrder.class);
			payment.setParams(params); 
			paymentView.startPay(payment, this, new MoviePayInfoProvider());
		} else {
			hideLoading();
			showErrorDialog();
		}
	}

	/**
	 * 支付完成成功后执行的
	 * 
	 */
	private void exitAfterPay() {
		// payDone is set before onBackPressed so that it closes the screen instead of opening the
		// exit dialog.
		payDone = true;
		if (!isFinishing())
			onBackPressed();
	}

	public void disablePhoneInput() {
		phoneInput.setEnabled(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(paymentView != null){
			// Refreshed on every resume so the payment options reflect any change made while the
			// screen was hidden.
			paymentView.refresh();
		}
	}

	private void onPayError() {
	}

	@Override
	public void onBackPressed() {
		// Back only asks for confirmation while an unpaid order is counting down. Otherwise it
		// behaves normally.
		if (countDownTimer != null && !payDone) {
			showExitDialog();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Returning true consumes the back key so the system does not also close the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && countDownTimer != null && !payDone) {
			showExitDialog();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * 显示支付失败的对话框
	 */
	private void showErrorDialog() {
		// A new dialog is created on each call and replaces the field, which onDestroy dismisses.
		errorDialog = ThemeDialogFactory.create(this, R.style.Theme_Ptui_Dialog_Ok);
		errorDialog.setTitle(R.string.activity_pay_error);
		errorDialog.setMessage(R.string.activity_pay_error_hint2);
		errorDialog.setPositiveButton(R.string.commit_ok, new CinemaOrderCancelClickListener(this));
		errorDialog.show();
	}

	/**
	 * 请求开放平台接口，结果交给 CreateOrderNetListener 处理
	 */
	final void fetchOrderStatus() {
		// Requests sysTimeUrl. The response goes to CreateOrderNetListener, which receives the
		// task as well.
		OpenPlatformRequest fetchTask = new OpenPlatformRequest<CreateOrderResp>(OpenPlatformApi.sysTimeUrl, null,
				CreateOrderResp.class, getApplicationContext(), null);
		fetchTask.asyncParse(new CreateOrderNetListener(this, fetchTask));
	}

	/**
	 * 手机下拉框显示历史登陆过的手机
	 * 
	 */
	private void toggleLoginPanel() {
		// Shows the history only when it is not already open, so repeated taps on the phone field
		// do not reopen it.
		if (verifyHelper != null && !verifyHelper.isShowing()) {
			verifyHelper.showHistory();
		}
	}

	/**
	 * 显示退出订单的确认对话框
	 * 
	 */
	private void showExitDialog() {
		// Built once and reused. Only the message is set again before each show.
		if (exitDialog == null) {
			exitDialog = ThemeDialogFactory.create(this, R.style.Theme_Ptui_Dialog_OkCancel);
			exitDialog.setPositiveButton(R.string.refresh, new OrderRefreshClickListener(this));
			exitDialog.setTitle(R.string.commit_cancel);
			exitDialog.setButtonStyle(getResources().getColorStateList(R.color.app_theme_orange), R.drawable.dialog_button_brown_bg);
			exitDialog.setNegativeButton(R.string.back, new OrderBackClickListener(this));
		}
		exitDialog.setMessage(getString(R.string.movie_order_exit_hint));
		exitDialog.show();
	}

	/**
	 * 设置显示的电影票
	 * 
	 * @param originalPrice
	 *            ：原始价格
	 * @param payPrice
	 *            实际支付的钱，可能有优惠券
	 */
	private void setPriceText(int originalPrice, int payPrice) {
		// With a discount, the button reads "pay original". The last originalPriceStr.length()
		// characters get 12dp size and a strikethrough. Grey runs from the end of payPriceStr,
		// including the separating space, to the end. For lengths 8 and 6, the total is 15: size
		// and strike cover 9–15, and grey covers 8–15.
		if (originalPrice > payPrice) {
			String payPriceStr = getResources().getString(R.string.movie_pay_price, CinemaUtils.formatCents(payPrice));
			String originalPriceStr = getResources().getString(R.string.movie_pay_price_cut,
					CinemaUtils.formatCents(originalPrice));
			Spannable spannable = new SpannableString(payPriceStr + " " + originalPriceStr);
			spannable.setSpan(new AbsoluteSizeSpan(12, true), spannable.length() - originalPriceStr.length(),
					spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			spannable.setSpan(new StrikethroughSpan(), spannable.length() - originalPriceStr.length(),
					spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.light_grey)), payPriceStr.length(),
					spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			submitButton.setText(spannable);
		} else {
			submitButton.setText(getString(R.string.movie_pay_price, CinemaUtils.formatCents(payPrice)));
		}
	}

	/** fetchOrderStatus brought the server's time: the countdown runs from it. */
	void handleCreateOrderResult(long serverTime) {
		startCountdown(serverTime);
	}

	/**
	 * 开始订单有效期倒计时
	 * 
	 * @param diffTime
	 */
	private void startCountdown(long diffTime) {
		findViewById(R.id.coundown_layout).setVisibility(View.VISIBLE);
		TextView timeLabel = (TextView) findViewById(R.id.coundown_minita);
		TextView secondLabel = (TextView) findViewById(R.id.countdown_second);
		// valid_time minus the server time gives the remaining milliseconds. A valid_time 15
		// minutes after server time yields 900000, counted down in 1000 ms ticks.
		Date startDate = DateUtils.parseDateWithPattern(movieOrder.getValid_time(), "yyyy-MM-dd HH:mm:ss");
		countDownTimer = new OrderCountDownTimer(this, startDate.getTime() - diffTime,
				1000L, timeLabel, secondLabel);
		countDownTimer.start();
	}

	/**
	 * 校验手机号码:不能为空，至少11位
	 * 
	 * @param phone
	 * @return
	 */
	
	private boolean isValidPhone(String phone) {
		boolean valid = true;
		// Only emptiness and a minimum of 11 characters are checked, so a 10-character entry is
		// rejected. Longer or non-digit text passes.
		if (TextUtils.isEmpty(phone) || phone.length() < 11) {
			Toast.makeText(this, getString(R.string.movie_enter_phone), Toast.LENGTH_LONG).show();
			valid = false;
		}
		return valid;
	}

	/**
	 * 按输入过滤手机号历史记录
	 * 
	 * @param phone
	 */
	void setVerifyPhone(String phone) {
		if (verifyHelper != null) {
			verifyHelper.filterHistory(phone);
		}
	}

	/**
	 * 重置提交状态，需要时提示下单失败
	 * 
	 * @param free
	 */
	final void onCouponFailed(boolean free) {
		// Resetting submitting allows another submit. The coupon view, enabled again when the
		// request started, is disabled once more. The toast appears only when free is true.
		submitting = false;
		couponView.setEnabled(false);
		hideLoading();
		if (free) {
			Toast.makeText(this, getString(R.string.movie_hongbao_order_failed), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 订单点击事件
	 * 
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.movie_submit:
			checkAndSubmit();
			break;
		case R.id.movie_phone:
			toggleLoginPanel();
			break;
		}
	}
	
	/**
	 * 保存手机号历史记录并进入支付
	 * 
	 */
	public void submit() {
		// The number is stored in history before payment, so it is kept even if payment fails.
		verifyHelper.addHistoryData(getPhone());
		pay();
	}
	
	@Override
	public void onPayResult(int requestId, PayResult result) {
		hideLoading();
		submitting = false;
		if (couponView != null) {
			submitting = false;
			couponView.setEnabled(false);
		}

		// A successful payment that used coupons reloads the coupon list, since those coupons are
		// spent.
		if (result.success && result.extras.get("coupon_ids") != null) {
			couponView.startLoading(true);
		}

		// 0 means paid and leaves the screen. -1 goes to onPayError. Any other status keeps the
		// user here.
		switch (result.resultStatus) {
		case 0:
			exitAfterPay();
			break;
		case -1:
			onPayError();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 请求下单，获取订单号；未登录时先登录
	 */
	final void requestOrder() {
		if (AccountManager2.getInstance().isLoggedIn()) {
			// A login in progress does not set submitting. Only a logged-in request is guarded
			// against repeats.
			if (submitting)
				return;

			submitting = true;
			couponView.setEnabled(true);

			// Any create-order request still running is cancelled so only the latest request's
			// result reaches this screen.
			if (orderRequest != null && orderRequest.isRunning()) {
				orderRequest.cancel();
			}

			// cp_id comes from the "cpid" extra and defaults to 0. The seat comes from the
			// "movie_order_seat" extra rather than the order's own seat field.
			long cpid = getIntent().getLongExtra("cpid", 0l);
			String orderNoUrl = PayOrderApi.orderNewUrl;
			movieOrder.setSeat(seatSelection);
			movieOrder.setCp_id(cpid);
			// Only the order's copy is cleared. The cinemaName field captured earlier still feeds
			// the payment extras.
			movieOrder.setCinema_name("");
			movieOrder.setMobile(phoneInput.getText().toString().trim());
			PayRequestBean repeaterUri = new PayRequestBean(null, movieOrder.getAmount(),
					Product.cinema.getProductId(), Product.cinema.getProductType(), movieOrder,
					DetailMovieOrder.class);
			Map<String, String> params = repeaterUri.getParams();
			orderRequest = new CinemaCreateOrderTask(this, orderNoUrl, params, 1, OrderResp.class, this, null);
			orderRequest.asyncParse(); 
		} else {
			// When logged out, the login result goes to CreateOrderLoginListener and nothing is
			// submitted yet.
			AccountManager2.getInstance().login(this, new CreateOrderLoginListener(this));
		}

	}

	@Override
	public void onVoucher(Voucher voucher) {
		// Every voucher selection, including a new one replacing an old one, recomputes payAmount
		// and the button text.
		selectedVoucher = voucher;
		updatePrice();
	}

	@Override
	public void onError() {

	}

	@Override
	public void onVoucherChanged() {
		// Pairs with onLoadStarted. The loading indicator is left alone once the screen is
		// finishing.
		if (!isFinishing()) {
			hideLoading();
		}
	}

	@Override
	public void onLoadStarted() {
		showLoading();
	}

}
