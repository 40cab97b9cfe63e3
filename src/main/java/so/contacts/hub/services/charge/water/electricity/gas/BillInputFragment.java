/*
 * Runs one bill-paying tab. onViewCreated binds the views and starts a background HandlerThread
 * for BillDataHandler, while BillUiHandler applies results on the main thread. Typing is
 * debounced: queryBill posts a delayed message carrying a WEGUserBean, and applyBillResult starts
 * an AskUserBillTask for that bean. The pay button is enabled only when the typed account equals
 * queriedAccount and billAmount is positive. startPay builds a PaymentRequest from the shared
 * fields (billAmount, lateFee, queriedAccount, productId, companyName) and hands it to the
 * PaymentViewGroup, whose callbacks post messages back to the UI handler.
 */
package so.contacts.hub.services.charge.water.electricity.gas;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlero.depend.payment.PayResult;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.account.LoginCallback;
import so.contacts.hub.basefunction.account.user.UserInfoManager;
import so.contacts.hub.basefunction.account.user.bean.UserHabitWEGBean;
import so.contacts.hub.basefunction.database.WegDao;
import so.contacts.hub.basefunction.paycenter.PayResultListener;
import so.contacts.hub.basefunction.paycenter.PaymentRequest;
import so.contacts.hub.basefunction.paycenter.PaymentViewGroup;
import so.contacts.hub.basefunction.product.Product;
import so.contacts.hub.basefunction.utils.ServiceManager;
import so.contacts.hub.services.charge.water.electricity.gas.bean.WEGUserBean;
import so.contacts.hub.services.charge.water.electricity.gas.config.WaterElectricityGasConfig;

/**
 * One tab of the bill screen: the city's company for this weg type, the account (typed or taken
 * from the saved ones), its bill as the server reports it, and paying it through the pay centre.
 */
public class BillInputFragment extends Fragment implements PayResultListener, LoginCallback {
	/**
	 * Also names the data thread together with wegType, so each tab's thread has its own name,
	 * e.g. "BillInputFragment2".
	 */
	static final String TAG = "BillInputFragment";
	/** Typing pauses this long (ms) before the account is queried. */
	static final long RESULT_DELAY = 500L;
	/**
	 * Accounts shorter than this after trimming are never queried; see isAccountValid.
	 */
	private static final int MIN_ACCOUNT_LENGTH = 5;

	Context context;
	YellowPageWaterEGActivity host;
	SharedPreferences preferences;
	WegDao wegDao;
	BillUiHandler uiHandler;
	BillDataHandler dataHandler;
	private HandlerThread dataThread;
	private NetworkChangeReceiver networkReceiver;
	/**
	 * Must be set before onViewCreated for the thread name to carry it. startPay indexes a
	 * three-entry name array with wegType - 1, so only 1, 2 and 3 work there.
	 */
	int wegType = 1;
	/**
	 * queriedAccount is the account whose bill is loaded. updatePayButton compares it with the
	 * typed text, startPay pays it, and resetBillInfo clears it to null.
	 */
	String cityName, companyName, productId, queriedAccount;
	List<UserHabitWEGBean> accountHistory;
	long lastInputTime;
	int dotCount;
	String loadingText, billLoadingText;
	/**
	 * startPay charges the sum of these two as an integer price of hundredths, so both share one
	 * unit.
	 */
	Float billAmount = 0f, lateFee = 0f;
	TextView cityText, companyText, loadingTextView, billAmountText, lateFeeText, statusText;
	EditText accountInput;
	View clearButton, billLayout;
	private Button payButton;
	private PaymentViewGroup paymentView;

