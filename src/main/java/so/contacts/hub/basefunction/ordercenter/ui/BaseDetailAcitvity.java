/*
 * Base screen for order details: it reads an entry type and an order number from the launching
 * Intent, loads the matching order from OrderManager and offers a complaint action. onCreate must
 * run first, because onResume and onDestroy rely on the order number, listener and order it sets.
 * onDestroy writes the order back once it has been viewed.
 */
package so.contacts.hub.basefunction.ordercenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderBean;
import so.contacts.hub.basefunction.ordercenter.OrderManager;
import so.contacts.hub.basefunction.ui.BaseRemindActivity;

public class BaseDetailAcitvity extends BaseRemindActivity{
	protected int entryType;
	protected String orderNo;
	protected PTOrderBean order;
	private OrderDetailClickListener listener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		if (intent != null) {
			entryType = intent.getIntExtra("entry", 0);
			orderNo = intent.getStringExtra("order_no");
		}
		
		if(!TextUtils.isEmpty(orderNo)){
			OrderManager mgr = OrderManager.getInstance();
			order = mgr.getOrderByNo(orderNo);
		}
		
		listener = new OrderDetailClickListener(orderNo, this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Mark an unviewed order as viewed when leaving the detail page
		if (order != null && order.getView_status() == 0) {
			order.setView_status(1);
			OrderManager mgr = OrderManager.getInstance();
			mgr.updateOrder(order);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The complaint menu appears only for entry types 1 and 2 with a non-empty order number,
		// and the click listener goes on the right icon rather than on the menu text.
		if (entryType == 1 || entryType == 2) {
			if (!TextUtils.isEmpty(orderNo)) {
				TextView complaint = (TextView) findViewById(R.id.menu);
				complaint.setVisibility(View.VISIBLE);
				complaint.setText(R.string.yp_complaint);
				findViewById(R.id.right_icon).setOnClickListener(listener);
			}
		}
	}
}
