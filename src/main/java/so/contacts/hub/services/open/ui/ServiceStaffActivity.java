/*
 * Lists staff who can take a service order and returns the chosen one to the caller. initParams
 * builds one request from the launch extras, including start and pageSize; loadStaffs checks the
 * network and fetches asynchronously through ServiceStaffCallback, and refreshList shows either
 * the empty view or the list backed by a StaffAdapter. Picking a staff member sets RESULT_OK with
 * a "waiter_info" extra and finishes. Tapping the empty view retries, and load-more resends the
 * same request with start taken from pageIndex while hasMore is true.
 */
package so.contacts.hub.services.open.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.analytics.Analytics;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.bean.NoParamsRequest;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.basefunction.widget.customlistview.CustomListView;
import so.contacts.hub.services.open.adapter.StaffAdapter;
import so.contacts.hub.services.open.adapter.StaffSelectListener;
import so.contacts.hub.services.open.bean.ServiceStaffInfoDto;
import so.contacts.hub.services.open.core.OpenPlatformApi;

/**
 * 可选服务人员列表
 */
public class ServiceStaffActivity extends BaseActivity implements View.OnClickListener, CustomListView.OnLoadMoreListener, StaffSelectListener {

	CustomListView listView;
	
	private View emptyView;
	private TextView emptyText;
	private ImageView emptyIcon;
	
	/**
	 * Sent as the "start" parameter, first as 1 from initParams and again on each load-more.
	 */
	int pageIndex = 1;
	private static int pageSize = 10;
	
	private StaffAdapter staffAdapter;
	List<ServiceStaffInfoDto> staffList = new ArrayList<ServiceStaffInfoDto>();
	
	private NoParamsRequest requestParams;
	/**
	 * Preselected staff id, replaced in initParams by the "waiter_info" extra, which may be null.
	 */
	private String selectedStaffId = "";

