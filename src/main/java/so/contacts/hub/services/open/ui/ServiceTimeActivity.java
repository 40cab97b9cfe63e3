/*
 * Lets the user choose a service date and time slot and returns them to the caller. Dates come
 * from the "service_time" JSON extra when present; otherwise onCreate starts a quick-order retry
 * or a service time query built in parseIntent. refreshTimeView draws one row per date, selectDate
 * switches dates, and the confirm button returns "time" and "date" with RESULT_OK. Package-visible
 * fields such as dateItems, selectedDateIndex and selectedTimeIndex can be reached by the
 * listeners, callbacks and TimeSlotAdapter that are created with this activity.
 */
package so.contacts.hub.services.open.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.bean.NoParamsRequest;
import so.contacts.hub.basefunction.net.bean.RequestParams;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.utils.ActivityStack;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.services.open.adapter.ServiceDescAdapter;
import so.contacts.hub.services.open.bean.ContactInfo;
import so.contacts.hub.services.open.bean.CreateOrderConfig;
import so.contacts.hub.services.open.bean.DateSlot;
import so.contacts.hub.services.open.bean.GoodsServiceRange;
import so.contacts.hub.services.open.bean.GoodsSku;
import so.contacts.hub.services.open.bean.TimeSlot;
import so.contacts.hub.services.open.core.OpenPlatformApi;
import so.contacts.hub.services.open.goods.GoodsPriceUtils;

