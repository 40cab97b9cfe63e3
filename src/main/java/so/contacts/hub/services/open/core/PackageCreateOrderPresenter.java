/*
 * Builds the create-order screen for goods that can be paid from a prepaid service package.
 * attachView shows the address and requests the goods info. applyCategoryInfo then triggers an
 * address-validity quote and a request for the packages usable with the selected SKU.
 * onPackagesLoaded keeps packages whose service length matches and preselects the first one with
 * enough remaining resource. While a package is selected, the pay price is 0 and coupon,
 * promotion, extras and VIP price are hidden; otherwise pricing follows CommonCreateOrder's
 * promotion and coupon rules. The selected package, the promotion use count and the service date
 * fields are shared by these callbacks, and refreshPrice followed by updatePackageView recomputes
 * the screen from them.
 */
package so.contacts.hub.services.open.core;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.jiajixin.nuwa.Hack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.user.bean.UserServiceAddress;
import so.contacts.hub.basefunction.city.data.CityPrefs;
import so.contacts.hub.basefunction.net.bean.NoParamsRequest;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.net.OrderDetailApi;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.basefunction.operate.couponcenter.bean.Voucher;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.open.adapter.OnPackageSelectedListener;
import so.contacts.hub.services.open.adapter.PackageInfoAdapter;
import so.contacts.hub.services.open.bean.CategoryInfo;
import so.contacts.hub.services.open.bean.DateSlot;
import so.contacts.hub.services.open.bean.GoodsCreateOrderParam;
import so.contacts.hub.services.open.bean.GoodsSku;
import so.contacts.hub.services.open.bean.PackageInfo;
import so.contacts.hub.services.open.bean.PromotionActivityDto;
import so.contacts.hub.services.open.bean.ServiceStaffInfoDto;
import so.contacts.hub.services.open.bean.TimeSlot;
import so.contacts.hub.services.open.goods.GoodsPriceUtils;
import so.contacts.hub.services.open.ui.GoodsCreateOrderActivity;
import so.contacts.hub.services.open.ui.ServiceOrderResultActivity;

import com.lorlero.depend.analytics.Analytics;

