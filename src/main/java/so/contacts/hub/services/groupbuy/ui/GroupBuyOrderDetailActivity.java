/*
 * Shows the detail screen for one group-buy order once the base class reports its views ready
 * through onServiceViewReady. The inherited order is parsed into orderDetails. When that yields at
 * least one entry, fillOrderViews writes the status, price, order number, date and provider, and
 * makes the provider number dialable. It also adds action buttons chosen by a status derived from
 * all the entries. With no order, the screen closes.
 */
package so.contacts.hub.services.groupbuy.ui;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.ordercenter.OrderManager;
import so.contacts.hub.basefunction.ordercenter.ui.OrderBaseDetailAcitvity;
import so.contacts.hub.basefunction.utils.PhoneUtils;
import so.contacts.hub.services.groupbuy.GroupBuyMessageHandler;
import so.contacts.hub.services.groupbuy.bean.GroupBuyOrderDetail;

/**
 * 团购订单详情
 */
public class GroupBuyOrderDetailActivity extends OrderBaseDetailAcitvity implements
		OnClickListener {

	private ArrayList<GroupBuyOrderDetail> orderDetails;

	private TextView cpNumberView;

	/**
	 * Inflates one icon-and-label action cell that calls the given listener on click;
	 * fillOrderViews adds two of these for each handled status.
	 */
	private View createActionItem(int iconResID, int textResID, OnClickListener listener) {
		View view = View.inflate(this, R.layout.order_center_action_item_layout, null);
		ImageView icon = (ImageView) view.findViewById(R.id.icon);
		TextView text = (TextView) view.findViewById(R.id.text);
		icon.setImageResource(iconResID);
		text.setText(textResID);
		view.setOnClickListener(listener);
		return view;
	}

	private void initShareData() {
		this.setTitle(R.string.groupbuy_order_detail_toptext);

		// With no parsed entries, only the title is set and the fields keep their layout text,
		// since fillOrderViews reads the first entry's date.
		if (orderDetails == null || orderDetails.size() <= 0) {
			return;
		}

		this.fillOrderViews();
	}

	private void fillOrderViews() {

		// Status text comes from the order center card for this order. The price is divided by 100
		// before formatting, so a stored 1990 is shown as 19.9 through the price string.
		String statText = OrderManager.getInstance().getOrderCard(order).buildItem(order).status;
		// Top
		((TextView) findViewById(R.id.status)).setText(statText);
		((TextView) findViewById(R.id.price)).setText(getString(
				R.string.ordercenter_order_detail_price, order.getPrice() / 100f));

		// Order no
		((TextView) findViewById(R.id.order_no_text)).setText(order.getOrder_no());

		// Date
		((TextView) findViewById(R.id.date)).setText(orderDetails.get(0).o_date);

		// CP
		((TextView) findViewById(R.id.cp_name)).setText(order.getCp_name());

		// The provider number is underlined and tappable, and onClick dials whatever text it
		// shows.
		cpNumberView = (TextView) findViewById(R.id.cp_number);
		cpNumberView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		cpNumberView.setText(order.getCp_number());
		cpNumberView.setOnClickListener(this);

		int status = GroupBuyMessageHandler.getOrderStatus(orderDetails);
		LinearLayout actionBar = (LinearLayout) findViewById(R.id.action_bar);

		// Status 2 gets hotline and order-list buttons, and status 3 gets taxi and service-agent
		// buttons. Any other status leaves the action bar empty.
		switch (status) {
			case 2:
				actionBar.addView(createActionItem(R.drawable.groupbuy_icon_hotline,
						R.string.groupbuy_hotline, new ServiceCallClickListener(this)));
				actionBar.addView(createActionItem(R.drawable.groupbuy_icon_my_order,
						R.string.groupbuy_hotline_my_order, new UnpaidOrdersClickListener(this)));
				break;

			case 3:
				actionBar.addView(createActionItem(R.drawable.groupbuy_icon_taxihome,
						R.string.groupbuy_taxi, new TaxiHomeClickListener(this)));
				actionBar.addView(createActionItem(R.drawable.groupbuy_icon_service,
						R.string.call_service_agent, new ServiceHotlineClickListener(this)));
				break;

			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.groupbuy_order_detail_activity);
	}

	@Override
	protected void onServiceViewReady() {
		// Without an order there is nothing to show, so the screen closes.
		if (order == null) {
			finish();
		} else {
			orderDetails = GroupBuyMessageHandler.parseDetails(order);
			initShareData();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cp_number:
				String number = cpNumberView.getText().toString();
				if (!TextUtils.isEmpty(number)) {
					PhoneUtils.dialPhone(this, number);
				}
				break;

			default:
				break;
		}
	}

}
