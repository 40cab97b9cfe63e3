/*
 * Password login screen. The user enters an 11-digit phone and a password of 6 to 15 characters,
 * and login() passes them to AccountManager with this activity as the LoginCallback. The activity
 * is itself the phone field's TextWatcher: it hands changed text to the phone formatter and runs a
 * PasswordTokenFetcher task for every non-empty edit. Links open ModifyPasswordActivity or switch
 * to LoginByCaptureActivity, both carrying the typed phone under "username". In onDestroy,
 * loginMode decides whether AccountManager's callback hears success, failure or nothing before
 * release runs, and a toggle flips the password between masked and visible input.
 */
package so.contacts.hub.basefunction.account.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.account.AccountManager;
import so.contacts.hub.basefunction.account.LoginCallback;
import so.contacts.hub.basefunction.operate.cms.ads.SignInHelper;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import com.lorlero.depend.log.AppLogger;

public class LoginByPasswordActivity extends BaseActivity implements TextWatcher, View.OnClickListener,
        View.OnFocusChangeListener, LoginCallback {
    private EditText phoneEdit;
    private EditText passwordEdit;
    private Button loginButton;
    ImageView bannerIcon;

    private ImageView clearPhoneIcon;
    private ImageView clearPasswordIcon;
    private ImageView passwordToggle;

    private View phoneLine;
    private View passwordLine;

    /**
     * Starts false, so the first toggle tap switches to the visible-password input type.
     */
    private boolean passwordVisible = false;

    /**
     * Read in onDestroy. 1, the default, reports failure and 0 reports success. 2, set by either
     * navigation link, reports nothing and keeps the callback.
     */
    int loginMode = 1;
    Handler uiHandler = new PasswordCountdownHandler(this);

    public LoginByPasswordActivity() {
        Class<Hack> hackClass = Hack.class;
    }

    final void enableLoginButton() {
        dismissLoadingDialog();

        // mutate() keeps the alpha change on this button's own drawable state; 255 restores full
        // opacity after the 125 set by disableLoginButton.
        loginButton.getBackground().mutate().setAlpha(255);
        loginButton.setEnabled(true);
    }

    private void bindViews() {
        bannerIcon = (ImageView) findViewById(R.id.account_password_login_banner_icon);
        loginButton = (Button) findViewById(R.id.account_sms_login_password_login);
        loginButton.setOnClickListener(this);
        findViewById(R.id.account_password_login_modify_password).setOnClickListener(this);
        findViewById(R.id.account_password_login_login_by_password).setOnClickListener(this);

        phoneEdit = (EditText) findViewById(R.id.account_login_by_sms_input);
        passwordEdit = (EditText) findViewById(R.id.account_sms_login_password);

        phoneLine = findViewById(R.id.account_login_by_sms_line);
        passwordLine = findViewById(R.id.account_sms_login_password_line);

        clearPhoneIcon = (ImageView) findViewById(R.id.account_sms_login_password_phone_clear_text);
        clearPasswordIcon = (ImageView) findViewById(R.id.account_sms_login_password_clear_text);

        // The activity itself watches the phone field through onTextChanged and afterTextChanged,
        // and the password field gets a PasswordTextWatcher; only the password field has its clear
        // icon set as a tag.
        phoneEdit.addTextChangedListener(this);

        passwordEdit.setTag(clearPasswordIcon);
        passwordEdit.addTextChangedListener(new PasswordTextWatcher(passwordEdit, false));

        phoneEdit.setOnFocusChangeListener(this);
        passwordEdit.setOnFocusChangeListener(this);

        clearPhoneIcon.setOnClickListener(this);
        clearPasswordIcon.setOnClickListener(this);

        passwordToggle = (ImageView) findViewById(R.id.account_show_password_switch);
        passwordToggle.setOnClickListener(this);

        findViewById(R.id.back).setOnClickListener(this);
    }

    private void fillUsername() {
        String username = getIntent().getStringExtra("username");
        if (!TextUtils.isEmpty(username)) {
            phoneEdit.setText(username);
        }
    }

    private void goToModifyPassword() {
        Intent modifyIntent = new Intent(this, ModifyPasswordActivity.class);
        String phone = phoneEdit.getText().toString();
        if (!TextUtils.isEmpty(phone)) {
            modifyIntent.putExtra("username", phone);
        }
        modifyIntent.putExtra("auto_login", 1);
        startActivity(modifyIntent);

        // This screen stays open underneath, but with loginMode at 2 its later onDestroy neither
        // reports failure nor clears the callback.
        loginMode = 2;
    }

    private void goToSmsLogin() {
        // Set before finish() so that onDestroy leaves AccountManager's callback for the SMS
        // screen to report.
        loginMode = 2;

        Intent smsLoginIntent = new Intent(this, LoginByCaptureActivity.class);
        String phone = phoneEdit.getText().toString();
        if (!TextUtils.isEmpty(phone)) {
            smsLoginIntent.putExtra("username", phone);
        }
        startActivity(smsLoginIntent);
        // The push-down animation differs from the slide-left one used when the SMS screen
        // switches back here.
        overridePendingTransition(R.anim.account_push_down_in, R.anim.account_push_down_out);

        finish();
    }

    private void login() {
        if (isFormValid()) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                disableLoginButton();

                String phone = phoneEdit.getText().toString().replace(" ", "");
                // Unlike the phone, the password is sent as typed, without trimming, so leading or
                // trailing spaces count as part of it.
                String password = passwordEdit.getText().toString();

                AccountManager.getInstance().loginByPassword(this, phone, password, LoginByPasswordActivity.this);
            } else {
                Toast.makeText(this, R.string.account_no_network, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, R.string.account_password_input_tip, Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isFormValid() {
        String phoneText = phoneEdit.getText().toString();
        String passwordText = passwordEdit.getText().toString();
        String formattedPhone = phoneText.replace(" ", "");

        // Spaces are stripped from the phone only. "138 0013 8000" with "abc123" passes; a 5- or
        // 16-character password fails the 6..15 bounds.
        return (!TextUtils.isEmpty(phoneText) && (!TextUtils.isEmpty(passwordText)) && (formattedPhone.length() == 11)
                && (passwordText.length() >= 6) && (passwordText.length() <= 15));
    }

    private void disableLoginButton() {
        showLoadingDialog();

        loginButton.getBackground().mutate().setAlpha(125);
        loginButton.setEnabled(false);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_password_login);

        bindViews();
        fillUsername();

        AppLogger.info(getClass().getSimpleName(), "SpeedLog onCreate end=" + System.currentTimeMillis());
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (AccountManager.getInstance().getLoginCallback() != null) {
            // The listener gets one outcome based on loginMode and is then cleared.
            // release always runs.
            if (loginMode == 0) {
                AccountManager.getInstance().getLoginCallback().onSuccess();
                AccountManager.getInstance().setLoginCallback((com.lorlero.depend.account.LoginCallback) null);
            } else if (loginMode == 1) {
                AccountManager.getInstance().getLoginCallback().onFailure();
                AccountManager.getInstance().setLoginCallback((com.lorlero.depend.account.LoginCallback) null);
            }
        }
        AccountManager.getInstance().release(this);

        // Unlike LoginByCaptureActivity, the handler is cleared after release rather than before
        // the callback is told.
        uiHandler.removeCallbacksAndMessages(null);
    }

    /*
     * (non-Javadoc)
     *
     * @see so.contacts.hub.BaseActivity#isLoginPage()
     */
    protected boolean isLoginPage() {
        return true;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        AppLogger.info(getClass().getSimpleName(), "SpeedLog onClick=" + System.currentTimeMillis());
        int viewId = v.getId();
        switch (viewId) {
            case R.id.account_sms_login_password_login:
                login();
                break;
            case R.id.account_password_login_modify_password:
                goToModifyPassword();
                break;
            case R.id.account_password_login_login_by_password:
                goToSmsLogin();
                break;
            case R.id.account_sms_login_password_phone_clear_text:
                phoneEdit.setText("");
                v.setVisibility(View.INVISIBLE);
                break;
            case R.id.account_sms_login_password_clear_text:
                passwordEdit.setText("");
                v.setVisibility(View.INVISIBLE);
                break;
            case R.id.account_show_password_switch:
                if (passwordVisible) {
                    passwordVisible = false;
                    // Both branches keep TYPE_CLASS_TEXT, swap only the password variation, and
                    // then put the cursor back after the last character.
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordEdit.setSelection(passwordEdit.getText().length());
                    passwordToggle.setImageResource(R.drawable.account_switch_invisible);
                } else {
                    passwordVisible = true;
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordEdit.setSelection(passwordEdit.getText().length());
                    passwordToggle.setImageResource(R.drawable.account_switch_visible);
                }
                break;
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see so.contacts.hub.basefunction.account.LoginCallback#onSuccess()
     */
    @Override
    public void onSuccess() {
        // Success leaves the login button disabled here; the flow continues through SignInHelper
        // with a PasswordSignInListener.
        SignInHelper.requestSignIn(new PasswordSignInListener(this));
    }

    /*
     * (non-Javadoc)
     *
     * @see so.contacts.hub.basefunction.account.LoginCallback#onFail(int, java.lang.String)
     */
    @Override
    public void onFail(int errorCode, String msg) {
        enableLoginButton();

        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        } else {
            // Falls back to the password input hint rather than a login-failure string, unlike the
            // SMS screen.
            Toast.makeText(this, R.string.account_password_input_tip, Toast.LENGTH_SHORT).show();
        }

        // Only 1001 gets special handling here, closing the screen with RESULT_OK; there is no
        // send-code state to reset.
        if (errorCode == 1001) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see so.contacts.hub.basefunction.account.LoginCallback#onCancel()
     */
    @Override
    public void onCancel() {
        enableLoginButton();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Formatting is skipped for empty text; afterTextChanged still runs in that case and hides
        // the clear icon.
        if (!TextUtils.isEmpty(s)) {
            CommonUtils.applyPhoneFormat(s.toString(), phoneEdit);
        }
    }

    @Override
    public void afterTextChanged(Editable phone) {
        if (TextUtils.isEmpty(phone)) {
            if (clearPhoneIcon != null) {
                clearPhoneIcon.setVisibility(View.GONE);
            }
        } else {
            if (clearPhoneIcon != null) {
                clearPhoneIcon.setVisibility(View.VISIBLE);
            }
            // A new PasswordTokenFetcher is run through TaskRunner on each non-empty change of the
            // phone field.
            TaskRunner.execute(new PasswordTokenFetcher(this));
        }
    }

    @Override
    public void showLoadingDialog() {
        if (!isFinishing()) {
            initLoadingDialog(true);
            loadingDialog.show(getString(R.string.account_progress_dialog_content));
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Each field swaps its left drawable between the normal and focused icons and tints its
        // underline. The clear icon appears on focus only when the field has text and is hidden
        // with GONE on blur.
        switch (v.getId()) {
            case R.id.account_login_by_sms_input:
                if (hasFocus) {
                    phoneLine.setBackgroundColor(getResources().getColor(R.color.account_input_underline));
                    phoneEdit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.account_input_mobile_focused, 0, 0, 0);

                    if (!TextUtils.isEmpty(phoneEdit.getText())) {
                        clearPhoneIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    phoneLine.setBackgroundColor(getResources().getColor(R.color.account_input_line));
                    phoneEdit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.account_input_mobile, 0, 0, 0);

                    clearPhoneIcon.setVisibility(View.GONE);
                }
                break;
            case R.id.account_sms_login_password:
                if (hasFocus) {
                    passwordLine.setBackgroundColor(getResources().getColor(R.color.account_input_underline));
                    passwordEdit
                            .setCompoundDrawablesWithIntrinsicBounds(R.drawable.account_input_password_focused, 0, 0, 0);

                    if (!TextUtils.isEmpty(passwordEdit.getText())) {
                        clearPasswordIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    passwordLine.setBackgroundColor(getResources().getColor(R.color.account_input_line));
                    passwordEdit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.account_input_password, 0, 0, 0);

                    clearPasswordIcon.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    protected boolean needsLogin() {
        return false;
    }
}
