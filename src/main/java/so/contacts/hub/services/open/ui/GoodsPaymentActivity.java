/*
 * Shows the payment page for one existing goods order and charges it through a VIP card balance,
 * an external payment channel, or both. The order number arrives through clickParam; onCreate
 * starts the order detail load and the VIP card check, and bindServiceOrder copies the loaded
 * serviceOrder into orderParam and the display fields before bindContent computes prices. Amounts
 * are integers in the smallest currency unit and flow from goodsTotal, minus promotionAmount and
 * voucherAmount, into vipAmount and payableAmount; these are recomputed whenever the voucher, the
 * card or the card checkbox changes. submitPay hands a PaymentRequest to paymentGroup, and
 * onPayResult then reloads the order, opens the result page, or leaves the user on this page.
 */
package so.contacts.hub.services.open.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.log.AppLogger;
import com.lorlero.depend.payment.PayResult;
import com.lorlero.depend.theme.listener.ThemeDialog;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;
import com.tendcloud.appcpa.TalkingDataAppCpa;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.VipApi;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.msgcenter.MsgCenter;
import so.contacts.hub.basefunction.net.bean.NoParamsRequest;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.basefunction.operate.couponcenter.bean.Voucher;
import so.contacts.hub.basefunction.operate.couponcenter.manager.VoucherCallback;
import so.contacts.hub.basefunction.operate.couponcenter.widget.CouponViewGroup;
import so.contacts.hub.basefunction.operate.couponcenter.widget.VoucherChangeListener;
import so.contacts.hub.basefunction.paycenter.PayResultListener;
import so.contacts.hub.basefunction.paycenter.PaymentRequest;
import so.contacts.hub.basefunction.paycenter.PaymentViewGroup;
import so.contacts.hub.basefunction.paycenter.dialog.PayFailDialog;
import so.contacts.hub.basefunction.product.Product;
import so.contacts.hub.basefunction.utils.ActivityStack;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.basefunction.utils.DateUtils;
import so.contacts.hub.services.VIP.PaymentStatusListener;
import so.contacts.hub.services.VIP.VipPaymentView;
import so.contacts.hub.services.VIP.bean.VipRechargeInfo;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.movie.core.OrderEntity;
import so.contacts.hub.services.movie.util.CinemaUtils;
import so.contacts.hub.services.open.bean.GoodsCreateOrderParam;
import so.contacts.hub.services.open.bean.OrderGoodsItem;
import so.contacts.hub.services.open.bean.PromotionActivityDto;
import so.contacts.hub.services.open.bean.ServiceOrderDTO;
import so.contacts.hub.services.open.bean.VipRechargeGoodsVo;
import so.contacts.hub.services.open.core.DepositMessageManager;
import so.contacts.hub.services.open.core.OpenPlatformApi;
import so.contacts.hub.services.open.core.OpenPlatformRequest;
import so.contacts.hub.services.open.goods.GoodsPriceUtils;
import so.contacts.hub.services.open.resp.CreateOrderResp;

/**
 * Acts as its own listener for clicks, coupon loading and selection, payment results and VIP card
 * status, so each of those callbacks below reruns part of the price pipeline.
 */
public class GoodsPaymentActivity extends BaseActivity implements View.OnClickListener, VoucherCallback, VoucherChangeListener, PayResultListener, PaymentStatusListener {

	private Button payButton;

	/**
	 * Voucher chosen in couponGroup; null means no voucher, and calcVoucherAmount then yields 0.
	 */
	private Voucher appliedVoucher = null;

	private ImageView goodsIcon;
	private TextView subtitleView;
	TextView countdownView;

	private TextView payMoneyView;
	private TextView goodsPriceView;
	private TextView voucherView;
	private PaymentViewGroup paymentGroup;

	/**
	 * Amount left for the external payment channel after the promotion, voucher and VIP
	 * deductions; refreshPriceViews may raise it to 1 while the channels are visible.
	 */
	private int payableAmount;
	/**
	 * Part of the price taken from the VIP card balance; it stays 0 unless isVipPayUsable() holds.
	 */
	private int vipAmount;

	/**
	 * Its pending messages are cleared in onDestroy, so no countdown update runs after the page is
	 * gone.
	 */
	Handler payHandler = new PayCountdownHandler(this);

	String orderNo;
	/**
	 * Together with isLaterPay, payDone and isPackageOrder, decides whether back shows the leave
	 * dialog instead of closing.
	 */
	long remainingTime;
	private PromotionActivityDto promotion;
	private CouponViewGroup couponGroup;
	private TextView promotionPriceView;
	private TextView promotionView;
	private VipPaymentView payGroup;
	private TextView vipPayView;
	private TextView vipCardNameView;

	private VipRechargeInfo vipInfo;

	/**
	 * Order as loaded from the server; bindServiceOrder and openResultPage dereference it, so it
	 * must be assigned before either runs.
	 */
	ServiceOrderDTO serviceOrder;
	/**
	 * Rebuilt from serviceOrder in bindServiceOrder and null until the first load binds; onClick
	 * uses that null to decide whether a tap on the error view retries.
	 */
	GoodsCreateOrderParam orderParam;
	private TextView goodsBrandView;
	private ImageView goodsBrandImg;
	private TextView goodsQuantityView;
	private View goodsQuantityView2;

