/*
 * Base presenter for the goods order form, holding the user's choices (address, service time, car
 * info, staff, voucher, SKU) and turning them into a create-order request. requestGoodsInfo
 * fetches the goods config, and RequestConfigCallback stores it in orderConfig and calls
 * loadGoodsConfig. That call fetches category info, after which applyCategoryInfo lays out the
 * view, refreshes the price and loads coupons and pay-way data. Screens launched from the form
 * report back through onActivityResult by request code. Voucher callbacks and server result codes
 * set the user-buy flag before the price is refreshed.
 */
package so.contacts.hub.services.open.core;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;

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

import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.user.bean.UserServiceAddress;
import so.contacts.hub.basefunction.address.AddressInfo;
import so.contacts.hub.basefunction.address.AddressManager;
import so.contacts.hub.basefunction.net.CarTypeApi;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.VipApi;
import so.contacts.hub.basefunction.net.bean.NoParamsRequest;
import so.contacts.hub.basefunction.net.bean.PayRequestBean;
import so.contacts.hub.basefunction.net.bean.RequestParams;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.operate.cms.ads.ApiUrls;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.basefunction.operate.couponcenter.manager.VoucherCallback;
import so.contacts.hub.basefunction.operate.couponcenter.bean.Voucher;
import so.contacts.hub.basefunction.product.Product;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.services.VIP.VIPHomeActivity;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.open.bean.CarInfoBean;
import so.contacts.hub.services.open.bean.CategoryInfo;
import so.contacts.hub.services.open.bean.CreateOrderConfig;
import so.contacts.hub.services.open.bean.CustomizeOrderContent;
import so.contacts.hub.services.open.bean.CustomizeOrderInfo;
import so.contacts.hub.services.open.bean.GoodsCreateOrderParam;
import so.contacts.hub.services.open.bean.GoodsCustomizeOrderInfo;
import so.contacts.hub.services.open.bean.GoodsSku;
import so.contacts.hub.services.open.bean.GoodsValuationInfo;
import so.contacts.hub.services.open.bean.PromotionActivityDto;
import so.contacts.hub.services.open.bean.ServiceStaffInfoDto;
import so.contacts.hub.services.open.bean.VipRechargeGoodsVo;
import so.contacts.hub.services.open.resp.GoodsCreateOrderResp;
import so.contacts.hub.services.open.resp.ServiceStaffResp;
import so.contacts.hub.services.open.ui.ServiceStaffActivity;

