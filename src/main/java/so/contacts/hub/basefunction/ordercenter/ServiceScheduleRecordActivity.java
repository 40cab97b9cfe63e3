/*
 * Shows the user's service schedule records and reloads them from the server every time the screen
 * resumes. requestRecords first checks the network. It then shows a loading dialog and issues an
 * asynchronous GET whose handler is JourneyRecordStringListener. showRecords wraps each
 * JourneyBean in a JourneyItem and shows the rows through a VoucherAdapter, or swaps in an empty
 * view with a failure or no-records message. Finishing the screen sends a local broadcast so
 * listeners can refresh their schedule data.
 */
package so.contacts.hub.basefunction.ordercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import java.util.ArrayList;
import java.util.List;

import com.lorlero.depend.analytics.Analytics;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.config.PageRouter;
import so.contacts.hub.basefunction.net.bean.RequestParams;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.operate.couponcenter.adapter.VoucherAdapter;
import so.contacts.hub.basefunction.operate.couponcenter.bean.ListItem;
import so.contacts.hub.basefunction.ordercenter.bean.JourneyBean;
import so.contacts.hub.basefunction.ordercenter.bean.JourneyItem;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.basefunction.widget.customlistview.CustomListView;

public class ServiceScheduleRecordActivity extends BaseActivity
{
	
	/**
	 * Shared with the adapter; showRecords clears and refills it in place.
	 */
	List<ListItem> records = new ArrayList<ListItem>();
	
	CustomListView listView;
	
	private TextView emptyText;
	
	View emptyView;
	
	private VoucherAdapter adapter;
	
	public ServiceScheduleRecordActivity()
	{
		// 引用 Nuwa 的 Hack 类
		Class<Hack> hackClass = Hack.class;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_schedule_record);
		initViews();
		
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Reloading in onResume refreshes the records each time the user returns to this screen.
		reloadRecords();
	}
	
	@Override
	public void finish()
	{
		super.finish();
		// Every finish() call broadcasts action_refresh_service_schedule through
		// LocalBroadcastManager, so only receivers in this app get it.
		Intent intent = new Intent();
		intent.setAction("action_refresh_service_schedule");
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}
	
	private void initViews()
	{
		setTitle(getString(R.string.service_schedule_title));
		
		emptyView = findViewById(R.id.empty_view);
		emptyText = (TextView) findViewById(R.id.empty_text);
		// Tapping the empty-state text runs EmptyTextClickListener, which lets the user act from
		// the error or empty view.
		emptyText.setOnClickListener(new EmptyTextClickListener(this));
		
		listView = (CustomListView) findViewById(R.id.record_list);
		listView.setCanLoadMore(false);
		
		View footer = LayoutInflater.from(this).inflate(R.layout.service_schedule_record_footer, null);
		// The footer is attached before setAdapter is called.
		listView.addFooterView(footer);
		
		adapter = new VoucherAdapter(this, records);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new RecordItemClickListener(this));
		
	}
	
	final void openOrderNotice(String travelId)
	{
		Analytics.onEvent(this, "cnt_home_order_notice_order_click");
		// Records a click event before opening the order screen for the given travel id.
		PageRouter.getInstance().openOrder(this, travelId, 7);
	}
	
	final void showRecords(List<JourneyBean> resultList)
	{
		// A null response shows the load-failed message and an empty one the no-records message.
		// Otherwise records are rebuilt from scratch, so nothing is duplicated across reloads.
		if (resultList == null)
        {
			showEmptyMessage(getString(R.string.service_schedule_load_failed));
		}
		else
		{
			records.clear();
			for (JourneyBean json : resultList)
			{
				JourneyItem item = new JourneyItem(json);
				records.add(item);
			}
			
			if (CommonUtils.isListEmpty(records)) {
				showNoRecords();
			} else {
				adapter.setVouchers(records);
				emptyView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	final void showEmptyMessage(String message)
	{
		listView.setVisibility(View.GONE);
		emptyText.setText(message);
		// The error icon is drawn above the message text.
		emptyText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.order_error_logo, 0, 0);
		emptyView.setVisibility(View.VISIBLE);
	}

	private void reloadRecords()
	{
		requestRecords();
	}
	
	final void requestRecords()
	{
		if (!NetworkUtils.isNetworkAvailable(this))
		{
			// Offline, no request or loading dialog is started; only the retry message is shown.
			showEmptyMessage(getString(R.string.no_net_load_retry));
		}
		else
		{
			showLoadingDialog();
			HttpClientFactory.getDefault().getParamsAsync(TaskRunner.SERVICE_SCHEDULE_RECORD_URL, new RequestParams(), new JourneyRecordStringListener(this));
		}
	}
	
	final void showNoRecords()
	{
		listView.setVisibility(View.GONE);
		// Uses a different icon than showEmptyMessage, so an empty result looks different from a
		// failure.
		emptyText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.notification_empty_logo, 0, 0);
		emptyText.setText(getString(R.string.service_schedule_empty));
		emptyView.setVisibility(View.VISIBLE);
	}
	
}