	/**
	 * Set when a payment reports status 0 or 2, so back no longer asks before leaving.
	 */
	private boolean payDone = false;

	/**
	 * Goods ids of the order as strings; they scope the coupon lookup and form the "|"-joined
	 * goods_ids parameter of the VIP recharge recommendation request.
	 */
	private List<String> goodsIds = new ArrayList<String>();

	private int goodsTotal;
	private int promotionAmount;
	private int voucherAmount;

	/**
	 * True for a cart order, which then uses the server pay price as its total, gets no promotion
	 * and hides the quantity row.
	 */
	boolean isCartMode = false;
	private String subject = "";
	VipRechargeGoodsVo vipRechargeGoods;
	private TextView saleTipView;
	/**
	 * Copied from serviceOrder and sent as goods_is_postpaid; 1 shows the refresh action and keeps
	 * the leave dialog on back, while 0 takes unit price times quantity as the total and fetches
	 * goodsPayInfoUrl.
	 */
	private int isLaterPay;
	
	/**
	 * -1 means the caller preselected no voucher.
	 */
	private long selectedVoucherId = -1L;
	
	/**
	 * 是否是从下单页面进来， 如果是的话， 则不需要自动选择优惠券
	 */
	boolean fromCreateOrder = false;
	protected long orderCreateTime;
	private String supportInfo;
	private String goodsIconUrl;
	private String brandIcon;
	String provider;
	private String providerPhone;
	private String serviceTimeText;
	/**
	 * Package orders get no coupon setup and never show the leave dialog.
	 */
	private boolean isPackageOrder = false;
	private String h5Url = "";

	public GoodsPaymentActivity() {
		// Reference to the Nuwa hot-fix marker class
		Class<Hack> hackClass = Hack.class;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dratavia_goods_payment_activity);

		readIntentExtras();
		initViews();
		// Paying stays disabled until bindServiceOrder has filled orderParam, which submitPay
		// reads.
		payButton.setEnabled(false);
		payButton.setAlpha(0.3f);
		// Starts the order detail request and, through payGroup, the card check for this order;
		// bindServiceOrder and onCardLoaded each recompute prices from whatever fields are set at
		// that moment.
		requestOrderDetail();
		payGroup.checkOrder(orderNo);

		// Flags the deposit goods message handler, if one is registered, as processing while this
		// page is in use.
		DepositMessageManager manager = (DepositMessageManager) MsgCenter.getInstance().getHandler(Product.deposit_goods.getProductType());
		if (manager != null) {
			manager.processing = true;
		}
		
