/*
 * Runs the phone-plus-password login screen. initViews wires both inputs to ValidatingTextWatcher
 * instances and every button to onClick. onPhoneTextChanged enables submit only when the phone
 * text is at least 13 characters and the password is not empty. Clicks hand the typed phone and
 * password to the base class's loginWithPassword, submitLogin or loginWithWx, and a toggle
 * switches the password field between hidden and visible input.
 */
package so.contacts.hub.basefunction.account.ui;

import so.contacts.hub.R;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dratavia.live.wxapi.FeatureFlags;

public class LoginByPasswordFragment extends BaseLoginFragment implements View.OnClickListener,
		View.OnFocusChangeListener, LoginFormView {
	private View rootView;
	private TextView forgotPasswordLink;
	EditText phoneInput; // 手机号码输入框
	private ImageView clearPhoneButton;
	private View phoneDivider;
	EditText passwordInput;
	private ImageView clearPasswordButton;
	private View passwordDivider;
	private ImageView togglePasswordButton;
	/**
	 * Starts false, matching the hidden input; each toggle click flips it together with the input
	 * type and icon.
	 */
	private boolean passwordVisible;
	private TextView switchModeLink;
	private Button loginButton;// 登录/注册按钮

	public LoginByPasswordFragment() {
		// 引用热修复的Hack类
		Class<Hack> hackClass = Hack.class;
	}

	private void initDefaultState() {
	}

	@Override
	public void onPhoneTextChanged(Editable s) {
		// Ignores its argument and reads both fields, so the result depends only on their current
		// text: a 13-character phone with an empty password keeps submit disabled.
		Editable phone = phoneInput.getText();
		Editable pwd = passwordInput.getText();
		if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwd) && phone.length() >= 13) {
			enableLoginButton();
		} else {
			disableLoginButton();
		}
	}

	@Override
	public void onPhoneChanged(String newPhoneNumber) {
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
		// Text as typed, spaces included, or null before the view exists.
		return phoneInput == null ? null : phoneInput.getText().toString();
	}

	@Override
	protected void disableLoginButton() {
		if (loginButton != null) {
			loginButton.setEnabled(false);
		}
	}

	@Override
	protected void enableLoginButton() {
		if (loginButton != null) {
			loginButton.setEnabled(true);
		}
	}

	/**
	 * Looks up every widget in rootView, so it must run after onCreateView inflates it; submit
	 * starts disabled.
	 */
	protected void initViews() {
		loginButton = (Button) rootView.findViewById(R.id.login_submit);
		loginButton.setOnClickListener(this);
		loginButton.setEnabled(false);

		forgotPasswordLink = (TextView) rootView.findViewById(R.id.login_forgot_password);
		forgotPasswordLink.setOnClickListener(this);

		// 输入框
		phoneInput = (EditText) rootView.findViewById(R.id.login_password_phone);
		clearPhoneButton = (ImageView) rootView.findViewById(R.id.login_password_phone_clear);
		phoneDivider = rootView.findViewById(R.id.login_password_phone_divider);
		phoneInput.setTag(clearPhoneButton);
		// true marks the phone field's watcher, and the fragment is passed as its LoginFormView;
		// the password field gets a PasswordInputCallback instead.
		phoneInput.addTextChangedListener(new ValidatingTextWatcher(phoneInput, true, this));
		phoneInput.setOnFocusChangeListener(this);
		clearPhoneButton.setOnClickListener(this);

		passwordInput = (EditText) rootView.findViewById(R.id.login_password_input);
		clearPasswordButton = (ImageView) rootView.findViewById(R.id.login_password_clear);
		passwordDivider = rootView.findViewById(R.id.login_password_divider);
		passwordInput.setTag(clearPasswordButton);
		passwordInput.addTextChangedListener(new ValidatingTextWatcher(passwordInput, false,
				new PasswordInputCallback(this)));
		clearPasswordButton.setOnClickListener(this);
		passwordInput.setOnFocusChangeListener(this);
		togglePasswordButton = (ImageView) rootView.findViewById(R.id.login_password_toggle);
		togglePasswordButton.setOnClickListener(this);

		// 微信切换按钮
		View wxLoginGroup = rootView.findViewById(R.id.login_wx_group);
		switchModeLink = (TextView) rootView.findViewById(R.id.login_wx_switch);
		switchModeLink.setOnClickListener(this);
		// The WeChat switch and its group are shown and onLoginAction is called only when the flag
		// is on.
		if (FeatureFlags.isWxLoginEnabled()) {
			switchModeLink.setVisibility(View.VISIBLE);
			wxLoginGroup.setVisibility(View.VISIBLE);
			onLoginAction();
		} else {
			switchModeLink.setVisibility(View.GONE);
			wxLoginGroup.setVisibility(View.GONE);
		}
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// 点击事件监听
		switch (v.getId()) {
		case R.id.login_wx_switch:
			loginWithWx();
			break;
		case R.id.login_password_phone_clear:
			phoneInput.setText("");
			v.setVisibility(View.INVISIBLE);
			break;
		case R.id.login_password_clear:
			passwordInput.setText("");
			v.setVisibility(View.INVISIBLE);
			break;
		case R.id.login_password_toggle:
			// After each input-type change the selection is set to the text length, so the cursor
			// stays after the last character.
			if (passwordVisible) {
				passwordVisible = false;
				passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				passwordInput.setSelection(passwordInput.getText().length());
				togglePasswordButton.setImageResource(R.drawable.login_password_hidden);
			} else {
				passwordVisible = true;
				passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				passwordInput.setSelection(passwordInput.getText().length());
				togglePasswordButton.setImageResource(R.drawable.login_password_shown);
			}
			break;
		// The forgot-password link passes the current phone and password text to the
		// modify-password screen.
		case R.id.login_forgot_password:
			submitLogin(phoneInput.getText().toString(), passwordInput.getText().toString());
			break;
		case R.id.login_submit:
			// Phone and password are passed exactly as typed, spaces included.
			loginWithPassword(phoneInput.getText().toString(), passwordInput.getText().toString());
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated with no parent, and the widgets are wired before initDefaultState
		// runs.
		rootView = inflater.inflate(R.layout.account_login_password_fragment, null);
		initViews();
		initDefaultState();
		return rootView;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// A focused field gets the focused divider colour and shows its clear icon only when it
		// has text; an unfocused field gets the normal colour and hides it.
		switch (v.getId()) {
		case R.id.login_password_phone:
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
		case R.id.login_password_input:
			if (!hasFocus) {
				passwordDivider.setBackgroundColor(getResources().getColor(R.color.login_divider_normal));
				clearPasswordButton.setVisibility(View.GONE);
			} else {
				passwordDivider.setBackgroundColor(getResources().getColor(R.color.login_divider_focused));
				if (!TextUtils.isEmpty(passwordInput.getText())) {
					clearPasswordButton.setVisibility(View.VISIBLE);
				}
			}
			break;
		}
	}
}
