/*
 * SMS-code login screen. The user enters an 11-digit phone, requests a 4-digit code, and submits
 * both through AccountManager with this activity as the LoginCallback. An incoming-SMS receiver is
 * registered in onCreate and unregistered in onDestroy, and extractCaptchaCode pulls a code out of
 * message text. The send-code button is locked while a countdown handler runs, and codeSendAllowed
 * limits how often error 1007 restarts that lock. nextAction records how the screen is left;
 * onDestroy uses it to report success or failure to AccountManager's callback, clear that callback
 * and release the manager, and a link switches to password login carrying the typed phone.
 */
package so.contacts.hub.basefunction.account.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiajixin.nuwa.Hack;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.AccountManager;
import so.contacts.hub.basefunction.account.LoginCallback;
import so.contacts.hub.basefunction.operate.cms.ads.SignInHelper;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import com.lorlero.depend.log.AppLogger;

public class LoginByCaptureActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener,
        LoginCallback {
    private EditText phoneEdit;
    EditText codeEdit;

    private View phoneLine;
    private View codeLine;

    private TextView phoneLabel;
    private TextView codeLabel;

    private ImageView clearPhoneIcon;
    private ImageView clearCodeIcon;

    private Button loginButton;
    Button sendCodeButton;

    /**
     * Filled only in login(): the phone with spaces removed and the code trimmed.
     */
    private String phone;
    private String verifyCode;
    String cachedPhone;

    private BroadcastReceiver smsReceiver;
    private IntentFilter smsFilter;

    /**
     * Set back to 60 by onFail when a 1007 error restarts the send-code lock.
     */
    int countdown = 60;
    /**
     * Stays true until the first 1007 failure; after that, later 1007 failures leave it false and
     * no longer restart the countdown.
     */
    boolean codeSendAllowed = true;
    Handler countdownHandler = new CaptureCountdownHandler(this);

    /**
     * Read in onDestroy. 1, the default, reports failure to AccountManager's callback and 0
     * reports success. 2, set by goToPasswordLogin, reports nothing and keeps the callback.
     */
    int nextAction = 1;

    public LoginByCaptureActivity() {
        Class<Hack> hackClass = Hack.class;
    }

    /**
     * Spaces are removed after trimming, so "138 0013 8000" counts as 11 characters and passes,
     * while "+86 13800138000" (14) fails.
     */
    private boolean isPhoneValid() {
        String phoneText = phoneEdit.getText().toString().trim();
        String formattedPhone = phoneText.replace(" ", "");

        return (!TextUtils.isEmpty(phoneText) && (formattedPhone.length() == 11));
    }

    private void disableSubmitButton() {
        showLoadingDialog();

        // mutate() gives the button its own drawable state, so the alpha change does not reach
        // other views sharing that background; 125 of 255 dims it to about half.
        loginButton.getBackground().mutate().setAlpha(125);
        loginButton.setEnabled(false);
    }

    final void enableSubmitButton() {
        dismissLoadingDialog();

        loginButton.getBackground().mutate().setAlpha(255);
        loginButton.setEnabled(true);
    }

    private void fillUsername() {
        // LoginByPasswordActivity passes the typed phone under this key when it switches here.
        String username = getIntent().getStringExtra("username");
        if (!TextUtils.isEmpty(username)) {
            phoneEdit.setText(username);
        }
    }

    private void registerSmsReceiver() {
        smsFilter = new IntentFilter();
        // This is the platform's incoming-SMS broadcast action; the receiver registered here is
        // unregistered in onDestroy, so the two calls must stay paired.
        smsFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        smsReceiver = new SmsCodeReceiver(this);
        registerReceiver(smsReceiver, smsFilter);
    }

    private void bindViews() {
        phoneEdit = (EditText) findViewById(R.id.account_login_by_sms_input);
        codeEdit = (EditText) findViewById(R.id.account_sms_login_password);

        phoneLine = findViewById(R.id.account_login_by_sms_line);
        codeLine = findViewById(R.id.account_sms_login_password_line);

        phoneLabel = (TextView) findViewById(R.id.account_sms_login_password_label);
        codeLabel = (TextView) findViewById(R.id.account_sms_login_password_tip);

        clearPhoneIcon = (ImageView) findViewById(R.id.account_sms_login_password_phone_clear_text);
        clearCodeIcon = (ImageView) findViewById(R.id.account_sms_login_password_clear_text);

        loginButton = (Button) findViewById(R.id.account_sms_login_password_login);
        loginButton.setOnClickListener(this);
        findViewById(R.id.account_sms_login_password_login_by_password).setOnClickListener(this);

        // Each field's clear icon is stored as its tag, the same pairing set up for every field
        // given a PasswordTextWatcher in these screens.
        phoneEdit.setTag(clearPhoneIcon);
        phoneEdit.addTextChangedListener(new PasswordTextWatcher(phoneEdit, true));
        phoneEdit.setOnFocusChangeListener(this);

        codeEdit.setTag(clearCodeIcon);
        codeEdit.addTextChangedListener(new PasswordTextWatcher(codeEdit, false));
        codeEdit.setOnFocusChangeListener(this);

        clearPhoneIcon.setOnClickListener(this);
        clearCodeIcon.setOnClickListener(this);

        findViewById(R.id.back).setOnClickListener(this);

        sendCodeButton = (Button) findViewById(R.id.account_login_by_sms_get_sms);
        sendCodeButton.setOnClickListener(this);
    }

    // Picks a standalone 4-digit code out of an SMS text
    String extractCaptchaCode(String message) {
        String captchaCode = null;

        if (!TextUtils.isEmpty(message)) {
            // The lookarounds reject a digit on either side. "Code 4821, valid 5 min" yields
            // "4821" and "123456" yields nothing. "12345 or 6789" skips the first run and yields
            // "6789". With no match or empty text the result stays null.
            Pattern pattern = Pattern.compile("(?<!\\d)\\d{4}(?!\\d)");
            Matcher matcher = pattern.matcher(message);
            if (matcher.find()) {
                captchaCode = matcher.group();
            }
        }

        return captchaCode;
    }

    private void goToPasswordLogin() {
        // Set before finish() so that onDestroy neither reports failure nor clears
        // AccountManager's callback, which the password screen's onDestroy reads later.
        nextAction = 2;

        Intent passwordLoginIntent = new Intent(this, LoginByPasswordActivity.class);
        String phone = phoneEdit.getText().toString();
        if (!TextUtils.isEmpty(phone)) {
            passwordLoginIntent.putExtra("username", phone);
        }
        startActivity(passwordLoginIntent);
        // Called right after startActivity so that the slide-left animation applies to this
        // switch.
        overridePendingTransition(R.anim.account_push_left_in, R.anim.account_push_left_out);

        finish();
    }

    private void login() {
        if (isFormValid()) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                disableSubmitButton();

                // The phone is sent without spaces and the code trimmed, the same forms
                // isFormValid checked.
                phone = phoneEdit.getText().toString();
                phone = phone.replace(" ", "");
                verifyCode = codeEdit.getText().toString().trim();

                // try to login
                AccountManager.getInstance()
                        .loginByCaptcha(this, phone, verifyCode, LoginByCaptureActivity.this);
            } else {
                Toast.makeText(this, R.string.account_no_network, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, R.string.account_form_input_tip, Toast.LENGTH_SHORT).show();
        }
    }

    private void sendSmsCode() {
        // Network is checked before the phone, the reverse of login(), so with no network the
        // network toast wins even when the number is wrong.
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (isPhoneValid()) {
                // The button is disabled before the request is posted and the countdown message
                // queued, so a second tap cannot trigger another send.
                sendCodeButton.setEnabled(false);
                sendCodeButton.setTextColor(getResources().getColor(R.color.account_send_sms_button));

                String phone = phoneEdit.getText().toString().replace(" ", "");
                // The send result goes to CaptureVerifyCallback, not to this activity's
                // LoginCallback methods.
                AccountManager.getInstance().sendCaptcha(this, phone, "200001", new CaptureVerifyCallback(this));

                countdownHandler.sendEmptyMessage(1);
            } else {
                Toast.makeText(this, R.string.account_input_phone_hint, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, R.string.account_no_network, Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isFormValid() {
        return (isPhoneValid() && isCodeValid());
    }

    private boolean isCodeValid() {
        String codeText = codeEdit.getText().toString().trim();
        String formattedCode = codeText.replace(" ", "");

        // Same space-stripping as the phone check: "48 21" passes as 4 characters, while "482" and
        // "48215" fail.
        return (!TextUtils.isEmpty(codeText) && (formattedCode.length() == 4));
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_sms_login);

        // bindViews must run first, because fillUsername writes into phoneEdit, which is null
        // until then.
        bindViews();
        fillUsername();
        registerSmsReceiver();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterReceiver(smsReceiver);
        // Pending countdown messages are dropped so that none are handled after the activity is
        // gone.
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
        }

        // The listener gets exactly one outcome and is then cleared. release runs
        // whether or not a listener was set.
        if (AccountManager.getInstance().getLoginCallback() != null) {
            // Values other than 0 and 1, such as 2 from goToPasswordLogin, skip both branches and
            // leave the callback set.
            if (nextAction == 0) {
                AccountManager.getInstance().getLoginCallback().onSuccess();
                AccountManager.getInstance().setLoginCallback((com.lorlero.depend.account.LoginCallback) null);
            } else if (nextAction == 1) {
                AccountManager.getInstance().getLoginCallback().onFailure();
                AccountManager.getInstance().setLoginCallback((com.lorlero.depend.account.LoginCallback) null);
            }
        }
        // Runs on every exit, whichever branch above was taken.
        AccountManager.getInstance().release(this);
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
            case R.id.account_login_by_sms_get_sms:
                sendSmsCode();
                break;
            case R.id.account_sms_login_password_login:
                login();
                break;
            case R.id.account_sms_login_password_login_by_password:
                goToPasswordLogin();
                break;
            case R.id.account_sms_login_password_phone_clear_text:
                phoneEdit.setText("");
                // INVISIBLE keeps the icon's layout space, unlike the GONE used when the field
                // loses focus.
                v.setVisibility(View.INVISIBLE);
                break;
            case R.id.account_sms_login_password_clear_text:
                codeEdit.setText("");
                v.setVisibility(View.INVISIBLE);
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
        // Login success does not re-enable the submit button here; the flow continues through
        // SignInHelper with a CaptureSignInListener.
        SignInHelper.requestSignIn(new CaptureSignInListener(this));
    }

    /*
     * (non-Javadoc)
     *
     * @see so.contacts.hub.basefunction.account.LoginCallback#onFail(int, java.lang.String)
     */
    @Override
    public void onFail(int errorCode, String msg) {
        // Every failure code re-enables the button and dismisses the loading dialog before any
        // branching.
        enableSubmitButton();

        // The server text is preferred; the generic login-failure string covers a null or empty
        // msg.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, R.string.account_login_fail, Toast.LENGTH_SHORT).show();
        }

        // Error 1007 locks the send-code button and restarts the countdown only the first time,
        // because codeSendAllowed is cleared afterwards; later 1007 failures only show the toast.
        if (errorCode == 1007) {
            if (codeSendAllowed) {
                sendCodeButton.setEnabled(false);
                sendCodeButton.getBackground().mutate().setAlpha(125);
                sendCodeButton.setTextColor(getResources().getColor(R.color.account_send_sms_button));

                // Removing any queued message 1 first keeps a single countdown chain running
                // instead of two.
                countdownHandler.removeMessages(1);
                countdownHandler.sendEmptyMessage(1);
                countdown = 60;
            }
            codeSendAllowed = false;
        } else if (errorCode == 1001) {
            // Error 1001 closes the screen with RESULT_OK instead of leaving it open.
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
        enableSubmitButton();
    }

    @Override
    public void showLoadingDialog() {
        // No dialog is shown once the activity is finishing, so a dialog is never attached to a
        // closing window.
        if (!isFinishing()) {
            initLoadingDialog(true);
            loadingDialog.show(getString(R.string.account_progress_dialog_content));
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // On focus the underline and label take the highlight colour, and the clear icon appears
        // only when there is text. Losing focus restores the normal colours and hides the icon
        // with GONE.
        switch (v.getId()) {
            case R.id.account_login_by_sms_input:
                if (hasFocus) {
                    phoneLine.setBackgroundColor(getResources().getColor(R.color.account_input_underline));
                    phoneLabel.setTextColor(getResources().getColor(R.color.account_input_underline));

                    if (!TextUtils.isEmpty(phoneEdit.getText())) {
                        clearPhoneIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    phoneLine.setBackgroundColor(getResources().getColor(R.color.account_input_line));
                    phoneLabel.setTextColor(getResources().getColor(R.color.account_input_mobile));

                    clearPhoneIcon.setVisibility(View.GONE);
                }
                break;
            case R.id.account_sms_login_password:
                if (hasFocus) {
                    codeLine.setBackgroundColor(getResources().getColor(R.color.account_input_underline));
                    codeLabel.setTextColor(getResources().getColor(R.color.account_input_underline));

                    if (!TextUtils.isEmpty(codeEdit.getText())) {
                        clearCodeIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    codeLine.setBackgroundColor(getResources().getColor(R.color.account_input_line));
                    codeLabel.setTextColor(getResources().getColor(R.color.account_input_mobile));

                    clearCodeIcon.setVisibility(View.GONE);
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
