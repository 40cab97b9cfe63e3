/*
 * Lets the user enter an extra amount to pay against an existing order, identified by its order
 * number. A PriceInputWatcher watches the amount field. Taps on the field go to
 * ScrollToBottomClickListener with the scroll view, and submission is handled by
 * PayMoreNextClickListener. A follow-up screen that reports success under request code 1000 closes
 * this one with RESULT_OK.
 */
package so.contacts.hub.services.open.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;

public class PayMoreCreatActivity extends BaseActivity {

	EditText inputEditText;
	Button submitButton;
	
	String orderNo;
	String cpName;
	String cpIcon;
	float payMoney = 0;

	private TextView cpNameView;
	private ImageView cpIconView;
	private DataLoader imageLoader;
	TextWatcher textWatcher;
	Handler handler = new Handler();

	/**
	 * The merchant name and icon are optional, but an empty order number makes onCreate finish
	 * immediately without building views.
	 */
	private boolean readExtras() {
		orderNo = clickParam.getStringExtra("goods_order_no");
		cpName = clickParam.getStringExtra("cp_name");
		cpIcon = clickParam.getStringExtra("cp_icon");
		if (TextUtils.isEmpty(orderNo)) {
			return false;
		}
		return true;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.so_open_pay_more_creat_layout);
		if (readExtras()) {
			initViews();
		} else {
			finish();
		}
	}

	private void initViews() {
		setTitle(R.string.pay_more_main_title);
		cpNameView = (TextView) findViewById(R.id.cp_name);
		cpNameView.setText(cpName);
		cpIconView = (ImageView) findViewById(R.id.cp_pic);
		inputEditText = (EditText) findViewById(R.id.money_edit);
		textWatcher = new PriceInputWatcher(this);// 添加一个输入框监听
		final ScrollView sl = (ScrollView) findViewById(R.id.edit_layout);
		inputEditText.addTextChangedListener(textWatcher);
		inputEditText.setOnClickListener(new ScrollToBottomClickListener(this,
				sl));
		submitButton = (Button) findViewById(R.id.submit_button);
		// The submit button starts disabled; only the listeners attached here get to change that
		// state.
		submitButton.setEnabled(false);
		submitButton.setOnClickListener(new PayMoreNextClickListener(this));
		imageLoader = new ImageLoaderBuilder(this).buildDefault();
		imageLoader.load(cpIcon, cpIconView);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request code 1000 with RESULT_OK passes success back to this screen's caller and closes
		// it; any other outcome keeps the screen open.
		case 1000:
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK);
				finish();
			}
			break;

		default:
			break;
		}
	}

}
