/*
 * Runs a screen that binds a new phone number: the user enters a number, requests a four-digit
 * code and submits it. bindListeners attaches ValidatingTextWatcher instances, and
 * onPhoneTextChanged enables the send and submit buttons from the field lengths. requestBindCode
 * posts the spaceless phone as new_phone and starts the handler. submitBindPhone validates the
 * form, shows a loading dialog and posts the code as new_phone_code. finishWithResult returns the
 * spaceless number to the caller, and onDestroy reports to the account manager's bind listener
 * according to callbackType before clearing the bind state.
 */
package so.contacts.hub.basefunction.account.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiajixin.nuwa.Hack;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lorlero.depend.account.AccountListener;
import so.contacts.hub.basefunction.account.AccountManager;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.net.bean.RequestParams;
import so.contacts.hub.basefunction.utils.NetworkUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import so.contacts.hub.BaseActivity;

public class NewBindPhoneActivity extends BaseActivity implements View.OnClickListener,
		View.OnFocusChangeListener, LoginFormView {
	EditText phoneInput; // 手机号码输入框
	private ImageView clearPhoneButton;
	private View phoneDivider;
	TextView sendCodeButton; // 验证码按钮
	EditText codeInput;// 验证码输入框
	private ImageView clearCodeButton;
	private View codeDivider;
	private Button submitButton;// 提交按钮
	private BroadcastReceiver smsReceiver; // 短信广播
	private IntentFilter smsFilter; // 短信过滤器
	String phoneNumber; // 手机号码
	int countdown = 30; // 倒计时
	/**
	 * Gets message 17 from requestBindCode; onDestroy removes all its pending messages.
	 */
	Handler handler = new BindPhoneHandler(this);
	/**
	 * While true, onPhoneTextChanged does not re-enable the send button; resetCountdown clears it.
	 */
	private boolean isCounting = false; // 是否正在倒计时
	/**
	 * Starts at 1, so onDestroy calls onBindFail unless it has been set to 0, which calls
	 * onBindCancel; any other value calls neither.
	 */
	int callbackType = 1;

	public NewBindPhoneActivity() {
		// 引用热修复的Hack类
		Class<Hack> hackClass = Hack.class;
	}

	// 从短信内容中提取4位验证码
	private String extractCode(String sms) {
		String code = null;
		if (!TextUtils.isEmpty(sms)) {
			Pattern pattern = Pattern.compile("(?<!\\d)\\d{4}(?!\\d)");
			Matcher matcher = pattern.matcher(sms);
			if (matcher.find()) {
				code = matcher.group();
			}
		}
		return code;
	}

	/**
	 * Disables the button and sets its text colour; enableView reverses both.
	 */
	private void disableView(TextView button) {
		button.setEnabled(false);
		button.setTextColor(getResources().getColor(2131427529));
	}

	private void enableView(TextView button) {
		button.setEnabled(true);
		button.setTextColor(getResources().getColor(2131427545));
	}

	/**
	 * The title and all widgets come from the layout set in onCreate, so this must run after
	 * setContentView.
	 */
	private void initViews() {
		// 标题标签
		setTitle(getString(2131624140));
		TextView tagTxt = (TextView) findViewById(2131494197);

		// Values 1 to 8 each select their own prompt string; any other value, including a missing
		// extra, which reads as 0, selects the fallback string.
		switch (getIntent().getIntExtra("bind_phone_prompt", 0)) {
		case 1:
			tagTxt.setText(getString(2131623937));
			break;
		case 2:
			tagTxt.setText(getString(2131623938));
			break;
		case 3:
			tagTxt.setText(getString(2131623939));
			break;
		case 4:
			tagTxt.setText(getString(2131623940));
			break;
		case 5:
			tagTxt.setText(getString(2131623941));
			break;
		case 6:
			tagTxt.setText(getString(2131623942));
			break;
		case 7:
			tagTxt.setText(getString(2131623945));
			break;
		case 8:
			tagTxt.setText(getString(2131623943));
			break;
		default:
			tagTxt.setText(getString(2131623944));
			break;
		}

		// 输入框
		phoneInput = (EditText) findViewById(2131494199);
		clearPhoneButton = (ImageView) findViewById(2131494201);
		sendCodeButton = (TextView) findViewById(2131494200);
		phoneDivider = findViewById(2131494139);

		codeInput = (EditText) findViewById(2131494203);
		clearCodeButton = (ImageView) findViewById(2131494204);
		codeDivider = findViewById(2131494142);
		submitButton = (Button) findViewById(2131494205);
		submitButton.setEnabled(false);
	}

	/**
	 * Must follow initViews, since every field it wires is set there.
	 */
	private void bindListeners() {
		// 电话输入监听
		phoneInput.setTag(clearPhoneButton);
		phoneInput.addTextChangedListener(new ValidatingTextWatcher(phoneInput, true, this));
		phoneInput.setOnFocusChangeListener(this);
		clearPhoneButton.setOnClickListener(this);

		// 验证码输入监听
		codeInput.setTag(clearCodeButton);
		codeInput.addTextChangedListener(new ValidatingTextWatcher(codeInput, false, new BindCodeInputCallback(this)));
		codeInput.setOnFocusChangeListener(this);
		clearCodeButton.setOnClickListener(this);

		sendCodeButton.setOnClickListener(this);

		submitButton.setOnClickListener(this);
		submitButton.setEnabled(false);
	}

	/**
	 * Called once from onCreate; onDestroy unregisters the receiver only if it was set.
	 */
	private void registerSmsReceiver() {
		smsFilter = new IntentFilter();
		smsFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
		smsReceiver = new BindSmsReceiver(this);
		registerReceiver(smsReceiver, smsFilter);
	}

	/**
	 * The form is checked before the network, so an invalid form shows its toast even when
	 * offline. When a request is sent, the loading dialog is shown and submit is disabled first,
	 * so a second tap cannot send it again.
	 */
	private void submitBindPhone() {
		if (isFormValid()) {
			if (NetworkUtils.isNetworkAvailable(this)) {
				showLoadingDialog();
				disableSubmit();
				HttpClientFactory.getDefault().postParamsAsync(getBindPhoneUrl(), buildCodeParams(),
						new BindPhoneCallback(this));
			} else {
				Toast toast = Toast.makeText(this, 2131625175, Toast.LENGTH_SHORT);
				if (!(toast instanceof Toast)) {
					toast.show();
				} else {
					VdsAgent.showToast(toast);
				}
			}
		} else {
			Toast toast = Toast.makeText(this, 2131624984, Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {
				toast.show();
			} else {
				VdsAgent.showToast(toast);
			}
		}
	}

	/**
	 * With no network it returns without a toast, while an invalid phone shows one. After the
	 * request is posted, message 17 goes to the handler and isCounting is set.
	 */
	private void requestBindCode() {
		if (NetworkUtils.isNetworkAvailable(this)) {
			if (isPhoneValid()) {
				disableView(sendCodeButton);
				HttpClientFactory.getDefault().postParamsAsync(getSendCodeUrl(), buildPhoneParams(),
						new SendBindCodeCallback(this));
				handler.sendEmptyMessage(17);
				isCounting = true;
			} else {
				Toast toast = Toast.makeText(this, 2131624314, Toast.LENGTH_SHORT);
				if (!(toast instanceof Toast)) {
					toast.show();
				} else {
					VdsAgent.showToast(toast);
				}
			}
		}
	}

	/**
	 * Re-enables the send button with its default text, puts the counter back to 30 and clears
	 * isCounting.
	 */
	final void resetCountdown() {
		enableView(sendCodeButton);
		sendCodeButton.setText(getString(2131624683));
		countdown = 30;
		isCounting = false;
	}

	final void disableSubmit() {
		submitButton.setEnabled(false);
	}

	final void enableSubmit() {
		submitButton.setEnabled(true);
	}

	private RequestParams buildPhoneParams() {
		RequestParams params = new RequestParams();
		// Spaces are stripped, so "123 4567 8901" is sent as "12345678901".
		params.setParam("new_phone", phoneInput.getText().toString().replace(" ", ""));
		return params;
	}

	private String getSendCodeUrl() {
		return TaskRunner.BIND_PHONE_SEND_CODE_URL;
	}

	private String getBindPhoneUrl() {
		return TaskRunner.BIND_PHONE_URL;
	}

	private boolean isFormValid() {
		return isPhoneValid() && isCodeValid();
	}

	private boolean isCodeValid() {
		// Trims and removes inner spaces, then requires exactly four characters of any kind: "12
		// 34" passes, while "123" and "12345" fail.
		String authCode = codeInput.getText().toString().trim().replace(" ", "");
		if (TextUtils.isEmpty(authCode) || authCode.length() != 4) {
			return false;
		}
		return true;
	}

	private boolean isPhoneValid() {
		String phone = phoneInput.getText().toString().trim();
		// Requires exactly 11 characters after spaces are removed: "123 4567 8901" passes, while a
		// 13-character entry with a single space leaves 12 and fails.
		String digitPhone = phone.replace(" ", "");
		if (TextUtils.isEmpty(phone) || digitPhone.length() != 11) {
			return false;
		}
		return true;
	}

	protected RequestParams buildCodeParams() {
		RequestParams params = new RequestParams();
		// Only the ends are trimmed; inner spaces are sent as typed.
		params.setParam("new_phone_code", codeInput.getText().toString().trim());
		return params;
	}

	@Override
	public void onPhoneTextChanged(Editable s) {
		// Counts characters as typed, spaces included. Empty or shorter than 13 disables both
		// buttons; at 13 or more, submit is enabled only if the code already has four or more
		// characters, and send only when no countdown runs.
		if (!TextUtils.isEmpty(s) && s.length() >= 13) {
			if (codeInput.getText().length() >= 4) {
				enableSubmit();
			}
			if (!isCounting) {
				enableView(sendCodeButton);
			}
		} else {
			disableSubmit();
			disableView(sendCodeButton);
		}
	}

	protected void finishWithResult() {
		Intent intent = new Intent();
		// Spaces are removed before the number goes back to the caller under the new_phone extra.
		intent.putExtra("new_phone", phoneInput.getText().toString().replace(" ", ""));
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// Here the clear buttons empty their field but are not hidden.
		switch (v.getId()) {
		case 2131494205:
			submitBindPhone();
			break;
		case 2131494200:
			requestBindCode();
			break;
		case 2131494204:
			codeInput.setText("");
			break;
		case 2131494201:
			phoneInput.setText("");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903294);
		initViews();
		bindListeners();
		registerSmsReceiver();
	}

	@Override
	protected void onDestroy() {
		// The receiver is unregistered only if it was created, and the bind listener is notified
		// once and then detached before the shared bind state is cleared.
		super.onDestroy();
		if (smsReceiver != null) {
			unregisterReceiver(smsReceiver);
		}
		if (AccountManager.getInstance().getBindPhoneListener() != null) {
			if (callbackType == 0) {
				AccountManager.getInstance().getBindPhoneListener().onBindCancel();
				AccountManager.getInstance().setBindPhoneListener((AccountListener) null);
			} else if (callbackType == 1) {
				AccountManager.getInstance().getBindPhoneListener().onBindFail();
				AccountManager.getInstance().setBindPhoneListener((AccountListener) null);
			}
		}
		AccountManager.getInstance().clearBindPhoneState();
		// Drops pending messages so none arrive after destruction.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// A focused field gets the focused divider colour and shows its clear icon only when it
		// has text; an unfocused field gets the normal colour and hides it.
		switch (v.getId()) {
		case 2131494199:
			if (!hasFocus) {
				phoneDivider.setBackgroundColor(getResources().getColor(2131427567));
				clearPhoneButton.setVisibility(View.GONE);
			} else {
				phoneDivider.setBackgroundColor(getResources().getColor(2131427545));
				if (!TextUtils.isEmpty(phoneInput.getText())) {
					clearPhoneButton.setVisibility(View.VISIBLE);
				}
			}
			break;
		case 2131494203:
			if (!hasFocus) {
				codeDivider.setBackgroundColor(getResources().getColor(2131427567));
				clearCodeButton.setVisibility(View.GONE);
			} else {
				codeDivider.setBackgroundColor(getResources().getColor(2131427545));
				if (!TextUtils.isEmpty(codeInput.getText())) {
					clearCodeButton.setVisibility(View.VISIBLE);
				}
			}
			break;
		}
	}

}
