/*
 * Runs the order-confirmation screen for either one goods item or a set of cart entries from one
 * provider, and submits the order. onCreate reads the launch extras and binds the views, then
 * either requests the goods configuration by goods id or, in cart mode, shows the passed address
 * and requests cart goods info. initView builds the page from the loaded orderConfig. Price state
 * (totalPrice, payPrice, serviceFee, promotionActivity, voucher, mutexVoucher) is shared:
 * refreshPrice and onVoucher recompute it, and refreshVoucherPrice shows it. Picker screens opened
 * with startActivityForResult return through onActivityResult, which stores address, time, staff
 * or car info before submitOrder validates and sends them.
 */
package so.contacts.hub.services.open.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.log.AppLogger;
import com.lorlero.depend.theme.listener.ThemeDialog;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.CarTypeApi;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.account.user.bean.UserServiceAddress;
import so.contacts.hub.basefunction.account.user.ui.CommonAddressActivity;
import so.contacts.hub.basefunction.address.AddressInfo;
import so.contacts.hub.basefunction.address.AddressManager;
import so.contacts.hub.basefunction.cart.bean.CartInfo;
import so.contacts.hub.basefunction.cart.bean.CartItem;
import so.contacts.hub.basefunction.cart.bean.CartListBean;
import so.contacts.hub.basefunction.cart.ui.ShoppingCartActivity;
import so.contacts.hub.basefunction.city.data.CityPrefs;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.net.bean.NoParamsRequest;
import so.contacts.hub.basefunction.net.bean.PayRequestBean;
import so.contacts.hub.basefunction.net.bean.RequestParams;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.operate.cms.ads.ApiUrls;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.basefunction.operate.couponcenter.manager.VoucherCallback;
import so.contacts.hub.basefunction.operate.couponcenter.bean.Voucher;
import so.contacts.hub.basefunction.operate.couponcenter.widget.CouponViewGroup;
import so.contacts.hub.basefunction.operate.couponcenter.widget.VoucherChangeListener;
import so.contacts.hub.basefunction.product.Product;
import so.contacts.hub.basefunction.utils.ActivityStack;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.basefunction.utils.NumberUtil;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.movie.util.CinemaUtils;
import so.contacts.hub.services.open.bean.CarInfoBean;
import so.contacts.hub.services.open.bean.CreateOrderConfig;
import so.contacts.hub.services.open.bean.CustomizeOrderContent;
import so.contacts.hub.services.open.bean.CustomizeOrderInfo;
import so.contacts.hub.services.open.bean.DateSlot;
import so.contacts.hub.services.open.bean.GoodsCreateOrderParam;
import so.contacts.hub.services.open.bean.GoodsCustomizeOrderInfo;
import so.contacts.hub.services.open.bean.GoodsSku;
import so.contacts.hub.services.open.bean.GoodsValuationInfo;
import so.contacts.hub.services.open.bean.PromotionActivityDto;
import so.contacts.hub.services.open.bean.ServiceStaffInfoDto;
import so.contacts.hub.services.open.bean.TimeSlot;
import so.contacts.hub.services.open.core.OpenPlatformApi;
import so.contacts.hub.services.open.core.OpenPlatformRequest;
import so.contacts.hub.services.open.goods.GoodsPriceUtils;
import so.contacts.hub.services.open.resp.GoodsCreateOrderResp;
import so.contacts.hub.services.open.resp.ServiceStaffResp;

/**
 * Acts as its own click listener for the rows wired in initView and updatePriceListEntry. It also
 * receives the coupon view's callbacks (onVoucher, onVoucherChanged, onLoadStarted, onError),
 * which are registered through couponView.setupWithVoucher.
 */