	public ServiceStaffActivity() {
		// 引用 Hack 类，供热修复补丁加载使用
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_staff_list);
		initParams();
		initViews();
		loadStaffs();
		
	}

	/**
	 * Gates onLoadMore; when false it only tells the list that loading is complete.
	 */
	boolean hasMore = true;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The adapter exists only after a non-empty list was shown, hence the null check.
		if (staffAdapter != null) {
			staffAdapter.release();
		}
	}
	
	private void loadStaffs() {
		if(!NetworkUtils.isNetworkAvailable(this)){
			// Without a network no request is sent; the empty view or a toast shows the error with
			// the retry text.
			showError(R.string.dratavia_no_network,
					R.drawable.dratavia_no_network_iv, R.string.dratavia_retry);
		}else{
			// The blocking loading dialog shows only for the first load, so paging keeps the list
			// usable.
			if(staffList.size() == 0){
				showLoadingDialog();
			}
			HttpClientFactory.getDefault().getParamsAsync(OpenPlatformApi.availableStaffUrl,
					requestParams, new ServiceStaffCallback(this));
		}
	}
	
	final void refreshList() {
		// An empty or null list shows the staff-specific empty message and hides the list, and no
		// adapter is created.
		if (staffList == null || staffList.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
			emptyText.setText(R.string.dratavia_no_data_staff);
			emptyIcon.setImageResource(R.drawable.dratavia_nomal_staff);
			listView.setVisibility(View.GONE);
			return;
		}else{
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			listView.setFooterViewVisibility(8);
		}
		
		if (staffAdapter == null) {
			// Only when the adapter is first built: with no preselected id, the first staff member
			// becomes selected, for example the first item of a one-item list.
			if (TextUtils.isEmpty(selectedStaffId) && staffList != null && staffList.size() > 0) {
				selectedStaffId = staffList.get(0).getStaffId();
			}
			
			staffAdapter = new StaffAdapter(this, staffList,this,selectedStaffId);
			listView.setAdapter(staffAdapter);
		} else {
			// Later loads give the whole list to the existing adapter, keeping its selection.
			staffAdapter.setStaffs(staffList);
		}
		
		
	}

	private void initViews() {
		setTitle(R.string.dratavia_staff_titlebar_title);
		
		listView = (CustomListView)findViewById(R.id.dratavia_ticket);
		emptyView = findViewById(R.id.dratavia_no_data_layout);
		emptyText = (TextView)findViewById(R.id.dratavia_no_data_prompt);
		emptyIcon = (ImageView)findViewById(R.id.dratavia_no_data_icon);
		emptyView.setOnClickListener(this);
		// 设置listview的加载监听
		listView.setOnLoadListener(this);
		listView.setAutoLoadMore(true);
		listView.setFooterViewVisibility(View.GONE);
		listView.setFooterDividersEnabled(false);
		emptyView.setOnClickListener(this);
	}

	//组装查询服务人员的请求参数
	private void initParams() {
		String city = clickParam.getStringExtra("service_city");
		String goodsId = clickParam.getStringExtra("goodsId");
		String serviceTime = clickParam.getStringExtra("service_time");
		String quantity = clickParam.getStringExtra("service_quantity");
		String lon = clickParam.getStringExtra("service_addr_lon");
		String lat = clickParam.getStringExtra("service_addr_lat");
		String addr = clickParam.getStringExtra("service_addr");
		String houseNumber = clickParam.getStringExtra("service_house_number");
		String sku = clickParam.getStringExtra("goods_sku");
		selectedStaffId = clickParam.getStringExtra("waiter_info");
		
		requestParams = new NoParamsRequest();
		requestParams.setParam("city", city);
		requestParams.setParam("goodsId", goodsId);
		requestParams.setParam("serviceTime", serviceTime); 
		requestParams.setParam("quantity", quantity);
		requestParams.setParam("longtitude", lon);
		requestParams.setParam("latitude", lat);
		requestParams.setParam("serviceAddress", addr);
		requestParams.setParam("houseNumber", houseNumber);
		// sku is added only when non-empty; the other parameters are set even when their extras
		// are null.
		if (!TextUtils.isEmpty(sku)) {
			requestParams.setParam("sku", sku);
		}
		requestParams.setParam("start", String.valueOf(pageIndex));
		requestParams.setParam("pageSize", String.valueOf(pageSize));
	}
	
	public void showError(int errorid,int icon,int text){
		String error=getResources().getString(errorid);
		String textString=getResources().getString(text);
    	showErrorMessage(error, icon, textString);
	}
	
	public void showErrorMessage(String errormsg,int icon,String text){
		// With items already shown, only a long toast with the third argument appears and the list
		// stays; otherwise the empty view shows the message and icon.
		if(staffList!=null && staffList.size()>=1){
			ToastUtil.showLongToast(this, text);
		}else{
			
			emptyView.setVisibility(View.VISIBLE);
			this.emptyText.setText(errormsg);
			this.emptyIcon.setImageResource(icon);
	        listView.setVisibility(View.GONE);
		}
	}

	/**
	 * 选择服务人员
	 */
	
	@Override
	public void onStaffSelected(ServiceStaffInfoDto staffBean) {
		// The result is set before finish so the caller receives the chosen staff member as
		// "waiter_info".
		this.setResult(RESULT_OK, new Intent().putExtra("waiter_info", staffBean));
		String goodsName = clickParam.getStringExtra("goods_name");
		Analytics.onEventWithValue(
				this,
				"cnt_open_goodscorder_cwaiter_sucs",
				clickParam.getStringExtra("goods_provider")+goodsName);
		finish();
	}


	@Override
	public void onClick(View which) {
		switch (which.getId()) {
		case R.id.dratavia_no_data_layout:
			// Hides the error view before retrying; it reappears from showError if the network is
			// still down.
			emptyView.setVisibility(View.GONE);
			loadStaffs();
			break;
		}
	}

	@Override
	public void onLoadMore() {
		if (hasMore) {
			requestParams.setParam("start", String.valueOf(pageIndex));
			loadStaffs();
		} else {			
			listView.onLoadMoreComplete(true);
		}
	}
}
