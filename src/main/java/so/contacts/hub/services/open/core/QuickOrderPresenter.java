/*
 * Drives a quick order screen: it searches for goods that serve the chosen tag, address and time,
 * shows them in QuickOrderPage, and lets the user pick one goods item and a quantity before the
 * order is created. A non-empty package JSON extra puts it in package mode; otherwise it works
 * from quick_order_id and optional preset tag ids. The network callbacks OrderRequestCallback,
 * QuickOrderTagCallback and SearchResultCallback call back into this presenter and share its
 * fields searchResult, selectedGoods, selectedCategory and categories. A usual round is a user
 * change or startOrder, then requestOrder, parseSearchResult and refreshView, then
 * requestGoodsDetail for time slots.
 */
package so.contacts.hub.services.open.core;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.theme.listener.ThemeDialog;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.account.user.bean.UserServiceAddress;
import so.contacts.hub.basefunction.net.bean.RequestParams;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.operate.cms.ads.ApiUrls;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.services.open.bean.CategoryInfo;
import so.contacts.hub.services.open.bean.DateSlot;
import so.contacts.hub.services.open.bean.GoodsSku;
import so.contacts.hub.services.open.bean.PackageInfo;
import so.contacts.hub.services.open.bean.QuickGoods;
import so.contacts.hub.services.open.bean.QuickOrderSearchResult;
import so.contacts.hub.services.open.bean.ServiceTag;
import so.contacts.hub.services.open.bean.TagGroup;
import so.contacts.hub.services.open.bean.TimeSlot;
import so.contacts.hub.services.open.ui.GoodsCreateOrderActivity;
import so.contacts.hub.services.open.widget.CtagChangedListener;
import so.contacts.hub.services.open.widget.GoodsSelectedListener;
import so.contacts.hub.services.open.widget.QuantityChangeListener;
import so.contacts.hub.basefunction.net.listener.RequestListener;

/**
 * 快速创建订单
 */