public class GoodsCreateOrderActivity2 extends BaseActivity implements View.OnClickListener,
		VoucherCallback, VoucherChangeListener {
	private static final String TAG = "GoodsCreateOrderActivity";

	/**
	 * Request codes for the picker screens opened from this activity; onActivityResult switches on
	 * them to decide which result field to read.
	 */
	static final int REQ_CODE_SELECT_ADDRESS = 1;
	static final int REQ_CODE_SERVICE_TIME = 2;
	static final int REQ_CODE_GOODS_ERROR = 3;
	static final int REQ_CODE_CAR_INFO = 4;
	static final int REQ_CODE_SRRVICE_STAFF = 5;
	static final int REQ_CODE_CAPACITY_TIMES = 6;

	private TextView remindText;
	private TextView addressDetailText;
	private TextView bookerText;
	private TextView addressTitleText;
	private TextView serviceTimeText;
	private TextView carInfoText;
	private EditText remarkEdit;
	private Button submitButton;
	private ImageView staffHeadImage;
	private TextView staffNameText;
	private TextView discountText;
	private ImageView addressMapIcon;
	private CouponViewGroup couponView;
	private LinearLayout cartContainer;
	private ViewGroup customizeContainer;
	private TextView payTypeButtonText;
	private TextView voucherPriceText;
	private TextView deliveryText;
	private TextView couponDiscountText;
	private TextView priceText;
	private TextView payAmountText;
	/**
	 * Created lazily on the first showCapacityDialog call and reused afterwards; only its message
	 * is replaced on later calls.
	 */
	ThemeDialog capacityDialog;
	/**
	 * Set once checkCapacity has shown its warning, so repeated price refreshes (quantity edits,
	 * address changes) show the capacity warning at most once per activity instance.
	 */
	private boolean capacityWarningShown;

	private Handler handler = new Handler();
	/**
	 * Lets onResume log the entry analytics event only on the first resume.
	 */
	private boolean firstResume = true;
	private RelativeLayout voucherLayout;
	private RelativeLayout couponLayout;
	private LinearLayout priceHintLayout;
	CreateOrderConfig orderConfig;
	/**
	 * The voucher last delivered by onVoucher, or null; its amount is subtracted in
	 * getPayableAmount.
	 */
	Voucher voucher = null;
	/**
	 * Date string returned by the native service-time picker; hasMatchingSku compares it with the
	 * slot dates, and queryServiceTime needs it to be non-null.
	 */
	String selectedDate;
	/**
	 * SKU id from the launch extras, 0 when absent; orderConfig.getSelectedSku turns it into a
	 * GoodsSku, which may be null.
	 */
	private long selectedSkuId;
	UserServiceAddress serviceAddress;
	Date serviceTime;
	private DataLoader imageLoader;
	EditText quantityEdit;
	/**
	 * Amount after any promotion but before the voucher is deducted; getPayableAmount subtracts
	 * the voucher from it.
	 */
	private int payPrice;
	private long goodsId;
	private String city = null;
	ServiceStaffInfoDto serviceStaffInfo;
	PromotionActivityDto promotionActivity;
	ThemeDialog themeDialog;
	String selectedTime;
	private List<CartListBean> cartList;
	/**
	 * Quantity passed in the extras, -1 when absent; setupSingleGoodsView clamps it to the
	 * purchase limits.
	 */
	private int initialQuantity;
	/**
	 * Single mode: unit price times quantity without any promotion. Cart mode: the summed cart
	 * amount. Used as the reference that payPrice and the payable amount are compared against.
	 */
	private int totalPrice;
	/**
	 * Discount amount from GoodsPriceUtils.calcDiscountAmountWithCapacity, shown in the discount
	 * hint.
	 */
	private int serviceFee;
	/**
	 * Cycle day count from the web service-time page result, sent as packageServiceCycleDays.
	 */
	private int dayNum;
	CarInfoBean carInfo;
	private String appId;
	/**
	 * Goods ids, as strings, handed to the coupon view so that it can scope the vouchers it
	 * offers.
	 */
	private List<String> goodsIds = new ArrayList<String>();
	/**
	 * True while the chosen voucher is marked mutually exclusive and a promotion was active;
	 * refreshPrice then discards the promotion. It is cleared when the voucher is removed, when a
	 * non-exclusive voucher is chosen with no promotion active, or when a new address gains a
	 * promotion.
	 */
	private boolean mutexVoucher;

	/**
	 * Needs bindViews to have run and orderConfig to be loaded; it finishes the activity when the
	 * config is still null. Its calls use the fields set before them, so keep the order: goodsIds
	 * and the image loader are set before the goods or cart views are built, and the pay mode is
	 * set before the price rows are shown.
	 */
	final void initView() {
		hideLoading();

		if (orderConfig == null) {
			finish();
			return;
		}

		submitButton.setOnClickListener(this);
		findViewById(R.id.find_location_container).setOnClickListener(this);
		findViewById(R.id.find_car_container).setOnClickListener(this);
		findViewById(R.id.find_staff_container).setOnClickListener(this);
		payTypeButtonText.setOnClickListener(new PayTipsClickListener(this));

		// In cart mode the first cart entry's pay way overrides the config's pay way for the whole
		// order.
		if (this.isCartMode()) {
			orderConfig.setPayWay(cartList.get(0).getPay_way());
		}

		// Builds the 40dp icon loader. loadImage depends on it, so it must exist before
		// setupSingleGoodsView or setupCartView run.
		this.imageLoader = new ImageLoaderBuilder(this).build(
				CommonUtils.dip2px(this.getApplicationContext(), 40f), 0, 0);

		if (!TextUtils.isEmpty(orderConfig.getRemarkPlaceholder())) {
			remarkEdit.setHint(orderConfig.getRemarkPlaceholder());
		}

		if (!isCartMode()) {
			goodsIds.add(String.valueOf(orderConfig.getGid()));
			appId = String.valueOf(orderConfig.getAppid());
			findViewById(R.id.confirm_submit).setOnClickListener(new ConfirmClickListener(this));
			this.setupSingleGoodsView();
			// With no address from the extras, the cached location is tried. checkNetworkAndLoad
			// then returns early if the address is still null, so the address check request only
			// runs when an address exists.
			if (serviceAddress == null) {
				loadDefaultAddress();
				checkNetworkAndLoad();
			} else {
				showAddress(serviceAddress);
				checkNetworkAndLoad();
			}
		} else {
			// The first cart entry supplies the provider id, the provider name and the gid stored
			// in orderConfig. Every entry adds its goods id for voucher scoping and its item id,
			// which buildOrderParam later sends as item_ids.
			final CartListBean cart = cartList.get(0);
			appId = String.valueOf(cart.getCp_id());
			orderConfig.setGid(cart.getItems().getGoods_id());
			final ArrayList<Long> itemIDs = new ArrayList<Long>();
			for (CartListBean cartItem : cartList) {
				goodsIds.add(String.valueOf(cartItem.getItems().getGoods_id()));
				itemIDs.add(cartItem.getItems().getItem_id());
			}
			orderConfig.setAppName(cart.getCp_name());
			orderConfig.setCartItemIDs(itemIDs);
			this.setupCartView();
		}

		// The remind banner is hidden rather than left empty when the config has no message.
		if (!TextUtils.isEmpty(orderConfig.getRemindMsg())) {
			remindText.setText(orderConfig.getRemindMsg());
		} else {
			remindText.setVisibility(View.GONE);
		}

		CustomizeOrderViewFactory.addCustomizeViews(this, customizeContainer,
				orderConfig.getCustomizeOrderInfo());

		// Three pay modes, in priority order: isPostPaid == 1 shows the prepay label; payWay 0
		// means online payment; any other payWay is offline, which also hides the voucher and
		// coupon rows. showPaymentTypeDialog uses the same rule.
		if (orderConfig.getIsPostPaid() == 1) {
			payTypeButtonText.setText(R.string.pay_type_prepay);
			this.submitButton.setText(R.string.order_create_action);
		} else if (orderConfig.getPayWay() == 0) {
			payTypeButtonText.setText(R.string.pay_type_online);
		} else {
			this.submitButton.setText(R.string.order_create_action);
			voucherLayout.setVisibility(View.GONE);
			couponLayout.setVisibility(View.GONE);
			payTypeButtonText.setText(R.string.pay_type_offline);

		}

		if (orderConfig.getIsNeedUserExtraRemark() == 0) {
			this.findViewById(R.id.order_comment_container).setVisibility(View.GONE);
		}

		if (orderConfig.getIsNeedUserTime() == 0) {
			serviceTimeText.setVisibility(View.GONE);
		}

		AppLogger.info(this.getClass().getSimpleName(),
				"SpeedLog initData end=" + System.currentTimeMillis());

		// Goods type 79 shows the car row and fetches car types. The case falls into default,
		// which only breaks.
		int goodsType = orderConfig.getGoodsType();
		switch (goodsType) {
		case 79:
			findViewById(R.id.find_car_container).setVisibility(View.VISIBLE);
			loadCarInfoData();

		default:
			break;
		}

		// supportInfo is split on commas, and only the first two pieces are shown. For example,
		// "a,b,c" fills tip_one with "a" and tip_two with "b", and drops "c".
		if (!TextUtils.isEmpty(orderConfig.getSupportInfo())) {
			String[] tips = orderConfig.getSupportInfo().split(",");
			if (tips.length >= 1) {
				findViewById(R.id.tip_one).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.tip_one)).setText(tips[0]);
			}
			if (tips.length >= 2) {
				findViewById(R.id.tip_two).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.tip_two)).setText(tips[1]);
			}
		}

		// For offline payment only the payable text is refreshed. Otherwise the coupon view is set
		// up with the current payPrice, unless the goods is a package goods. Its last flag reports
		// whether a promotion is active.
		if (orderConfig.getPayWay() != 0 && orderConfig.getIsPostPaid() != 1) {
			this.refreshVoucherPrice();
		} else {
			if (!orderConfig.isPackageGoods()) {
				couponView.setupWithVoucher(this, Voucher.VoucherScope.Self, voucher, this, this,
						this.payPrice, goodsIds, false,
						promotionActivity == null ? false : true);
			}
		}

		this.updatePriceListEntry();
	}

	/**
	 * Replaces the single-goods block with a cart summary. The summary shows one thumbnail per
	 * entry and a total piece count, and tapping it runs FinishClickListener.
	 */
	private void setupCartView() {
		findViewById(R.id.order_goods_container).setVisibility(View.GONE);
		final View cartView = View.inflate(this, R.layout.create_order_cart_layout, cartContainer);
		cartContainer.setOnClickListener(new FinishClickListener(this));
		LinearLayout cart_container = (LinearLayout) cartView
				.findViewById(R.id.cart_goodes_container);
		TextView name = (TextView) cartView.findViewById(R.id.cart_goods_name);
		TextView number = (TextView) cartView.findViewById(R.id.cart_goods_number);
		ImageView img = (ImageView) cartView.findViewById(R.id.view_more);
		// A name line ("goods-sku", or just the goods name when the SKU name is empty) appears
		// only for a single cart entry.
		if (cartList.size() == 1) {
			String cartName = cartList.get(0).getItems().getGoods_name();
			final String skuName = cartList.get(0).getItems().getSku_name();
			StringBuilder builder = new StringBuilder(cartName);
			if (!TextUtils.isEmpty(skuName)) {
				builder.append("-").append(skuName);
			}
			name.setText(builder.toString());
		} else {
			name.setVisibility(View.GONE);
		}
		// count sums the quantities of all entries; for example, entries with quantities 2 and 3
		// show 5.
		int count = 0;
		for (CartListBean item : cartList) {
			count += item.getItems().getQuantity();
		}
		// At most four thumbnails are added. When a fifth entry exists, the "more" image is shown
		// instead and the loop stops. With six entries, indices 0 to 3 are added and index 4
		// breaks out.
		for (int i = 0; i < cartList.size(); i++) {
			if (i == 4) {
				img.setVisibility(View.VISIBLE);
				break;
			}
			addCartItemView(cartList.get(i), cart_container);
		}
		number.setText(getString(R.string.cart_number, count));
		calculateCartTotal();
	}

	/**
	 * Opens the shopping cart and tags the launch with the create-order entry type.
	 */
	final void openShoppingCart() {
		Intent toShopping = new Intent();
		toShopping.setClass(this, ShoppingCartActivity.class);
		toShopping.putExtra("extra_entry_str",
				ServiceNavigator.TYPE_CREATE_ORDER);
		startActivity(toShopping);
	}

	/**
	 * Builds the single-goods block: name with SKU, icon, purchase-limit label and quantity
	 * stepper. It normalises orderConfig's minimum and maximum quantity, which later quantity
	 * handling reads.
	 */
	private void setupSingleGoodsView() {
		final View singleView = View.inflate(this, R.layout.create_order_goods_info_layout,
				cartContainer);
		final TextView goodsName = (TextView) singleView.findViewById(R.id.goods_name);
		final ImageView goodsIcon = (ImageView) singleView.findViewById(R.id.goods_icon);
		this.quantityEdit = (EditText) singleView.findViewById(R.id.goods_count_edit);
		final ImageView addView = (ImageView) singleView.findViewById(R.id.goods_count_add);
		final ImageView subtractView = (ImageView) singleView
				.findViewById(R.id.goods_count_subtract);
		final LinearLayout selectCountPanel = (LinearLayout) singleView
				.findViewById(R.id.goods_select_count_panel);
		final TextView purchaseLimit = (TextView) singleView.findViewById(R.id.goods_num_limit);

		final GoodsSku goodsSku = this.orderConfig.getSelectedSku(this.selectedSkuId);
		if (goodsSku != null) {
			goodsName.setText(orderConfig.getName() + "-" + goodsSku.getSkuName());
		} else {
			goodsName.setText(orderConfig.getName());
		}

		this.loadImage(orderConfig.getIcon(), goodsIcon);

		// A minimum of 1 or less, including 0 or negative values, is raised to 1 and the limit
		// label is hidden.
		if (orderConfig.getMinimumPurchaseAmount() <= 1) {
			orderConfig.setMinimumPurchaseAmount(1);
			purchaseLimit.setVisibility(View.GONE);
		} else {
			purchaseLimit.setVisibility(View.VISIBLE);
			purchaseLimit.setText(String.format(getResources().getString(
					R.string.goods_min_num_limit),
					orderConfig.getMinimumPurchaseAmount()));
		}

		// A maximum of 0, Integer.MAX_VALUE, or no limit flag at all is replaced by 99999, so
		// comparisons against the maximum always have a finite bound.
		if (orderConfig.getIsLimitPurchaseAmount() == 0
				|| orderConfig.getMaximumPurchaseAmount() == 0
				|| orderConfig.getMaximumPurchaseAmount() == Integer.MAX_VALUE) {
			orderConfig.setMaximumPurchaseAmount(99999);
		}

		// The stepper is hidden when amount choice is not supported or the order is postpaid. The
		// quantity text is still set below, so getQuantity2 reads it.
		if (orderConfig.getIsSupportChooseAmount() == 0 || orderConfig.getIsPostPaid() == 1) {
			selectCountPanel.setVisibility(View.GONE);
		}

		// A passed quantity above the minimum is clamped to the maximum. For example, with min 2,
		// max 5 and goods_num 8, 5 is shown and the add button is disabled. A quantity at or below
		// the minimum, including the -1 default, shows the minimum and disables subtract.
		if (initialQuantity > orderConfig.getMinimumPurchaseAmount()) {
			if (initialQuantity > orderConfig.getMaximumPurchaseAmount()) {
				initialQuantity = orderConfig.getMaximumPurchaseAmount();
			}
			quantityEdit.setText(initialQuantity + "");
			subtractView.setEnabled(true);
			if (initialQuantity == orderConfig.getMaximumPurchaseAmount()) {
				addView.setEnabled(false);
			}
		} else {
			quantityEdit.setText(orderConfig.getMinimumPurchaseAmount() + "");
			subtractView.setEnabled(false);
		}
		if (orderConfig.getMaximumPurchaseAmount() == orderConfig
				.getMinimumPurchaseAmount()) {
			addView.setEnabled(false);
		}

		// The watcher is attached after the initial setText, so setting the starting quantity does
		// not trigger it.
		this.quantityEdit.addTextChangedListener(new QuantityTextWatcher(this,
				addView, subtractView));

		addView.setOnClickListener(new IncrementClickListener(this));
		subtractView.setOnClickListener(new DecreaseQuantityClickListener(this));
	}

	/**
	 * Uses the current location only when its type is 3, the type saveAddressToCache writes, and
	 * only if the saved address with that id still exists. showAddress runs either way and shows
	 * the placeholder when nothing was found.
	 */
	private void loadDefaultAddress() {
		AddressInfo addressInfo = AddressManager.getInstance().getCurrentLocation();
		if (addressInfo != null && addressInfo.type == 3) {
			UserServiceAddress address = AddressManager.getInstance().getAddressById(addressInfo.id);
			if (address != null) {
				serviceAddress = address;
			}
		}
		showAddress(serviceAddress);
	}

	/**
	 * Does nothing in cart mode, where calculateCartTotal fixes the amounts. Otherwise the
	 * promotion is looked up for the address city, falling back to the located city, and is
	 * dropped while a mutually exclusive voucher is active. Then the prices, the capacity warning
	 * and the payable text are recomputed.
	 */
	final void refreshPrice() {
		if (isCartMode())
			return;
		int quantity = this.getQuantity2();
		if (this.serviceAddress != null) {
			this.city = serviceAddress.getCity();
		} else {
			this.city = CityPrefs.getLocationCity();
		}
		this.promotionActivity = findPromotion(this.city);
		if (mutexVoucher) {
			promotionActivity = null;
		}
		this.calculatePrice(quantity);
		this.checkCapacity(quantity);
		this.refreshVoucherPrice();
		// The coupon view receives the new price only in online or postpaid mode, and not while a
		// mutually exclusive voucher holds, so it can re-evaluate which vouchers apply.
		if (orderConfig.getPayWay() == 0 || orderConfig.getIsPostPaid() == 1) {
			if (!mutexVoucher) {

				this.couponView.setCurrentProductPrice(this.payPrice);
			}
		}
	}

	/**
	 * Shows the promotion's first description string and the serviceFee discount.
	 */
	private void showDiscountHint() {
		final String[] activitiesInfo = GoodsPriceUtils.describePromotion(this,
				promotionActivity);
		deliveryText.setText(getString(R.string.order_create_amount_delivery, activitiesInfo[0]));
		final String amount = CinemaUtils.formatCents(serviceFee);
		String couponText = getString(R.string.order_amount_del) + getString(R.string.rmb, amount);
		this.discountText.setText(couponText);
		priceHintLayout.setVisibility(View.VISIBLE);
	}

	private void hideDiscountHint() {
		priceHintLayout.setVisibility(View.GONE);
	}

	/**
	 * Adds each entry's real price times its quantity onto totalPrice without clearing it first.
	 * For example, (1000 × 2) + (500 × 1) gives 2500. payPrice is set equal to that total and the
	 * discount hint is hidden.
	 */
	private void calculateCartTotal() {
		for (CartListBean item : cartList) {
			CartItem cartItem = item.getItems();
			totalPrice = totalPrice + cartItem.getReal_price() * cartItem.getQuantity();
		}
		payPrice = totalPrice;
		String strPrice = CinemaUtils.formatCents(totalPrice);
		this.priceText.setText(getString(R.string.rmb, strPrice));
		priceHintLayout.setVisibility(View.GONE);
	}

	/**
	 * Opens the address list and passes the current address id when one exists. The chosen address
	 * comes back under REQ_CODE_SELECT_ADDRESS.
	 */
	final void chooseAddress() {
		Intent intent = new Intent(this, CommonAddressActivity.class);
		intent.putExtra("from", 1);
		intent.putExtra("goods_name", this.orderConfig.getName());
		intent.putExtra("goods_provider", this.orderConfig.getAppName());
		if (this.serviceAddress != null)
			intent.putExtra("id", this.serviceAddress.getId());
		startActivityForResult(intent, REQ_CODE_SELECT_ADDRESS);
	}

	/**
	 * Re-enables promotion defaults in the coupon view, recomputes prices, then clears the chosen
	 * time and staff so they must be picked again.
	 */
	final void resetSelection() {
		if (couponView!=null && promotionActivity != null) {
			couponView.setDefaultNoReject(true);
		}
		this.refreshPrice();

		this.serviceTime = null;
		this.selectedTime = null;
		this.selectedDate = null;
		this.showServiceTime(serviceTime, selectedDate, selectedTime);
		this.serviceStaffInfo = null;
		this.refreshStaffView(false);
	}

	/**
	 * Picks the illustration and text with the same three-way pay-mode rule as initView: postpaid
	 * first, then payWay 0, then offline.
	 */
	final void showPaymentTypeDialog() {
		final Dialog helpDialog = new Dialog(this, R.style.dialog);
		final View contentsView = View.inflate(this, R.layout.express_ad_help_layout, null);
		final ImageView helpClose = (ImageView) contentsView.findViewById(R.id.close);
		final ImageView payMode = (ImageView) contentsView.findViewById(R.id.pay_mode);
		final TextView payTitle = (TextView) contentsView.findViewById(R.id.pay_title);
		final TextView paySubtitle = (TextView) contentsView.findViewById(R.id.pay_subtitle);

		final int modeImage;
		final int stringID;
		if (orderConfig.getIsPostPaid() == 1) {
			modeImage = R.drawable.img_illustration_after_payment;
			stringID = R.string.pay_dialog_title_prepay;
		} else if (orderConfig.getPayWay() == 0) {
			modeImage = R.drawable.pay_direct;
			stringID = R.string.pay_dialog_content_direct;
		} else {
			modeImage = R.drawable.pay_when_finished;
			stringID = R.string.pay_dialog_content_postpaid;
		}

		payMode.setImageResource(modeImage);
		payTitle.setText(stringID);
		paySubtitle.setOnClickListener(new CreateOrderDismissListener(this, helpDialog));
		helpClose.setOnClickListener(new CreateOrderCancelListener(this, helpDialog));
		helpDialog.setContentView(contentsView);
		helpDialog.show();
	}

	/**
	 * Needs an address first. Package goods with a web time-page URL open that page, whose result
	 * goes to handleServiceTimeResult. Otherwise the native picker opens with the address,
	 * quantity, a 7-day window, the config as JSON and the SKU id; its result is read under
	 * REQ_CODE_SERVICE_TIME.
	 */
	final void openServiceTime() {
		Analytics.onEventWithValue(this, "cnt_open_goodscorder_time", orderConfig.getAppName()
				+ orderConfig.getName());
		if (this.serviceAddress == null) {
			ToastUtil.showShortToast(this.getApplicationContext(), R.string.plz_select_addr);
			return;
		}
		if (orderConfig != null && orderConfig.isPackageGoods()) {
			String serviceTimeUrl = orderConfig.getServiceTimeH5Url();
			if (!TextUtils.isEmpty(serviceTimeUrl)) {
				ServiceNavigator.startDetailPageForResult(this, getString(R.string.loading_data),
						buildServiceUrl(serviceTimeUrl), REQ_CODE_CAPACITY_TIMES);
				return;
			}
		}
		ClickAction action = ClickAction.newInstance();
		action.setKey(ServiceTimeActivity.class.getName());
		action.getParams().putExtra("service_city", serviceAddress.getCity());
		action.getParams().putExtra("service_area", serviceAddress.getArea());
		action.getParams().putExtra("service_addr", serviceAddress.getAllAddress());
		action.getParams().putExtra("service_addr_lon", serviceAddress.getLongitude());
		action.getParams().putExtra("service_addr_lat", serviceAddress.getLatitude());
		action.getParams().putExtra("service_quantity", getQuantity2() + "");
		action.getParams().putExtra("service_day_num", "7");
		action.getParams().putExtra("order_config", TaskRunner.gson.toJson(orderConfig));
		action.getParams().putExtra("selected_sku_id", selectedSkuId);
		ServiceNavigator.doClickActionForResult(this, action, REQ_CODE_SERVICE_TIME, new int[0]);
	}

	/**
	 * Returns 1 when there is no quantity field (cart mode); otherwise it parses the trimmed text
	 * of the field.
	 */
	final int getQuantity2() {

		return quantityEdit != null ? NumberUtil.toInt(quantityEdit.getText().toString().trim())
				: 1;
	}

	/**
	 * buildOrderParam returns null after showing its own validation toast, so nothing is sent
	 * then. The payment request wraps the parameters with the param's pay price and the
	 * deposit_goods product, and CreateOrderTask parses the reply asynchronously.
	 */
	private void submitOrder() {
		Analytics.onEventWithValue(this, "cnt_open_goodscorder_createorder",
				orderConfig.getAppName() + orderConfig.getName());
		GoodsCreateOrderParam param = this.buildOrderParam();
		if (param != null) {
			if (!TextUtils.isEmpty(param.getComment())) {
				Analytics.onEventWithValue(this, "cnt_open_goodscorder_markinfo",
						orderConfig.getAppName() + orderConfig.getName());
			}

			final String url = OpenPlatformApi.orderSelfUrl;
			int payPrice = param.getPayPrice();

			Map<String, String> payParam = new PayRequestBean(null, payPrice,
					Product.deposit_goods.getProductId(),
					Product.deposit_goods.getProductType(), param,
					GoodsCreateOrderParam.class).getParams();
			CreateOrderTask t = new CreateOrderTask(this, url, payParam, 1, GoodsCreateOrderResp.class,
					this, null, param);
			t.asyncParse();
		}
	}

	/**
	 * Runs validateOrder first. It then fills the request from orderConfig, the address, SKU, car,
	 * staff, promotion, custom options and cart item ids.
	 */
	private GoodsCreateOrderParam buildOrderParam() {
		if (this.validateOrder()) {
			Gson gson = new Gson();
			GoodsCreateOrderParam param = new GoodsCreateOrderParam();
			StringBuilder builder = new StringBuilder();
			param.setAppId(orderConfig.getAppid());

			// attr160314 is a JSON array of objects with name and quality. Each becomes a line
			// "name quality杯" placed before the user's remark. For example,
			// [{"name":"A","quality":"2"}] and remark "hi" give "A 2杯\nhi". A parse error keeps
			// the lines built so far.
			if (!TextUtils.isEmpty(orderConfig.getAttr160314())) {
				String quality = orderConfig.getAttr160314();
				param.setAttr160314(quality);
				try {
					JSONArray array = new JSONArray(quality);
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = array.getJSONObject(i);
						builder.append(obj.optString("name"));
						builder.append(" ");
						builder.append(obj.optString("quality"));
						builder.append("杯\n");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			builder.append(CommonUtils.removeInvalidChars(remarkEdit.getText()
					.toString()));

			param.setComment(builder.toString());
			param.setGoodsId(orderConfig.getGid());
			param.setPrice(orderConfig.getFinalFavPrice(selectedSkuId));
			// The pay price sent is payPrice, the post-promotion amount before any voucher
			// deduction.
			param.setPayPrice(this.payPrice);
			param.setPayWay(orderConfig.getPayWay());
			param.setQuantity(this.getQuantity2());
			param.setServiceLength(orderConfig.getServiceLength());
			param.setServiceType(orderConfig.getServiceType());
			if (this.serviceAddress != null) {
				param.setArea(serviceAddress.getArea());
				param.setCity(serviceAddress.getCity());
				param.setConsumer(serviceAddress.getBooker());
				param.setLatitude(serviceAddress.getLatitude());
				param.setLongtitude(serviceAddress.getLongitude());
				param.setConsumerMobile(serviceAddress.getMobile());
				param.setServiceAddress(serviceAddress.getAllAddress());
				param.setSimpleAddress(serviceAddress.getShowAddress());
				param.setUser_sex(serviceAddress.getSex());
			}
			if (this.carInfo != null) {
				param.setExtraInfo(gson.toJson(carInfo));
			}
			GoodsSku goodsSku = orderConfig.getSelectedSku(this.selectedSkuId);
			if (goodsSku != null) {
				param.setSku(gson.toJson(goodsSku));
			}
			// -1 marks that no service time was chosen.
			if (serviceTime != null) {
				param.setServiceTime(serviceTime.getTime());
			} else {
				param.setServiceTime(-1L);
			}
			if (this.serviceStaffInfo != null) {
				param.setServiceStaffInfo(gson.toJson(serviceStaffInfo));
			}

			if (this.promotionActivity != null) {
				param.setPromotionActivityInfo(gson.toJson(promotionActivity));
			}
			param.setSubject("");
			List<CustomizeOrderInfo> customizeOrderInfoList = orderConfig
					.getCustomizeOrderInfo();
			// For each custom group with content, its name and its selected entries are sent; the
			// list may be empty when nothing is selected. Groups without any content are skipped.
			// The result goes out as JSON.
			if (customizeOrderInfoList != null && !customizeOrderInfoList.isEmpty()) {
				GoodsCustomizeOrderInfo tempCreateOrderInfo = null;
				List<GoodsCustomizeOrderInfo> tempCustomizeOrderInfoList = null;
				for (CustomizeOrderInfo info : customizeOrderInfoList) {
					List<CustomizeOrderContent> tempCustomizeOrderContentList = info
							.getCustomizeOrderContent();
					if (tempCustomizeOrderContentList != null
							&& !tempCustomizeOrderContentList.isEmpty()) {
						tempCreateOrderInfo = new GoodsCustomizeOrderInfo();
						tempCreateOrderInfo.setName(info.getName());
						ArrayList<String> tempArrayList = new ArrayList<String>();
						for (CustomizeOrderContent calist : tempCustomizeOrderContentList) {
							if (calist.getIsSelected() == 1) {
								tempArrayList.add(calist.getContent());
							}
						}
						tempCreateOrderInfo.setContents(tempArrayList);
					} else {
						tempCreateOrderInfo = null;
					}
					if (tempCreateOrderInfo != null) {
						if (tempCustomizeOrderInfoList == null) {
							tempCustomizeOrderInfoList = new ArrayList<GoodsCustomizeOrderInfo>();
						}
						tempCustomizeOrderInfoList.add(tempCreateOrderInfo);
					}
				}
				param.setGoodsCustomizeOrderInfo(TaskRunner.gson
						.toJson(tempCustomizeOrderInfoList));
			}
			param.setItem_ids(this.orderConfig.getCartItemIDs());
			param.setPackageServiceCycleDays(dayNum);
			return param;
		}
		return null;
	}

	/**
	 * Checks run in a fixed order, and the first failure shows its toast and returns false:
	 * address when required, non-empty quantity when choosable, time when required, car info for
	 * type 79, then each required custom group. A required group whose content list is null or
	 * empty passes.
	 */
	private boolean validateOrder() {
		if (orderConfig.getIsNeedUserAddress() == 1 && this.serviceAddress == null) {
			ToastUtil.showShortToast(getApplicationContext(), R.string.plz_select_addr);
			return false;
		}
		if (orderConfig.getIsSupportChooseAmount() == 1 && quantityEdit != null
				&& TextUtils.isEmpty(quantityEdit.getText())) {
			ToastUtil.showShortToast(
					getApplicationContext(),
					getString(R.string.order_tip_enter_goods_num,
							orderConfig.getMinimumPurchaseAmount()));
			return false;
		}
		if (orderConfig.getIsNeedUserTime() == 1 && this.serviceTime == null) {
			ToastUtil.showShortToast(getApplicationContext(), R.string.service_time_hint);
			return false;
		}
		if (orderConfig.getGoodsType() == 79
				&& carInfo == null) {
			ToastUtil.showShortToast(getApplicationContext(), R.string.plz_enter_car_info);
			return false;
		}

		List<CustomizeOrderInfo> tempCustomizeOrderInfoList = orderConfig
				.getCustomizeOrderInfo();
		if (tempCustomizeOrderInfoList != null && !tempCustomizeOrderInfoList.isEmpty()) {
			for (CustomizeOrderInfo coi : tempCustomizeOrderInfoList) {
				if (coi.getIsRequired() == 1) {
					List<CustomizeOrderContent> tempCustomizeOrderContentList = coi
							.getCustomizeOrderContent();
					boolean selected = false;
					if (tempCustomizeOrderContentList != null
							&& !tempCustomizeOrderContentList.isEmpty()) {
						for (CustomizeOrderContent coc : tempCustomizeOrderContentList) {
							if (coc.getIsSelected() == 1) {
								selected = true;
							}
						}
						if (!selected) {
							ToastUtil.showShortToast(getApplicationContext(),
									R.string.select_option_error);
							return false;
						}
					}
				}
			}
		}
		return true;
	}

	/**
	 * Stores the chosen address as a type-3 location, the type loadDefaultAddress looks for, so
	 * the next order screen can start with it.
	 */
	private void saveAddressToCache() {
		AddressInfo addressInfo = new AddressInfo();
		addressInfo.city = serviceAddress.getCity();
		addressInfo.address = serviceAddress.getAddress();
		addressInfo.location = serviceAddress.getLocationTitle();
		addressInfo.latitude = serviceAddress.getLatitude();
		addressInfo.longitude = serviceAddress.getLongitude();
		addressInfo.type = 3;
		addressInfo.id = serviceAddress.getId();
		addressInfo.province = serviceAddress.getProvince();
		addressInfo.area = serviceAddress.getArea();
		AddressManager.getInstance().saveLocation(true, addressInfo);
	}

	/**
	 * Needs both the config and an address; without network it only shows a toast.
	 */
	private void checkNetworkAndLoad() {
		if (orderConfig == null || serviceAddress == null)
			return;
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtil.showLongToast(this, R.string.network_unavailable);
		} else {
			queryGoodsDetail();
		}
	}

	/**
	 * Returns after hiding the loading indicator unless the time, date and slot strings are all
	 * set. Otherwise it asks for the 7-day service plan at the current address and quantity, and
	 * GoodsDataLoadCallback handles the reply.
	 */
	final void queryServiceTime() {
		if (this.serviceTime == null || this.selectedDate == null || this.selectedTime == null) {
			hideLoading();
			return;
		}
		final NoParamsRequest params = new NoParamsRequest();
		params.setParam("area", serviceAddress.getArea());
		params.setParam("city", serviceAddress.getCity());
		params.setParam("productId", orderConfig.getGid() + "");
		params.setParam("serviceAddress", serviceAddress.getAllAddress());
		params.setParam("longtitude", String.valueOf(serviceAddress.getLongitude()));
		params.setParam("latitude", String.valueOf(serviceAddress.getLatitude()));
		params.setParam("quantity", getQuantity2() + "");
		params.setParam("queryDayNum", "7");
		HttpClientFactory.getDefault().postParamsAsync(OpenPlatformApi.servicePlanUrl, params,
				new GoodsDataLoadCallback(this));
	}

	/**
	 * Shows loading and asks whether the goods can be served at the address coordinates;
	 * AddressCheckCallback handles the answer.
	 */
	private void queryGoodsDetail() {
		showLoading();
		final NoParamsRequest params = new NoParamsRequest();
		params.setParam("gids", String.valueOf(orderConfig.getGid()));
		params.setParam("longitude", String.valueOf(serviceAddress.getLongitude()));
		params.setParam("latitude", String.valueOf(serviceAddress.getLatitude()));
		HttpClientFactory.getDefault().postParamsAsync(OpenPlatformApi.isValidAddressUrl, params,
				new AddressCheckCallback(this));
	}

	/**
	 * Only when the goods needs a staff member: shows the staff row, clears any earlier staff and
	 * requests a recommendation for the new time.
	 */
	private void refreshStaffSection() {
		if (orderConfig.getIsNeedServiceStaff() == 1) {
			this.findViewById(R.id.find_staff_container).setVisibility(View.VISIBLE);
			this.serviceStaffInfo = null;
			this.refreshStaffView(false);
			this.queryServiceStaff();
		}
	}

	/**
	 * Formats serviceTime, so a time must be set before this runs. The TreeMap keeps the parameter
	 * keys sorted, and the SKU is added only when one is selected.
	 */
	private void queryServiceStaff() {
		TreeMap<String, String> params = new TreeMap<String, String>();
		Gson gson = new Gson();
		params.put("city", serviceAddress.getCity());
		params.put("goodsId", String.valueOf(orderConfig.getGid()));

		final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		final String dateTime = dateFormatter.format(serviceTime);
		params.put("serviceTime", dateTime);
		params.put("quantity", String.valueOf(getQuantity2()));
		params.put("longtitude", String.valueOf(serviceAddress.getLongitude()));
		params.put("latitude", String.valueOf(serviceAddress.getLatitude()));
		params.put("serviceAddress", serviceAddress.getAllAddress());
		params.put("houseNumber", serviceAddress.getAddress());
		final GoodsSku goodsSku = orderConfig.getSelectedSku(this.selectedSkuId);
		if (goodsSku != null) {
			params.put("sku", gson.toJson(goodsSku));
		}
		final OpenPlatformRequest<ServiceStaffResp> req = new OpenPlatformRequest<ServiceStaffResp>(
				OpenPlatformApi.recommendStaffUrl, params, ServiceStaffResp.class,
				this.getApplicationContext(), null);
		req.asyncParse(new OrderTaskListener(this, req));
	}

	/**
	 * The coupon row shows the payable amount when it is below the total, or when a voucher or
	 * promotion is present.
	 */
	private void refreshVoucherPrice() {
		if (getPayableAmount() < this.totalPrice || voucher != null
				|| promotionActivity != null) {
			couponLayout.setVisibility(View.VISIBLE);
			voucherPriceText.setText(getString(R.string.rmb,
					CinemaUtils.formatCents(getPayableAmount())));
		} else {
			couponLayout.setVisibility(View.GONE);
		}
		// Online, non-postpaid orders get a styled amount: the first character at 16sp, the rest
		// at 24sp, all in one color. The submit text changes to the pay action. Other modes show
		// the offline-pay tip.
		if (orderConfig.getPayWay() == 0 && orderConfig.getIsPostPaid() != 1) {
			final String payPriceText = getString(R.string.rmb,
					CinemaUtils.formatCents(getPayableAmount()));
			final Spannable wordToSpan = new SpannableString(payPriceText);
			wordToSpan.setSpan(new AbsoluteSizeSpan(24, true), 1, payPriceText
					.length(),
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			wordToSpan.setSpan(new AbsoluteSizeSpan(16, true), 0, 1,
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			wordToSpan.setSpan(new ForegroundColorSpan(0xFFFF6633), 0,
					payPriceText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			this.payAmountText.setText(wordToSpan);
			this.submitButton.setText(getString(R.string.pay_button_action));
		} else {
			this.payAmountText.setText(R.string.order_tip_offline_pay);
		}
	}

	/**
	 * Subtracts the voucher amount (cast to int) from payPrice and floors the result at 1. For
	 * example, payPrice 3000 with a voucher of 5000 gives 1, not -2000.
	 */
	private int getPayableAmount() {
		int couponPrice = 0;
		if (voucher != null) {
			couponPrice = (int) voucher.getAmount();
		}
		int priceTemp = this.payPrice - couponPrice;
		return priceTemp <= 0 ? 1 : priceTemp;
	}

	/**
	 * Loads the single-goods config for goodsId from the create-order goods URL.
	 */
	final void queryGoods() {
		this.requestGoodsByUrl(OpenPlatformApi.goodsInfoForCreateOrderUrl, goodsId);
	}

	/**
	 * With no config loaded it goes to initView, which finishes the activity; otherwise it
	 * requests category info for the goods.
	 */
	private void loadGoodsInfo(long goodsId) {
		if (this.orderConfig == null) {
			initView();
			return;
		}

		RequestParams params = new RequestParams();
		params.setParam("goodsId", String.valueOf(goodsId));
		HttpClientFactory.getDefault().postParamsAsync(ApiUrls.GOODS_CATEGORY_INFO_URL, params,
				new CategoryInfoCallback(this));
	}

	/**
	 * Fetches the car type list for goods type 79; CarInfoCallback2 handles the reply.
	 */
	private void loadCarInfoData() {
		final NoParamsRequest params = new NoParamsRequest();
		HttpClientFactory.getDefault().postParamsAsync(CarTypeApi.queryCarTypeInfoUrl, params,
				new CarInfoCallback2(this));
	}

	/**
	 * Reads the web time page's resultData JSON, whose keys dayNum, date, dateDesc and time are
	 * all optional. dateDesc is shown as is. This path does not set selectedDate or selectedTime.
	 * If the JSON cannot be parsed, only the stack trace is printed.
	 */
	private void handleServiceTimeResult(Intent data) {
		if (data == null) {
			this.serviceTimeText.setText("");
		} else {
			final String resultData = data.getStringExtra("resultData");
			try {
				JSONObject temp = new JSONObject(resultData);
				if (temp.has("dayNum")) {
					dayNum = temp.getInt("dayNum");
				}
				String date = null;
				if (temp.has("date")) {
					date = temp.getString("date");
				}
				if (temp.has("dateDesc")) {
					String desc = temp.getString("dateDesc");

					serviceTimeText.setText(desc);
				}
				String time = null;
				if (temp.has("time")) {
					time = temp.getString("time");
				}
				// serviceTime stays null when time or date is missing or cannot be parsed.
				serviceTime = parseServiceTime(time, date);
				this.refreshStaffSection();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shared by single mode (goods URL, goodsId) and cart mode (cart URL, first cart goods id). It
	 * shows loading, and ConfigLoadCallback gets the id along with the reply.
	 */
	private void requestGoodsByUrl(String url, long goodsId) {
		this.showLoading();
		NoParamsRequest params = new NoParamsRequest();
		params.setParam("gid", String.valueOf(goodsId));
		HttpClientFactory.getDefault().postParamsAsync(url, params, new ConfigLoadCallback(this, goodsId));
	}

	/**
	 * Uses imageLoader from initView and applies RoundedBitmapFillListener to the loaded bitmap.
	 */
	private void loadImage(String icon, ImageView goodsIcon) {
		final RoundedBitmapFillListener beforeImageFill = new RoundedBitmapFillListener(this);
		this.imageLoader.load(icon, goodsIcon, beforeImageFill);
	}

	/**
	 * Warning dialog whose confirm button passes errorCode to CreateOrderErrorClickListener;
	 * dismissing runs CreateOrderCloseListener.
	 */
	private void showConfirmDialog(final String errorCode, final String errorMessage) {
		ThemeDialog confirmDialog = ThemeDialogFactory.create(this, R.style.theme_dialog_warning);
		View contentView = confirmDialog.getContentView();
		ImageView cuteImage = null;
		if (contentView != null) {
			cuteImage = (ImageView) contentView.findViewById(R.id.cute_image);
		}
		if (cuteImage != null) {
			cuteImage.setImageResource(R.drawable.theme_dialog_warning_cute_img);
		}
		confirmDialog.setMessage(errorMessage);
		confirmDialog.setPositiveButton(R.string.confirm_button, new CreateOrderErrorClickListener(this,
				confirmDialog, errorCode));
		confirmDialog.setOnDismissListener(new CreateOrderCloseListener(this, confirmDialog));
		confirmDialog.show();
	}

	/**
	 * Shows the day string, the label from formatDateLabelFromMillis in full-width brackets, two
	 * spaces, then the time string; an empty text is shown when there is no time.
	 */
	final void showServiceTime(Date serviceTime, String day, String time) {
		if (serviceTime == null) {
			this.serviceTimeText.setText("");
		} else {
			final String datePrefix = GoodsPriceUtils.formatDateLabelFromMillis(this,
					serviceTime.getTime());
			this.serviceTimeText.setText(day + "（" + datePrefix + "）  " + time);
		}
	}

	/**
	 * Decides the promotion change before refreshPrice replaces promotionActivity. If the old city
	 * had a promotion and the new one has none, the capacity dialog explains the loss. If a
	 * promotion appears, voucher rejection is reset and mutexVoucher is cleared.
	 */
	private void showAddress(UserServiceAddress serviceAddress) {
		if (serviceAddress == null) {
			addressTitleText.setText(R.string.plz_select_addr);
			bookerText.setVisibility(View.GONE);
			addressDetailText.setVisibility(View.GONE);
			addressMapIcon.setVisibility(View.GONE);
		} else {
			final PromotionActivityDto promotionActivityDto = findPromotion(serviceAddress
					.getCity());
			if (this.promotionActivity != null && promotionActivityDto == null) {
				showCapacityDialog();
			}
			if (this.promotionActivity == null && promotionActivityDto != null) {
				if (couponView != null)
					couponView.setDefaultNoReject(true);
				this.mutexVoucher = false;
			}
			showAddressDetail(serviceAddress);
			addressMapIcon.setVisibility(View.VISIBLE);
		}
		this.refreshPrice();
	}

	/**
	 * Adds one thumbnail, with a quantity badge hidden when the quantity is 1.
	 */
	private void addCartItemView(CartListBean item, LinearLayout cartContainer) {
		View cartItemView = View.inflate(this, R.layout.cart_item_layout, null);
		ImageView goodsIcon = (ImageView) cartItemView.findViewById(R.id.goods_item_icon);
		TextView number = (TextView) cartItemView.findViewById(R.id.goods_item_number);
		loadImage(item.getItems().getGoods_icon(), goodsIcon);
		final int count = item.getItems().getQuantity();
		if (count == 1) {
			number.setVisibility(View.GONE);
		} else {
			number.setText(String.valueOf(item.getItems().getQuantity()));
		}
		cartContainer.addView(cartItemView,
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Shows nothing unless brand and series are present. The detailed form always writes brand,
	 * series, color and plate; the summary form is skipped for one particular app id.
	 */
	private void showCarInfo(CarInfoBean carInfo, boolean showDetail) {
		if (carInfo == null || TextUtils.isEmpty(carInfo.getCarBrand())
				|| TextUtils.isEmpty(carInfo.getSeriesName())) {
			return;
		}
		if (showDetail) {
			carInfoText.setText(carInfo.getCarBrand() + "  " + carInfo.getSeriesName() + "  "
					+ carInfo.getColor() + "  " + carInfo.getPlate());
		} else {
			if (orderConfig.getAppid() != 100149L) {
				carInfoText.setText(carInfo.getCarBrand() + "  " + carInfo.getSeriesName() + "  "
						+ carInfo.getColor() + "  " + carInfo.getPlate());
			}
		}
	}

	// true when the selected date and time are still offered as available
	private boolean hasMatchingSku(List<DateSlot> dateList) {
		// An empty or null slot list means the selection is not available. selectedDate and
		// selectedTime must be non-null here, and a match needs the same date, the same time and a
		// slot status of 1.
		if (dateList == null || dateList.size() == 0) {
			return false;
		}
		for (DateSlot dateSlot : dateList) {
			if (!this.selectedDate.equals(dateSlot.getDate()))
				continue;
			List<TimeSlot> timeList = dateSlot.getTimes();
			for (TimeSlot timeSlot : timeList) {
				if (this.selectedTime.equals(timeSlot.getTime()) && timeSlot.getStatus() == 1)
					return true;
			}
		}
		return false;
	}

	/**
	 * The message uses the description of the current promotionActivity. From showAddress this is
	 * the promotion being lost, because refreshPrice has not replaced it yet.
	 */
	private void showCapacityDialog() {
		if (capacityDialog == null) {
			capacityDialog = ThemeDialogFactory.create(this, R.style.theme_dialog_no_title_2btn);
			capacityDialog.setTitle(R.string.dialog_default_title);
			capacityDialog.setPositiveButton(R.string.ok_button, new CapacityDialogListener(this));
		}
		final String[] activitiesInfo = GoodsPriceUtils.describePromotion(this,
				promotionActivity);
		capacityDialog
				.setMessage(getString(R.string.order_create_amount_capacity, activitiesInfo[0]));
		capacityDialog.show();
	}

	/**
	 * Does nothing without a price image URL. It uses its own loader configuration for the full
	 * image, and the close button's listener is given the dialog.
	 */
	private void showPriceImage() {
		if (orderConfig == null || TextUtils.isEmpty(orderConfig.getPriceImg()))
			return;
		final Dialog helpDialog = new Dialog(this, R.style.dialog2);
		final View contentsView = View.inflate(this, R.layout.price_image_layout, null);
		final ImageView close = (ImageView) contentsView.findViewById(R.id.price_image_close);
		final ImageView image = (ImageView) contentsView.findViewById(R.id.price_image);
		DataLoader priceImageLoader = new ImageLoaderBuilder(this).build(true, 0, 0, 0, -1);
		priceImageLoader.load(orderConfig.getPriceImg(), image);
		close.setOnClickListener(new PriceImageCloseListener(this, helpDialog));
		helpDialog.setContentView(contentsView);
		helpDialog.show();
	}

	/**
	 * The price-list entry is clickable only when a price image exists; its click reaches onClick,
	 * which calls showPriceImage.
	 */
	private void updatePriceListEntry() {
		if (TextUtils.isEmpty(orderConfig.getPriceImg())) {
			AppLogger.debug(TAG, "showPriceListEnter: false");
			findViewById(R.id.price_list_enter).setVisibility(View.GONE);
		} else {
			AppLogger.debug(TAG, "showPriceListEnter: true");
			findViewById(R.id.price_list_enter).setVisibility(View.VISIBLE);
			findViewById(R.id.price_list_enter).setOnClickListener(this);
		}
	}

	/**
	 * Uses only the start of a time range. For example, time "09:00-11:00" appends " 09:00" to the
	 * day before parsing with "yyyy-MM-dd HH:mm". Returns null when either part is empty or
	 * parsing fails.
	 */
	private Date parseServiceTime(String time, String day) {
		Date date = null;
		if (!TextUtils.isEmpty(time) && !TextUtils.isEmpty(day)) {
			try {
				day += " ";
				if (time.contains("-")) {
					day += time.split("-")[0];
				} else {
					day += time;
				}
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				date = format.parse(day);
			} catch (ParseException e1) {
				DrataviaLogger
						.warn(TAG, "catch ParseException throw by onActivityResult! ", e1);
			}
		}
		return date;
	}

	/**
	 * Fills the booker line as "booker  mobile", shows the display address and clears the
	 * placeholder title.
	 */
	private void showAddressDetail(final UserServiceAddress address) {
		String locationTitle = address.getShowAddress();
		String bookInfo = address.getBooker() + "  " + address.getMobile();
		bookerText.setText(bookInfo);
		addressDetailText.setText(locationTitle);
		addressTitleText.setText("");
		bookerText.setVisibility(View.VISIBLE);
		addressDetailText.setVisibility(View.VISIBLE);
		addressMapIcon.setVisibility(View.VISIBLE);
	}

	/**
	 * Returns null without valuation info; otherwise the promotion that applies to the city and
	 * the selected SKU, which may be null.
	 */
	private PromotionActivityDto findPromotion(String city) {
		GoodsSku goodsSku = orderConfig.getSelectedSku(selectedSkuId);
		GoodsValuationInfo goodsValuationInfo = orderConfig.getGoodsValuationInfo();
		return goodsValuationInfo != null ? goodsValuationInfo
				.getUserPromotionActivityInfoWithCity(city, goodsSku) : null;
	}

	/**
	 * totalPrice is the favoured unit price times quantity; for example, 2000 × 3 = 6000. A
	 * non-empty priceRemark replaces the shown amount. payPrice is then recomputed with the
	 * promotion, and the hint shows when it falls below the total; with no promotion the hint is
	 * always hidden.
	 */
	private void calculatePrice(int quantity) {
		int realPrice = orderConfig.getFinalFavPrice(selectedSkuId);
		totalPrice = realPrice * quantity;
		this.payPrice = totalPrice;
		if (TextUtils.isEmpty(orderConfig.getPriceRemark())) {
			String priceText = CinemaUtils.formatCents(totalPrice);
			this.priceText.setText(getString(R.string.rmb, priceText));
		} else {
			this.priceText.setText(orderConfig.getPriceRemark());
		}

		this.payPrice = GoodsPriceUtils.calcPayAmountForUser(realPrice, quantity,
				promotionActivity, orderConfig.getGoodsValuationInfo() != null
						&& orderConfig.getGoodsValuationInfo().isUserBuyGoods());
		this.serviceFee = GoodsPriceUtils.calcDiscountAmountWithCapacity(realPrice, quantity,
				promotionActivity);
		if (payPrice < totalPrice) {
			this.showDiscountHint();
		}
		if (promotionActivity == null) {
			this.hideDiscountHint();
		}
	}

	/**
	 * Appends productId, sku_id and the URI-encoded full address as query parameters to the web
	 * time-page URL. It needs a non-null address.
	 */
	private String buildServiceUrl(String serviceTimeUrl) {
		final StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(serviceTimeUrl)
				.append("?productId=").append(goodsId)
				.append("&sku_id=").append(selectedSkuId)
				.append("&serviceAddress=")
				.append(Uri.encode(serviceAddress.getAllAddress()));
		return urlBuilder.toString();
	}

	/**
	 * mine is the user's remaining buy count and remainCapacity is the promotion's remaining
	 * stock. When the quantity exceeds the applicable limit, the message names the smaller bound.
	 * For example, mine 2, remain 5, quantity 3 warns about 2; mine 4, remain 3, quantity 5 warns
	 * with max 3. Both at or below zero gives no message.
	 */
	private void checkCapacity(int quantity) {
		if (promotionActivity != null && !capacityWarningShown) {
			String message = null;
			int remainCapacity = promotionActivity.getRemainCapacity();
			int mine = GoodsPriceUtils.getUserRemainBuyCount(promotionActivity);
			if (mine > 0 && remainCapacity <= 0) {
				if (quantity > mine) {
					message = getString(R.string.order_tip_no_capacity_left, mine);
				}
			} else if (mine <= 0 && remainCapacity > 0) {
				if (quantity > remainCapacity) {
					message = getString(R.string.order_tip_max_order, remainCapacity);
				}
			} else if (mine > 0 && remainCapacity > 0) {
				if (quantity > mine && quantity <= remainCapacity) {
					message = getString(R.string.order_tip_no_capacity_left, mine);
				} else if (quantity <= mine && quantity > remainCapacity) {
					message = getString(R.string.order_tip_max_order, remainCapacity);
				} else if (quantity > mine && quantity > remainCapacity) {
					if (remainCapacity < mine) {
						message = getString(R.string.order_tip_max_order, remainCapacity);
					} else {
						message = getString(R.string.order_tip_no_capacity_left, mine);
					}
				}
			}
			if (!TextUtils.isEmpty(message)) {
				ThemeDialog plzWriteDialog = ThemeDialogFactory
						.create(this, R.style.theme_dialog_no_title_2btn);
				plzWriteDialog.setPositiveButton(R.string.ok_button, new CapacityWarningListener(
						this, plzWriteDialog));
				plzWriteDialog.setTitle(R.string.dialog_default_title);
				plzWriteDialog.setMessage(message);
				plzWriteDialog.show();
				capacityWarningShown = true;
			}
		}
	}

	/**
	 * Disabled buttons are also drawn at 30% opacity.
	 */
	final void setSubmitEnabled(boolean enable) {
		if (enable) {
			submitButton.setEnabled(enable);
			submitButton.setAlpha(1.0f);
		} else {
			submitButton.setEnabled(enable);
			submitButton.setAlpha(0.3f);
		}
	}

	/**
	 * The optional toast uses the application context. Resetting the UI goes through
	 * runOnUiThread, so network callbacks may call this from another thread.
	 */
	final void showLoadError(boolean showToast) {
		if (showToast) {
			ToastUtil.showLongToast(ContactsApp.getAppContext(), getResources()
					.getString(R.string.network_error));
		}
		runOnUiThread(new ClearStateRunnable(this));
	}

	/**
	 * Null staff clears the row, reload shows a loading label, and otherwise the name and head
	 * image are shown. The image is hidden when there is no head URL, and the loader gets a
	 * placeholder and a default bitmap through StaffHeadBitmapListener.
	 */
	final void refreshStaffView(boolean reload) {
		if (this.serviceStaffInfo == null) {
			this.staffHeadImage.setImageBitmap(null);
			this.staffNameText.setText("");
		} else {
			if (reload) {
				this.staffHeadImage.setImageBitmap(null);
				this.staffNameText.setText(R.string.staff_loading);
			} else {
				this.staffNameText.setText(serviceStaffInfo.getStaffName());
				final String icon = serviceStaffInfo.getStaffHeadUrl();
				if (TextUtils.isEmpty(icon)) {
					staffHeadImage.setVisibility(View.GONE);
				} else {
					staffHeadImage.setVisibility(View.VISIBLE);
					final DataLoader dataLoader = new ImageLoaderBuilder(this).build(true, false,
							R.drawable.pic_comment_nologo);
					Bitmap defaultBitmap = BitmapFactory.decodeResource(getResources(),
							R.drawable.three_point_normal);
					dataLoader.load(icon, staffHeadImage, new StaffHeadBitmapListener(this,
							defaultBitmap));
				}
			}
		}
	}

	/**
	 * Cart-mode start-up. It needs the address from the extras: it shows it, attaches the cart
	 * confirm listener and requests the cart goods info for the first entry. Without an address it
	 * shows a toast and finishes.
	 */
	private void showServiceStaff() {
		if (this.serviceAddress != null) {
			this.showAddressDetail(this.serviceAddress);
			CartConfirmClickListener confirmClickListener = new CartConfirmClickListener(
					this);
			findViewById(R.id.confirm_submit)
					.setOnClickListener(confirmClickListener);
			requestGoodsByUrl(OpenPlatformApi.cartGoodsInfoUrl, this.cartList
					.get(0).getItems().getGoods_id());
		} else {
			ToastUtil.showLongToast(this, R.string.addr_invalid);
			finish();
		}
	}

	@Override
	protected void onPrepare() {
		super.onPrepare();
	}

	/**
	 * The screen cannot open without either a positive goods id or at least one cart entry.
	 */
	private boolean isParamMissing() {
		return goodsId <= 0 && CommonUtils.isListEmpty(cartList);
	}

	/**
	 * A non-empty cart list switches every mode-dependent branch to cart handling.
	 */
	final boolean isCartMode() {
		return !CommonUtils.isListEmpty(cartList);
	}

	/**
	 * Reads the extras with defaults of 0 for the ids and -1 for the quantity. An unparsable
	 * address JSON leaves the address null. Each cart item is wrapped in a CartListBean built from
	 * the same CartInfo, so all entries share its provider fields. Any cart parsing error is
	 * logged, and the screen then falls back to single mode if the list stayed null.
	 */
	private void parseIntentExtras() {
		Gson gson = new Gson();
		goodsId = intent.getLongExtra("goodsId", 0);
		selectedSkuId = intent.getLongExtra("selected_sku_id", 0);
		initialQuantity = intent.getIntExtra("goods_num", -1);
		final String addressJson = intent.getStringExtra("user_address");
		if (!TextUtils.isEmpty(addressJson)) {
			try {
				serviceAddress = gson.fromJson(addressJson, UserServiceAddress.class);
			} catch (JsonSyntaxException e) {
			}
		}
		try {
			String cartJson = intent.getStringExtra("cart_order_entity");
			if (!TextUtils.isEmpty(cartJson)) {
				CartInfo cartInfo = TaskRunner.gson.fromJson(cartJson, CartInfo.class);
				if (cartInfo != null && !cartInfo.getItems().isEmpty()) {
					cartList = new ArrayList<CartListBean>();
					for (CartItem item : cartInfo.getItems()) {
						CartListBean cartItem = new CartListBean(cartInfo);
						cartItem.setItems(item);
						cartList.add(cartItem);
					}
				}
			}
		} catch (Exception e) {
			AppLogger.warn(TAG, "parseIntent():CartInfo:", e);
		}
	}

	/**
	 * Must run before initView, showServiceStaff and any price refresh, because they all use these
	 * view fields without null checks.
	 */
	private void bindViews() {
		setTitle(R.string.activity_create_order_title);
		remindText = (TextView) findViewById(R.id.text_remind);
		addressDetailText = (TextView) findViewById(R.id.address_detail);
		bookerText = (TextView) findViewById(R.id.booker_info);
		addressTitleText = (TextView) findViewById(R.id.address_title);
		serviceTimeText = (TextView) findViewById(R.id.service_time);
		carInfoText = (TextView) findViewById(R.id.order_car_info_text);
		remarkEdit = (EditText) findViewById(R.id.order_remark_text);
		submitButton = (Button) findViewById(R.id.order_submit_btn);
		staffHeadImage = (ImageView) findViewById(R.id.staff_head_icon_bg);
		staffNameText = (TextView) findViewById(R.id.staff_name);
		discountText = (TextView) findViewById(R.id.price_discount_text);
		addressMapIcon = (ImageView) findViewById(R.id.address_map_icon);
		couponView = (CouponViewGroup) findViewById(R.id.coupon_container);
		cartContainer = (LinearLayout) findViewById(R.id.cart_container);
		customizeContainer = (ViewGroup) findViewById(R.id.customize_container);
		payTypeButtonText = (TextView) findViewById(R.id.pay_type_button);
		voucherPriceText = (TextView) findViewById(R.id.voucher_price_text);
		deliveryText = (TextView) findViewById(R.id.order_coupon_text);
		couponDiscountText = (TextView) findViewById(R.id.order_price_cut_text);
		priceText = (TextView) findViewById(R.id.order_original_price_text);
		payAmountText = (TextView) findViewById(R.id.order_pay_price_text);
		priceHintLayout = (LinearLayout) findViewById(R.id.price_hint_container);
		couponLayout = (RelativeLayout) findViewById(R.id.coupon_after_discount);
		voucherLayout = (RelativeLayout) findViewById(R.id.voucher_container);
	}

	/**
	 * Stores the choice and stops the coupon view from refreshing the product. Removing a voucher
	 * restores the promotion. An exclusive voucher during a promotion sets mutexVoucher, so
	 * refreshPrice drops the promotion. A non-exclusive voucher with no promotion lets
	 * refreshPrice look for one again. The final refreshVoucherPrice covers the branches that
	 * skipped refreshPrice.
	 */
	@Override
	public void onVoucher(Voucher voucher) {
		this.voucher = voucher;
		this.couponView.setNeedRefreshProduct(false);
		if (voucher == null) {
			mutexVoucher = false;
			refreshPrice();
			voucherLayout.setVisibility(View.GONE);
		} else {
			/* 互斥活动不能参加 */
			if (this.voucher.getIsMutex() == 1 && promotionActivity != null) {
				mutexVoucher = true;
				refreshPrice();
				ToastUtil.showShortToast(this, R.string.promotion_not_mutex);
			}
			if (this.voucher.getIsMutex() == 0 && promotionActivity == null) {
				mutexVoucher = false;
				refreshPrice();
			}
			long voucherPrice = this.voucher.getAmount();
			if (voucherPrice > 0) {
				String couponText = getString(R.string.order_amount_del)
						+ getString(R.string.rmb,
								CinemaUtils.formatCentsLong(voucherPrice));
				couponDiscountText.setText(couponText);
				voucherLayout.setVisibility(View.VISIBLE);
			}
		}
		this.refreshVoucherPrice();
	}

	/**
	 * Cart orders are named from the first entry plus the entry count; single orders as
	 * "name-sku". The address must be non-null, since its fields are read directly. The shown
	 * service-time text is passed as is.
	 */
	protected void openOrderResult(String orderNo) {
		ClickAction action = ClickAction.newInstance();
		action.setKey(ServiceOrderResultActivity.class.getName());
		String goodsName;
		if (isCartMode() && !cartList.isEmpty()) {
			goodsName = getString(R.string.cart_order_goods_summary,
					cartList.get(0).getItems().getGoods_name(), cartList.size());
		} else {
			GoodsSku goodsSku = orderConfig.getSelectedSku(selectedSkuId);
			goodsName = goodsSku != null ? orderConfig.getName() + "-" + goodsSku.getSkuName()
					: orderConfig.getName();
		}
		action.getParams().putExtra("goods_name", goodsName);
		action.getParams().putExtra("service_addr", this.serviceAddress.getShowAddress());
		action.getParams().putExtra("goods_server_time", serviceTimeText.getText().toString());
		action.getParams().putExtra("goods_provider", orderConfig.getAppName());
		action.getParams().putExtra("goods_provider_phone", orderConfig.getServicePhone());
		action.getParams().putExtra("goods_booker_mobile", this.serviceAddress.getMobile());
		action.getParams().putExtra("pay_way", orderConfig.getPayWay());
		action.getParams().putExtra("goods_is_postpaid", orderConfig.getIsPostPaid());
		action.getParams().putExtra("is_pay_result", false);
		action.getParams().putExtra("goods_order_no", orderNo);
		action.getParams().putExtra("goods_booker", this.serviceAddress.getBooker());
		action.getParams().putExtra("goods_is_cart_mode", isCartMode());
		ServiceNavigator.doClickAction(this, action);
	}

	/**
	 * Pairs with onLoadStarted: the coupon view shows loading on start, and loading is hidden once
	 * it reports a change, unless the activity is finishing.
	 */
	@Override
	public void onVoucherChanged() {
		if (!isFinishing()) {
			hideLoading();
		}
	}

	@Override
	public void onError() {
	}

	@Override
	public void onLoadStarted() {
		showLoading();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// These cases read data directly, so they rely on the picker returning an Intent along
		// with RESULT_OK.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case REQ_CODE_CAPACITY_TIMES:
				this.handleServiceTimeResult(data);
				break;
			// The native picker returns separate time and date strings; nothing changes unless
			// they parse into a time.
			case REQ_CODE_SERVICE_TIME:
				this.selectedTime = data.getStringExtra("time");
				this.selectedDate = data.getStringExtra("date");
				this.serviceTime = parseServiceTime(selectedTime, selectedDate);
				if (serviceTime != null) {
					this.showServiceTime(serviceTime, selectedDate, selectedTime);
					this.refreshStaffSection();
				}
				break;
			// A new address is shown, cached as the default, re-checked against the goods, and any
			// staff choice is cleared because it depended on the old address.
			case REQ_CODE_SELECT_ADDRESS:
				UserServiceAddress address = (UserServiceAddress) data
						.getSerializableExtra("address");
				if (address != null) {
					serviceAddress = address;
					this.showAddress(address);
					this.saveAddressToCache();
					this.checkNetworkAndLoad();
					if(orderConfig.getIsNeedServiceStaff() == 1){
						this.serviceStaffInfo = null;
						this.refreshStaffView(false);
					}
				}
				break;
			case REQ_CODE_GOODS_ERROR:
				finish();
				break;
			case REQ_CODE_CAR_INFO:
				carInfo = (CarInfoBean) data.getSerializableExtra("car_info");
				this.showCarInfo(carInfo, true);
				break;
			case REQ_CODE_SRRVICE_STAFF:
				serviceStaffInfo = (ServiceStaffInfoDto) data.getSerializableExtra("waiter_info");
				this.refreshStaffView(false);
				break;
			default:
				break;
			}
		} else if (resultCode == Activity.RESULT_CANCELED) {
			switch (requestCode) {
			// Cancelling the address picker hides the staff row.
			case REQ_CODE_SELECT_ADDRESS:
				final View staffContainer = this.findViewById(R.id.find_staff_container);
				staffContainer.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		if (orderConfig != null) {
			Analytics.onEventWithValue(this, "cnt_open_goodscorder_goback", orderConfig.getAppName()
					+ orderConfig.getName());
		}
		super.onBackPressed();
	}

	/**
	 * Routes the rows wired in initView and updatePriceListEntry. The location container opens the
	 * service-time picker.
	 */
	@Override
	public void onClick(final View v) {
		AppLogger.info(this.getClass().getSimpleName(), "SpeedLog onClick="
				+ System.currentTimeMillis());
		switch (v.getId()) {
		case R.id.find_car_container:
			Analytics.onEventWithValue(this, "cnt_open_goodscorder_car",
					orderConfig.getAppName() + orderConfig.getName());
			ClickAction action2 = new ClickAction();
			action2.setKey(CarInfoActivity.class.getName());
			ClickParam param2 = new ClickParam();
			param2.putExtra("car_info", TaskRunner.gson.toJson(carInfo));
			param2.putExtra("cp_id", orderConfig.getAppid());
			param2.putExtra("goods_name", orderConfig.getName());
			param2.putExtra("goods_provider", orderConfig.getAppName());
			action2.setParams(param2);
			ServiceNavigator.doClickActionForResult(this, action2, REQ_CODE_CAR_INFO, new int[0]);
			break;
		case R.id.find_staff_container:
			Analytics.onEventWithValue(this, "cnt_open_goodscorder_cwaiter",
					orderConfig.getAppName() + orderConfig.getName());
			// Staff choice needs a service time, because the picker is queried with it in
			// "yyyy-MM-dd HH:mm:ss" form along with the address and quantity.
			if (serviceTime == null) {
				ToastUtil.showShortToast(this.getApplicationContext(), R.string.service_time_hint);
				return;
			}
			final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			final String dateTime = dateFormatter.format(serviceTime);
			ClickAction action = new ClickAction();
			action.setKey(ServiceStaffActivity.class.getName());
			ClickParam param = new ClickParam();
			param.putExtra("goodsId", orderConfig.getGid() + "");
			param.putExtra("service_time", dateTime);
			param.putExtra("service_quantity", getQuantity2() + "");
			param.putExtra("service_city", this.serviceAddress.getCity());
			param.putExtra("service_addr_lon", this.serviceAddress.getLongitude() + "");
			param.putExtra("service_addr_lat", this.serviceAddress.getLatitude() + "");
			param.putExtra("service_addr", this.serviceAddress.getAllAddress());
			param.putExtra("service_house_number", this.serviceAddress.getAddress());

			if (serviceStaffInfo != null) {
				param.putExtra("waiter_info", serviceStaffInfo.getStaffId());
			}
			final GoodsSku goodsSku = orderConfig.getSelectedSku(this.selectedSkuId);
			if (goodsSku != null) {
				param.putExtra("goods_sku", new Gson().toJson(goodsSku));
			}
			param.putExtra("goods_name", orderConfig.getName());
			param.putExtra("goods_provider", orderConfig.getAppName());
			action.setParams(param);
			ServiceNavigator.doClickActionForResult(this, action, REQ_CODE_SRRVICE_STAFF, new int[0]);
			break;
		case R.id.price_list_enter:
			showPriceImage();
			break;
		case R.id.order_submit_btn:
			submitOrder();
			break;
		case R.id.find_location_container:
			openServiceTime();
			break;
		default:
			break;
		}
	}

	/**
	 * Closes duplicate instances first. A missing goods id and cart finishes before any view is
	 * bound. Otherwise the cart flow or the single-goods config request starts.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().finishDuplicates(this);
		setContentView(R.layout.create_order_layout2);
		this.parseIntentExtras();
		if (isParamMissing()) {
			finish();
			return;
		}
		bindViews();
		if (isCartMode()) {
			showServiceStaff();
		} else {
			queryGoods();
		}
	}

	/**
	 * Drops any pending handler callbacks so none run after the activity is gone.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * The entry event is logged only if the config is already loaded on the first resume.
	 * firstResume is cleared either way, so a later resume never logs it.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (firstResume) {
			if (orderConfig != null) {
				Analytics.onEventWithValue(this, "cnt_open_goodscorder_entry",
						orderConfig.getAppName() + orderConfig.getName());
			}
			this.firstResume = false;
		}
	}
}