		// Forwards the caller's event tags as the d_pay analytics value; openResultPage later
		// passes the same tags on with "-d_pay" appended.
		String tag = CommonUtils.getEventTags(clickParam);
		if(!TextUtils.isEmpty(tag))
		{
			Analytics.onEventWithValue(this, "d_pay", tag);
		}
	}

	private void readIntentExtras() {
		// A missing order number ends the page, because every request here is keyed by it.
		orderNo = clickParam.getStringExtra("goods_order_no");
		fromCreateOrder = clickParam.getBooleanExtra("is_from_create_order_view", false);
		selectedVoucherId = clickParam.getLongExtra("selected_voucher_id", -1L);
		if (TextUtils.isEmpty(orderNo)) {
			finish();
		}
	}

	private void initViews() {
		setTitle(R.string.dratavia_open_goods_payment_title);
		// The no-data layout doubles as a retry button, handled in onClick.
		findViewById(R.id.dratavia_my_nodata_layout).setOnClickListener(this);
		goodsIcon = (ImageView) findViewById(R.id.goods_icon_img);
		subtitleView = (TextView) findViewById(R.id.goods_name_tv);
		countdownView = (TextView) findViewById(R.id.count_down_tv);
		paymentGroup = (PaymentViewGroup) findViewById(R.id.goods_payment_layout);
		payButton = (Button) findViewById(R.id.pay_bt);

		promotionPriceView = (TextView) findViewById(R.id.promotion_price_tv);
		promotionView = (TextView) findViewById(R.id.dratavia_open_promotion_itemname);
		payMoneyView = (TextView) findViewById(R.id.current_price_tv);
		goodsPriceView = (TextView) findViewById(R.id.goods_price_tv);
		voucherView = (TextView) findViewById(R.id.coupon_price_tv);

		payButton.setOnClickListener(this);

		couponGroup = (CouponViewGroup) findViewById(R.id.coupon_layout);

		payGroup = (VipPaymentView) findViewById(R.id.dratavia_vip_info_layout);
		// Makes this activity receive onLoadStarted, onCardLoaded and onPayCheckChanged from the
		// card view.
		payGroup.setStatusListener(this);

		vipPayView = (TextView) findViewById(R.id.vip_pay_price);
		vipCardNameView = (TextView) findViewById(R.id.vip_info_name);

		goodsBrandImg = (ImageView) findViewById(R.id.provider_img);
		goodsBrandView = (TextView) findViewById(R.id.provider_tv);
		goodsQuantityView = (TextView) findViewById(R.id.goods_pay_quantity);
		goodsQuantityView2 = findViewById(R.id.dratavia_quantity_layout);

		saleTipView = (TextView) findViewById(R.id.dratavia_recommend_guide_dec);
		saleTipView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
	}

	private void bindContent() {
		findViewById(R.id.dratavia_my_nodata_layout).setVisibility(View.GONE);
		// One loader sized to 40dp serves both the brand icon and the goods thumbnail.
		DataLoader loader = new ImageLoaderBuilder(this).build(CommonUtils.dip2px(getApplicationContext(), 40.0f), 0, 0);
		loader.load(brandIcon, goodsBrandImg);
		// Postpaid orders get a refresh action, which reaches onRefresh and reloads the order.
		if (isLaterPay == 1) {
			setRefreshText(R.string.dratavia_open_goods_pay_refresh);
			showRefreshButton(true);
		}
		goodsBrandView.setText(provider);
		subtitleView.setText(subject);
		loader.load(goodsIconUrl, goodsIcon, new ThumbnailFillListener(this));
		// Order matters: the coupon setup needs goodsTotal and promotionAmount, refreshPayViews
		// and calcPayableAmounts need both plus the voucher, and refreshPriceViews shows the
		// result.
		calcGoodsTotal();
		calcPromotionAmount();
		boolean hasPromotion = false;
		if (!isCartMode && promotion != null) {
			hasPromotion = true;
		}
		// Coming from the order creation page with no voucher picked, the coupon group must not
		// auto-select one.
		if (fromCreateOrder && selectedVoucherId == -1L) {
			couponGroup.setIsNeedSetDefault(false);
		}
		if (!isPackageOrder) {
			// Coupons are matched against the price after the promotion, e.g. total 7500 minus
			// promotion 1000 gives 6500.
			int amount = goodsTotal - promotionAmount;
			couponGroup.setupWithVoucherId(this, Voucher.VoucherScope.Self, selectedVoucherId, this, this, amount, goodsIds, hasPromotion, hasPromotion);
		}
		refreshPayViews();
		calcPayableAmounts();
		refreshPriceViews();
		// supportInfo is comma separated and only its first two items are shown: "A,B,C" fills the
		// two guarantee labels with A and B.
		if (!TextUtils.isEmpty(supportInfo)) {
			String[] infos = supportInfo.split(",");
			if (infos.length >= 1) {
				findViewById(R.id.goods_safeguard1).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.goods_safeguard1)).setText(infos[0]);
			}
			if (infos.length >= 2) {
				findViewById(R.id.goods_safeguard2).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.goods_safeguard2)).setText(infos[1]);
			}
		}
		// Only prepaid orders fetch the payment init info.
		if (isLaterPay == 0) {
			OpenPlatformRequest request = new OpenPlatformRequest<>(OpenPlatformApi.goodsPayInfoUrl, null, CreateOrderResp.class, getApplicationContext(), null);
			request.asyncParse(new GoodsPaymentInitCallback(this, request));
		}
	}
	
	protected void bindServiceOrder() {

		// Service time is taken as epoch milliseconds; serviceTimeText becomes the formatted date,
		// the day label in brackets, then hour and minute.
		Date serviceTime = new Date(serviceOrder.getServiceTime());
		String formatDate = DateUtils.formatDate(serviceTime);

		Calendar c = Calendar.getInstance();
		c.setTime(serviceTime);
		serviceTimeText = formatDate + " (" + GoodsPriceUtils.formatDateLabelFromMillis(this, serviceTime.getTime()) + ") "
				+ DateUtils.formatHourMinute(serviceTime.getTime());
		orderCreateTime = serviceOrder.getCreateTime();
		provider = serviceOrder.getProvider();
		providerPhone = serviceOrder.getProviderMobile();
		isLaterPay = serviceOrder.getIsLaterPayOrder();
		goodsIconUrl = serviceOrder.getGoodsIcon();
		supportInfo = serviceOrder.getSupportInfo();
		isPackageOrder = serviceOrder.isPackageOrder();
		h5Url = serviceOrder.getH5Url();
		
		// 填充oderParams
		brandIcon = serviceOrder.getBrandIcon();
		// orderParam is rebuilt on each load, so a reload after a price change replaces every old
		// value.
		orderParam = new GoodsCreateOrderParam();
		orderParam.setAppId(serviceOrder.getApp_id());
		orderParam.setCity(serviceOrder.getCity());
		orderParam.setComment(serviceOrder.getComment());
		orderParam.setConsumer(serviceOrder.getConsumer());
		orderParam.setConsumerMobile(serviceOrder.getConsumerMobile());
		orderParam.setGoodsId(serviceOrder.getGoodsId());
		orderParam.setGoodsName(serviceOrder.getGoodsName());
		orderParam.setLatitude(serviceOrder.getLatitude());
		orderParam.setLongtitude(serviceOrder.getLongtitude());
		orderParam.setPayPrice(serviceOrder.getAmount());
		orderParam.setPayWay(serviceOrder.getPayWay());
		orderParam.setPrice(serviceOrder.getPrice());
		orderParam.setQuantity(serviceOrder.getQuantity());
		orderParam.setServiceAddress(serviceOrder.getServiceAddress());
		orderParam.setSimpleAddress(serviceOrder.getSimpleAddress());
		orderParam.setServiceLength(serviceOrder.getServiceLength());
		orderParam.setServiceTime(serviceOrder.getServiceTime());
		// The server gets an empty subject; the subject shown on the page is kept in the subject
		// field.
		orderParam.setSubject("");

		// 类目
		isCartMode = serviceOrder.isCartMode();
		// Cart orders use the server subject; a single item shows its goods name, followed by "-"
		// and the sku name when one exists.
		if (isCartMode) {
			subject = serviceOrder.getSubject();
			goodsQuantityView2.setVisibility(View.GONE);
		} else {
			if (!TextUtils.isEmpty(serviceOrder.getSkuName())) {
				subject = serviceOrder.getGoodsName() + "-" + serviceOrder.getSkuName();
			} else {
				subject = serviceOrder.getGoodsName();
			}
			goodsQuantityView.setText("×" + orderParam.getQuantity());
			goodsQuantityView2.setVisibility(View.VISIBLE);
		}

		// 获得活动信息
		String promotionStr = serviceOrder.getPromotionActivityInfo();
		// A malformed promotion string is logged and ignored, leaving promotion as it was.
		if (!TextUtils.isEmpty(promotionStr)) {
			try {
				promotion = TaskRunner.GSON.fromJson(promotionStr, PromotionActivityDto.class);
			} catch (JsonSyntaxException e) {
				AppLogger.warn("GoodsPaymentActivity", "catch JsonSyntaxException throw by handleData.", e);
			}
		}
		Gson gson = new Gson();
		// Re-serialized so orderParam carries the parsed promotion.
		if (promotion != null) {
			orderParam.setPromotionActivityInfo(gson.toJson(promotion));
		}
		
		// Collects the order's goods ids as strings; without a goods list the single goodsId is
		// used, so goodsIds is never empty after this.
		List<OrderGoodsItem> goodsList = serviceOrder.getGoodsList();
		if (goodsList != null && goodsList.size() > 0) {
			for (OrderGoodsItem g : goodsList) {
				if (!goodsIds.contains(g.goodsId)) {
					goodsIds.add(String.valueOf(g.goodsId));
				}
			}
		}
		if (goodsIds.isEmpty()) {
			goodsIds.add(String.valueOf(serviceOrder.getGoodsId()));
		}

		// The pay button is enabled only after bindContent has computed the prices.
		bindContent();

		payButton.setEnabled(true);
		payButton.setAlpha(1.0f);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the payment channel view each time the page comes back to the foreground.
		if (paymentGroup != null) {
			paymentGroup.refresh();
		}
	}

	/**
	 * Prepaid single goods total unit price times quantity, e.g. 2500 × 3 = 7500; cart and
	 * postpaid orders use the server pay price as is.
	 */
	private void calcGoodsTotal() {
		if (!isCartMode && isLaterPay == 0) {
			goodsTotal = orderParam.getPrice() * orderParam.getQuantity();
		} else {
			goodsTotal = orderParam.getPayPrice();
		}
	}

	/**
	 * The discount helper gets the unit price and quantity for prepaid single goods, the whole pay
	 * price otherwise; cart orders and orders without a promotion hide the row and leave
	 * promotionAmount unchanged.
	 */
	private void calcPromotionAmount() {
		int total = 0;
		if (!isCartMode && isLaterPay == 0) {
			total = orderParam.getPrice();
		} else {
			total = orderParam.getPayPrice();
		}
		if (!isCartMode && promotion != null) {
			promotionAmount = GoodsPriceUtils.calcDiscountAmount(total, orderParam.getQuantity(), promotion);
		} else {
			findViewById(R.id.promotion_layout).setVisibility(View.GONE);
		}
	}
	private void calcVoucherAmount() {
		if (appliedVoucher != null) {
			// The voucher amount is cast to int here; the texts in submitPay and openResultPage
			// divide it by 100.
			voucherAmount = (int) appliedVoucher.getAmount();
		} else {
			voucherAmount = 0;
		}
	}
	/**
	 * Example: goods 7500, promotion 1000, voucher 500 gives 6000. With VIP usable and balance
	 * 4000, vipAmount is 4000 and payableAmount 2000 with channels shown; with balance 8000,
	 * vipAmount is 6000, payableAmount 0 and channels hidden.
	 */
	private void calcPayableAmounts() {
		int sum = goodsTotal - promotionAmount - voucherAmount;
		if (isVipPayUsable()) {
			// Clamped so a voucher larger than the price never gives a negative card charge.
			if (sum < 0) {
				sum = 0;
			}
			if (vipInfo.money >= sum) {
				vipAmount = sum;
				setPaymentVisible(View.GONE);
			} else {
				setPaymentVisible(View.VISIBLE);
				vipAmount = (int) vipInfo.money;
			}
			payableAmount = sum - vipAmount;
			if (payableAmount < 0) {
				payableAmount = 0;
			}
		} else {
			vipAmount = 0;
			payableAmount = sum;
			// Without the card, a fully discounted order still charges 1 through a channel.
			if (payableAmount <= 0) {
				payableAmount = 1;
			}
		}
	}

	/**
	 * submitPay and openResultPage copy the goods price, promotion price and pay money text
	 * straight from these views, so they must be current before paying.
	 */
	private void refreshPriceViews() {
		goodsPriceView.setText(getString(R.string.dratavia_rmb_space, CinemaUtils.formatPrice(goodsTotal)));
		if (promotionAmount > 0) {
			findViewById(R.id.promotion_layout).setVisibility(View.VISIBLE);
			String[] gp = GoodsPriceUtils.describePromotion(this, promotion);
			promotionView.setText(getString(R.string.dratavia_coupon_show_tag, gp[0]));
			String text = getString(R.string.dratavia_open_minus) + getString(R.string.dratavia_rmb_space, CinemaUtils.formatPrice(promotionAmount));
			promotionPriceView.setText(text);
		} else {
			findViewById(R.id.promotion_layout).setVisibility(View.GONE);
		}
		if (voucherAmount > 0) {
			findViewById(R.id.coupon_price_area).setVisibility(View.VISIBLE);
			String text = getString(R.string.dratavia_open_minus) + getString(R.string.dratavia_rmb_space, CinemaUtils.formatPrice(voucherAmount));
			voucherView.setText(text);
		} else {
			findViewById(R.id.coupon_price_area).setVisibility(View.GONE);
		}
		// The analytics event fires on every refresh while VIP pay is usable.
		if (isVipPayUsable()) {
			findViewById(R.id.vip_price_area).setVisibility(View.VISIBLE);
			vipCardNameView.setText(vipInfo.title);
			String text = getString(R.string.dratavia_open_minus) + getString(R.string.dratavia_rmb_space, CinemaUtils.formatPrice(vipAmount));
			vipPayView.setText(text);
			Analytics.onEvent(this, "cnt_vip_pay_show");
		} else {
			findViewById(R.id.vip_price_area).setVisibility(View.GONE);
		}
		// a visible payment channel always charges at least one cent
		if (paymentGroup.getVisibility() == View.VISIBLE && payableAmount <= 0) {
			payableAmount = 1;
		} else if (payableAmount < 0) {
			payableAmount = 0;
		}
		payMoneyView.setText(getString(R.string.dratavia_rmb_space, CinemaUtils.formatPrice(payableAmount)));
		payButton.setText(getString(R.string.dratavia_open_goods_pay_money, CinemaUtils.formatPrice(payableAmount)));
		// The breakdown row appears only when at least one deduction applies.
		if (promotionAmount <= 0 && voucherAmount <= 0 && vipAmount <= 0) {
			findViewById(R.id.final_price_layout).setVisibility(View.GONE);
		} else {
			findViewById(R.id.final_price_layout).setVisibility(View.VISIBLE);
		}
		// The recharge tip is set only when more than 1 remains for a channel and no card balance
		// is used; nothing here hides it again.
		if (payableAmount > 1 && vipAmount <= 0) {
			refreshSaleTip();
		}
	}

	private void submitPay() {
		Analytics.onEventWithValue(this, "cnt_open_goodspay_quickpay", provider + orderParam.getGoodsName());
		showLoading();
		// Stays disabled until onPayResult re-enables it, so a second tap cannot start another
		// payment.
		setPayButtonState(false);
		PaymentRequest payment = new PaymentRequest();
		payment.setProductId(Product.deposit_goods.getProductId());
		payment.setProductType(Product.deposit_goods.getProductType());
		// The order already exists, so the payment only refers to orderNo.
		payment.setNeedCreateOrder(false);
		payment.putExtra("goods_is_postpaid", isLaterPay+"");
		payment.putExtra("goods_price", goodsPriceView.getText().toString());
		payment.putExtra("pay_money", payMoneyView.getText().toString());
		if (appliedVoucher != null) {
			payment.setVoucherId(appliedVoucher.getId());
			// Voucher amounts are divided by 100 for the text, e.g. 500 is passed as 5.0.
			payment.putExtra("voucher_info", getString(R.string.dratavia_open_goods_pay_voucher, appliedVoucher.getAmount() / (float) 100));
			payment.putExtra("voucher_price", getString(R.string.dratavia_open_minus) + getString(R.string.dratavia_rmb_space, appliedVoucher.getAmount() / (float) 100));
		}
		if (promotion != null) {
			String[] gp = GoodsPriceUtils.describePromotion(this, promotion);
			if (gp != null && gp.length > 0) {
				payment.putExtra("goods_promotion", getString(R.string.dratavia_open_goods_pay_promotion, gp[0]));
				payment.putExtra("promotion_price", promotionPriceView.getText().toString());
			}
		}
		payment.setPayAmount(payableAmount);
		payment.setOrderNo(orderNo);
		// orderParam fields are flattened into a map for the payment request.
		payment.setOrderParams(OrderEntity.fieldsToMap(orderParam, GoodsCreateOrderParam.class));
		payment.putExtra("providerName", provider);
		payment.putExtra("providerPhone", providerPhone);

		// The card is used only with a positive balance and the checkbox ticked; the last startPay
		// argument is true when part of the price still goes through a channel, false when the
		// card covers it all.
		if (vipInfo != null && vipInfo.money > 0 && payGroup.isPayChecked()) {
			Analytics.onEvent(this, "cnt_vip_pay_use");
			payment.setVipCardId(vipInfo.id);
			payment.setVipPayAmount(vipAmount);
			if (payableAmount > 0) {
				paymentGroup.startPay(payment, this, null, true);
			} else {
				paymentGroup.startPay(payment, this, null, false);
			}

		} else {
			paymentGroup.startPay(payment, this, null);
		}
		
	}

	@Override
	public void onPayResult(int payType, PayResult result) {
		AppLogger.info("GoodsPaymentActivity", "onPaymentFeedback " + System.currentTimeMillis() + ",resultCode=" + result.resultStatus);
		// Whatever the outcome, the button comes back, the coupon list reloads and the card check
		// reruns for this order.
		hideLoading();
		setPayButtonState(true);
		if (couponGroup != null) {
			// 支付完成后， 刷新优惠券的逻辑
			couponGroup.startLoading(true);
		}
		if (payGroup != null) {
			payGroup.checkOrder(orderNo);
		}
		switch (result.resultStatus) {
		case -1:
			// resultCode -7 under status -1 shows the price-change message; confirming reloads the
			// order, which rebuilds orderParam and every price.
			if (result.resultCode == -7) {
				final ThemeDialog dialog2 = ThemeDialogFactory.create(this, R.style.Theme_Ptui_Dialog_OkCancel);
				dialog2.setTitle(R.string.dratavia_common_prompt);
				dialog2.setMessage(R.string.dratavia_open_goods_pay_price_change);
				dialog2.setPositiveButton(R.string.dratavia_confirm, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog2.dismiss();
						requestOrderDetail();
					}
				});
				dialog2.setNegativeButton(R.string.dratavia_cancel, null);
				dialog2.show();
				return;
			}
			if (result.success) {
				PayFailDialog payFailDialog = new PayFailDialog(this);
				payFailDialog.show();
			}
			break;
		case 0:
			// Statuses 0 and 2 both mark the order paid and open the result page with that status,
			// but only 0 is reported to the tracker, with card and channel parts added, e.g. 2000
			// + 4000 = 6000. Other statuses change nothing beyond the refreshes above.
			TalkingDataAppCpa.onOrderPaySucc(AccountManager2.getInstance().getSessionId(), orderNo, (payableAmount + vipAmount), "CNY", paymentGroup.getCurrentSelectPay().getName());

			Analytics.onEventWithValue(this, "cnt_open_goodspay_quickpay_done", provider + orderParam.getGoodsName());
			setResult(Activity.RESULT_OK);
			payDone = true;
			openResultPage(0);
			finish();
			break;
		case 2:
			Analytics.onEventWithValue(this, "cnt_open_goodspay_quickpay_done", provider + orderParam.getGoodsName());
			setResult(Activity.RESULT_OK);
			payDone = true;
			openResultPage(2);
			finish();
			break;
		}

	}

	@Override
	public void onVoucher(Voucher voucher) {
		// Ignored while finishing; the chosen voucher then recomputes amounts and labels, but not
		// refreshPayViews, so channel visibility changes only through calcPayableAmounts.
		if (!isFinishing()) {
			couponGroup.setNeedRefreshProduct(false);
			Analytics.onEventWithValue(this, "cnt_open_goodspay_chocoupon_done", provider + orderParam.getGoodsName());
			appliedVoucher = voucher;
			calcVoucherAmount();
			calcPayableAmounts();
			refreshPriceViews();
		}
	}

	@Override
	public void onVoucherChanged() {

	}

	@Override
	public void onError() {
		// Hides the loading indicator unless the page is already finishing.
		if (!isFinishing()) {
			hideLoading();
		}
	}
	
	@Override
	public void finish() {
		// The flag is cleared first so the redirect runs at most once even if finish is called
		// again; any open deposit order detail page is closed with RESULT_OK and a new one opened
		// for this order.
		if (needFinishDeposit) {
			needFinishDeposit = false;
			Activity activity = ActivityStack.getInstance().getActivity(DepositOrderDetailActivity.class);
			if(activity != null)
			{
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			}
			
			ClickAction action = new ClickAction();
			action.setKey(DepositOrderDetailActivity.class.getName());
			ClickParam params = new ClickParam();
			params.putExtra("order_no", orderNo);
			action.setParams(params);
			ServiceNavigator.doClickActionWithFlags(this, action);
		}

		super.finish();
	}
	
	/**
	 * Reads serviceOrder and orderParam, so it can run only after bindServiceOrder.
	 */
	protected void openResultPage(int resultStatus) {
		ClickAction action = new ClickAction();
		action.setKey(ServiceOrderResultActivity.class.getName());
		ClickParam params = new ClickParam();
		params.putExtra("goods_name", subject);
		params.putExtra("service_addr", orderParam.getSimpleAddress());
		if (TextUtils.isEmpty(serviceOrder.getServiceTimeShow())) {// 优先使用时间字符串
			params.putExtra("goods_server_time", serviceTimeText);
		} else {
			params.putExtra("goods_server_time", serviceOrder.getServiceTimeShow());
		}
		params.putExtra("goods_provider", provider);
		params.putExtra("goods_provider_phone", providerPhone);
		params.putExtra("goods_booker_mobile", orderParam.getConsumerMobile());
		params.putExtra("goods_is_cart_mode", isCartMode);
		// The booker name comes from serviceOrder first, then orderParam, and is omitted when both
		// are empty.
		if (serviceOrder != null && !TextUtils.isEmpty(serviceOrder.getConsumer())) {
			params.putExtra("goods_booker", serviceOrder.getConsumer());
		} else if (orderParam != null && !TextUtils.isEmpty(orderParam.getConsumer())) {
			params.putExtra("goods_booker", orderParam.getConsumer());
		}
		params.putExtra("pay_way", orderParam.getPayWay());
		params.putExtra("goods_order_no", orderNo);
		params.putExtra("pay_result_code", resultStatus);
		params.putExtra("goods_is_postpaid", isLaterPay);
		if (appliedVoucher != null) {
			params.putExtra("voucher_info", getString(R.string.dratavia_open_goods_pay_voucher, appliedVoucher.getAmount() / (float) 100));
			params.putExtra("voucher_price", getString(R.string.dratavia_open_minus) + getString(R.string.dratavia_rmb_space, appliedVoucher.getAmount() / (float) 100));
		}
		if (promotion != null) {
			String[] gp = GoodsPriceUtils.describePromotion(this, promotion);
			if (gp != null && gp.length > 0) {
				params.putExtra("goods_promotion", getString(R.string.dratavia_open_goods_pay_promotion, gp[0]));
				params.putExtra("promotion_price", promotionPriceView.getText().toString());
			}
		}
		params.putExtra("goods_price", goodsPriceView.getText().toString());
		params.putExtra("pay_money", payMoneyView.getText().toString());
		params.putExtra("isPackageOrder", serviceOrder.isPackageOrder());
		params.putExtra("h5Url", serviceOrder.getH5Url());
		
		// Tags pass on with a suffix, e.g. "home" becomes "home-d_pay".
		String tag = CommonUtils.getEventTags(clickParam);
		if(!TextUtils.isEmpty(tag))
		{
			CommonUtils.setEventTags(params, tag + "-d_pay");
		}
		
		action.setParams(params);
		ServiceNavigator.doClickActionWithFlags(this, action);
	}

	@Override
	public void onCardLoaded(VipRechargeInfo resp) {
		// Stores the card info, then recomputes channel visibility, deductions and labels in that
		// order; skipped while finishing.
		if (!isFinishing()) {
			vipInfo = resp;
			refreshPayViews();
			calcPayableAmounts();
			refreshPriceViews();
		}
	}

	@Override
	public void onPayCheckChanged(boolean enabled) {
		// Ticking or unticking the card box reruns the same three steps, without the finishing
		// check.
		refreshPayViews();
		calcPayableAmounts();
		refreshPriceViews();
	}

	private boolean isVipPayUsable() {
		// All four conditions are required; a card with balance that the order does not support
		// leaves vipAmount at 0.
		return (vipInfo != null && vipInfo.money > 0 && payGroup.isPayChecked() && vipInfo.isSupported());
	}

	private void refreshPayViews() {
		// With no card or no balance this also requests a recharge recommendation through
		// showNotice2.
		if (vipInfo == null || vipInfo.money <= 0) {
			// 页面未加载或者vip不可用
			showNotice2();
			setVipVisible(View.GONE);
			setPaymentVisible(View.VISIBLE);

		} else {
			setVipVisible(View.VISIBLE);
			// The sum is not clamped here, so a negative sum counts as covered by any positive
			// balance.
			int sum = goodsTotal - promotionAmount - voucherAmount;
			if (vipInfo.isSupported() && vipInfo.money >= sum && payGroup.isPayChecked()) {
				setPaymentVisible(View.GONE);
			} else {
				setPaymentVisible(View.VISIBLE);
			}
		}
	}

	private void setPaymentVisible(int visibility) {
		paymentGroup.setVisibility(visibility);
		findViewById(R.id.dratavia_goods_payment_divider_bottom).setVisibility(visibility);
	}

	private void setVipVisible(int visibility) {
		payGroup.setVisibility(visibility);
	}

	private void showNotice2() {
		// Ids are joined with "|", e.g. ["12","34"] gives "12|34"; the reply goes to
		// VipRechargeGuideCallback, and refreshSaleTip reads vipRechargeGoods.
		StringBuilder tmp = new StringBuilder();
		for (int i = 0; i < goodsIds.size(); i++) {
			tmp.append(String.valueOf(goodsIds.get(i)));
			if (i != goodsIds.size() - 1) {
				tmp.append("|");
			}
		}
		NoParamsRequest req = new NoParamsRequest();
		req.setParam("product_type", String.valueOf(Product.deposit_goods.getProductType()));
		req.setParam("goods_ids", tmp.toString());
		HttpClientFactory.getDefault().getParamsAsync(VipApi.rechargeRecommendByGoodsUrl, req, new VipRechargeGuideCallback(this));
	}

	final void refreshSaleTip() {
		// Does nothing until vipRechargeGoods is set, or when the helper returns empty text.
		if (vipRechargeGoods != null) {
			CharSequence text = GoodsPriceUtils.buildSavingText(GoodsPaymentActivity.this, vipRechargeGoods.getSale_price(), vipRechargeGoods.getReal_value(), payableAmount);
			if (!TextUtils.isEmpty(text)) {
				saleTipView.setText(text);
				saleTipView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * The dialog is built once and reused. Positive stays on the page; negative leaves through
	 * GoodsPaymentBackListener, which also ends the reminder manager's processing.
	 */
	private void showLeaveDialog() {
		if (dialog == null) {
			dialog = ThemeDialogFactory.create(this, R.style.Theme_Ptui_Dialog_OkCancel);
			dialog.setPositiveButton(R.string.dratavia_msg_dailog_btn_continue_pay, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.setTitle(R.string.dratavia_common_prompt);
			dialog.setButtonStyle(getResources().getColorStateList(R.color.dratavia_white), R.drawable.dratavia_button_red_selector);
			dialog.setNegativeButton(R.string.dratavia_msg_dailog_btn_back, new GoodsPaymentBackListener(this));
		}

		dialog.setMessage(getString(R.string.dratavia_msg_dailog_continue_msg_goods));
		dialog.show();

	}

	void showCountdown(long timestamp) {
		// Minutes and seconds of a millisecond count, both taken mod 60 and unpadded: 125000 gives
		// "2:5", and 3725000 also gives "2:5" because the hour is dropped.
		int min = (int) (timestamp / 60000L % 60);
		int sec = (int) (timestamp / 1000L % 60);
		countdownView.setText(min + ":" + sec);
	}

	@Override
	public void onLoadStarted() {
		showLoading();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dratavia_my_nodata_layout:
			// Retries only while no order has been bound; once orderParam exists, taps do nothing.
			if (orderParam == null) {
				requestOrderDetail();
				if (payGroup != null) {
					payGroup.checkOrder(orderNo);
				}
			}
			break;
		case R.id.pay_bt:
			submitPay();
			Analytics.onEvent(this, "cnt_open_goodslaterpay_comfirmpay");
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Clears pending countdown messages, dismisses the leave dialog so its window is not left
		// attached, and releases the coupon view.
		if (payHandler != null) {
			payHandler.removeCallbacksAndMessages(null);
		}
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}

		if (couponGroup != null) {
			couponGroup.release();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Same leave condition as onBackPressed; when it holds, the key is consumed and the
			// dialog shown, so both checks must stay in step.
			if ((remainingTime > 0 || isLaterPay == 1) && !payDone && !isPackageOrder) {
				showLeaveDialog();
			} else {
				return super.onKeyUp(keyCode, event);
			}
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	protected void setPayButtonState(boolean enable) {
		// Matches onCreate's initial look: alpha 0.3 while disabled, 1.0 while enabled.
		if (enable) {
			payButton.setEnabled(enable);
			payButton.setAlpha(1.0f);
		} else {
			payButton.setEnabled(enable);
			payButton.setAlpha(0.3f);
		}
	}

	@Override
	public void onBackPressed() {
		if ((remainingTime > 0 || isLaterPay == 1) && !payDone && !isPackageOrder) {
			showLeaveDialog();
		} else {
			super.onBackPressed();
		}
		// Logged whether or not the page closes.
		Analytics.onEvent(this, "cnt_open_goodslaterpay_back");
	}
	
	@Override
	protected void onRefresh() {
		// Reloads only the order; the card check is not rerun here.
		requestOrderDetail();
		
		Analytics.onEvent(this, "cnt_open_goodslaterpay_refreshorder");
	}

	/**
	 * Leave dialog, created lazily in showLeaveDialog and dismissed in onDestroy.
	 */
	ThemeDialog dialog;
	
	final void requestOrderDetail() {
		// Every reload of the order passes through here: onCreate, the retry view, the refresh
		// action and the price-change dialog; GoodsPaymentOrderCallback handles the reply.
		showLoading();
		NoParamsRequest req = new NoParamsRequest();
		req.setParam("order_no", orderNo);
		req.setParam("product_type", String.valueOf(Product.deposit_goods.getProductType()));
		HttpClientFactory.getDefault().postParamsAsync(OpenPlatformApi.orderDetailUrl, req, new GoodsPaymentOrderCallback(this));
	}

	void showNotice(String text) {
		// Shows the error view with the given text; tapping it retries through onClick while
		// orderParam is null.
		hideLoading();
		findViewById(R.id.dratavia_my_nodata_layout).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.exception_desc)).setText(text);
	}

	/**
	 * When true, finish replaces any open deposit order detail page with a new one for this order
	 * before closing.
	 */
	boolean needFinishDeposit = false;
}
