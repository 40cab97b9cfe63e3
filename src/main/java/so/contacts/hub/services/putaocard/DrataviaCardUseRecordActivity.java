/*
 * Shows the service records of one card, whose id comes from the launching click parameters, in a
 * list with a reminder bar for cancelled services. loadRecords posts the card id asynchronously,
 * and a RecordRequestCallback built with this activity receives the reply. showCardLogs lays out
 * waiting records, then a header and finished records, and filters cancelled records against order
 * numbers kept in preferences under "key_click_orders". Tapping the bar opens the order list or a
 * single order, saves the shown order numbers so they are filtered out on later loads, and hides
 * the bar. Returning from an opened screen triggers a reload.
 */
package so.contacts.hub.services.putaocard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorlero.depend.log.AppLogger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.config.PageRouter;
import so.contacts.hub.basefunction.net.bean.RequestParams;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.couponcenter.adapter.VoucherAdapter;
import so.contacts.hub.basefunction.operate.couponcenter.bean.ListItem;
import so.contacts.hub.basefunction.operate.couponcenter.bean.CouponHeaderItem;
import so.contacts.hub.basefunction.ordercenter.ui.YellowPageMyOrderActivity;
import so.contacts.hub.basefunction.storage.prefs.PreferenceStore;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.basefunction.widget.customlistview.CustomListView;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.putaocard.adapter.PtCardListItem;
import so.contacts.hub.services.putaocard.bean.PtCardServiceLog;
import so.contacts.hub.services.putaocard.bean.PtCardServiceLogData;

/**
 * 普通卡的使用记录页面
 * 
 */
