/*
 * Collects a taxi fare amount, starts payment for one order, and hands a summary to
 * TaxiPayResultActivity. onCreate runs initViews before initPayment, because loadArguments, called
 * from initPayment, writes into text views that initViews looks up. Order data comes from intent
 * extras, or from SharedPreferences when no order id is passed. onPause writes the same values
 * back whenever paySuccess is still false, and finishAndClearState sets paySuccess and removes the
 * saved-activity marker. The pay button runs AlipayPaymentTask through TaskRunner once the amount
 * is non-empty; onTextChanged holds the amount to a decimal format, and back asks for confirmation
 * before leaving.
 */
package so.contacts.hub.services.taxi.kuaidi.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.log.AppLogger;
import com.lorlero.depend.payment.PayChannel;
import com.lorlero.depend.payment.PayChannels;
import com.lorlero.depend.payment.PayResult;
import com.lorlero.depend.theme.listener.ThemeDialog;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.paycenter.PayResultListener;
import so.contacts.hub.basefunction.paycenter.PaymentRequest;
import so.contacts.hub.basefunction.paycenter.PaymentViewGroup;
import so.contacts.hub.basefunction.utils.PhoneUtils;
import so.contacts.hub.services.taxi.kuaidi.ApiConstants;
import so.contacts.hub.services.taxi.location.TaxiUtils;

