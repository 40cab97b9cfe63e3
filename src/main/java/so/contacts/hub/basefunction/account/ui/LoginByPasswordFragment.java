package so.contacts.hub.basefunction.account.ui;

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

/**
 * Phone and password login form. The login button is enabled only while both fields have content
 * and the phone text is at least 13 characters, spaces included.
 */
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
		// Ignores the argument and reads both fields, so one rule covers changes to either field.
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

	@Override
	public String getPhoneNumber() {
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

	protected void initViews() {
		loginButton = (Button) rootView.findViewById(2131494092);
		loginButton.setOnClickListener(this);
		// Starts disabled until onPhoneTextChanged enables it.
		loginButton.setEnabled(false);

		forgotPasswordLink = (TextView) rootView.findViewById(2131494081);
		forgotPasswordLink.setOnClickListener(this);

		// 输入框
		phoneInput = (EditText) rootView.findViewById(2131494105);
		clearPhoneButton = (ImageView) rootView.findViewById(2131494106);
		phoneDivider = rootView.findViewById(2131494107);
		phoneInput.setTag(clearPhoneButton);
		phoneInput.addTextChangedListener(new ValidatingTextWatcher(phoneInput, true, this));
		phoneInput.setOnFocusChangeListener(this);
		clearPhoneButton.setOnClickListener(this);

		passwordInput = (EditText) rootView.findViewById(2131494109);
		clearPasswordButton = (ImageView) rootView.findViewById(2131494111);
		passwordDivider = rootView.findViewById(2131494112);
		passwordInput.setTag(clearPasswordButton);
		passwordInput.addTextChangedListener(new ValidatingTextWatcher(passwordInput, false,
				new PasswordInputCallback(this)));
		clearPasswordButton.setOnClickListener(this);
		passwordInput.setOnFocusChangeListener(this);
		togglePasswordButton = (ImageView) rootView.findViewById(2131494110);
		togglePasswordButton.setOnClickListener(this);

		// 微信切换按钮
		View wxLoginGroup = rootView.findViewById(2131494093);
		switchModeLink = (TextView) rootView.findViewById(2131494094);
		switchModeLink.setOnClickListener(this);
		if (FeatureFlags.isWxLoginEnabled()) {
			switchModeLink.setVisibility(View.VISIBLE);
			wxLoginGroup.setVisibility(View.VISIBLE);
			initWxLogin();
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
		case 2131494094:
			loginWithWx();
			break;
		case 2131494106:
			phoneInput.setText("");
			v.setVisibility(View.INVISIBLE);
			break;
		case 2131494111:
			passwordInput.setText("");
			v.setVisibility(View.INVISIBLE);
			break;
		case 2131494110:
			// Toggles masking and swaps the icon to match. Changing the input type can move the
			// cursor, so it is put back at the end each time.
			if (passwordVisible) {
				passwordVisible = false;
				passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				passwordInput.setSelection(passwordInput.getText().length());
				togglePasswordButton.setImageResource(2130837880);
			} else {
				passwordVisible = true;
				passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				passwordInput.setSelection(passwordInput.getText().length());
				togglePasswordButton.setImageResource(2130837881);
			}
			break;
		// The view bound as forgotPasswordLink passes the current phone and password text to
		// loginWithPassword.
		case 2131494081:
			loginWithPassword(phoneInput.getText().toString(), passwordInput.getText().toString());
			break;
		case 2131494092:
			// Submits the raw field text; spaces are not stripped here.
			submitLogin(phoneInput.getText().toString(), passwordInput.getText().toString());
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(2130903271, null);
		initViews();
		initDefaultState();
		return rootView;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case 2131494105:
			// Losing focus hides the clear button. Gaining focus shows it only when the field has
			// text.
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
		case 2131494109:
			if (!hasFocus) {
				passwordDivider.setBackgroundColor(getResources().getColor(2131427567));
				clearPasswordButton.setVisibility(View.GONE);
			} else {
				passwordDivider.setBackgroundColor(getResources().getColor(2131427545));
				if (!TextUtils.isEmpty(passwordInput.getText())) {
					clearPasswordButton.setVisibility(View.VISIBLE);
				}
			}
			break;
		}
	}
}