public class DrataviaCardUseRecordActivity extends BaseActivity implements
		View.OnClickListener, CustomListView.OnLoadMoreListener {
	/**
	 * Log tag passed to AppLogger in filterCancelLogs.
	 */
	String tag = DrataviaCardUseRecordActivity.class.getSimpleName();
	/**
	 * Request guard: while true, loadRecords only shows a toast and sends nothing; it is set just
	 * before the request is posted.
	 */
	boolean loading = false;
	
	/** 普通卡id */
	private long cardId = -1;
	
	/**
	 * The same list object is handed to the adapter, so showCardLogs clears and refills it in
	 * place with PtCardListItem rows and CouponHeaderItem headers.
	 */
	List<ListItem> items = new ArrayList<ListItem>();
	protected CustomListView listView;
	private VoucherAdapter adapter;
	/**
	 * Reminder bar inside the list header view, so it scrolls with the list; updateCancelBar and
	 * showEmptyMessage control its visibility.
	 */
	private View bottomBar;
	private TextView cancelButton;
	private TextView viewOrdersButton;
	/** 是否显示取消订单提醒栏 */
	private boolean showCancelBar = true;
	/** 已取消服务的服务记录 */
	private List<PtCardServiceLog> cancelLogs = new ArrayList<PtCardServiceLog>();
	
	/**
	 * Shared by the no-network message and the no-records state; tapping it retries through
	 * RecordRetryClickListener.
	 */
	View emptyView;
	private TextView messageText;
    
    /**
     * The card id must be read before loadRecords, which sends it, and the views must exist before
     * loading, because the no-network branch writes to them at once.
     */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_use_record_new);
        loadCardId();
        initViews();
        loadRecords();
    }
    
	/**
	 * 加载卡id
	 */
	private void loadCardId(){
		// clickParam comes from BaseActivity; when it is null or has no "pt_card_id" extra, cardId
		// keeps -1 and "-1" is sent as the card id.
		if (clickParam != null) {
			cardId = clickParam.getLongExtra(
					"pt_card_id", cardId);
		}
	}
    
	/**
	 * Opens the detail page of one order through PageRouter, passing the fixed value 7; used when
	 * exactly one cancelled record is pending.
	 */
	final void openOrderPage(String orderNo) {
        PageRouter.getInstance().openOrderDetail(this, orderNo, 7);
    }
	
    /**
	 * 过滤掉已经查看过的取消记录
	 * 
	 * @param logs
	 */
	private void filterCancelLogs(List<PtCardServiceLog> logs) {
		// Cleared first so records from an earlier load do not linger; note that the branch below
		// assigns the incoming list itself, so a later clear() empties that list object.
		cancelLogs.clear();
		if (CommonUtils.isListEmpty(logs)) {
			return;
		} else {
			AppLogger.debug(tag, "original cancel list size :" + logs.size());
		}
		// 从sharepreference中拿取缓存的数据，以便过滤，本地的数据格式 set <orderNo>
		String storeContent = PreferenceStore.getInstance().getString(false,
				"pre_no_clear", "key_click_orders", "");
		Set<String> clickOrders = null;
		try {
			// Gson returns null for an empty string, so size() then throws and the catch leaves
			// clickOrders null, which the next check treats as nothing stored.
			clickOrders = TaskRunner.GSON.fromJson(storeContent, new CancelSetTypeToken(this).getType());
			AppLogger.debug(tag, "store cancel list size :" + clickOrders.size());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// With no saved order numbers every cancelled record counts as unseen.
		if (clickOrders == null || clickOrders.size() == 0) {
			cancelLogs = logs;
			return;
		}
		// Keeps only records whose order number is not saved; e.g. logs A, B, C with saved {B}
		// leave A and C, so the bar reports 2.
		for (int i = 0; i < logs.size(); i++) {
			if (!clickOrders.contains(logs.get(i).orderNo)) {
				cancelLogs.add(logs.get(i));
			}
		}
	}
	
	/**
	 * A null result leaves the screen untouched; the empty state is judged only from waiting and
	 * finished records, so cancelled records alone still show the empty message.
	 */
	final void showCardLogs(PtCardServiceLogData result){
		if(null != result){
			items.clear();
			
			if(!CommonUtils.isListEmpty(result.waitList)){
				for(int i = 0 ; i < result.waitList.size() ; i++){
					PtCardListItem item = new PtCardListItem(result.waitList.get(i));
					items.add(item);
				}
			}
			
			if(!CommonUtils.isListEmpty(result.doneList)){
				// The header is added only when there are finished records; waiting records come
				// first and have no header.
				CouponHeaderItem doneOrderListHeader = new CouponHeaderItem(getString(R.string.dratavia_card_done_service));
				items.add(doneOrderListHeader); 
				
				for (int i = 0; i < result.doneList.size(); i++) {
					PtCardListItem item = new PtCardListItem(result.doneList.get(i));
					items.add(item);
				}
			}
			
			// Must run before updateCancelBar, which reads the filtered cancelLogs.
			filterCancelLogs(result.cancelList);
			
			if(CommonUtils.isListEmpty(items)){
				showEmptyState();
			}else{
				hideEmptyView();
			}
			updateCancelBar();
			refreshList();
		}
	}
	
	/**
	 * The header is added before setAdapter, an order that older ListView versions require for
	 * header views.
	 */
	private void initViews(){
		setTitle(getString(R.string.dratavia_card_use_record_title));
		View header = View.inflate(this, R.layout.view_order_list_header, null);
		bottomBar = header.findViewById(R.id.bottom_bar);
		cancelButton = (TextView) header.findViewById(R.id.cancelButton);
		viewOrdersButton = (TextView) header.findViewById(R.id.viewOrdersButton);
		bottomBar.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		viewOrdersButton.setOnClickListener(this);
		
		emptyView =  findViewById(R.id.empty_view_lost);
		messageText = (TextView) findViewById(R.id.message_text);
		emptyView.setOnClickListener(new RecordRetryClickListener(this));
		
		listView = (CustomListView) findViewById(R.id.order_list_view);
	    listView.addHeaderView(header);
	    listView.setOnLoadListener(this);
	    listView.setCanLoadMore(true);
	    listView.hideListViewFooterDivider();
	    
        // The adapter wraps the items list itself; refreshList pushes it again after each rebuild.
        adapter = new VoucherAdapter(this, items);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new OrderItemClickListener(this));
	}
	
	/**
	 * Error layout for failed loads: hides the bar and the list and shows the message with the
	 * error icon.
	 */
	final void showEmptyMessage(String msg) {
		bottomBar.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		messageText.setText(msg);
		messageText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.order_error_logo, 0, 0);
		emptyView.setVisibility(View.VISIBLE);
	}
	
	/**
     * 打开订单列表界面
     */
    private void openOrderList() {
        ClickAction action = ClickAction.newInstance();
        action.setKey(YellowPageMyOrderActivity.class.getName());
        ServiceNavigator.doClickActionForResult(this, action, 17);
    }
    
    /**
     * Shows a toast while a request is pending and the no-network message when offline; otherwise
     * it shows the loading dialog and posts the card id as "cardId".
     */
    final void loadRecords() {
    	if(loading){
    		ToastUtil.showShortToast(this, R.string.order_list_util_request_processing);
    		return;
    	}
    	if (!NetworkUtils.isNetworkAvailable(this)) {
    		showEmptyMessage(getString(R.string.no_net_load_retry));
    		return;
    	}
    	showLoadingDialog();
    	loading = true;
        RequestParams request = new RequestParams();
        request.setParam("cardId", String.valueOf(cardId));
        HttpClientFactory.getDefault().postParamsAsync(TaskRunner.PT_CARD_SERVICE_LOG_URL, request,
                new RecordRequestCallback(this));
    }
	
    /**
     * Records arrive in one response with no paging, so a load-more request only refreshes the
     * footer state.
     */
    @Override
	public void onLoadMore() {
	    updateLoadMoreState();
	}
    
    /**
     * Uses the empty-notification icon, unlike the error icon of showEmptyMessage, to mark a
     * successful load with no records.
     */
    private void showEmptyState() {
    	messageText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.notification_empty_logo, 0, 0);
    	messageText.setText(getString(R.string.dratavia_card_use_record_empty_view));
		emptyView.setVisibility(View.VISIBLE);
    }
    
    private void hideEmptyView(){
    	emptyView.setVisibility(View.GONE);
    }
    
    /**
     * 保存已经查看过的取消服务记录的订单号
     */
    private void saveCancelledOrders() {
    	if(CommonUtils.isListEmpty(cancelLogs)){
    		return;
    	}
		Set<String> clickOrders = null;
		String storeContent = PreferenceStore.getInstance().getString(false,
				"pre_no_clear", "key_click_orders", "");
		// An empty stored string skips parsing and starts from a new set.
		if (!TextUtils.isEmpty(storeContent)) {
			try {
				clickOrders = TaskRunner.GSON.fromJson(storeContent, new CancelHashSetTypeToken(this).getType());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (clickOrders == null) {
			clickOrders = new HashSet<String>();
		}
		for (PtCardServiceLog log : cancelLogs) {
			clickOrders.add(log.orderNo);
		}
		PreferenceStore.getInstance().putString(false,
				"pre_no_clear", "key_click_orders", TaskRunner.GSON.toJson(clickOrders));
	}
    
    /**
	 * 更新取消订单提醒栏
	 */
	private void updateCancelBar() {
		if (showCancelBar && cancelLogs.size() != 0) {
			String orderText = getString(R.string.order_list_cancel_service_info, cancelLogs.size());
			cancelButton.setText(orderText);
			bottomBar.setVisibility(View.VISIBLE);
		} else {
			bottomBar.setVisibility(View.GONE);
		}
	}
	
	/**
     * 刷新界面列表
     */
    private void refreshList() {
        adapter.setVouchers(items);
        listView.setVisibility(View.VISIBLE);
        updateLoadMoreState();
    }
	
	/**
     * 更新load more部分的显示状态
     */
    private void updateLoadMoreState() {
        if (CommonUtils.isListEmpty(items)) {
            listView.hideListViewFooter();
        } else {
            listView.setHasNoMoreDataState();
        }
    }
    
    
	/**
	 * The bar and its cancel button open the order list for several pending records or the order
	 * page for one, and open nothing for none; the view-orders button only marks the records as
	 * seen. Both save before hiding the bar.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bottom_bar:
		case R.id.cancelButton:
			if (cancelLogs.size() > 1) {
				openOrderList();
			} else if (cancelLogs.size() == 1) {
				openOrderPage(cancelLogs.get(0).orderNo);
			}
			saveCancelledOrders();
			showCancelBar = false;
			updateCancelBar();
			break;
		case R.id.viewOrdersButton:
			saveCancelledOrders();
			showCancelBar = false;
			updateCancelBar();
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * Reloads for any request and result code, so coming back from either opened screen refreshes
	 * the records.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	loadRecords();
    }
	
}