public abstract class CommonCreateOrder implements VoucherCallback,
		CreateOrderPresenter {

	/**
	 * Active promotion for the goods. onOrderCreated updates its bought and remaining counts, and
	 * onVoucher checks it when deciding whether a voucher conflicts.
	 */
	protected PromotionActivityDto promotionActivity;
	/**
	 * Parsed from the date and time texts in onActivityResult and null until a valid time is
	 * picked. While null it blocks openStaffSelection, and it blocks checkRequiredFields when the
	 * config needs a user time.
	 */
	protected Date serviceDateTime;
	protected String serviceTimeText;
	protected String serviceDateText;
	/**
	 * Amount to charge, set from outside through setPayPrice. getPayableQuantity subtracts the
	 * voucher amount from it.
	 */
	protected int payPrice;
	/**
	 * Voucher currently applied. onVoucher replaces it only while the coupon row is shown.
	 */
	Voucher voucher = null;
	protected int maxQuantity;
	protected VipRechargeGoodsVo vipRechargeGoods;
	protected CreateOrderConfig orderConfig;
	protected int retainedCount;
	protected long goodsId;
	protected UserServiceAddress serviceAddress;
	/**
	 * -1 when the launching params carry no goods_num.
	 */
	private int goodsNum;
	/**
	 * 0 when absent. Used to look up the selected SKU in orderConfig when building requests.
	 */
	private long selectedSkuId;
	protected int selectedAmount;
	private boolean isUserBuyGoods;
	protected ClickParam clickParam;
	/**
	 * Required when the goods type is 79. Set from request code 4 in onActivityResult.
	 */
	CarInfoBean carInfo;
	/**
	 * Chosen staff member. checkStaffService clears it on each valid time change, and request code
	 * 5 sets it.
	 */
	ServiceStaffInfoDto serviceStaffInfo;
	/**
	 * Goods IDs kept as strings and handed to the coupon view in updateOrderView.
	 */
	private List<String> goodsIds = new ArrayList<String>();
	private String goodsIdText;

	/**
	 * Reads address, goods count and SKU from the launching params. orderConfig stays null until
	 * the config request returns.
	 */
	public CommonCreateOrder(ClickParam clickParam) {
		super();
		this.clickParam = clickParam;

		parseUserAddress(clickParam);

		goodsNum = clickParam.getIntExtra("goods_num", -1);
		selectedSkuId = clickParam.getLongExtra(
				"selected_sku_id", 0);
	}

	protected abstract String getRequestPath();

	/**
	 * A missing or empty user_address leaves serviceAddress null, so the user must pick one later.
	 */
	private void parseUserAddress(ClickParam clickParam) {
		String serviceAddress = clickParam
				.getStringExtra("user_address");
		if (!TextUtils.isEmpty(serviceAddress)) {
			this.serviceAddress = new UserServiceAddress(serviceAddress);
		}
	}

	protected abstract void showError(String errorMsg);

	protected abstract int getQuantity();

	/**
	 * Checks in a fixed order and toasts only the first problem: address, amount, time (skipped
	 * for package goods), car info for goods type 79, then each required customize group. A
	 * required group fails only when it has contents and none is selected; a required group with
	 * no contents passes.
	 */
	private boolean checkRequiredFields() {

		boolean isAllRequiredOK = false;
		if (orderConfig.getIsNeedUserAddress() == 1
				&& serviceAddress == null) {
			ToastUtil.showShortToast(getOrderView().getActivity(), R.string.open_no_address_tips);
		} else if (orderConfig.getIsSupportChooseAmount() == 1
				&& getOrderView().isAmountEmpty()) {
			ToastUtil.showShortToast(getOrderView().getActivity(),
					getOrderView().getActivity().
							getString(R.string.open_amount_des, orderConfig.getMinimumPurchaseAmount()));
		} else if (orderConfig.getIsNeedUserTime() == 1
				&& serviceDateTime == null && !orderConfig.isPackageGoods()) {
			ToastUtil.showShortToast(getOrderView().getActivity(), R.string.open_no_servicetime_tips);
		} else if (orderConfig.getGoodsType() == 79 && carInfo == null) {
			ToastUtil.showShortToast(getOrderView().getActivity(), R.string.open_no_carinfo);
		} else {
			List<CustomizeOrderInfo> customizeInfos = orderConfig
					.getCustomizeOrderInfo();
			if (customizeInfos != null && !customizeInfos.isEmpty()) {
				// 定制信息
				for (CustomizeOrderInfo customizeInfo : customizeInfos) {
					if (customizeInfo.getIsRequired() == 1) {
						List<CustomizeOrderContent> contents = customizeInfo
								.getCustomizeOrderContent();
						if (contents != null && !contents.isEmpty()) {
							boolean hasSeleced = false;
							for (CustomizeOrderContent customizeOrderContent : contents) {
								int isSeleced = customizeOrderContent
										.getIsSelected();
								if (isSeleced == 1) {
									hasSeleced = true;
								}
							}
							if (!hasSeleced) {
								ToastUtil.showShortToast(getOrderView()
										.getActivity(),
										R.string.open_select_required_customize_tip);
								return isAllRequiredOK;
							}
						}
					}
				}

			}

			isAllRequiredOK = true;
		}

		return isAllRequiredOK;
	}

	/**
	 * Package goods show the view's date text as is. Other goods join the date and time with a
	 * space; a time alone still gets a leading space, and both empty give an empty string.
	 */
	private void fillServiceTimeShow(GoodsCreateOrderParam param) {

		if (orderConfig.isPackageGoods()) {
			param.setServiceTimeShow(getOrderView().getDateText());
		} else {
			StringBuilder serviceTimeSb = new StringBuilder();
			if (!TextUtils.isEmpty(serviceDateText)) {
				serviceTimeSb.append(serviceDateText);
			}
			if (!TextUtils.isEmpty(serviceTimeText)) {
				serviceTimeSb.append(" ");
				serviceTimeSb.append(serviceTimeText);
			}
			param.setServiceTimeShow(serviceTimeSb.toString());
		}

	}

	/**
	 * A null orderConfig means the config request failed or returned nothing. The view is
	 * refreshed and applyCategoryInfo(null) returns at once because it needs a config. Otherwise
	 * category info is requested, and RequestCategoryCallback calls applyCategoryInfo on success
	 * or error.
	 */
	void loadGoodsConfig(long gid) {
		if (orderConfig == null) {
			// fail;
			getOrderView().refreshOrder();
			applyCategoryInfo(null);
		} else {
			RequestParams reqParams = new RequestParams();
			reqParams.setParam("goodsId", String.valueOf(gid));
			HttpClientFactory.getSecondary().postParamsAsync(ApiUrls.GOODS_CATEGORY_INFO_URL,
					reqParams, new RequestCategoryCallback(this));
		}
	}

	/**
	 * Requests car type info. Called only from applyCategoryInfo for goods type 79;
	 * CarInfoCallback handles the reply.
	 */
	private void loadProductDetails() {
		NoParamsRequest req = new NoParamsRequest();
		CarInfoCallback callback = new CarInfoCallback(this);
		HttpClientFactory.getDefault().postParamsAsync(
				CarTypeApi.queryCarTypeInfoUrl, req, callback);
	}

	/**
	 * Asks the server for a recommended staff member and needs both a config and an address.
	 * serviceDateTime is formatted without a null check, so it must already be set.
	 * ParseResultHandler receives the reply.
	 */
	private void requestServiceQuote() {

		if (orderConfig != null && serviceAddress != null) {

			String url = OpenPlatformApi.recommendStaffUrl;

			// TreeMap keeps the request parameters ordered by key.
			Map<String, String> params = new TreeMap<String, String>();
			Gson gson = new Gson();

			// 城市
			params.put("city", serviceAddress.getCity());
			// 商品ID
			params.put("goodsId", String.valueOf(orderConfig.getGid()));
			// 服务时间
			params.put("serviceTime", new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss").format(serviceDateTime));
			// 数量
			params.put("quantity", String.valueOf(getQuantity()));
			// 服务地点经度
			params.put("longtitude",
					String.valueOf(serviceAddress.getLongitude()));
			// 服务地点纬度
			params.put("latitude",
					String.valueOf(serviceAddress.getLatitude()));
			// 服务地点
			params.put("serviceAddress", serviceAddress.getAllAddress());
			// 门牌号
			params.put("houseNumber", serviceAddress.getAddress());
			// 商品规格
			GoodsSku selectedSku = orderConfig
					.getSelectedSku(getSelectedSkuId());
			if (selectedSku != null) {
				params.put("sku", gson.toJson(selectedSku));
			}

			OpenPlatformRequest<ServiceStaffResp> request = new OpenPlatformRequest<ServiceStaffResp>(
					url, params, ServiceStaffResp.class, getOrderView().getActivity()
							.getApplicationContext(), null);
			request.asyncParse(new ParseResultHandler(this, request));
		}

	}

	/**
	 * Pay way 1 skips the VIP recharge recommendation. Any other pay way, or a null config,
	 * requests it for the current goods ID.
	 */
	void loadPayWayInfo() {

		if (orderConfig != null && orderConfig.getPayWay() == 1) {
			return;
		}

		NoParamsRequest vipGoodsRequest = new NoParamsRequest();
		vipGoodsRequest.setParam("product_type",
				String.valueOf(Product.deposit_goods.getProductType()));
		vipGoodsRequest.setParam("goods_ids",
				String.valueOf(getGoodsId()));
		HttpClientFactory.getDefault().postParamsAsync(
				VipApi.rechargeRecommendByGoodsUrl, vipGoodsRequest,
				new VipGoodsCallback(this));
	}

	/**
	 * Does nothing without a config. buildOrderParam returns null when a required field is
	 * missing, and the user has already been toasted in that case. Otherwise the param is wrapped
	 * in a PayRequestBean to produce the request map, which CreateOrderCallback posts to
	 * orderSelfUrl.
	 */
	public void createOrder() {
		if (orderConfig != null) {
			Analytics.onEventWithValue( getOrderView()
					.getActivity(), "cnt_open_goodscorder_createorder",
					getOrderConfig().getAppName() + getOrderConfig().getName());
			GoodsCreateOrderParam orderParam = buildOrderParam();
			if (orderParam != null) {

				// A separate analytics event is logged only when the order carries a note.
				if (!TextUtils.isEmpty(orderParam.getComment())) {
					Analytics.onEventWithValue( getOrderView()
									.getActivity(),
									"cnt_open_goodscorder_markinfo",
									getOrderConfig().getAppName()
											+ getOrderConfig().getName());
				}

				String postUrl = OpenPlatformApi.orderSelfUrl;
				PayRequestBean loadData = new PayRequestBean(null, orderParam.getPayPrice(),
						Product.deposit_goods.getProductId(),
						Product.deposit_goods.getProductType(), orderParam,
						GoodsCreateOrderParam.class);

				Map<String, String> params = loadData.getParams();

				CreateOrderCallback callback = new CreateOrderCallback(this,
						postUrl, params, 1, GoodsCreateOrderResp.class,

				getOrderView().getActivity(), null, orderParam);

				callback.asyncParse();
			}

		}
	}

	/**
	 * Returns null if checkRequiredFields fails. Otherwise it copies config, price, address, car,
	 * SKU, time, staff, promotion and customize choices into a new param.
	 */
	protected GoodsCreateOrderParam buildOrderParam() {

		GoodsCreateOrderParam orderParam = null;

		boolean ok = checkRequiredFields();
		if (ok) {
			Gson gson = new Gson();

			orderParam = new GoodsCreateOrderParam();
			// 应用ID
			orderParam.setAppId(orderConfig.getAppid());

			// 备注
			StringBuilder remarkBuilder = new StringBuilder();
			// The attr160314 JSON array lists items, and each becomes a "name quality杯" line ahead
			// of the user's remark. For example, [{"name":"A","quality":"2"}] gives "A 2杯\n". A
			// malformed array is logged, and any lines already built are kept.
			String remarkAttr = orderConfig.getAttr160314();
			if (!TextUtils.isEmpty(remarkAttr)) {
				orderParam.setAttr160314(remarkAttr);
				try {
					JSONArray remarkArray = new JSONArray(remarkAttr);
					for (int i = 0; i < remarkArray.length(); i++) {
						JSONObject remarkGoodsObject = remarkArray
								.getJSONObject(i);
						remarkBuilder.append(remarkGoodsObject
								.optString("name"));
						remarkBuilder.append(" ");
						remarkBuilder.append(remarkGoodsObject
								.optString("quality"));
						remarkBuilder.append("杯\n");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			// The user's own remark follows the item lines after invalid characters are stripped.
			String remark = getOrderView().getRemark();
			remarkBuilder.append(CommonUtils.removeInvalidChars(remark));
			orderParam.setComment(remarkBuilder.toString());
			// 商品id
			orderParam.setGoodsId(orderConfig.getGid());

			// 商品价格
			orderParam.setPrice(orderConfig.getFinalFavPrice(getSelectedSkuId()));
			// 商品实际支付价格
			orderParam.setPayPrice(payPrice);

			orderParam.setPayWay(orderConfig.getPayWay());
			// 数量
			orderParam.setQuantity(getQuantity());

			orderParam.setServiceLength(orderConfig.getServiceLength());

			orderParam.setServiceType(orderConfig.getServiceType());

			if (serviceAddress != null) {
				// 区
				orderParam.setArea(serviceAddress.getArea());
				// 城市
				orderParam.setCity(serviceAddress.getCity());
				// 用户姓名
				orderParam.setConsumer(serviceAddress.getBooker());
				// 纬度
				orderParam.setLatitude(serviceAddress.getLatitude());
				// 经度
				orderParam.setLongtitude(serviceAddress.getLongitude());
				// 用户联系方式
				orderParam.setConsumerMobile(serviceAddress.getMobile());
				// 服务地址
				orderParam.setServiceAddress(serviceAddress.getAllAddress());

				orderParam.setSimpleAddress(serviceAddress.getShowAddress());
				// 性别
				orderParam.setUser_sex(serviceAddress.getSex());
			}

			if (carInfo != null) {
				orderParam.setExtraInfo(gson.toJson(carInfo));
			}

			GoodsSku selectedSku = orderConfig
					.getSelectedSku(getSelectedSkuId());
			if (selectedSku != null) {
				orderParam.setSku(gson.toJson(selectedSku));
			}

			// -1 stands for no service time chosen.
			if (serviceDateTime != null) {
				orderParam.setServiceTime(serviceDateTime.getTime());
			} else {
				orderParam.setServiceTime(-1);
			}

			if (serviceStaffInfo != null) {
				orderParam.setServiceStaffInfo(gson
						.toJson(serviceStaffInfo));
			}

			if (promotionActivity != null) {
				orderParam.setPromotionActivityInfo(gson
						.toJson(promotionActivity));
			}

			orderParam.setSubject("");

			// 定制信息
			List<CustomizeOrderInfo> customizeInfos = orderConfig
					.getCustomizeOrderInfo();
			// A group with contents becomes its name plus its selected contents, which may be
			// empty. A group with no contents is dropped, and if every group is dropped the list
			// stays null and Gson writes "null".
			if (customizeInfos != null && !customizeInfos.isEmpty()) {
				List<GoodsCustomizeOrderInfo> list = null;
				for (CustomizeOrderInfo customizeOrderInfo : customizeInfos) {
					GoodsCustomizeOrderInfo naviteCustomizeOrderInfo = null;
					List<CustomizeOrderContent> contents = customizeOrderInfo
							.getCustomizeOrderContent();

					if (contents != null && !contents.isEmpty()) {
						naviteCustomizeOrderInfo = new GoodsCustomizeOrderInfo();
						naviteCustomizeOrderInfo.setName(customizeOrderInfo
								.getName());
						List<String> customizeContent = new ArrayList<String>();
						for (CustomizeOrderContent customizeOrderContent : contents) {
							int isSeleced = customizeOrderContent
									.getIsSelected();
							if (isSeleced == 1) {
								customizeContent.add(customizeOrderContent
										.getContent());
							}
						}
						naviteCustomizeOrderInfo
								.setContents(customizeContent);
					}
					if (naviteCustomizeOrderInfo != null) {
						if (list == null) {
							list = new ArrayList<GoodsCustomizeOrderInfo>();
						}
						list.add(naviteCustomizeOrderInfo);
					}

				}
				String customizeJson = TaskRunner.GSON.toJson(list);
				orderParam.setGoodsCustomizeOrderInfo(customizeJson);
			}
			orderParam.setItem_ids(orderConfig.getCartItemIDs());

			// Display text for the service time is filled last, from the stored date and time
			// texts.
			fillServiceTimeShow(orderParam);
		}

		return orderParam;
	}

	protected abstract AbstractGoodsCreateOrderView getOrderView();

	@Override
	public void onResume() {
		getOrderView().refresh();
	}

	public void openVipHome() {
		ClickAction vip = ClickAction.newInstance();
		vip.setKey(VIPHomeActivity.class.getName());
		ServiceNavigator.doClickActionWithFlags(getOrderView().getActivity(),
				vip);

	}

	/**
	 * Null when the config has no valuation info. Otherwise the valuation picks the user's
	 * promotion for the city and the selected SKU.
	 */
	protected PromotionActivityDto getPromotionInfo(String city, long selectedSkuId) {
		GoodsSku goodsSku = orderConfig.getSelectedSku(selectedSkuId);
		GoodsValuationInfo goodsValuation = orderConfig.getGoodsValuationInfo();
		if (goodsValuation != null) {
			return goodsValuation.getUserPromotionActivityInfoWithCity(city,
					goodsSku);
		}else{
			return null;
		}
	}

	public void setPayPrice(int payPrice) {
		this.payPrice = payPrice;
	}

	/**
	 * Returns null when either text is empty or parsing with yyyy-MM-dd HH:mm fails. A range keeps
	 * only its start: time "09:00-11:00" with date D parses "D 09:00".
	 */
	protected Date parseServiceTime(String serviceTimeText, String dateText) {
		Date date = null;
		if (!TextUtils.isEmpty(serviceTimeText)
				&& !TextUtils.isEmpty(dateText)) {
			SimpleDateFormat timeFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm");
			try {
				if (serviceTimeText.contains("-")) {
					String[] times = serviceTimeText.split("-");
					serviceTimeText = times[0];
				}
				date = timeFormat.parse(dateText + " " + serviceTimeText);
			} catch (ParseException e) {
				AppLogger.warn("CommonCreateOrder",
						"catch ParseException throw by onActivityResult! ", e);
			}
		}
		return date;
	}

	/**
	 * Request codes are 1 for address, 2 for service time, 3 to close the form, 4 for car info and
	 * 5 for the chosen staff. A non-OK result or any other code is ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:
				String address = data.getStringExtra("result");
				if (!TextUtils.isEmpty(address)) {
					UserServiceAddress serviceAddress = new UserServiceAddress(
							address);
					onAddressChanged(serviceAddress);
				}
				break;

			case 2:
				// The texts are stored even if parsing fails, but the view and onTimeChanged
				// update only for a valid time.
				serviceTimeText = data.getStringExtra("time");

				serviceDateText = data.getStringExtra("date");

				serviceDateTime = parseServiceTime(serviceTimeText,
						serviceDateText);

				boolean isImmediate = data.getBooleanExtra("is_retry_time",
						false);
				if (serviceDateTime != null) {
					getOrderView().showDate(serviceDateTime, serviceDateText,
							serviceTimeText);
					onTimeChanged(isImmediate);
				}

				break;

			case 3:

				getOrderView().getActivity().finish();

				break;

			case 4:
				// The car view is updated with whatever the extra holds, including null when the
				// extra is missing.
				carInfo = (CarInfoBean) data
						.getSerializableExtra("car_info");

				getOrderView().showCarInfo(carInfo, true);
				break;

			case 5:

				serviceStaffInfo = (ServiceStaffInfoDto) data
						.getSerializableExtra("waiter_info");
				getOrderView().showStaff(serviceStaffInfo, false);

				break;
			}

		}

	}

	/**
	 * Stored as a string for the coupon view.
	 */
	public void addGoodsId(long goodsId) {
		goodsIds.add(String.valueOf(goodsId));
	}

	/**
	 * Adds the ordered quantity to the bought count and subtracts it from the remaining capacity,
	 * floored at 0. For example, remaining 3 with quantity 5 gives 0. A capacity of 0 or less is
	 * left as is.
	 */
	protected void onOrderCreated(GoodsCreateOrderParam orderParam) {

		// 下单后更新促销活动的已购数量和剩余数量
		if (promotionActivity != null) {
			promotionActivity.setUserHasBuyCount(promotionActivity
					.getUserHasBuyCount() + orderParam.getQuantity());
			int available = promotionActivity.getRemainCapacity();
			if (available > 0) {
				available = available - orderParam.getQuantity();
				if (available < 0) {
					available = 0;
				}
				promotionActivity.setRemainCapacity(available);
			}
		}

		refreshPrice();
	}

	public void setServiceStaffInfo(ServiceStaffInfoDto serviceStaffInfo) {
		this.serviceStaffInfo = serviceStaffInfo;
	}

	@Override
	public boolean hasPackage() {
		return false;
	}

	protected boolean isAutoSelectTime() {
		return true;
	}

	/**
	 * Each valid time change re-runs the staff check, so a staff member picked for the old time is
	 * dropped.
	 */
	protected void onTimeChanged(boolean isImmediate) {

		checkStaffService();

	}

	protected abstract void onAddressChanged(UserServiceAddress serviceAddress);

	@Override
	public void showPayment(Activity context, String eventId) {
		if (orderConfig != null) {
			Analytics.onEventWithValue(context, eventId, orderConfig.getAppName()
					+ orderConfig.getName());
		}
	}

	/**
	 * Shows the extra entry, clears the chosen staff in both field and view, then requests a new
	 * recommendation. This happens only for goods that need service staff.
	 */
	protected void checkStaffService() {
		// 商品需要服务人员时，清空已选人员并重新请求
		if (orderConfig != null && orderConfig.getIsNeedServiceStaff() == 1) {
			getOrderView().showExtraEntry();
			serviceStaffInfo = null;
			getOrderView().showStaff(null, false);
			requestServiceQuote();
		}
	}

	/**
	 * Ignored while the coupon row is hidden. A null voucher clears the user-buy flag and hides
	 * the coupon. A mutex voucher (isMutex 1) with an active promotion sets the flag and toasts,
	 * and a non-mutex voucher without a promotion clears it. Other combinations leave the flag as
	 * it is. A positive amount, truncated to int, goes to showAmountTotal.
	 */
	@Override
	public void onVoucher(Voucher voucher) {
		if (!getOrderView().isCouponShown()) {
			return;
		}
		this.voucher = voucher;
		getOrderView().setCouponRefresh(false);
		if (voucher == null) {
			setUserBuyGoods(false);
			refreshPrice();
			getOrderView().setCouponVisible(false);

		}else{
		
			if (voucher.getIsMutex() == 1 && promotionActivity != null) {
				setUserBuyGoods(true);
				refreshPrice();
				ToastUtil.showShortToast(ContactsApp.getAppContext(),
						R.string.open_use_order_cupon_for_goods);
	
			}
	
			if (voucher.getIsMutex() == 0 && promotionActivity == null) {
				setUserBuyGoods(false);
				refreshPrice();
			}
	
			int amount = (int) voucher.getAmount();
	
			if (amount > 0) {
				getOrderView().showAmountTotal(amount);
			}
		}

		getOrderView().refreshViews(this);

	}

	/**
	 * Computes payPrice minus the voucher amount truncated to int, with a minimum of 1. For
	 * example, payPrice 500 with voucher 120 gives 380, and payPrice 500 with voucher 600 gives 1.
	 */
	public int getPayableQuantity() {

		Voucher useVoucher = voucher;

		int voucherAmout = 0;
		if (useVoucher != null) {
			voucherAmout = (int) useVoucher.getAmount();
		}
		int payableQuantity = payPrice - voucherAmout;
		if (payableQuantity <= 0) {
			payableQuantity = 1;
		}

		return payableQuantity;
	}

	@Override
	public void onError() {
	}

	/**
	 * Builds the form only from orderConfig, in this order: pay type, reminders, support info, car
	 * entry plus car type fetch for type 79, price list, service time entry hidden when not
	 * needed, remark and customize info. It then binds the config, refreshes price and views,
	 * shows coupons and loads pay-way info. It returns early if the view is gone.
	 */
	protected void applyCategoryInfo(CategoryInfo categoryInfo) {

		if (orderConfig != null) {
			if (getOrderView() == null) {
				return;
			}
			getOrderView().showPayType(orderConfig);

			getOrderView().showRemind(orderConfig);
			getOrderView().showSupportInfo(this.orderConfig);

			if (orderConfig.getGoodsType() == 79) {
				getOrderView().showCarInfo(null, false);

				loadProductDetails();
			}

			// 显示服务内容价格
			getOrderView().showPriceListEnter(orderConfig, true);

			if (orderConfig.getIsNeedUserTime() == 0) {
				getOrderView().hideServiceTimeEntry();
			}

			// 备注信息
			getOrderView().showRemarkInput(orderConfig);

			getOrderView().showCustomizeInfo(orderConfig);

			getOrderView().bindConfig(orderConfig);

			refreshPrice();
			getOrderView().refreshViews(this);

			updateOrderView();
			loadPayWayInfo();

		}

	}

	public void setSelectedAmount(int selectedAmount) {
		this.selectedAmount = selectedAmount;
	}

	public void setGoodsIdText(long goodsId) {
		goodsIdText = String.valueOf(goodsId);
	}

	/**
	 * 88103 and the group 88104/88102/88120/88130 mark the goods as already bought and reprice.
	 * 88103 sets the flag even without a config, while the group sets it only with one. 12101
	 * refetches the goods config, 12129 sends the user back to pick a time, and other codes do
	 * nothing.
	 */
	public void handleResultCode(String resultCode) {

		if ("88103".equals(resultCode)) {
			if (orderConfig != null) {
				orderConfig.getGoodsValuationInfo().setIsUserBuyGoods(1);
			}
			setUserBuyGoods(true);
			refreshPrice();
			getOrderView().refreshViews(this);
		} else if ("12101".equals(resultCode)) {
			requestGoodsInfo();
		} else if ("12129".equals(resultCode)) {
			getOrderView().gotoServiceTime();
		}else if ("88104".equals(resultCode)||
				"88102".equals(resultCode) ||
				"88120".equals(resultCode) ||
				"88130".equals(resultCode)) {
			if (orderConfig != null) {
				orderConfig.getGoodsValuationInfo().setIsUserBuyGoods(1);
				setUserBuyGoods(true);
			}
			
			refreshPrice();
			getOrderView().refreshViews(this);
		}
	}

	/**
	 * 重新拉取商品详情
	 */
	protected void requestGoodsInfo() {
		// Posts the gid to the subclass's request path. RequestConfigCallback stores the parsed
		// config and calls loadGoodsConfig on both success and error.
		NoParamsRequest infoRequest = new NoParamsRequest();
		infoRequest.setParam("gid", String.valueOf(getGoodsId()));
		HttpClientFactory.getDefault().postParamsAsync(getRequestPath(), infoRequest, new RequestConfigCallback(this));
	}

	/**
	 * The coupon view gets the current voucher, price, goods IDs and whether a promotion applies.
	 */
	protected void updateOrderView() {

		getOrderView().showCoupon(orderConfig, voucher, this, payPrice,
				goodsIds, goodsIdText, promotionActivity != null);

	}

	public Voucher getVoucher() {
		return voucher;
	}

	public int getPayPrice() {
		return payPrice;
	}

	public PromotionActivityDto getPromotionActivity() {
		return promotionActivity;
	}

	public void setVoucher(Voucher voucher) {
		this.voucher = voucher;
	}

	public boolean isUserBuyGoodsFlag() {
		return isUserBuyGoods;
	}

	public void setUserBuyGoods(boolean isUserBuyGoods) {
		this.isUserBuyGoods = isUserBuyGoods;
	}

	public int getSelectedAmount() {
		return selectedAmount;
	}

	public UserServiceAddress getServiceAddress() {
		return serviceAddress;
	}

	public int getGoodsNum() {
		return goodsNum;
	}

	public void setGoodsNum(int goodsNum) {
		this.goodsNum = goodsNum;
	}

	public CreateOrderConfig getOrderConfig() {
		return orderConfig;
	}

	public long getSelectedSkuId() {
		return selectedSkuId;
	}

	public long getGoodsId() {
		return goodsId;
	}

	public int getMaxQuantity() {
		return maxQuantity;
	}

	/**
	 * Resets all three time fields together so a stale text cannot outlive its parsed date.
	 */
	public void clearServiceTime() {
		serviceDateTime = null;
		serviceTimeText = null;
		serviceDateText = null;
	}

	public CarInfoBean getCarInfo() {
		return carInfo;
	}

	/**
	 * Needs a time and an address, and toasts the first one missing. It reads orderConfig without
	 * a null check. Goods, time, quantity, location, current staff and SKU are passed to
	 * ServiceStaffActivity with request code 5, and onActivityResult stores what it returns.
	 */
	public void openStaffSelection() {

		Analytics.onEventWithValue(getOrderView().getActivity(),
				"cnt_open_goodscorder_cwaiter",
				getOrderConfig().getAppName() + getOrderConfig().getName());

		if (serviceDateTime == null) {
			ToastUtil.showShortToast(getOrderView().getActivity(),
					R.string.open_no_servicetime_tips);
		} else if (serviceAddress == null) {
			ToastUtil.showShortToast(getOrderView().getActivity(),
					R.string.open_no_address_tips);
		} else {
			String servicetime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(this.serviceDateTime);

			ClickAction staffAction = new ClickAction();
			staffAction.setKey(ServiceStaffActivity.class.getName());

			ClickParam staffClick = new ClickParam();
			staffClick.putExtra("goodsId",
					orderConfig.getGid() + "");
			staffClick.putExtra("service_time",
					servicetime);
			staffClick.putExtra("service_quantity",
					getQuantity() + "");
			staffClick.putExtra("service_city",
					serviceAddress.getCity());
			staffClick.putExtra("service_addr_lon",
					serviceAddress.getLongitude() + "");

			staffClick.putExtra("service_addr_lat",
					serviceAddress.getLatitude() + "");

			staffClick.putExtra("service_addr",
					serviceAddress.getAllAddress());
			staffClick.putExtra("service_house_number",
					serviceAddress.getAddress());

			if (serviceStaffInfo != null) {
				staffClick.putExtra("waiter_info",
						serviceStaffInfo.getStaffId());
			}

			GoodsSku selectedSku = orderConfig
					.getSelectedSku(getSelectedSkuId());
			if (selectedSku != null) {
				Gson gson = new Gson();
				staffClick.putExtra("goods_sku",
						gson.toJson(selectedSku));

			}

			staffClick.putExtra("goods_name",
					orderConfig.getName());
			staffClick.putExtra("goods_provider",
					orderConfig.getAppName());

			staffAction.setParams(staffClick);

			ServiceNavigator.doClickActionForResult(getOrderView()
					.getActivity(), staffAction, 5,
					new int[0]);

		}
	}

	/**
	 * Only a last location of type 3, the type saveAddressToCache writes, is looked up as a saved
	 * address by its id. Anything else gives null.
	 */
	protected UserServiceAddress getDefaultAddress() {
		UserServiceAddress address = null;
		AddressInfo lastLocation = AddressManager.getInstance()
				.getLastLocation();
		if (lastLocation != null) {
			if (lastLocation.type == 3) {
				address = AddressManager.getInstance().findAddressById(
						lastLocation.id);
			}
		}

		return address;
	}

	/**
	 * Saves the service address as the last location with type 3 and the address's id, so
	 * getDefaultAddress can find it again.
	 */
	protected void saveAddressToCache() {
		if (serviceAddress != null) {

			AddressInfo info = new AddressInfo();

			info.city = serviceAddress.getCity();
			info.address = serviceAddress.getAddress();
			info.location = serviceAddress.getLocationTitle();
			info.latitude = serviceAddress.getLatitude();
			info.longitude = serviceAddress.getLongitude();
			info.type = 3;
			info.id = serviceAddress.getId();
			info.province = serviceAddress.getProvince();
			info.area = serviceAddress.getArea();
			AddressManager.getInstance().saveLocation(true, info);
		}
	}
}