public class PackageCreateOrderPresenter extends CommonCreateOrder implements
		OnPackageSelectedListener {
	/** 套餐列表 **/
	protected List<PackageInfo> packageList;

	/**
	 * 选中的套餐项，用于创建订单
	 */
	protected PackageInfo selectedPackage;
	/**
	 * Created by the first non-empty onPackagesLoaded and reused afterwards; it is null until
	 * then.
	 */
	protected PackageInfoAdapter packageAdapter;

	/**
	 * Number of units the promotion covers. refreshPrice recomputes it as the smaller of quantity
	 * and available promotion count, and sets it to 0 while a package is selected; buildOrderParam
	 * sends it with the order.
	 */
	private int promotionUsedCount = 0;

	@Override
	protected int getQuantity() {
		// Read from the count view on every call, so it reflects the amount at that moment.
		return getOrderView().getAmount();
	}

	@Override
	protected AbstractGoodsCreateOrderView getOrderView() {
		return presenter;
	}

	/**
	 * Created in the constructor and returned by getOrderView; every view call below goes through
	 * it.
	 */
	PackageCountView presenter;
	/**
	 * Day count from the date picker's "dayNum" key; it stays 0 until a result carries it.
	 */
	int defaultDays;


    public PackageCreateOrderPresenter(ClickParam clickParam){
		super(clickParam);
		// Accepts the goods id under either "goodsId" or "goods_id"; if both are missing it stays
		// 0 and attachView finishes the activity.
		goodsId = clickParam.getLongExtra("goodsId", 0L);
		if(goodsId == 0L)
		    goodsId = clickParam.getLongExtra("goods_id", 0L);
		
		presenter = new PackageCountView(this);
		// Nuwa hotfix marker
		Class<Hack> hack = Hack.class;
	}

	@Override
	public int getPayableQuantity() {
		// With a package selected nothing is payable, so 0 is returned; otherwise the base rule
		// applies.
		if (selectedPackage == null) {
			return super.getPayableQuantity();
		}
		return 0;
	}

	@Override
	public PromotionActivityDto getPromotionActivity() {
		return this.promotionActivity;
	}

	/**
	 * Supplies the city for promotion lookup. The chosen service address wins; the saved location
	 * city is used only when no address is set.
	 */
	private String getCityName() {
		if (serviceAddress != null) {
			return serviceAddress.getCity();
		}
		return CityPrefs.getLocationCity();
	}

	@Override
	protected GoodsCreateOrderParam buildOrderParam() {
		GoodsCreateOrderParam params = super.buildOrderParam();

		// A null from the base builder is passed straight back, so no package fields are added.
		if (params == null) {
			return null;
		}

		// The order consumes getQuantity() units from the package, and the config is flagged as
		// package-paid.
		if (selectedPackage != null) {
			params.setPackageOrderNo(selectedPackage.getPackageOrderNo());
			params.setPackageUsedCounts(getQuantity());
			orderConfig.setUsedPackage(true);
		}

		params.setPromotionUsedCount(promotionUsedCount);

		return params;
	}

	@Override
	protected String getRequestPath() {
		return OpenPlatformApi.goodsInfoForCreateOrderUrl;
	}

	protected void requestServiceQuote() {
		// Without config or address no quote can be fetched, so only the view is refreshed.
		// Without a network a toast is shown and nothing is requested.
		if (orderConfig == null || serviceAddress == null) {
			presenter.refreshOrder();
			return;
		}

		boolean isNetWorkAvailable = NetworkUtils.isNetworkAvailable(presenter.getActivity());

		if (!isNetWorkAvailable) {
			ToastUtil.showLongToast(presenter.getActivity(),
					R.string.dratavia_netexception);
			return;
		}

		requestPackages();
	}

	private void requestPackages() {

		// Coupons are reloaded first. Then the address is checked for this goods id at its
		// coordinates, and the reply goes to CreateOrderConfigCallback.
		presenter.reloadCoupon();

		NoParamsRequest requestParams = new NoParamsRequest();
		requestParams.setParam("gids", String.valueOf(orderConfig.getGid()));
		requestParams.setParam("longitude",String.valueOf(serviceAddress.getLongitude()));
		requestParams.setParam("latitude",String.valueOf(serviceAddress.getLatitude()));
		HttpClientFactory.getDefault().postParamsAsync(OpenPlatformApi.isValidAddressUrl,requestParams, new CreateOrderConfigCallback(this));
		
	}

	protected void refreshPackageList() {
		requestSkuInfo();
	}

	protected void requestSkuInfo() {
		// Asks for packages usable with this goods and the currently selected SKU;
		// refreshPackageList only forwards here.
		NoParamsRequest params = new NoParamsRequest();
		params.setParam("gid", String.valueOf(getGoodsId()));
		params.setParam("skuId", String.valueOf(getSelectedSkuId()));
		PackageListCallback callback = new PackageListCallback(this);
		HttpClientFactory.getDefault().getParamsAsync(OrderDetailApi.packagesUsableUrl, params, callback);
	}

	public PackageInfo getSelectedPackage() {
		return selectedPackage;
	}

	protected void updatePackageView() {

		// Package mode hides extras, coupon and VIP price and turns off the price-list entry,
		// because the package covers the cost. Otherwise the normal order view is rebuilt, and
		// extras and the price-list entry are shown again.
		if (selectedPackage != null) {
			getOrderView().setExtraVisible(false);
			getOrderView().setCouponVisible(false);
			getOrderView().showPriceListEnter(orderConfig, false);
			getOrderView().couponView.setVisibility(View.GONE);
			getOrderView().showVipPrice(null);
		} else {
			updateOrderView();
			getOrderView().setExtraVisible(true);
			getOrderView().showPriceListEnter(orderConfig, true);
		}

	}

	public void refreshAdapter() {
		// Does nothing until onPackagesLoaded has created the adapter; after that it pushes the
		// current quantity and selection into it.
		if (packageAdapter != null) {
			packageAdapter.setQuantity(getQuantity());
			packageAdapter.setSelectedPackage(selectedPackage);
			packageAdapter.notifyDataSetChanged();
		}
	}

	public GoodsSku getSelectedSku() {
		// Callers treat a null result as "no SKU" and fall back to goods-level values.
		return orderConfig.getSelectedSku(getSelectedSkuId());
	}

	@Override
	protected boolean isAutoSelectTime() {
		// A selected package turns off automatic time selection.
		return selectedPackage != null ? false : super.isAutoSelectTime();
	}

	public void checkRequiredFields() {
		// Until date, date text and time text are all set, only the view is refreshed. After that,
		// the service-time endpoint is asked for 7 days of slots for this address and quantity,
		// and the reply goes to GoodsListCallback.
		if (serviceDateTime == null || serviceDateText == null
				|| serviceTimeText == null) {
			presenter.refreshOrder();
			return;
		}

		NoParamsRequest params = new NoParamsRequest();
		params.setParam("area", serviceAddress.getArea());
		params.setParam("city", serviceAddress.getCity());
		params.setParam("productId", "" + orderConfig.getGid());
		params.setParam("serviceAddress", serviceAddress.getAllAddress());
		params.setParam("longtitude", String.valueOf(serviceAddress.getLongitude()));
		params.setParam("latitude", String.valueOf(serviceAddress.getLatitude()));
		params.setParam("quantity", "" + getQuantity());
		params.setParam("queryDayNum", "" + 7);
		HttpClientFactory.getDefault().postParamsAsync(OpenPlatformApi.serviceTimeUrl, params, new GoodsListCallback(this));
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 equals Activity.RESULT_OK, so a cancelled picker changes nothing here.
		if (resultCode == -1) {
			switch (requestCode) {
			// 选择服务时间返回
			case 6:
				handleDateResult(data);
				break;
			default:
				break;
			}
		}
	}

	protected void onPackagesLoaded(List<PackageInfo> packageList) {

		// Only packages matching the current service length count. An empty result clears the
		// selection and hides the list. Otherwise the first package with room is preselected; this
		// is null when none has enough left.
		List<PackageInfo> filterList = filterPackagesByLength(packageList);
		if (CommonUtils.isListEmpty(filterList)) {
			selectedPackage = null;
			setPackageVisible(false);
		} else {
			setPackageVisible(true);
			selectedPackage = findAvailablePackage(filterList);
			// The adapter is built once and bound to the list view; later loads swap its data
			// instead of replacing it.
			if (packageAdapter == null) {
				packageAdapter = new PackageInfoAdapter(getOrderView()
						.getActivity(), filterList, this);
				packageAdapter.setQuantity(getQuantity());
				packageAdapter.setSelectedPackage(selectedPackage);
				getOrderView().getListView().setAdapter(packageAdapter);
			} else {
				packageAdapter.setPackages(filterList);
				packageAdapter.setQuantity(getQuantity());
				packageAdapter.setSelectedPackage(selectedPackage);
				packageAdapter.notifyDataSetChanged();
			}
		}

		// Runs on both branches so the views match the new selection.
		updatePackageView();
	}

	/**
	 * 
	 * 找到可用的套餐项
	 * 
	 * @param list
	 * @return
	 */
	private PackageInfo findAvailablePackage(List<PackageInfo> list) {

		// Takes the first fit in list order, where remaining = total − used. For example, total 10
		// and used 8 leave 2, which fits a quantity of 2 but not 3. Returns null when nothing
		// fits.
		for (PackageInfo packageInfo : list) {
			int leftResource = packageInfo.getPackageResourceTotal()
					- packageInfo.getPackageResourceUsed();
			if (getQuantity() <= leftResource) {
				return packageInfo;
			}
		}
		return null;
	}

	/**
	 * 
	 * 设置套餐的显示与隐藏
	 * 
	 * @param visible
	 */
	protected void setPackageVisible(boolean visible) {
		getOrderView().setListVisible(visible);
	}

	/**
	 * 
	 * 根据当前的sku规格 来筛选套餐内容
	 * 
	 * @param packageList
	 * @return
	 */
	private List<PackageInfo> filterPackagesByLength(
			List<PackageInfo> packageList) {
		// A null or empty input returns null rather than an empty list.
		if (CommonUtils.isListEmpty(packageList)) {
			return null;
		}
		
		GoodsSku goodsSku = getSelectedSku();
		
		List<PackageInfo> filterList = new ArrayList<>();
		// The target length comes from the selected SKU when there is one, else from the goods
		// config; the initial 1 is overwritten on both branches.
		int serviceLength = 1;
		if (goodsSku != null) {
			serviceLength = goodsSku.getServiceLength();
		}else{
			serviceLength = orderConfig.getServiceLength();
		}
		
		for (PackageInfo packet : packageList) {
			// Only exact matches are kept: a package of length 2 is dropped for a SKU of length 3.
			if (packet.getSupportTimeLength() == serviceLength) {
				filterList.add(packet);
			}
		}

		return filterList;
	}

	/**
	 * 清空服务时间
	 * @param showTips
	 */
	void clearDateTime(boolean showTips) {
		if (showTips) {
			ToastUtil.showLongToast(presenter.getActivity(), presenter
					.getActivity().getResources().getString(R.string.dratavia_show_unsupport_time));
		}
		// All three date fields are cleared together, so checkRequiredFields treats the date as
		// unset; then the date row is redrawn empty.
		serviceDateTime = null;
		serviceDateText = null;
		serviceTimeText = null;
		presenter.showDate(serviceDateTime, serviceDateText, serviceTimeText);
	}
	
    
    private void handleDateResult(Intent data) {
        // A null intent clears the appended order text and leaves the stored date fields
        // untouched.
        if (data == null) {
            presenter.appendOrderParams("");
            return;
        } else {
            String timeParams = data.getStringExtra("resultData");
            String dateText = null;
            String date = null;
            String time = null;
            try {
                // The picker returns JSON under "resultData", and every key is optional. A missing
                // "date" or "time" reaches parseServiceTime as null. Any exception is only printed
                // and skips the remaining steps, including checkStaffService.
                JSONObject json = new JSONObject(timeParams);

                if (json.has("dayNum")) {
                    defaultDays = json.getInt("dayNum");
                }

                if (json.has("date")) date = json.getString("date");

                if (json.has("dateDesc")) {
                    dateText = json.getString("dateDesc");
                    presenter.appendOrderParams(dateText);
                }

                if (json.has("time")) time = json.getString("time");

                serviceDateTime = parseServiceTime(time, date);

                checkStaffService();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    
    boolean hasMatchingService(List<DateSlot> list) {
        // Returns true only when a slot has the same date text as serviceDateText, the same time
        // text as serviceTimeText, and isAvailable equal to 1. For example, a matching date and
        // time with isAvailable 0 gives false. Both texts must be non-null. The break leaves only
        // the inner loop, so later dates are still scanned.
        if (list == null || list.size() == 0) {
            return false;
        }

        boolean result = false;

        for (DateSlot dateSlot : list) {

            if (serviceDateText.equals(dateSlot.getDate())) {

                List<TimeSlot> timeslots = dateSlot.getTimeslot();

                for (TimeSlot slot : timeslots) {

                    if (serviceTimeText.equals(slot.getTime())
                            && slot.getIsAvailable() == 1) {
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }

	@Override
	public void onPackageSelected(PackageInfo packageInfo) {
		selectedPackage = packageInfo;
		// 设置订单的价格
		refreshPrice();
		updatePackageView();
	}

	@Override
	public void attachView(GoodsCreateOrderActivity activity) {
		// Without a goods id nothing can be loaded, so the activity is closed at once.
		if (goodsId == 0L || presenter == null) {
			activity.finish();
			return;
		}

		presenter.initViews(activity,
				R.layout.dratavia_goods_normal_create_order_activity);

		// An address set earlier is kept; only a missing one falls back to the default address.
		if (serviceAddress == null) {
			serviceAddress = getDefaultAddress();
		}

		presenter.showAddress(serviceAddress);
		getOrderView().reloadCoupon();
		requestGoodsInfo();
	}
	
	protected void checkStaffServiceFlag(boolean flag) {
		// The flag is ignored; staff service is rechecked every time.
		checkStaffService();
	}
	
	@Override
	protected void loadPayWayInfo() {
		// Pay-way info loads only when no package is selected.
		if(selectedPackage == null)
			super.loadPayWayInfo();

	}
	
	@Override
	public void handleResultCode(String code) {
		super.handleResultCode(code);
		
		// After the base class has handled the code, these specific result codes also reload the
		// package list, so the selection is rebuilt from fresh data.
		if("13082".equals(code)
				||"13075".equals(code)
				||"13062".equals(code)
				||"13061".equals(code)
				||"13063".equals(code)
				||"13084".equals(code)
				||"13085".equals(code)
				||"13083".equals(code)
				)
			refreshPackageList();
	}

	@Override
	protected void onAddressChanged(UserServiceAddress userServiceAddress) {
		// The new address is stored and cached before any request, since the lookups below read
		// serviceAddress.
		serviceAddress = userServiceAddress;
		saveAddressToCache();
		
		getOrderView().showAddress(serviceAddress);
		if(orderConfig != null)
			loadProductDetails();

		requestServiceQuote();
		// When the goods requires service staff (flag 1), the chosen staff is cleared in both
		// state and view, so the user picks again for the new address.
		if(orderConfig != null && orderConfig.getIsNeedServiceStaff() == 1){
			setServiceStaffInfo((ServiceStaffInfoDto) null);
			getOrderView().showStaff((ServiceStaffInfoDto) null,false);
		}
		Analytics.onEvent(getOrderView().getActivity(), "cnt_normal_order_c_a_s");
		
	}

	@Override
	protected void applyCategoryInfo(CategoryInfo info) {
		// Ignored until config exists. A null info still proceeds and only skips the goods-type
		// and category updates.
		if (orderConfig == null) {
			return;
		}
		if (info != null) {
			orderConfig.setGoodsType(info.getGoodsType());
			orderConfig.setCategoryInfo(info);
		}

		addGoodsId(orderConfig.getGid());

		setGoodsIdText(orderConfig.getAppid());
		
		super.applyCategoryInfo(info);
		
		// After the base update, both the address quote and the package list are requested.
		requestServiceQuote();
		refreshPackageList();

	}
    
    public boolean selectPackage(int quantity) {
        // Returns false and changes nothing in three cases: fewer than two packages are known,
        // none match the service length, or none has quantity units left. Otherwise the first fit
        // is marked in the adapter and applied through onPackageSelected.
        if (CommonUtils.isListEmpty(packageList) || packageList.size() <= 1) {
            return false;
        }
        List<PackageInfo> selectPkg = filterPackagesByLength(packageList);
        if (CommonUtils.isListEmpty(selectPkg)) {
            return false;
        }
        PackageInfo found = null;
        for (PackageInfo pkg : selectPkg) {
            int leftResource = pkg.getPackageResourceTotal() - pkg.getPackageResourceUsed();
            if (leftResource >= quantity) {
                found = pkg;
                break;
            }
        }
        if (found == null) {
            return false;
        }
        packageAdapter.setQuantity(getQuantity());
        packageAdapter.setSelectedPackage(found);
        packageAdapter.notifyDataSetChanged();
        onPackageSelected(found);
        return true;
    }
    
    @Override
    public void onVoucher(Voucher voucher) {
        // With a package selected, vouchers are ignored and the coupon widget stays hidden.
        if(selectedPackage != null){
            getOrderView().setCouponVisible(false);
            getOrderView().couponView.setVisibility(View.GONE);
        }else{
            super.onVoucher(voucher);
        }
    }
    
	@Override
	public void refreshPrice() {
		if (orderConfig == null) {
			return;
		}
		int quantity = getQuantity();
		int price = orderConfig.getFinalFavPrice(getSelectedSkuId());
		// The selected amount is unit price times quantity, e.g. 50 × 3 = 150. With a package the
		// pay price is 0, and voucher and promotion are dropped.
		setSelectedAmount(price * quantity);
		if (selectedPackage != null) {
			setPayPrice(0);
			setVoucher((Voucher) null);
			promotionActivity = null;
			promotionUsedCount = 0;
            getOrderView().refreshViews(this);
		} else {
			// The promotion is looked up by city and SKU but discarded when the user-buy flag is
			// set; GoodsPriceUtils then derives the pay price with whatever promotion remains.
			promotionActivity = getPromotionInfo(getCityName(),
					getSelectedSkuId());
			if (isUserBuyGoodsFlag()) {
				promotionActivity = null;
			}
			setPayPrice(GoodsPriceUtils.calcPayAmountForUser(price,
					quantity, promotionActivity,
					orderConfig.getGoodsValuationInfo() != null
							&& orderConfig.getGoodsValuationInfo().isUserBuyGoods()));

			maxQuantity = GoodsPriceUtils.calcDiscountAmountWithCapacity(price,
					quantity, promotionActivity);
			int availableAmount = GoodsPriceUtils
					.getAvailableCount(promotionActivity);

			// Promotion units used are capped at what is available: quantity 5 with 3 available
			// gives 3, and quantity 2 gives 2.
			promotionUsedCount = quantity > availableAmount ? availableAmount
					: quantity;

			getOrderView().refreshViews(this);
			// The coupon widget gets the new pay price only for pay way 0 or post-paid goods, and
			// only when the widget is visible and the user-buy flag is off.
			if (orderConfig.getPayWay() == 0
					|| orderConfig.getIsPostPaid() == 1) {
				if (getOrderView().couponView.getVisibility() == View.VISIBLE
						&& !isUserBuyGoodsFlag()) {
					getOrderView().couponView.setCurrentProductPrice(
							getPayPrice());
				}
			}
			getOrderView().showVipPrice(vipRechargeGoods);
		}
	}
	
	protected void loadProductDetails() {
		// Compares the promotion held before the address change with the one for the new city.
		// Losing a promotion shows a dialog naming the old one; gaining one resets coupon
		// rejection and the user-buy flag. serviceAddress must be set, which onAddressChanged
		// ensures.
		PromotionActivityDto promotion = getPromotionInfo(
                serviceAddress.getCity(), getSelectedSkuId());

		if (promotionActivity != null && promotion == null) {
			String[] isSupport = GoodsPriceUtils.describePromotion(getOrderView()
					.getActivity(), promotionActivity);
			getOrderView().showConfirmDialog(
					getOrderView().getActivity().getString(
							R.string.dratavia_city_unsupport_promotion, isSupport[0]),
					(View.OnClickListener) null);
		}

		if (promotionActivity == null && promotion != null) {
			if (getOrderView().couponView != null) {
				getOrderView().couponView.setDefaultNoReject(true);
			}
			setUserBuyGoods(false);
		}

		// Recomputes the price, which looks the promotion up again using the new city.
		refreshPrice();
	}
	
	@Override
	protected void showError(String bookingId) {
		// Opens ServiceOrderResultActivity for the given booking id with goods, address, time,
		// provider and pay-way details; is_pay_result and goods_is_cart_mode are both false.
		ClickAction  action = ClickAction.newInstance();
		action.setKey(ServiceOrderResultActivity.class.getName());
		
		
		GoodsSku selectedSku = getSelectedSku();
		
		String goodsName = null;
		
		// The SKU name is appended when a SKU is selected, e.g. "Clean" and "2h" give "Clean-2h".
		if(selectedSku != null)
			goodsName = orderConfig.getName() +  "-" +selectedSku.getSkuName();
		else
			goodsName = orderConfig.getName();
		
		action.getParams().putExtra("goods_name", goodsName);
		action.getParams().putExtra("service_addr",
				serviceAddress.getShowAddress());
		action.getParams().putExtra("goods_server_time",
				getOrderView().getDateValue());

		action.getParams().putExtra("goods_provider",
				orderConfig.getAppName());
		action.getParams().putExtra("goods_provider_phone",
				orderConfig.getServicePhone());
		action.getParams().putExtra(
				"goods_booker_mobile",
				serviceAddress.getMobile());

		action.getParams().putExtra("pay_way",
                orderConfig.getPayWay());
		action.getParams().putExtra("goods_is_postpaid",
                orderConfig.getIsPostPaid());
		action.getParams().putExtra("is_pay_result", false);
		action.getParams().putExtra("goods_order_no", bookingId);
		action.getParams().putExtra("goods_booker",
				serviceAddress.getBooker());
		action.getParams().putExtra("goods_is_cart_mode",false);
		
		// Existing event tags are carried over with "-d_order" appended; when there are no tags,
		// none are set.
		String eventTags = CommonUtils.getEventTags(clickParam);
		if(!TextUtils.isEmpty(eventTags))
			CommonUtils.setEventTags(action.getParams(), eventTags + "-d_order");
		
		ServiceNavigator.doClickActionWithFlags(getOrderView().getActivity()
				, action);
		
	}
}
