/*
 * Shows a list of past orders passed in through the launching Intent, or an empty-state message
 * when there are none. onCreate sets the layout, then initData reads the list, and initViews
 * builds the adapter from it. That order matters: the views need the layout, and the adapter needs
 * the data. Item taps go to HistoryItemClickListener, and the back button closes the screen.
 */
package so.contacts.hub.basefunction.ordercenter.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderBean;
import so.contacts.hub.basefunction.ordercenter.OrderManager;
import so.contacts.hub.basefunction.ui.BaseRemindActivity;

public class YellowPageMyHistoryOrderActivity extends BaseRemindActivity
		implements View.OnClickListener {

	protected ListView listView;
	protected OrderListAdapter adapter;

	ArrayList<PTOrderBean> historyOrders;

	OrderManager orderManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.yp_my_history_order);

		initData();

		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initData() {
		orderManager = OrderManager.getInstance();

		if (getIntent() != null) {
			historyOrders = (ArrayList<PTOrderBean>) getIntent()
					.getSerializableExtra("history_orders");
		}
	}

	@Override
	protected boolean isRemindEnabled() {
		return true;
	}

	private void initViews() {
		setTitle(R.string.my_order_entrance);
		findViewById(R.id.back).setOnClickListener(this);

		((TextView) findViewById(R.id.empty_content))
				.setText(R.string.no_historyorders);
		// A missing extra and an empty list both show the empty view, and in that case the list
		// and adapter fields stay null.
		if (historyOrders != null && historyOrders.size() > 0) {

			listView = (ListView) findViewById(R.id.list);
			adapter = new OrderListAdapter(this, historyOrders);
			listView.setAdapter(adapter);

			listView.setOnItemClickListener(new HistoryItemClickListener(this));
		} else {
			findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

}