public class TaxiPaymentActivity extends BaseActivity
	implements TextWatcher, View.OnClickListener, PayResultListener
{
	private PaymentRequest	paymentRequest;
	private PaymentViewGroup paymentView;

	EditText amountInput;
	private TextView primaryInfoView;
	private TextView detailView;
	private ImageView copyButton;
	private String copyableValue;
	private FrameLayout paymentContainer;
	private ArrayList<PayChannel> paymentMethods;

	String routeTitle;
	String routeDetail;
	/**
	 * A value of -1 means the intent carried no order id, so loadArguments falls back to the saved
	 * state.
	 */
	long orderId;
	String serviceType;
	String statusText;
	private int orderType;
	/**
	 * Set only by finishAndClearState; while it is false, every onPause saves the order state.
	 */
	private boolean paySuccess;


	public TaxiPaymentActivity()
	{
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taxi_payment_layout);

		initViews();
		initPayment();
	}


	@Override
	protected void onPause()
	{
		super.onPause();
		if(!paySuccess)
		{
			// keep the order state so the payment page can be restored later
			AppLogger.warn("TaxiPaymentActivity", "order not success ,save state TaxiPaymentActivity!");
			// This runs on every pause, not only on exit, so the saved time and values are
			// refreshed each time the screen leaves the foreground before payment succeeds.
			SharedPreferences prefs = TaxiUtils.getPrefs(TaxiPaymentActivity.this);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(ApiConstants.KEY_SAVED_ACTIVITY, this.getClass().getSimpleName());
			editor.putLong(ApiConstants.KEY_SAVED_TIME, System.currentTimeMillis());

			editor.putLong(ApiConstants.KEY_ORDER_ID, orderId);
			editor.putString(ApiConstants.KEY_ROUTE_TITLE, routeTitle);
			editor.putString(ApiConstants.KEY_ROUTE_DETAIL, routeDetail);
			editor.putString(ApiConstants.KEY_SERVICE_TYPE, serviceType);
			editor.putString(ApiConstants.KEY_COPYABLE_VALUE, copyableValue);
			editor.putInt(ApiConstants.KEY_ORDER_TYPE, orderType);
			// commit() writes synchronously, so the state is stored before onPause returns.
			editor.commit();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if(paymentView != null)
		{
			// Redraws the payment channel view each time the activity returns to the foreground.
			paymentView.refresh();
		}
	}

	private void initPayment()
	{
		// loadArguments may call finish() when there is no intent; the request below is still
		// built after that.
		loadArguments();
		paymentRequest = new PaymentRequest();
		paymentRequest.setServiceType(17);
		paymentRequest.setBillingType(16);
	}

	/**
	 * The keys written here must match those that TaxiPayResultActivity.showDetailsFromIntent
	 * reads with get calls; a missing one stops that screen's parsing.
	 */
	final void showResult(int resultCode, JSONArray showList, String totalFee)
	{
		try
		{
			JSONObject payload = new JSONObject();
			payload.put("title", getString(R.string.cb_taxi));
			payload.put("resultCode", resultCode);
			payload.put("total_fee", totalFee);

			payload.put("successTitle", getString(R.string.cb_pay_result_success_title));
			payload.put("successHint", getString(R.string.cb_pay_result_success_hint));

			payload.put("show_list", showList);
			Intent intent = new Intent(TaxiPaymentActivity.this, TaxiPayResultActivity.class);
			intent.putExtra("data", payload.toString());

			startActivity(intent);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
	}

	Handler handler = new TaxiPaymentHandler(this);


	private void loadArguments()
	{
		Intent intent = getIntent();
		if(intent != null)
		{
			orderId = intent.getLongExtra(ApiConstants.KEY_ORDER_ID, -1L);
			// Example: an intent without the order id extra yields -1, so every field comes from
			// the last values onPause saved, or from empty strings and -1 if nothing was saved.
			if(orderId == -1L)
			{
				// no order passed in, restore the saved state
				SharedPreferences preferences = TaxiUtils.getPrefs(TaxiPaymentActivity.this);
				orderId = preferences.getLong(ApiConstants.KEY_ORDER_ID, -1L);
				routeTitle = preferences.getString(ApiConstants.KEY_ROUTE_TITLE, "");
				routeDetail = preferences.getString(ApiConstants.KEY_ROUTE_DETAIL, "");
				serviceType = preferences.getString(ApiConstants.KEY_SERVICE_TYPE, "");
				copyableValue = preferences.getString(ApiConstants.KEY_COPYABLE_VALUE, "");
				orderType = preferences.getInt(ApiConstants.KEY_ORDER_TYPE, -1);

			}
			else
			{
				routeTitle = intent.getStringExtra(ApiConstants.KEY_ROUTE_TITLE);
				routeDetail = intent.getStringExtra(ApiConstants.KEY_ROUTE_DETAIL);
				serviceType = intent.getStringExtra(ApiConstants.KEY_SERVICE_TYPE);
				copyableValue = intent.getStringExtra(ApiConstants.KEY_COPYABLE_VALUE);
				orderType = intent.getIntExtra(ApiConstants.KEY_ORDER_TYPE, -1);
			}

			// Only orderType 1 sets statusText; any other value leaves it null.
			switch(orderType)
			{
				case 1:
					statusText = getString(R.string.taxi_order_come_desc);
					break;
				default:
					break;
			}


			// Safe to call here only because initViews ran earlier and found these views.
			primaryInfoView.setText(routeTitle);
			detailView.setText(routeDetail);
		}
		else
		{
			finish();
		}
	}


	private void initViews()
	{
		setTitle(R.string.cb_pay_title);
		setRightButtonText(R.string.cb_close);
		setRightButtonStyle(getResources().getColor(R.color.common_gray), 12f);
		setRightButtonVisible(true);

		findViewById(R.id.payment_button).setOnClickListener(this);

		amountInput = (EditText)findViewById(R.id.taxi_payment_amount_edit);
		amountInput.addTextChangedListener(this);

		paymentContainer = (FrameLayout)findViewById(R.id.payment_container);
		paymentMethods = new ArrayList<PayChannel>();

		paymentMethods.add(PayChannels.getChannel(1));
		paymentView = new PaymentViewGroup(this, paymentMethods);
		paymentView.setOnClickListener(new TaxiPaymentClickListener(this));

		paymentContainer.addView(paymentView);

		copyButton = (ImageView)findViewById(R.id.taxi_payment_copy_button);
		detailView = (TextView)findViewById(R.id.taxi_payment_passenger_details);
		primaryInfoView = (TextView)findViewById(R.id.taxi_payment_passenger_primary_info);

		copyButton.setOnClickListener(this);
	}


	final void showSuccessResult()
	{
		JSONArray showList = new JSONArray();
		// Each entry uses the "label,value" form that the result screen splits on commas, so a
		// route text containing a comma is shown only up to that comma.
		showList.put(getString(R.string.cb_taxi_passenger_label) + "," + routeTitle);
		showList.put(getString(R.string.cb_taxi_phone_label) + "," + routeDetail);
		showList.put(getString(R.string.task_result_bill_no_label) + "," + getString(R.string.cb_close));

		// A result code of 0 makes the result screen show the success title, the hint and the
		// confirm button.
		showResult(0, showList, "");
		// Runs right after startActivity, so this screen closes behind the result screen and does
		// not save state on its way out.
		finishAndClearState();
	}


	final void submitPayment()
	{
		AppLogger.info("TaxiPaymentActivity", "kuaidi  orderId:" + orderId);
		// Only checks that the trimmed amount is non-empty; its numeric format is kept by
		// onTextChanged.
		String amount = amountInput.getText().toString().trim();
		if(!TextUtils.isEmpty(amount))
		{
			TaskRunner.execute(new AlipayPaymentTask(this));
		}
		else
		{
			Toast.makeText(this, R.string.cb_payment_amount_error, Toast.LENGTH_SHORT).show();
		}
	}


	final void finishAndClearState()
	{
		// paySuccess is set before finish(), so the onPause that finishing triggers skips saving.
		// Only the saved-activity key is removed, and the other saved order values stay in the
		// preferences.
		paySuccess = true;
		finish();
		TaxiUtils.getPrefs(TaxiPaymentActivity.this)
			.edit()
			.remove(ApiConstants.KEY_SAVED_ACTIVITY)
			.commit();
	}

	private void confirmExit()
	{
		ThemeDialog dialog = ThemeDialogFactory.createDialog(TaxiPaymentActivity.this, R.style.ThemeWallpaperCDialog);
		dialog.setMessage(R.string.cb_pay_cancel_confirm_hint);
		// Not cancelable, so the dialog stays until a button is chosen; the negative button gets
		// no listener of its own.
		dialog.setCancelable(false);
		dialog.setPositiveButton(R.string.cb_btn_pay_cancel_confirm, new PaymentCancelClickListener(this, dialog));
		dialog.setNegativeButton(R.string.cb_label_continue, null);
		dialog.show();
	}

	@Override
	public void onPayResult(int resultCode, PayResult payResult)
	{
		// Only resultStatus 0 closes the screen; other results leave it open for another attempt.
		if(payResult.resultStatus == 0)
		{
			finishAndClearState();
		}
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		String amount = s.toString().trim();
		String hint;
		if(TextUtils.isEmpty(amount))
		{
			hint = getString(R.string.cb_hint_payment_amount);
		}
		else
		{
			hint = getString(R.string.cb_amount_prompt, amount);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{

	}

	@Override
	protected void onBackClicked()
	{
		// The title-bar back action and the hardware back key both go through confirmExit instead
		// of finishing directly.
		confirmExit();
	}

	@Override
	public void onBackPressed()
	{
		confirmExit();
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.payment_button:
				submitPayment();
				break;
			case R.id.taxi_payment_copy_button:
				// copyableValue comes from the intent or from the saved preferences, so it may be
				// empty or null when nothing was stored.
				PhoneUtils.dialPhone(this, copyableValue);
				break;
			default:
				break;
		}
	}


	/**
	 * Applies three corrections in turn. setText re-enters this method with text that passes all
	 * checks, so the recursion stops after one level.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// keep at most two decimal places
		if(s.toString().contains("."))
		{
			// Digits after the dot equal length - 1 - index. For "3.141" that is 5 - 1 - 1 = 3,
			// which is more than 2, so the text is cut at index + 3 to give "3.14".
			if(s.length() - 1 - s.toString().indexOf(".") > 2)
			{
				s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
				amountInput.setText(s);
				amountInput.setSelection(s.length());
			}
		}
		// a leading "." becomes "0."
		if(s.toString().trim().substring(0).equals("."))
		{
			s = "0" + s;
			amountInput.setText(s);
			amountInput.setSelection(2);
		}

		// no digits after a leading zero unless followed by "."
		if(s.toString().startsWith("0") && s.toString().trim().length() > 1)
		{
			// Example: "07" is reset to "0" with the caret at 1, while "0.7" passes because its
			// second character is the dot.
			if(!s.toString().substring(1, 2).equals("."))
			{
				amountInput.setText(s.subSequence(0, 1));
				amountInput.setSelection(1);
				return;
			}
		}
	}

}