	public void setWegType(int wegType) {
		this.wegType = wegType;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.weg_bill_input, container, false);
		cityText = (TextView) root.findViewById(R.id.weg_city);
		companyText = (TextView) root.findViewById(R.id.weg_company);
		accountInput = (EditText) root.findViewById(R.id.weg_account);
		clearButton = root.findViewById(R.id.weg_account_clear);
		loadingTextView = (TextView) root.findViewById(R.id.weg_loading);
		billLayout = root.findViewById(R.id.weg_bill_layout);
		billAmountText = (TextView) root.findViewById(R.id.weg_bill_amount);
		lateFeeText = (TextView) root.findViewById(R.id.weg_late_fee);
		statusText = (TextView) root.findViewById(R.id.weg_status);
		paymentView = (PaymentViewGroup) root.findViewById(R.id.pay_view);
		payButton = (Button) root.findViewById(R.id.weg_pay);
		return root;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		context = getActivity();
		host = (YellowPageWaterEGActivity) getActivity();
		// Private preferences file that keeps the last city per weg type under "LAST_CITY" plus
		// the type.
		preferences = context.getSharedPreferences("yellow_page_weg", Context.MODE_PRIVATE);
		wegDao = ServiceManager.getInstance().getService().getWegDao();
		loadingText = getString(R.string.weg_loading_company);
		billLoadingText = getString(R.string.weg_loading_bill);
		uiHandler = new BillUiHandler(this);
		dataThread = new HandlerThread(TAG + wegType);
		dataThread.start();
		// Messages to this handler run on dataThread's looper, not the main thread.
		dataHandler = new BillDataHandler(this, dataThread.getLooper());
		accountInput.addTextChangedListener(new AccountTextWatcher(this));
		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				accountInput.setText("");
			}
		});
		payButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startPay();
			}
		});
		// Starts with the bill hidden and the pay button disabled before any query has run.
		resetBillInfo();
		networkReceiver = new NetworkChangeReceiver(this);
		// Registered here and unregistered in onDestroyView. The two calls must stay paired, or a
		// second register or a missing unregister follows.
		context.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		// First background step, sent only after both handlers and the receiver exist.
		dataHandler.sendEmptyMessage(16385);
	}

	@Override
	public void onDestroyView() {
		context.unregisterReceiver(networkReceiver);
		// Drops pending UI messages so none touch the views after they are torn down.
		uiHandler.removeCallbacksAndMessages(null);
		// Quits the looper, which discards any data messages still queued.
		dataThread.quit();
		super.onDestroyView();
	}

	/** Shows the city and looks up its company for this weg type. */
	static void queryBillsForCity(BillInputFragment fragment, String city) {
		fragment.cityText.setText(city);
		fragment.loadingTextView.setVisibility(View.VISIBLE);
		// 8197 is queued alongside the lookup; initAccountHistory removes it when the company is
		// known.
		fragment.uiHandler.sendEmptyMessage(8197);
		fragment.dataHandler.sendEmptyMessage(16386);
	}

	/** Fills in the account saved for this company, which queries its bill. */
	void initAccountHistory() {
		// Cancels the 8197 message that queryBillsForCity queued, if it has not run yet.
		uiHandler.removeMessages(8197);
		loadingTextView.setVisibility(View.GONE);
		// commit writes synchronously, so the city is saved before the method goes on.
		preferences.edit().putString("LAST_CITY" + wegType, cityName).commit();
		// A saved account never overwrites text the user already typed, and nothing happens while
		// the history is null.
		if (accountHistory == null || !TextUtils.isEmpty(accountInput.getText())) {
			return;
		}
		for (UserHabitWEGBean bean : accountHistory) {
			if (bean.getWeg_type() == wegType && TextUtils.equals(bean.getProduct_id(), productId)) {
				// Only the first match is used. Setting the text fires AccountTextWatcher just as
				// typing would.
				accountInput.setText(bean.getAccountNum());
				return;
			}
		}
	}

	boolean isAccountValid() {
		// Example: "  1234 " trims to four characters and is rejected. A missing productId also
		// rejects any account.
		return !TextUtils.isEmpty(productId) && accountInput.getText().toString().trim().length() >= MIN_ACCOUNT_LENGTH;
	}

	static void setInputChanged(BillInputFragment fragment, boolean changed) {
		if (changed) {
			// A false flag leaves the last change time as it was.
			fragment.lastInputTime = System.currentTimeMillis();
		}
	}

	/** Queries the account once typing has paused for RESULT_DELAY. */
	static void queryBill(BillInputFragment fragment, WEGUserBean bean) {
		// Removing the previous 8201 first means only the last keystroke within 500 ms is queried.
		// Typing three characters quickly sends one query.
		fragment.uiHandler.removeMessages(8201);
		fragment.uiHandler.sendMessageDelayed(Message.obtain(fragment.uiHandler, 8201, bean), RESULT_DELAY);
	}

	@SuppressWarnings("unchecked")
	static void applyBillResult(BillInputFragment fragment, WEGUserBean bean) {
		fragment.statusText.setVisibility(View.GONE);
		fragment.loadingTextView.setVisibility(View.VISIBLE);
		new AskUserBillTask(fragment).execute(new WEGUserBean[] { bean });
	}

	static void updatePayButton(BillInputFragment fragment, String account) {
		// Disabled while queriedAccount is null or the bill is 0. Example: typed "12345", queried
		// "12345", amount 30.5 → enabled.
		fragment.payButton.setEnabled(account.equals(fragment.queriedAccount) && fragment.billAmount > 0f);
	}

	static void setQueryState(BillInputFragment fragment, boolean finished) {
		if (finished) {
			// Removes a pending 8198 so it cannot reshow the loading text after the query is done.
			fragment.uiHandler.removeMessages(8198);
		}
		fragment.loadingTextView.setVisibility(finished ? View.GONE : View.VISIBLE);
	}

	void onQueryFinished() {
		setQueryState(this, true);
		// Trimmed so it compares the same way isAccountValid measures length.
		updatePayButton(this, accountInput.getText().toString().trim());
	}

	void showBillInfo() {
		statusText.setVisibility(View.GONE);
		billLayout.setVisibility(View.VISIBLE);
	}

	void resetBillViews() {
		billLayout.setVisibility(View.GONE);
		statusText.setVisibility(View.GONE);
		setQueryState(this, true);
	}

	void resetBillInfo() {
		billAmount = 0f;
		lateFee = 0f;
		queriedAccount = null;
		resetBillViews();
		payButton.setEnabled(false);
	}

	void onAccountEmpty() {
		// Cancels a pending debounced query so an emptied field is not queried.
		uiHandler.removeMessages(8201);
	}

	void onAccountInvalid() {
		uiHandler.removeMessages(8201);
		statusText.setText(R.string.dratavia_water_eg_tag_please_input_info);
		statusText.setVisibility(View.VISIBLE);
	}

	/** A result handed back to the screen: the bill of the typed account may have changed. */
	void applyResult(String json) {
		// The argument is not read. onPayResult passes null, and the typed account is re-queried
		// when it is valid.
		if (isAccountValid()) {
			WEGUserBean bean = new WEGUserBean();
			bean.setProid(productId);
			bean.setAccount(accountInput.getText().toString());
			queryBill(this, bean);
		}
	}

	private void startPay() {
		// Without a queried bill, 8194 is sent instead of paying.
		if (TextUtils.isEmpty(queriedAccount)) {
			uiHandler.sendEmptyMessage(8194);
		} else if (!AccountManager2.getInstance().isLoggedIn()) {
			// The fragment is passed as the LoginCallback for the login attempt.
			AccountManager2.getInstance().loginOrRelogin(getActivity(), this);
		} else {
			float total = billAmount + lateFee;
			PaymentRequest request = new PaymentRequest();
			request.setProductType(Product.shuidianmei.getProductType());
			request.setProductId(Product.shuidianmei.getProductId());
			// Price in integer hundredths. Example: 12.34 + 0.5 = 12.84, which rounds to 1284;
			// Math.round keeps a float like 1283.9999 from dropping a unit.
			request.setPrice(Math.round(total * 100));
			request.putParam("pro_id", productId);
			request.putParam("account", queriedAccount);
			request.putParam("weg_type", String.valueOf(wegType));
			request.putParam("company", companyName);
			request.putExtra("weg_str", companyName);
			// Picks water, electricity or gas by wegType: 1 → water_name, 3 → gas_name.
			request.putExtra("wegChargeType", getString(new int[] { R.string.water_name, R.string.ee_name, R.string.gas_name }[wegType - 1]));
			request.putExtra("account", queriedAccount);
			request.putExtra("total_fee", String.valueOf(total));
			paymentView.pay(request, this, new WaterElectricityGasConfig());
		}
	}

	@Override
	public void onSuccess() {
		// Payment outcomes reach the screen only as messages to uiHandler.
		uiHandler.sendEmptyMessage(8199);
	}

	@Override
	public void onFail(int errorCode, String errorDetail) {
		uiHandler.sendEmptyMessage(8200);
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onPayResult(int resultCode, PayResult payResult) {
		// A resultStatus of 0 counts as success. The account is added to the habit history and its
		// bill is queried again.
		if (payResult != null && payResult.resultStatus == 0) {
			UserHabitWEGBean bean = new UserHabitWEGBean();
			bean.setWeg_type(wegType);
			bean.setProduct_id(productId);
			bean.setAccountNum(queriedAccount);
			UserInfoManager.getInstance().addWegBean(bean);
			applyResult(null);
		}
	}
}