public class QuickOrderPresenter extends PackageCreateOrderPresenter implements CtagChangedListener,
		GoodsSelectedListener, QuantityChangeListener {

	/**
	 * Read from the quick_order_id extra, 0 when absent; sent as quick_order_id in quick-order
	 * mode requests.
	 */
	private long quickOrderId = 0;
	private String quickOrderName;
	/**
	 * When non-empty, it switches the presenter into package mode (see isPackageMode), and
	 * startOrder parses it into selectedPackage.
	 */
	private String packageInfoJson;
	/**
	 * Sent as package_goods_id in package-mode requests.
	 */
	private String goodsId2;
	private String quickOrderIcon;
	/**
	 * When non-empty, it is sent verbatim as ctag_ids and lets startOrder and onAddressChanged
	 * skip the tag lookup.
	 */
	private String quickOrderTags;

	/**
	 * Address in use before onAddressChanged switched it. clearDateTime(false) restores it after a
	 * failed step, and every clearDateTime call resets it to null.
	 */
	private UserServiceAddress previousAddress;

	/** 是否正在加载 */
	private boolean loading = false;

	/** 为true时不再发起请求，也不再处理请求结果 */
	boolean paused = false;

	/** 当前选择的商品 */
	QuickGoods selectedGoods;
	/**
	 * Set by parseCategory to the first tag group with a non-empty tag list. isCategoryMatched
	 * reads its tag list whenever a current tag is selected.
	 */
	TagGroup selectedCategory;
	/**
	 * Latest parsed goods search. It is null after a non-zero code, missing data or an empty goods
	 * list, and OrderRequestCallback treats null as "no goods found".
	 */
	QuickOrderSearchResult searchResult;

	/**
	 * Holds every view. getOrderView returns it, and the helper listeners reach the UI through it.
	 */
	QuickOrderPage orderView = new QuickOrderPage(this);

	/**
	 * Date slots, each holding time slots, stored by SearchResultCallback. isSelectionAvailable
	 * walks them to check the chosen date and time.
	 */
	List<DateSlot> categories;

	/**
	 * Copies the launch extras once. None of these private fields is reassigned later, so the mode
	 * and identifiers stay fixed for this presenter.
	 */
	public QuickOrderPresenter(ClickParam clickParam) {
		super(clickParam);
		quickOrderId = clickParam.getLongExtra("quick_order_id", 0L);
		quickOrderName = clickParam.getStringExtra("quick_order_name");
		packageInfoJson = clickParam.getStringExtra("from_package_info");
		goodsId2 = clickParam.getStringExtra("goods_id");
		quickOrderIcon = clickParam.getStringExtra("quick_order_icon");
		quickOrderTags = clickParam.getStringExtra("quick_order_tags");
	}

	/**
	 * Entry point from attachView and the offline retry button. It falls back to the default
	 * address, then branches. In package mode it parses the package and searches goods directly.
	 * In quick-order mode it looks up tags first, unless tag ids were passed in, in which case it
	 * goes straight to the goods search.
	 */
	final void startOrder() {
		if (serviceAddress == null) {
			serviceAddress = getDefaultAddress();
		}

		if (isPackageMode()) {
			selectedPackage = TaskRunner.GSON.fromJson(packageInfoJson, PackageInfo.class);
			// Without a package there is nothing to show, so the activity is closed.
			if (selectedPackage == null) {
				getOrderView().getActivity().finish();
				return;
			}

			orderView.showPriceImage().setTitleAndIcon(selectedPackage.getPackageName(), quickOrderIcon);
			updatePackageView();
			getOrderView().onLoadStarted();
			requestOrder(ACTION_CREATE);

			Analytics.onEvent(getOrderView().getActivity(), "cnt_gdec_p_buy_click");
			return;
		}

		orderView.showPriceImage().setTitleAndIcon(quickOrderName, quickOrderIcon);
		// The false argument marks this as the initial tag lookup; onAddressChanged passes true
		// instead.
		if (TextUtils.isEmpty(quickOrderTags)) {
			requestQuickOrder(false);
		} else {
			getOrderView().onLoadStarted();
			requestOrder(ACTION_CREATE);
		}
	}

	private void resetView() {
		orderView.setEnabledState(false);
	}

	/**
	 * Keeps selectedGoods only if the list still holds an item with the same unique id and that
	 * item is available; otherwise it clears the selection. A null selection stays null, and an
	 * empty list clears it. It runs after sortGoods, so goods disabled for the current quantity
	 * also drop the selection. Example: selected id X, list contains X flagged unavailable, so
	 * selectedGoods becomes null.
	 */
	private void validateSelectedGoods() {
		List<QuickGoods> goodsList = searchResult.getGoodsList();
		if (searchResult == null || CommonUtils.isListEmpty(goodsList)) {
			selectedGoods = null;
			return;
		}
		if (selectedGoods == null) {
			return;
		}

		boolean valid = false;
		for (int i = 0; i < goodsList.size(); i++) {
			QuickGoods goods = goodsList.get(i);
			if (selectedGoods.getUniqueId().equals(goods.getUniqueId())) {
				if(goods.available()){
					valid = true;
					break;
				}
			}
		}

		if (!valid) {
			selectedGoods = null;
		}
	}

	/**
	 * 根据当前数量为不符合购买数量限制的商品设置自定义的不可用原因，
	 * 并将不可用的商品放到最后
	 */
	private void sortGoods() {
		List<QuickGoods> goodsList = searchResult.getGoodsList();

		for (QuickGoods goods : goodsList) {
			if (!goods.available() && !goods.isCustomDisable()) {//不可用，且不是自定义的不可用，跳过
				continue;
			}

			int max_buy_count = goods.getMax_buy_count();//最大限购数量
			if (!goods.isSupportSelectCount()) {
				max_buy_count = 1;//单次购买
			}

			// Example: quantity 3 with max 2 disables the item with the max-buy reason; quantity 1
			// with min 2 disables it with the min-buy reason. customDisable marks that this code,
			// not the server, disabled it.
			if (getQuantity() > max_buy_count) {
				goods.setReason(ContactsApp.getAppContext().getString(R.string.dratavia_max_buy, String.valueOf(max_buy_count)));
				goods.setIs_available(0);
				goods.setCustomDisable(true);
				continue;
			} else if (getQuantity() < goods.getMin_buy_count()) {
				goods.setReason(ContactsApp.getAppContext().getString(R.string.dratavia_min_buy, String.valueOf(goods.getMin_buy_count())));
				goods.setIs_available(0);
				goods.setCustomDisable(true);
				continue;
			} else if (goods.isCustomDisable()) {
				goods.setCustomDisable(false);
				goods.setIs_available(1);
			}

		}

		// Splits by availability, then sorts each group by old_sort. Collections.sort is stable,
		// so each group keeps the response order.
		List<QuickGoods> availGroup = new ArrayList<QuickGoods>();
		List<QuickGoods> disabledGroup = new ArrayList<QuickGoods>();

		for (int i = 0; i < goodsList.size(); i++) {
			QuickGoods goods = goodsList.get(i);
			if (goods.available()) {
				availGroup.add(goods);
			} else {
				disabledGroup.add(goods);
			}
		}

		Collections.sort(availGroup, new AvailableGoodsComparator(this));
		Collections.sort(disabledGroup, new UnavailableGoodsComparator(this));

		// The list is rewritten in place, so searchResult keeps the same list object, now with
		// available goods first.
		goodsList.clear();
		goodsList.addAll(availGroup);
		goodsList.addAll(disabledGroup);
	}

	/**
	 * Fetches date and time slots for the current mode, tags and address. goods_id is added only
	 * once goods are selected (id > 0). The URL comes from requestPackages, and the response goes
	 * to SearchResultCallback.
	 */
	final void requestGoodsDetail() {
		RequestParams parames = getCityName();
		if (getGoodsId() > 0) {
			parames.setParam("goods_id", String.valueOf(getGoodsId()));
		}
		HttpClientFactory.getDefault().postParamsAsync(requestPackages(), parames, new SearchResultCallback(this));
	}

	/**
	 * Runs when slots arrive while a time is already chosen. If that date and time is no longer
	 * available, it shows an explanation dialog, clears the service time and redraws the empty
	 * date.
	 */
	final void verifyGoodsGroup() {
		if (!isSelectionAvailable()) {

			getOrderView().showConfirmDialog(orderView.getActivity().getString(R.string.dratavia_shortcut_create_order_unspport_time),
					new ActionOnClickListener(this));

			clearServiceTime();

			orderView.showDate(serviceDateTime, serviceDateText, serviceTimeText);
			return;
		}
	}

	/** 当前选中的日期和时间段是否可用 */
	private boolean isSelectionAvailable() {
		for (DateSlot ds : categories) {
			if (!ds.getDate().equals(serviceDateText)) {
				continue;
			}

			for (TimeSlot ts : ds.getTimeslot()) {
				if (!ts.getTime().equals(serviceTimeText)) {
					continue;
				}
				// The first slot matching both the date text and the time text decides. A date or
				// time not found in the list counts as unavailable.
				return ts.getIsAvailable() == 1;
			}
		}

		return false;
	}

	/**
	 * Drops the goods, the slot list, the order config and the time, so the next ACTION_CREATE
	 * search starts from nothing. handleResultCode uses it for two specific codes.
	 */
	private void resetSelection() {
		selectedGoods = null;
		orderView.setEnabledState(false);

		categories = null;
		orderConfig = null;
		clearServiceTime();

		orderView.showDate(serviceDateTime, serviceDateText, serviceTimeText);

	}

	final void showCategoryPicker() {
		orderView.openCarInfo().bindTagGroup(selectedCategory);
	}

	final void showMessage() {
		getOrderView().showConfirmDialog(
				ContactsApp.getAppContext().getResources().getString(R.string.dratavia_not_found_ctags_address), (View.OnClickListener) null);
	}

	/**
	 * True when no tag is selected, or when the selected tag's id appears in selectedCategory's
	 * tag list; the check compares ids, not objects.
	 */
	final boolean isCategoryMatched() {
		if (getCurrentTag() != null) {
			for (ServiceTag tag : selectedCategory.getCtagList()) {
				if (tag.getCtagId() == getCurrentTag().getCtagId()) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	/**
	 * Returns the tag picked in the panel from openCarInfo, or null when the view or that panel is
	 * absent.
	 */
	private ServiceTag getCurrentTag() {
		if (orderView == null || orderView.openCarInfo() == null) {
			return null;
		}
		return orderView.openCarInfo().getCurrentTag();
	}

	/**
	 * Sets searchResult from a {code, data} response. A missing or non-zero code, missing data or
	 * an empty goods list leaves it null; callers check for null rather than for an exception.
	 */
	void parseSearchResult(String response) {
		try {
			searchResult = null;

			JSONObject json = new JSONObject(response);
			if (!json.has("code") || json.isNull("code") || json.getInt("code") != 0) {
				return;
			}

			if (!json.has("data") || json.isNull("data")) {
				return;
			}

			searchResult = TaskRunner.GSON.fromJson(json.getString("data"),
					QuickOrderSearchResult.class);

			List<QuickGoods> goodsList = searchResult.getGoodsList();
			if (CommonUtils.isListEmpty(goodsList)) {
				searchResult = null;
				return;
			}

			// Records each item's response position, so the third item gets 2. The comparators
			// sort on it to keep this order after sortGoods regroups the list.
			for (int i = 0; i < goodsList.size(); i++) {
				goodsList.get(i).setOld_sort(i);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Applies the same envelope checks as parseSearchResult. It then picks the first tag group
	 * whose tag list is non-empty, leaving selectedCategory null when no group has tags.
	 */
	void parseCategory(String response) {
		try {
			selectedCategory = null;
			JSONObject json = new JSONObject(response);
			if (!json.has("code") || json.isNull("code") || json.getInt("code") != 0) {
				return;
			}

			if (!json.has("data") || json.isNull("data")) {
				return;
			}

			List<TagGroup> tagGroups = TaskRunner.GSON.fromJson(json.getString("data"),
					new ServiceListTypeToken(this).getType());
			if (CommonUtils.isListEmpty(tagGroups)) {
				return;
			}

			for (TagGroup tg : tagGroups) {
				if (!CommonUtils.isListEmpty(tg.getCtagList())) {
					selectedCategory = tg;
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * With enter=true (after a successful search), the new address stays. With false (after a
	 * failed step), the address saved by onAddressChanged is restored if there is one. Either way,
	 * the saved address is forgotten and the current one is shown.
	 */
	void clearDateTime(boolean enter) {
		if (enter) {
			if (serviceAddress != null) {
				getOrderView().showAddress(serviceAddress);
			}
		} else if (previousAddress != null) {
			serviceAddress = previousAddress;
		}

		previousAddress = null;
		getOrderView().showAddress(serviceAddress);
	}

	/**
	 * Does nothing without a search result. When clearData is true, the fresh list goes to the
	 * price panel first. Goods are then re-flagged and sorted for the current quantity, the
	 * selection is revalidated and the list is rebound. The view is enabled only while an
	 * available goods item stays selected.
	 */
	void refreshView(boolean clearData) {
		if (searchResult == null) {
			return;
		}

		if (clearData) {
			orderView.showPriceImage().setGoods(searchResult.getGoodsList());
		}

		sortGoods();
		validateSelectedGoods();

		if (selectedGoods == null || !selectedGoods.available()) {
			if (!isPackageMode()) {// 非套餐模式时清理选中的套餐
				selectedPackage = null;
				getOrderView().setCouponRefresh(false);
			}
			orderView.setEnabledState(false);
			orderView.getGoodsView().setSelectedQuickGoods(null);
		} else {
			orderView.setEnabledState(true);
		}
		orderView.getGoodsView().bindGoods(searchResult.getGoodsList(), this);
		orderView.refresh();
	}

	/**
	 * Request steps carried from requestOrder to OrderRequestCallback. They choose the failure
	 * dialog in handleStep and the follow-up after a success.
	 */
	static final int ACTION_CREATE = 0;
	static final int ACTION_ADDRESS = 1;
	static final int ACTION_CATEGORY = 2;
	static final int ACTION_DATETIME = 3;

	/**
	 * Posts a goods search and does nothing while paused. Package mode uses the package search URL
	 * with package_goods_id. Quick-order mode sends quick_order_id plus ctag_ids, taken from the
	 * selected tag when a category exists, otherwise from the preset tags. Time and address fields
	 * are added only when set.
	 */
	void requestOrder(final int requestStep) {
		if (paused) {
			return;
		}

		RequestParams parames = new RequestParams();

		String url = ApiUrls.SEARCH_FOR_TAG_URL;

		if (isPackageMode()) {
			url = ApiUrls.PACKAGE_SEARCH_URL;
			parames.setParam("package_goods_id", String.valueOf(goodsId2));
		} else {
			parames.setParam("quick_order_id", String.valueOf(quickOrderId));
			if (selectedCategory != null && getCurrentTag() != null)
				parames.setParam("ctag_ids", String.valueOf(getCurrentTag().getCtagId()));
			else if (!TextUtils.isEmpty(quickOrderTags)) {
				parames.setParam("ctag_ids", quickOrderTags);
			}
		}

		if (serviceDateTime != null) {
			parames.setParam("time", String.valueOf(serviceDateTime.getTime()));
		}

		if (serviceAddress != null) {
			parames.setParam("address", serviceAddress.getAddress());
			parames.setCity(serviceAddress.getCity());
			// Location is sent as "latitude,longitude".
			parames.setLocation(serviceAddress.getLatitude() + "," + serviceAddress.getLongitude());
			parames.setArea(serviceAddress.getArea());
		}

		RequestListener cb = new OrderRequestCallback(this, requestStep);

		HttpClientFactory.getDefault().postParamsAsync(url, parames, cb);
	}

	/**
	 * Looks up tags for the quick order at the current address. The address flag tells
	 * QuickOrderTagCallback whether this follows an address change (true) or the first load
	 * (false).
	 */
	void requestQuickOrder(final boolean address) {
		getOrderView().onLoadStarted();

		RequestParams parames = new RequestParams();

		String url = ApiUrls.QUICK_ORDER_TAG_URL;
		parames.setParam("quick_order_id", String.valueOf(quickOrderId));
		if (serviceAddress != null) {
			parames.setParam("address", serviceAddress.getAddress());
			parames.setCity(serviceAddress.getCity());
			parames.setLocation(serviceAddress.getLatitude() + "," + serviceAddress.getLongitude());
			parames.setArea(serviceAddress.getArea());
		}
		RequestListener cb = new QuickOrderTagCallback(this, address);

		HttpClientFactory.getDefault().postParamsAsync(url, parames, cb);
	}

	/**
	 * Failure path for a step that found no goods. The create step gets a dialog whose button uses
	 * CloseOnClickListener. The address step, with preset tags or in package mode, gets a dialog
	 * offering another address; otherwise it gets the same close dialog. The category step gets a
	 * plain notice, and the datetime step gets no dialog. The previous address is then restored.
	 */
	void handleStep(int requestStep) {
		getOrderView().refreshOrder();
		if (requestStep == ACTION_CREATE) {
			showRetryDialog(true);
		} else if (requestStep == ACTION_ADDRESS) {
			if (!TextUtils.isEmpty(quickOrderTags) || isPackageMode()) {
				getOrderView().showConfirmDialog(
						ContactsApp.getAppContext().getResources().getString(R.string.dratavia_not_found_ctags_address),
						new RefreshClickListener(this));
			} else {
				showRetryDialog(true);
			}
		} else if (requestStep == ACTION_CATEGORY) {
			showRetryDialog(false);
		}

		clearDateTime(false);
	}

	/**
	 * With more than one option, only a notice is shown; otherwise the close-style retry dialog is
	 * shown.
	 */
	void promptOrNext(boolean hasMultiple) {
		if (hasMultiple) {
			getOrderView().showConfirmDialog(
					ContactsApp.getAppContext().getResources().getString(R.string.dratavia_not_found_ctags_address),
					(View.OnClickListener) null);
		} else {
			showRetryDialog(true);
		}
	}

	/**
	 * needReselected=true shows the not-found message with a return button wired to
	 * CloseOnClickListener. False shows the same message in a confirm dialog with no listener.
	 */
	private void showRetryDialog(boolean needReselected) {
		if (needReselected) {
			getOrderView().showDialogWithButton(
					ContactsApp.getAppContext().getResources()
							.getString(R.string.dratavia_not_found_ctags),
					R.string.dratavia_text_return, new CloseOnClickListener(this));
		} else {
			getOrderView().showConfirmDialog(
					ContactsApp.getAppContext().getResources()
							.getString(R.string.dratavia_not_found_ctags), (View.OnClickListener) null);
		}
	}

	/**
	 * The analytics value joins the config's app name and name, so "A" and "B" give "AB";
	 * orderConfig is read right after the base call.
	 */
	@Override
	public void createOrder() {
		super.createOrder();
		String eventParam = orderConfig.getAppName() + orderConfig.getName();
		// 立即呼叫点击
		Analytics.onEventWithValue(orderView.getActivity(), "cnt_shortcut_create_order_click", eventParam);
	}

	/**
	 * Setting paused makes requestOrder, OrderRequestCallback and handleResultCode skip their work
	 * from here on.
	 */
	@Override
	public void onResume() {
		super.onResume();
		paused = true;
	}

	/**
	 * Reports the result of collapseIfExpanded, or false without a view.
	 */
	@Override
	public boolean hasPackage() {
		return orderView != null ? orderView.collapseIfExpanded() : false;
	}

	/**
	 * Empty: this presenter requests no service quote.
	 */
	@Override
	protected void requestServiceQuote() {
	}

	/**
	 * Looks up the config's SKU by the selected goods' SKU id. It returns null when the goods, its
	 * SKU or orderConfig is missing.
	 */
	@Override
	public GoodsSku getSelectedSku() {
		if (selectedGoods == null || selectedGoods.getSku() == null || orderConfig == null) {
			return null;
		}

		return orderConfig.getSelectedSku(selectedGoods.getSku().getId());
	}

	@Override
	protected void refreshPackageList() {
		if (TextUtils.isEmpty(packageInfoJson)) {// 套餐模式下不变更套餐内容
			super.refreshPackageList();
		}
	}

	/**
	 * Builds the slot request parameters: the mode id, ctag_ids from getTagIds in quick-order
	 * mode, and address fields when an address is set.
	 */
	public RequestParams getCityName() {
		RequestParams parames = new RequestParams();
		if (isPackageMode()) {
			parames.setParam("package_goods_id", String.valueOf(goodsId2));
		} else {
			parames.setParam("quick_order_id", String.valueOf(quickOrderId));
			String tagIds = getTagIds();
			if (!TextUtils.isEmpty(tagIds)) {
				parames.setParam("ctag_ids", tagIds);
			}
		}

		if (serviceAddress != null) {
			parames.setParam("address", serviceAddress.getAddress());
			parames.setCity(serviceAddress.getCity());
			parames.setLocation(serviceAddress.getLatitude() + "," + serviceAddress.getLongitude());
			parames.setArea(serviceAddress.getArea());
		}
		return parames;
	}

	/**
	 * Slot URL for the current mode, used together with getCityName in requestGoodsDetail.
	 */
	public String requestPackages() {
		if (isPackageMode()) {
			return ApiUrls.PACKAGE_TIMES_URL;
		} else {
			return ApiUrls.TIMES_FOR_TAG_LOCATION_URL;
		}
	}

	public List<DateSlot> getCategories() {
		return categories;
	}

	public boolean isPackageMode() {
		return !TextUtils.isEmpty(packageInfoJson);
	}

	/**
	 * Preset tags win. The selected tag's id is used only when no tags were preset, and the result
	 * may be null or empty when neither exists.
	 */
	public String getTagIds() {
		if (TextUtils.isEmpty(quickOrderTags) && getCurrentTag() != null) {
			return String.valueOf(getCurrentTag().getCtagId());
		} else {
			return quickOrderTags;
		}
	}

	/**
	 * True only for two or more goods in the latest result.
	 */
	public boolean hasMultipleGoods() {
		return searchResult != null && !CommonUtils.isListEmpty(searchResult.getGoodsList())
				&& searchResult.getGoodsList().size() > 1;
	}

	@Override
	protected String getRequestPath() {
		return OpenPlatformApi.goodsInfoForCreateOrderUrl;
	}

	/**
	 * Only non-OK results are handled here. For request code 2 with is_retry_time set, the
	 * selection is cleared and goods are searched again as the datetime step.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_OK) {
			if (requestCode == 2 && data != null) {
				boolean retry = data.getBooleanExtra("is_retry_time",
						false);
				if (retry) {
					selectedGoods = null;
					orderView.getGoodsView().setSelectedQuickGoods(null);
					orderView.setEnabledState(false);
					requestOrder(ACTION_DATETIME);
				}
			}
			return;
		}
	}

	/**
	 * With network, it remembers the old address for rollback, switches to the new one and
	 * searches again. In package mode or with preset tags it searches goods directly; otherwise it
	 * looks up tags first. Without network, a toast is shown and the address stays. The analytics
	 * event fires in both cases.
	 */
	@Override
	protected void onAddressChanged(UserServiceAddress address) {
		if (NetworkUtils.isNetworkAvailable(ContactsApp.getAppContext())) {
			previousAddress = this.serviceAddress;
			this.serviceAddress = address;

			if (isPackageMode()) {
				getOrderView().onLoadStarted();
				requestOrder(ACTION_ADDRESS);
			} else if (TextUtils.isEmpty(quickOrderTags)) {
				requestQuickOrder(true);
			} else {
				getOrderView().onLoadStarted();
				requestOrder(ACTION_ADDRESS);
			}
		} else {
			ToastUtil.showLongToast(ContactsApp.getAppContext(),
					R.string.dratavia_no_net);
		}
		Analytics.onEvent(getOrderView().getActivity(), "cnt_quick_order_c_a_s");
	}

	/**
	 * A null orderConfig disables the view, shows a notice and stops. Otherwise the info is
	 * applied, the view is enabled, any chosen time is redrawn and time slots are fetched.
	 */
	@Override
	protected void applyCategoryInfo(CategoryInfo categoryInfo) {
		if (orderConfig == null) {
			resetView();
			showRetryDialog(false);
			getOrderView().refreshOrder();
			return;
		}
		super.applyCategoryInfo(categoryInfo);
		orderView.setEnabledState(true);
		getOrderView().refreshOrder();

		if (serviceDateTime != null) {
			orderView.showDate(serviceDateTime, serviceDateText, serviceTimeText);
		}
		requestGoodsDetail();
	}

	/**
	 * A null selection disables the view. A goods item is marked selected, and its details are
	 * requested through requestGoodsInfo.
	 */
	@Override
	public void onGoodsSelected(QuickGoods goods) {
		selectedGoods = goods;
		if (selectedGoods == null) {
			orderView.setEnabledState(false);
		} else {
			Analytics.onEventWithValue(getOrderView().getActivity(),
					"cnt_shortcut_choose_cp_click_",
					selectedGoods.getShow_name());
			orderView.getGoodsView().setSelectedQuickGoods(selectedGoods);
			getOrderView().onLoadStarted();

			requestGoodsInfo();
		}
	}

	/**
	 * A new tag clears the shown selection and resets the quantity to 1 before searching with
	 * ACTION_CATEGORY.
	 */
	@Override
	public void onCtagChanged(ServiceTag serviceTag) {
		orderView.getGoodsView().setSelectedQuickGoods(null);
		orderView.showPriceImage().setCurrentNumber(1);
		getOrderView().onLoadStarted();

		requestOrder(ACTION_CATEGORY);
	}

	/**
	 * Offline, it shows a stub whose button restarts through startOrder; online, it starts at
	 * once.
	 */
	@Override
	public void attachView(GoodsCreateOrderActivity activity) {
		orderView.initViews(activity, R.layout.dratavia_goods_shortcut_create_order_activity);

		if (!NetworkUtils.isNetworkAvailable(activity)) {
			getOrderView().showStubView(new PlaceOrderListener(this));
		} else {
			startOrder();
		}
	}

	/**
	 * A changed time drops the selection, and goods are searched again as the datetime step either
	 * way. The date is redrawn only when a time exists and goods are still selected, so a change
	 * never redraws it here.
	 */
	@Override
	protected void onTimeChanged(boolean changed) {
		Analytics.onEvent(getOrderView().getActivity(), "cnt_quick_order_c_t_s");
		if (changed) {
			selectedGoods = null;
			orderView.getGoodsView().setSelectedQuickGoods(null);
			orderView.setEnabledState(false);

		}
		getOrderView().onLoadStarted();
		requestOrder(ACTION_DATETIME);

		if (serviceDateTime != null) {
			if (selectedGoods != null) {
				orderView.showDate(serviceDateTime, serviceDateText, serviceTimeText);
			}
		}
	}

	/**
	 * After the base handling, and unless paused, two codes reset the whole selection before a
	 * fresh ACTION_CREATE search, and two others only repeat the search.
	 */
	@Override
	public void handleResultCode(String code) {
		super.handleResultCode(code);
		if (paused)
			return;
		if (code.equals("88108") || code.equals("13082")) {
			resetSelection();
			getOrderView().onLoadStarted();
			requestOrder(ACTION_CREATE);
		}
		if ("88104".equals(code) || "88102".equals(code)) {
			getOrderView().onLoadStarted();
			requestOrder(ACTION_CREATE);
		}
	}

	/**
	 * Read from the price panel's counter; sortGoods and onCountChanged compare it against each
	 * goods item's limits.
	 */
	@Override
	protected int getQuantity() {
		return orderView.showPriceImage().getCurrentNumber();
	}

	@Override
	protected AbstractGoodsCreateOrderView getOrderView() {
		return orderView;
	}

	/**
	 * In package mode with no stock left, the change is ignored. Without a selection, the list is
	 * only re-filtered. Otherwise a count outside the selected goods' limits opens a dialog
	 * offering the nearest allowed count. Goods without count selection allow only 1 and show the
	 * dialog even when the new count is 1. Example: min 2, max 5, new count 7, so the dialog
	 * offers 5.
	 */
	@Override
	public void onCountChanged(int newCount) {
		if (isPackageMode() && !orderView.hasStockLeft()) {
			return;
		}

		if (selectedGoods == null) {
			refreshView(false);
			return;
		}

		String confirm = "";
		int quantity = 0;
		if (selectedGoods.isSupportSelectCount()) {
			if (newCount < selectedGoods.getMin_buy_count()) {
				quantity = selectedGoods.getMin_buy_count();
				confirm = ContactsApp
						.getAppContext()
						.getResources()
						.getString(R.string.dratavia_min_buy_dialog_msg, selectedGoods.getShow_name(),
								String.valueOf(quantity));
			} else if (newCount > selectedGoods.getMax_buy_count()) {
				quantity = selectedGoods.getMax_buy_count();
				confirm = ContactsApp
						.getAppContext()
						.getResources()
						.getString(R.string.dratavia_max_buy_dialog_msg,
								selectedGoods.getShow_name(),
								String.valueOf(quantity));
			}
		} else {
			quantity = 1;
			confirm = ContactsApp
					.getAppContext()
					.getResources()
					.getString(R.string.dratavia_max_buy_dialog_msg, selectedGoods.getShow_name(),
							String.valueOf(quantity));
		}

		if (TextUtils.isEmpty(confirm)) {
			refreshView(false);
		} else {
			ThemeDialog mDialog = ThemeDialogFactory.createDialog(orderView.getActivity(), R.style.Theme_Ptui_Dialog_OkCancel);
			mDialog.setCancelable(false);
			mDialog.setCanceledOnTouchOutside(false);
			mDialog.setTitle(R.string.dratavia_common_prompt);
			// The positive button, labelled with dratavia_cancel, applies the suggested quantity
			// through BuyCountConfirmListener. The negative one goes to DialogCancelListener,
			// which re-runs refreshView.
			mDialog.setPositiveButton(R.string.dratavia_cancel, new BuyCountConfirmListener(this, mDialog, quantity));

			mDialog.setNegativeButton(R.string.dratavia_continue_modify, new DialogCancelListener(this, mDialog));
			mDialog.setMessage(confirm);
			mDialog.show();
		}

		orderView.refresh();
	}

	/**
	 * The base view update runs only in quick-order mode.
	 */
	@Override
	protected void updateOrderView() {
		if (!isPackageMode()) {
			super.updateOrderView();
		}
	}

	/**
	 * Returns 0 when no goods or no SKU is selected.
	 */
	@Override
	public long getSelectedSkuId() {
		long id = 0;
		if (selectedGoods != null && selectedGoods.getSku() != null) {
			id = selectedGoods.getSku().getId();
		}
		return id;
	}

	/**
	 * Returns 0 when nothing is selected; requestGoodsDetail uses that to leave out goods_id.
	 */
	@Override
	public long getGoodsId() {
		long id = 0;
		if (selectedGoods != null) {
			id = selectedGoods.getGoods_id();
		}
		return id;
	}
}