public class ServiceTimeActivity extends BaseActivity implements
		View.OnClickListener{

	/**
	 * Hidden on each date selection.
	 */
	View emptyView;
	
	private LinearLayout dateContainer;
	private GridView timeGrid;
	private TextView timeTextView;
	private TextView hintView;
	private TextView secondaryButton;
	
	/**
	 * Null until the intent JSON parses; refreshTimeView draws nothing while it is null, and it is
	 * indexed by selectedDateIndex.
	 */
	List<DateSlot> dateItems;
	
	private List<TimeSlot> timeSlots;
	
	private List<GoodsServiceRange> serviceRanges = null;
	
	TimeSlotAdapter timeAdapter;
	
	/**
	 * Starts at 0, so on the first draw the first date is highlighted and its slots are shown.
	 */
	int selectedDateIndex = 0;
	/**
	 * Kept so that selectDate can reset the previous row's colors to black before it colors the
	 * new one.
	 */
	private ServiceTimeFullHolder selectedViewHolder = null;

	private String requestTimeUrl;
	

	/**
	 * Created only in parseIntent, and only when no dates came in the intent; loadData sends it as
	 * the query.
	 */
	private NoParamsRequest serviceParams;
	//服务需要时长，单位分钟
	private int serviceLength = -1;
	//跑腿费
	int additionalCharge = -1;
	
	//时间选择提示
	TextView tipText;
	
	//选中的时间，-1为没选择
	int selectedTimeIndex = -1;
	
	//提醒提前时间
	String remindTime;
	
	//订单信息
	CreateOrderConfig orderConfig;
	
	//是否来自快速下单
	private boolean isFromQuickOrder = false;
	/**
	 * Parsed from "request_time_data"; loadQuickOrderTime does nothing unless this and
	 * requestTimeUrl are both present.
	 */
	private RequestParams requestTimeBody;
	
	//商品id
	private long goodsId = 0l;
	
	/**
	 * Sent back on back press as "is_retry_time"; nothing in this class sets it to true.
	 */
	boolean isRetryTime = false;
	
	/**
	 * Rebuilt on every requestOrderTime call and holds only the goods id "gid".
	 */
	private NoParamsRequest orderParams ;
	
	
	private int categoryGoodsCount;
	
	/**
	 * Must run after setContentView and before refreshTimeView or updateTimeText, which both use
	 * these views.
	 */
	private void initViews() {
		
		setTitle(R.string.submit_order_service_time);
		emptyView = findViewById(R.id.hit_message_view);
		dateContainer = (LinearLayout) findViewById(R.id.order_service_time);
		timeGrid = (GridView) findViewById(R.id.order_service_grid);
		timeTextView = (TextView) findViewById(R.id.text);
		hintView = (TextView) findViewById(R.id.submit_order_service_too_large_hint);
		timeTextView.setOnClickListener(this);
		
		tipText = (TextView) findViewById(R.id.order_service_time_dec);
		
		secondaryButton = (TextView) findViewById(R.id.service_time_secondary_button);
		secondaryButton.setOnClickListener(this);
		findViewById(R.id.service_time_button).setOnClickListener(this);
		findViewById(R.id.service_time_quick_btn).setOnClickListener(this);
	}
	
	/**
	 * Relies on the two tags set in refreshTimeView: the row's holder as the plain tag and its
	 * date index under R.id.tag_key.
	 */
	void selectDate(View view) {
		//渲染上一次选中状态
		if (selectedViewHolder != null) {
			selectedViewHolder.titleView.setTextColor(getResources().getColor( R.color.common_black));
			selectedViewHolder.subtitleView.setTextColor(getResources().getColor( R.color.common_black));
		}
		
		selectedViewHolder = (ServiceTimeFullHolder) view.getTag();
		selectedDateIndex = (Integer) view.getTag(R.id.tag_key);
		
		//渲染选中状态
		selectedViewHolder.titleView.setTextColor(getResources().getColor( R.color.common_green));
		selectedViewHolder.subtitleView.setTextColor(getResources().getColor( R.color.common_green));

		// Clears the slot choice, so confirm cannot pair a slot index from the last date with the
		// new date's slot list.
		selectedTimeIndex = -1;
		emptyView.setVisibility(View.GONE);
		// The adapter then shows the chosen date's slots.
		timeSlots = dateItems.get(selectedDateIndex).getTimeslot();
		timeAdapter.setItems(timeSlots);
	}
	
	/**
	 * Shows the contacts in a full-screen transparent dialog; the close image gets a listener that
	 * holds this dialog.
	 */
	void showServiceDescDialog(List<ContactInfo> list) {
		Dialog dialog = new Dialog(this, R.style.Theme_Ptui_TransparentFullscreenDialog);
		View dialogView = View.inflate(this, R.layout.dratavia_service_range_dialog, null);
		ImageView closeView = (ImageView) dialogView.findViewById(R.id.image_cancle);
		((ListView) dialogView.findViewById(R.id.area_listview)).setAdapter(new ServiceDescAdapter(this, list));
		closeView.setOnClickListener(new RangeDialogDismissListener(this, dialog));
		dialog.setContentView(dialogView);
		dialog.show();
	}
	
	@SuppressWarnings("unchecked")
	private void parseIntent() {
		//是否来自快速下单
		isFromQuickOrder = clickParam.getBooleanExtra("is_from_quick_order", false);
		String result = clickParam.getStringExtra("service_time");
		
		String requestStr = clickParam.getStringExtra("request_time_data");
		requestTimeUrl = clickParam.getStringExtra("request_time_url");
		
		goodsId = clickParam.getLongExtra("goodsId", 0);
		
		if (!TextUtils.isEmpty(requestStr)) {
			// The quick-order request body is parsed only when the extra is non-empty.
			requestTimeBody = TaskRunner.GSON.fromJson(requestStr, RequestParams.class);
		}
		
		if (!TextUtils.isEmpty(result)) {
			try {
				Gson gson = new Gson();
				// Any parse failure is logged and leaves dateItems null, which sends the code into
				// the query-building branch below.
				dateItems = gson.fromJson(result, new TimeSlotListType(this).getType());
			} catch (Exception e) {
				AppLogger.error("ServiceTimeActivity", "paseIntent exception", e.getCause());
			}
		}
		// Query parameters are built only when no dates were passed in.
		if (dateItems == null) {
			String city = clickParam.getStringExtra("service_city");
			String area = clickParam.getStringExtra("service_area");
			String addr = clickParam.getStringExtra("service_addr");
			// Missing coordinates default to 0.0 and are sent as the text "0.0".
			double lon = clickParam.getDoubleExtra("service_addr_lon", 0.0);
			double lat = clickParam.getDoubleExtra("service_addr_lat", 0.0);
			String quantity =  clickParam.getStringExtra("service_quantity");
			String dayNum = clickParam.getStringExtra("service_day_num");
			
			String orderConfigStr = clickParam.getStringExtra("order_config");
			long selectedSkuId = clickParam.getLongExtra("selected_sku_id", 0);
			if (!TextUtils.isEmpty(orderConfigStr)) {
				orderConfig = TaskRunner.GSON.fromJson(orderConfigStr, CreateOrderConfig.class);
			}
			
			serviceParams = new NoParamsRequest();
			
			// Stays empty when there is no order config, and is still sent as productId.
			String productId = "";
			// Without an order config, serviceLength and additionalCharge stay -1 and remindTime
			// stays null, so isWithinServiceTime always returns false.
			if (orderConfig != null) {
				productId = orderConfig.getGid() + "";
				
				//服务所需时间，单位分钟
				serviceLength = orderConfig.getServiceLength();
				
				//提醒提前时间
				remindTime = orderConfig.getRemindTime();
				
				//附加费用
				additionalCharge = orderConfig.getAdditionalCharge();
				
				categoryGoodsCount = orderConfig.getCategoryGoodsCount();
				
				
				// The sku is sent as JSON only when the config finds one for selectedSkuId, which
				// is 0 when the extra is missing.
				GoodsSku selectedSku = orderConfig.getSelectedSku(selectedSkuId);
				if (selectedSku != null) {
					serviceParams.setParam("sku", new Gson().toJson(selectedSku ));
				}
			}
			
			serviceParams.setParam("area", area);
			serviceParams.setParam("city", city);
			serviceParams.setParam("productId", productId);
			serviceParams.setParam("serviceAddress", addr);
			serviceParams.setParam("longtitude", lon + "");
			serviceParams.setParam("latitude", lat + "");
			serviceParams.setParam("quantity", quantity);
			serviceParams.setParam("queryDayNum", dayNum);
		}
	}
	
	
	/**
	 * Puts the screen into message mode: it hides the slot grid and shows the message with an
	 * icon. Only the exact no-service-time string also shows the hint and the secondary button, in
	 * placeholder color at 14sp; any other message uses content color at 12sp.
	 */
	void updateTimeText(String message) {
		if (getString(R.string.no_service_time_message).equals(message)) {
			hintView.setVisibility(View.VISIBLE);
			secondaryButton.setVisibility(View.VISIBLE);
			
			timeTextView.setTextColor(getResources().getColor( R.color.common_defaultplaceholder_color));
			timeTextView.setTextSize(14f);
		} else {
			hintView.setVisibility(View.GONE);
			secondaryButton.setVisibility(View.GONE);
			
			timeTextView.setTextColor(getResources().getColor( R.color.content_color));
			timeTextView.setTextSize(12f);
		}
		
		
		timeTextView.setVisibility(View.VISIBLE);
		timeTextView.setText(message);
		timeTextView.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.few_driver,0,0);
		timeGrid.setVisibility(View.GONE);
	}
	
	void showMessage(int messageId) {
		updateTimeText(getString(messageId));
	}
	
	/**
	 * Always shows the fixed no-service-time string, which through updateTimeText also shows the
	 * hint and the secondary button.
	 */
	void showUnavailable(String message) {
		showMessage(R.string.no_service_time_message);
	}
	
	/**
	 * 判断传入的服务时间起点是否需要加跑腿费<br/>
	 * 规则：提醒提前时间减去需要时长之后在服务时间之后则不加跑腿费
	 */
	boolean isWithinServiceTime(String serviceTime) {
		// Returns false unless serviceTime and remindTime are non-empty and both additionalCharge
		// and serviceLength are 0 or more, so their -1 defaults turn the check off. Both times are
		// parsed as "HH:mm".
		if (!TextUtils.isEmpty(serviceTime) && !TextUtils.isEmpty(remindTime) && additionalCharge >= 0 && serviceLength >= 0) {
			SimpleDateFormat format = new SimpleDateFormat("HH:mm");
			try {
				Date currentTime = format.parse(remindTime);
				// For a range, only the end counts: with remindTime "10:00" and "09:00-11:00",
				// 11:00 is after 10:00, so the result is true.
				if (serviceTime.contains("-")) {
					String [] timeSecments = serviceTime.split("-");
					if (!TextUtils.isEmpty(timeSecments[1])) {
						Date endtime = format.parse(timeSecments[1]);
						if (currentTime.getTime() < endtime.getTime()) {
							return true;
						}
					} 
				} else {
					Date serviceTimeParsed = format.parse(serviceTime);
					// Gap in minutes from the slot to remindTime. With remindTime "10:00", slot
					// "09:30" and serviceLength 60, the gap is 30 ≤ 60, so the result is true. A
					// slot after remindTime gives a negative gap and is also true.
					long gapMs = currentTime.getTime() - serviceTimeParsed.getTime();
					int interval = (int) (gapMs / (60 * 1000));
					if (interval <= serviceLength) {
						return true;
					}
				}
			} catch (ParseException e) {
				// A time that fails to parse is logged and gives false.
				AppLogger.warn("ServiceTimeActivity","catch ParseException throw by isNeedTranportFee! ",e);
			}
		} 
		return false;
	}

	/**
	 * Rebuilds every date row on each call; removeAllViews keeps rows from piling up. Nothing is
	 * drawn while dateItems is null.
	 */
	final void refreshTimeView() {
		if (dateItems != null) {
			timeTextView.setVisibility(View.GONE);
			hintView.setVisibility(View.GONE);
			secondaryButton.setVisibility(View.GONE);
			
			
			timeGrid.setVisibility(View.VISIBLE);
			findViewById(R.id.order_submit_tip).setVisibility(View.VISIBLE);
			findViewById(R.id.order_service_buttom).setVisibility(View.VISIBLE);
			
			LayoutInflater inflater = LayoutInflater.from(this);
			ServiceTimeFullHolder dateHolder;
			
			dateContainer.removeAllViews();
			for (int i = 0; i < dateItems.size(); i ++) {
				View dateView = inflater.inflate(R.layout.view_service_time_full_row, null);
				dateContainer.addView(dateView);
				
				dateHolder = new ServiceTimeFullHolder(this);
				dateHolder.titleView = (TextView) dateView.findViewById(R.id.st_tt);
				
				DateSlot dateItem = dateItems.get(i);
				dateHolder.titleView.setText(dateItem.getShortDate());
				
				dateHolder.subtitleView = (TextView) dateView.findViewById(R.id.st_sub);
				dateHolder.priceView = (TextView) dateView.findViewById(R.id.st_price);
				// A date counts as full unless some slot has isAvailable == 1, so a date with no
				// slots is shown as full too.
				boolean isFull = true;
				for(TimeSlot timeslot : dateItem.getTimeslot()) {
					if (timeslot.getIsAvailable() == 1) {
						isFull = false;
						break;
					}
				}
				//没有可预约的时间点时显示该标识
				if (isFull) {
					dateHolder.priceView.setVisibility(View.VISIBLE);
				} else {
					dateHolder.priceView.setVisibility(View.GONE);
				}
			
				// A special label for the date wins; otherwise the row shows the date description.
				String specialLabel = GoodsPriceUtils.formatDateLabelFromText(this, dateItems.get(i).getDate());
				if (!TextUtils.isEmpty(specialLabel)) {
					dateHolder.subtitleView.setText(specialLabel);
				} else {
					dateHolder.subtitleView.setText(dateItems.get(i).getDateDesc());
				}
				
				// These two tags are what selectDate reads when a row is tapped.
				dateView.setTag(dateHolder);
				dateView.setTag(R.id.tag_key, i);
				
				// On this first draw the selected row gets white text, while selectDate later
				// colors taps green.
				if (i == selectedDateIndex) {
					dateHolder.titleView.setTextColor(getResources().getColor( R.color.color_FFFFFF));
					dateHolder.subtitleView.setTextColor(getResources().getColor( R.color.color_FFFFFF));
					selectedViewHolder = dateHolder;
				} else {
					dateHolder.titleView.setTextColor(getResources().getColor( R.color.common_black));
					dateHolder.subtitleView.setTextColor(getResources().getColor( R.color.common_black));
				}
				dateView.setOnClickListener(new ServiceTimeClickListener(this));
			}
			
			
			// The column count follows the first slot only: a range such as "09:00-11:00" gives 3
			// columns, a single time 4. With no slots, or an empty first time, the count is left
			// unchanged.
			timeSlots = dateItems.get(selectedDateIndex).getTimeslot();
		
			if (!CommonUtils.isListEmpty(timeSlots)) {
			TimeSlot timeSlot = timeSlots.get(0);
				if (timeSlot != null && !TextUtils.isEmpty(timeSlot.getTime())) {
					if (timeSlot.getTime().contains("-")) {
						timeGrid.setNumColumns(3);
					} else {
						timeGrid.setNumColumns(4);
					}
				}
			}
			
			// The adapter is created once and then only gets new items, so the grid keeps the same
			// adapter across redraws.
			if (timeAdapter == null) {
				timeAdapter = new TimeSlotAdapter(this , timeSlots);
				timeGrid.setAdapter(timeAdapter);
			} else {
				timeAdapter.setItems(timeSlots);
			}
			
		}
	}

	/**
	 * Without a network only a message is shown; otherwise it shows the loading dialog and sends
	 * serviceParams to the service time URL, with ServiceTimeLoadCallback getting the reply.
	 */
	private void loadData() {
		AppLogger.info(getClass().getSimpleName(), "SpeedLog loadData=" + System.currentTimeMillis());
		if (!NetworkUtils.isNetworkConnected(this)) {
			showMessage(R.string.no_network);
		} else {
			showLoadingDialog();
			HttpClientFactory.getDefault().getParamsAsync(OpenPlatformApi.serviceTimeUrl, serviceParams , new ServiceTimeLoadCallback(this));
		}
	}
	
	
	/**
	 * Guarded because requestOrderTime reads orderConfig.getGid() without a null check.
	 */
	private void refreshOrderTime() {
		if (orderConfig != null) {
			requestOrderTime();
		}
	}
	
	/**
	 * Without a network it shows a toast and leaves the screen as it is; otherwise it posts the
	 * goods id to the service range URL.
	 */
	private void requestOrderTime() {
		if (!NetworkUtils.isNetworkConnected(this)) {
			ToastUtil.showLongToast(ContactsApp.getAppContext(),
					R.string.dratavia_netexception);
		} else {
			showLoadingDialog();
			orderParams = new NoParamsRequest();
			orderParams.setParam("gid", orderConfig.getGid() + "");
			HttpClientFactory.getDefault().postParamsAsync(
					OpenPlatformApi.serviceRangeUrl,
					this.orderParams,
					new ServiceRangeCallback(this));
		}
	}
	
	/**
	 * Does nothing, not even the loading dialog, when the body or the URL is missing.
	 */
	private void loadQuickOrderTime() {
		if (requestTimeBody != null && !TextUtils.isEmpty(requestTimeUrl)) {
			showLoadingDialog();
			HttpClientFactory.getDefault().postParamsAsync(requestTimeUrl , requestTimeBody, new RetryTimeCallback(this));
		}
	}
	
	@Override
	public void onBackPressed() {
		// The result is set before super.onBackPressed(), which finishes the activity, so the
		// caller gets RESULT_CANCELED with "is_retry_time".
		Intent intent = new Intent();
		intent.putExtra("is_retry_time", isRetryTime);
		setResult(RESULT_CANCELED, intent);
		super.onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ActivityStack.getInstance().finishDuplicates(this);
		
		setContentView(R.layout.activity_view_service_time);
		
		// Must come before the branch below, because it fills dateItems and isFromQuickOrder.
		parseIntent();
		initViews();
		
		// Three start paths: draw passed dates at once, retry through the quick-order request, or
		// query by the parsed parameters.
		if (dateItems != null) {
			refreshTimeView();
		} else {
			if (isFromQuickOrder) {
				loadQuickOrderTime();
			} else {
				loadData();
			}
		}
		AppLogger.info(getClass().getSimpleName(), "SpeedLog onCreate end="+System.currentTimeMillis());
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//重新加载时间点
		case R.id.text:
			// Tapping the message text retries the service time query.
			loadData();
			break;
		case R.id.service_time_secondary_button:
			// The secondary button is shown only with the no-service-time message; it requests the
			// service range for the order's goods.
			refreshOrderTime();
			break;
		//点击确定
		case R.id.service_time_button:
			// Confirm only acts once dates and slots are loaded and a slot is chosen.
			if (timeSlots != null && dateItems != null && selectedTimeIndex >= 0) {
				// Nothing happens until both lists are loaded and a slot is chosen; selectDate
				// resets the choice to -1 on each date change.
				Intent result = new Intent();
				
				// The "" prefix turns a null time into the text "null" rather than a null extra.
				result.putExtra("time", "" + timeSlots.get(selectedTimeIndex).getTime());
				result.putExtra("date", dateItems.get(selectedDateIndex).getDate());
				setResult(RESULT_OK, result);
				// The analytics event is sent only when an order config came with the intent.
				if (orderConfig != null) {
					Analytics.onEventWithValue(this, "cnt_open_goodscorder_time_sucs", orderConfig.getAppName() + orderConfig.getName());
				}
				finish();
			} 
			break;
			case R.id.service_time_quick_btn: 
				// Retries the quick-order time request; it does nothing without a stored body and
				// URL.
				loadQuickOrderTime();
				break;
		}
	}
	
	
}
