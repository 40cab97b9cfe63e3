/*
 * Displays the outcome of an extra payment from values put in its Intent by PayMorePayActivity. It
 * shows the merchant name and amount, plus a success message for result code 0 or a
 * still-processing message for any other code. ResultDetailClickListener handles the detail
 * button.
 */
package so.contacts.hub.services.open.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;

public class PayMoretResultActivity extends BaseActivity {
	String orderNo;
	private String cpName;
	private float payMoney;
	private int resultCode;

	/**
	 * Reads from getIntent rather than clickParam, because PayMorePayActivity starts this screen
	 * with a plain Intent. Missing extras default to 0, which would show as success.
	 */
	private void readIntent() {
		Intent i = getIntent();
		if (i != null) {
			orderNo = i.getStringExtra("mOrderNum");
			cpName = i.getStringExtra("mCpName");
			payMoney = i.getFloatExtra("mPayMoney", 0);
			resultCode = i.getIntExtra("payResultCode", 0);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.so_open_pay_more_result_layout);
		readIntent();
		initViews();
	}

	private void initViews() {
		setTitle(R.string.pay_more_result_title);
		findViewById(R.id.result_detail_btn).setOnClickListener(
				new ResultDetailClickListener(this));
		TextView titleView = (TextView) findViewById(R.id.cp_name);
		titleView.setText(cpName);
		TextView resultView = (TextView) findViewById(R.id.result_view);
		TextView subView = (TextView) findViewById(R.id.result_sub_view);
		TextView moneyView = (TextView) findViewById(R.id.money_view);

		String payText = String.valueOf(payMoney);
		// A trailing ".0" is dropped so 50.0 displays as "50", matching the amount shown on the
		// pay screen.
		if (payText.endsWith(".0")) {
			payText = payText.replace(".0", "");
		}
		moneyView.setText(getString(R.string.goods_order_fill_format, payText));
		if (resultCode == 0) {
			resultView.setText(getString(R.string.pay_more_deal_success,payText));
			subView.setText(R.string.pay_more_result_yes);
		} else {
			resultView.setText(getString(R.string.pay_more_on_processing));
			subView.setText(R.string.pay_more_on_result_notify);
		}
	}

}
