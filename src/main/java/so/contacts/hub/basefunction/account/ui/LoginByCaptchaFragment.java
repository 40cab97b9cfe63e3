/*
 * Runs the phone-plus-SMS-code login screen: the user types a phone number, asks for a text or
 * voice code, and submits phone and code to the base class's loginWithCaptcha. initViews wires
 * both inputs to ValidatingTextWatcher instances, with the fragment passed as the phone field's
 * LoginFormView. onPhoneTextChanged then enables the code buttons and the submit button from the
 * field lengths. A code request locks both code buttons, sets isCounting, sends the request and
 * posts a message to the countdown handler, and resetCountdown is the path back to the idle state.
 * An SMS receiver is registered when the view is created; onDestroy unregisters it and drains the
 * handler.
 */
package so.contacts.hub.basefunction.account.ui;

import so.contacts.hub.R;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiajixin.nuwa.Hack;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lorlero.depend.analytics.Analytics;
import com.dratavia.live.wxapi.FeatureFlags;
import so.contacts.hub.basefunction.account.AccountManager;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.net.bean.RequestParams;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.basefunction.utils.AppInfoUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import so.contacts.hub.ContactsApp;

public class LoginByCaptchaFragment extends BaseLoginFragment implements View.OnClickListener,
		View.OnFocusChangeListener, LoginFormView {
	private View rootView;
	EditText captchaInput; // 验证码输入框
	private ImageView clearPhoneButton;
	private ImageView clearCaptchaButton; // 清除输入框按钮
	EditText phoneInput; // 手机号码输入框
	private View phoneDivider;
	private View captchaDivider; // 分隔线
	TextView captchaButton;
	private TextView switchLink;
	private Button submitButton;// 登录/注册按钮
	private TextView captchaHint; // 验证码提示
	private BroadcastReceiver smsReceiver; // 短信广播
	String phoneNumber; // 手机号码
	/**
	 * Starts at 30 and is put back to 30 by both resetCountdown and startCountdown.
	 */
	int countdown = 30; // 倒计时
	/**
	 * Cleared by the first startCountdown call, so only that first call restarts the countdown.
	 */
	boolean firstLoad = true; // 是否首次开始倒计时
	private IntentFilter smsFilter; // 短信过滤器
	/**
	 * Gets message 1 from requestCaptcha and startCountdown and message 17 from requestVoiceCode;
	 * onDestroy empties its queue and sets it to null.
	 */
	Handler handler = new CaptchaCountdownHandler(this);
	/**
	 * While true, onPhoneTextChanged leaves the code buttons disabled even when the phone text is
	 * long enough; both request methods set it and only resetCountdown clears it.
	 */
	private boolean isCounting = false; // 是否正在倒计时
	TextView countdownView; // 倒计时Widget
	TextView voiceButton; // 语音验证码

	public LoginByCaptchaFragment() {
		// 引用热修复的Hack类
		Class<Hack> hackClass = Hack.class;
	}

	// 从短信内容中提取4位验证码
	final String extractCode(String sms) {
		String code = null;
		if (!TextUtils.isEmpty(sms)) {
			// The lookbehind and lookahead reject a digit on either side, so only a run of exactly
			// four digits matches: "code 1234, valid 5 min" gives 1234, while "123456" alone gives
			// no match and null, as does a null or empty message.
			Pattern pattern = Pattern.compile("(?<!\\d)\\d{4}(?!\\d)");
			Matcher matcher = pattern.matcher(sms);
			if (matcher.find()) {
				code = matcher.group();
			}
		}
		return code;
	}

	/**
	 * Every lookup goes through rootView, so this must run after onCreateView has inflated it;
	 * submit and both code buttons start disabled until onPhoneTextChanged enables them.
	 */
	protected void initViews() {
		phoneInput = (EditText) rootView.findViewById(R.id.login_captcha_phone);
		captchaInput = (EditText) rootView.findViewById(R.id.login_captcha_input);
		phoneDivider = rootView.findViewById(R.id.login_captcha_phone_divider);
		captchaDivider = rootView.findViewById(R.id.login_captcha_divider);
		clearPhoneButton = (ImageView) rootView.findViewById(R.id.login_captcha_phone_clear);
		clearCaptchaButton = (ImageView) rootView.findViewById(R.id.login_captcha_clear);

		submitButton = (Button) rootView.findViewById(R.id.login_submit);
		submitButton.setOnClickListener(this);
		submitButton.setEnabled(false);

		// The tag pairs each input with its own clear icon.
		phoneInput.setTag(clearPhoneButton);
		// true marks this watcher as the phone field's.
		phoneInput.addTextChangedListener(new ValidatingTextWatcher(phoneInput, true, this));
		phoneInput.setOnFocusChangeListener(this);

		captchaInput.setTag(clearCaptchaButton);
		captchaInput.addTextChangedListener(new ValidatingTextWatcher(captchaInput, false, new CaptchaInputCallback(
				this)));
		captchaInput.setOnFocusChangeListener(this);

		clearPhoneButton.setOnClickListener(this);
		clearCaptchaButton.setOnClickListener(this);

		// 获取验证码按钮
		captchaButton = (TextView) rootView.findViewById(R.id.login_captcha_send);
		captchaButton.setOnClickListener(this);
		captchaButton.setEnabled(false);

		voiceButton = (TextView) rootView.findViewById(R.id.login_captcha_voice);
		voiceButton.setOnClickListener(this);
		voiceButton.setEnabled(false);
		captchaHint = (TextView) rootView.findViewById(R.id.login_captcha_hint);

		countdownView = (TextView) rootView.findViewById(R.id.login_captcha_countdown);

		// 微信切换按钮
		View wxLoginGroup = rootView.findViewById(R.id.login_wx_group);
		switchLink = (TextView) rootView.findViewById(R.id.login_wx_switch);
		switchLink.setOnClickListener(this);
		// The WeChat switch link and its group are shown only when the flag is on, and
		// onLoginAction is called only in that case.
		if (FeatureFlags.isWxLoginEnabled()) {
			switchLink.setVisibility(View.VISIBLE);
			wxLoginGroup.setVisibility(View.VISIBLE);
			onLoginAction();
		} else {
			switchLink.setVisibility(View.GONE);
			wxLoginGroup.setVisibility(View.GONE);
		}
	}

	private void initSmsListener() {
		// 初始化短信广播接收器
		registerSmsReceiver();
	}
	/**
	 * Returns early if a receiver already exists, so a recreated view does not register a second
	 * receiver on loginActivity.
	 */
	private void registerSmsReceiver() {
		if (smsReceiver != null) {
			return;
		}
		smsFilter = new IntentFilter();
		smsFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
		smsReceiver = new CaptchaSmsReceiver(this);
		loginActivity.registerReceiver(smsReceiver, smsFilter);
	}

	/**
	 * Gives both code buttons back their enabled look and text, shows the hint instead of the
	 * countdown, and clears isCounting so onPhoneTextChanged may enable the buttons again.
	 */
	final void resetCountdown() {
		captchaButton.setEnabled(true);
		captchaButton.setTextColor(getResources().getColor(R.color.login_captcha_button));
		captchaButton.setText(getString(R.string.login_get_captcha));
		voiceButton.setEnabled(true);
		voiceButton.setText(getString(R.string.login_voice_captcha));
		voiceButton.setTextColor(getResources().getColor(R.color.login_captcha_button));
		captchaHint.setVisibility(View.VISIBLE);
		countdownView.setVisibility(View.INVISIBLE);
		countdown = 30;
		isCounting = false;
	}
	/**
	 * Checks the network first and then the phone through loginActivity.isValidPhone, and each
	 * failure shows its own toast and sends nothing. On success the buttons are disabled before
	 * the request, so a second tap cannot send it again. Message 1 is then posted at once, without
	 * waiting for the server reply.
	 */
	private void requestCaptcha() {
		if (NetworkUtils.isNetworkAvailable(loginActivity)) {
			Analytics.onEvent(getActivity(), "cnt_login_get_captcha_click");
			if (loginActivity.isValidPhone(phoneInput.getText().toString())) {
				isCounting = true;
				// 按钮交互
				captchaButton.setEnabled(false);
				captchaButton.setTextColor(getResources().getColor(R.color.login_text_disabled));
				voiceButton.setEnabled(false);
				voiceButton.setTextColor(getResources().getColor(R.color.login_text_disabled));
				captchaHint.setVisibility(View.GONE);
				// 向服务器请求验证码
				String phone = phoneInput.getText().toString().replace(" ", "");
				AccountManager.getInstance().sendCaptcha(loginActivity, phone, "200001",
						new CaptchaSendCallback(this));
				handler.sendEmptyMessage(1);
			} else {
				Toast toast = Toast.makeText(loginActivity, R.string.login_phone_invalid, Toast.LENGTH_SHORT);
				if (!(toast instanceof Toast)) {
					toast.show();
				} else {
					VdsAgent.showToast(toast);
				}
			}
		} else {
			Toast toast = Toast.makeText(loginActivity, R.string.login_no_network, Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {
				toast.show();
			} else {
				VdsAgent.showToast(toast);
			}
		}
	}

	// 输入框监听回调自己的结果
	@Override
	public void onPhoneTextChanged(Editable s) {
		// The length counts characters as typed, spaces included. Empty or shorter than 13
		// disables submit and both code buttons. At 13 or more, submit is enabled only if the code
		// field already holds four or more characters, and the code buttons only when no countdown
		// is running.
		if (!TextUtils.isEmpty(s) && s.length() >= 13) {
			if (captchaInput.getText().length() >= 4) {
				enableLoginButton();
			}
			if (!isCounting) {
				captchaButton.setEnabled(true);
				captchaButton.setTextColor(loginActivity.getResources().getColor(R.color.login_divider_focused));
				captchaHint.setTextColor(loginActivity.getResources().getColor(R.color.login_captcha_hint));
				voiceButton.setEnabled(true);
				voiceButton.setTextColor(loginActivity.getResources().getColor(R.color.login_divider_focused));
			}
		} else {
			disableLoginButton();
			captchaButton.setEnabled(false);
			captchaButton.setTextColor(loginActivity.getResources().getColor(R.color.login_text_disabled));
			captchaHint.setTextColor(loginActivity.getResources().getColor(R.color.login_text_disabled));
			voiceButton.setEnabled(false);
			voiceButton.setTextColor(loginActivity.getResources().getColor(R.color.login_text_disabled));
		}
	}

	// 设置手机号码输入框内容
	@Override
	public void onPhoneChanged(String newPhoneNumber) {
		// Does nothing before initViews has set phoneInput; null or empty becomes empty text and
		// the cursor goes to the end of the new text.
		if (phoneInput != null) {
			if (TextUtils.isEmpty(newPhoneNumber)) {
				newPhoneNumber = "";
			}
			phoneInput.setText(newPhoneNumber);
			phoneInput.setSelection(newPhoneNumber.length());
		}
	}

	/** Restores the buttons' state from the fields once a request has ended. */
	@Override
	protected void initListeners() {
		onPhoneTextChanged(phoneInput.getText());
	}

	@Override
	public String getPhoneNumber() {
		// Returns the text as typed, spaces included, or null before the view exists.
		return phoneInput == null ? null : phoneInput.getText().toString();
	}

	@Override
	protected void disableLoginButton() {
		if (submitButton != null) {
			submitButton.setEnabled(false);
		}
	}

	@Override
	protected void enableLoginButton() {
		if (submitButton != null) {
			submitButton.setEnabled(true);
		}
	}

	/**
	 * Index 1 of the window location pair is the y coordinate; the method throws if called before
	 * initViews.
	 */
	public int getCountdownY() {
		if (countdownView == null) {
			throw new NullPointerException("widget is null");
		}
		int[] location = new int[2];
		countdownView.getLocationInWindow(location);
		return location[1];
	}

	/**
	 * Does the same checks and button locking as requestCaptcha, but posts the mobile and app
	 * version directly to the voice-code URL and sends message 17 instead of 1.
	 */
	public void requestVoiceCode() {
		if (NetworkUtils.isNetworkAvailable(loginActivity)) {
			Analytics.onEvent(getActivity(), "cnt_login_get_voice_click");
			if (loginActivity.isValidPhone(phoneInput.getText().toString())) {
				isCounting = true;
				// 按钮交互
				captchaButton.setEnabled(false);
				captchaButton.setTextColor(getResources().getColor(R.color.login_text_disabled));
				voiceButton.setEnabled(false);
				voiceButton.setTextColor(getResources().getColor(R.color.login_text_disabled));
				captchaHint.setVisibility(View.GONE);
				String phone = phoneInput.getText().toString().replace(" ", "");

				RequestParams params = new RequestParams();
				params.setParam("mobile", phone);
				params.setParam("app_version", AppInfoUtils.getAppVersion(ContactsApp.getInstance()));
				HttpClientFactory.getDefault().postParamsAsync(TaskRunner.VOICE_CAPTCHA_URL, params, new VoiceCodeCallback(this));
				handler.sendEmptyMessage(17);
			} else {
				Toast toast = Toast.makeText(loginActivity, R.string.login_phone_invalid, Toast.LENGTH_SHORT);
				if (!(toast instanceof Toast)) {
					toast.show();
				} else {
					VdsAgent.showToast(toast);
				}
			}
		} else {
			Toast toast = Toast.makeText(loginActivity, R.string.login_no_network, Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {
				toast.show();
			} else {
				VdsAgent.showToast(toast);
			}
		}
	}

	/**
	 * Only the first call has any effect. It locks the buttons, hides the countdown view, drops
	 * any pending 1 and 17 messages so none outlive the restart, sets the counter to 30 and posts
	 * message 1. It does not set isCounting.
	 */
	public void startCountdown() {
		// 仅在首次调用时开始倒计时
		if (firstLoad) {
			captchaButton.setEnabled(false);
			captchaButton.setTextColor(getResources().getColor(R.color.login_text_disabled));
			voiceButton.setEnabled(false);
			voiceButton.setTextColor(getResources().getColor(R.color.login_text_disabled));
			captchaHint.setVisibility(View.GONE);
			countdownView.setVisibility(View.INVISIBLE);
			handler.removeMessages(17);
			handler.removeMessages(1);
			countdown = 30;
			handler.sendEmptyMessage(1);
		}
		firstLoad = false;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// Submit passes the raw text of both fields, spaces included, and each clear button
		// empties its field and hides itself.
		switch (v.getId()) {
		case R.id.login_wx_switch:
			loginWithWx();
			break;
		case R.id.login_captcha_send:
			requestCaptcha();
			break;
		case R.id.login_submit:
			loginWithCaptcha(phoneInput.getText().toString(), captchaInput.getText().toString());
			break;
		case R.id.login_captcha_voice:
			requestVoiceCode();
			break;
		case R.id.login_captcha_clear:
			captchaInput.setText("");
			v.setVisibility(View.INVISIBLE);
			break;
		case R.id.login_captcha_phone_clear:
			phoneInput.setText("");
			v.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflated without a parent, and rootView must be set before initViews looks up the
		// widgets inside it.
		rootView = View.inflate(getActivity(), R.layout.account_login_captcha_fragment, null);
		initViews();
		initSmsListener();
		return rootView;
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		// Releases the receiver registered in onCreateView, then drops queued messages so none are
		// handled after destruction.
		loginActivity.unregisterReceiver(smsReceiver);
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Gaining focus highlights the field's divider and shows its clear icon only if the field
		// has text; losing focus restores the normal divider and hides the icon.
		switch (v.getId()) {
		case R.id.login_captcha_phone:
			if (!hasFocus) {
				phoneDivider.setBackgroundColor(getResources().getColor(R.color.login_divider_normal));
				clearPhoneButton.setVisibility(View.GONE);
			} else {
				phoneDivider.setBackgroundColor(getResources().getColor(R.color.login_divider_focused));
				if (!TextUtils.isEmpty(phoneInput.getText())) {
					clearPhoneButton.setVisibility(View.VISIBLE);
				}
			}
			break;
		case R.id.login_captcha_input:
			if (!hasFocus) {
				captchaDivider.setBackgroundColor(getResources().getColor(R.color.login_divider_normal));
				clearCaptchaButton.setVisibility(View.GONE);
			} else {
				captchaDivider.setBackgroundColor(getResources().getColor(R.color.login_divider_focused));
				if (!TextUtils.isEmpty(captchaInput.getText())) {
					clearCaptchaButton.setVisibility(View.VISIBLE);
				}
			}
			break;
		}
	}
}
