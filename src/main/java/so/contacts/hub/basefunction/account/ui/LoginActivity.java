/*
 * Login screen that shows a password page (index 0) and a captcha page (index 1) as tabs over a
 * ViewPager. It checks phone, password and captcha input, then starts login through AccountManager
 * or through a WeChat auth request. Results arrive through onSuccess, onFail and onCancel. Two
 * fields carry state between these calls. loginType records which method started last, so onFail
 * can choose a message and a result-code rule. loginMode decides in onDestroy whether
 * AccountManager's pending callback gets onSuccess, onFailure or no call. beginLoading and
 * endLoading are paired around each AccountManager login: they show and dismiss the loading dialog
 * and call the fragments' view and listener hooks.
 */
package so.contacts.hub.basefunction.account.ui;

import so.contacts.hub.R;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiajixin.nuwa.Hack;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lorlero.depend.account.LoginCallback;
import com.lorlero.depend.log.BitmapUtils;
import com.dratavia.live.wxapi.FeatureFlags;
import com.tencent.mm.sdk.openapi.IWXAPI;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.ContactsApp;
import so.contacts.hub.basefunction.account.AccountManager;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.services.open.widget.CustomScrollView;

/**
 * Hosts the password page (index 0) and captcha page (index 1) in a ViewPager and gets login
 * results through the account LoginCallback.
 */
public class LoginActivity extends BaseActivity implements OnPageChangeListener, View.OnClickListener, so.contacts.hub.basefunction.account.LoginCallback {
    /**
     * 0 means captcha, 1 means password and 2 means WeChat; each login method sets it just before
     * starting its request.
     */
    private int loginType = 0;
    LoginByCaptchaFragment captchaFragment;
    private View captchaIndicator;
    private TextView captchaTab;
    private LocalBroadcastManager broadcastManager;
    private LinearLayout contentLayout;
    /**
     * Runs the delayed success step; onDestroy removes all of its pending callbacks.
     */
    private Handler handler = new Handler();
    int keyboardHeight;
    boolean keyboardShown;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Starts at 1, so leaving without a result reports failure; openModifyPassword sets it to 2,
     * which skips the callback in onDestroy.
     */
    int loginMode = 1;
    LoginByPasswordFragment passwordFragment;
    private View passwordIndicator;
    private TextView passwordTab;
    private LoginPagerAdapter pagerAdapter;
    /**
     * Set in onCreate from the display height in pixels.
     */
    int screenHeight;
    CustomScrollView scrollView;
    IWXAPI wxApi;
    private ViewPager viewPager;
    private WxAuthReceiver wxReceiver;

    public LoginActivity() {
        // Reference to Nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }

    /**
     * Passes the selected page's phone number to the other page's onPhoneChanged.
     */
    private void syncTitle(BaseLoginFragment source, BaseLoginFragment target) {
        target.onPhoneChanged(source.getPhoneNumber());
    }

    /**
     * Spaces are removed before the length check, so " 12 34 " becomes "1234" and passes; there
     * must be exactly 4 characters, with no digit check. The input must not be null.
     */
    private boolean isValidCaptcha(String captcha) {
        String trimmedCaptcha = captcha.trim().replace(" ", "");
        if (TextUtils.isEmpty(trimmedCaptcha) || trimmedCaptcha.length() != 4) {
            return false;
        }
        return true;
    }

    /**
     * Empty hook; onCreate calls it before initViews.
     */
    private void initWindow() {
    }

    /**
     * Tab layouts and the close button all route to onClick.
     */
    private void initViews() {
        this.scrollView = (CustomScrollView) findViewById(R.id.login_scroll);
        this.contentLayout = (LinearLayout) findViewById(R.id.login_content);
        findViewById(R.id.login_tab_password_layout).setOnClickListener(this);
        findViewById(R.id.login_tab_captcha_layout).setOnClickListener(this);
        findViewById(R.id.login_close).setOnClickListener(this);
        this.captchaIndicator = findViewById(R.id.login_tab_captcha_indicator);
        this.passwordIndicator = findViewById(R.id.login_tab_password_indicator);
        this.passwordTab = (TextView) findViewById(R.id.login_tab_password);
        this.captchaTab = (TextView) findViewById(R.id.login_tab_captcha);
        this.viewPager = (ViewPager) findViewById(R.id.login_pager);
        this.passwordFragment = new LoginByPasswordFragment();
        this.captchaFragment = new LoginByCaptchaFragment();
        this.pagerAdapter = new LoginPagerAdapter(this, getSupportFragmentManager());
        // With two pages and an offscreen limit of 1, both fragments stay attached, so
        // onPageSelected can reach the page that is not shown.
        this.viewPager.setOffscreenPageLimit(1);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setOnPageChangeListener(this);
    }

    private void initKeyboardListener() {
        View rootView = getWindow().getDecorView();
        // Kept in a field so onDestroy can detach the same instance.
        this.layoutListener = new KeyboardLayoutListener(this, rootView);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
    }

    /**
     * Called only by the password and captcha login paths, after validation and the network check
     * pass.
     */
    private void beginLoading() {
        showLoadingDialog();
        if (this.passwordFragment != null) {
            this.passwordFragment.initViews();
        }
        if (this.captchaFragment != null) {
            this.captchaFragment.initViews();
        }
    }

    /**
     * Reverses beginLoading: it dismisses the dialog and calls initListeners on the captcha page,
     * then on the password page. It is reached from onFail and onCancel.
     */
    final void endLoading() {
        dismissLoadingDialog();
        if (this.captchaFragment != null) {
            this.captchaFragment.initListeners();
        }
        if (this.passwordFragment != null) {
            this.passwordFragment.initListeners();
        }
    }

    public void registerWxReceiver() {
        // wxReceiver doubles as the registration flag, and broadcastManager is set only here, so
        // onDestroy unregisters only when a receiver was registered.
        if (this.wxReceiver == null) {
            this.broadcastManager = LocalBroadcastManager.getInstance(this);
            this.wxReceiver = new WxAuthReceiver(this, null);
            IntentFilter filter = new IntentFilter("action_apply_wx_auth_seccess");
            this.broadcastManager.registerReceiver(this.wxReceiver, filter);
        }
    }

    public void openModifyPassword(String phoneNum, String password) {
        Intent intent = new Intent(this, ModifyPasswordActivity.class);
        // The phone number is passed only when it is non-empty; auto_login is always 1.
        if (!TextUtils.isEmpty(phoneNum)) {
            intent.putExtra("username", phoneNum);
        }
        intent.putExtra("auto_login", 1);
        startActivity(intent);
        // Prevents onDestroy from reporting success or failure while the user continues on the
        // password-change screen.
        this.loginMode = 2;
    }

    /**
     * Emptiness is tested after trimming, and the length after removing every space, e.g. "138
     * 0013 8000" has 11 characters and passes. Letters are not rejected, and the input must not be
     * null.
     */
    public boolean isValidPhone(String username) {
        String trimedUsername = username.trim();
        String nospaceUsername = trimedUsername.replace(" ", "");
        if (TextUtils.isEmpty(trimedUsername) || nospaceUsername.length() != 11) {
            return false;
        }
        return true;
    }

    /**
     * Shows the loading dialog but does not call beginLoading, so the fragments' initViews hooks
     * are skipped on this path. Any result comes back through onFail or onSuccess with loginType
     * 2.
     */
    public void loginWithWx() {
        if (FeatureFlags.isWxLoginAvailable()) {
            showLoadingDialog();
            FeatureFlags.requestAuth(this.wxApi);
            this.loginType = 2;
            return;
        }
        ToastUtil.showShortToast(ContactsApp.getContext(), getString(R.string.login_wx_not_installed));
    }

    public void loginWithPassword(String phoneNum, String password) {
        // Validation is checked before the network, so bad input shows the form-error toast even
        // when offline.
        if (isValidCredentials(phoneNum, password)) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                beginLoading();
                // Spaces are stripped from the phone number only; the password is sent unchanged.
                String username = phoneNum.replace(" ", "");
                this.loginType = 1;
                AccountManager.getInstance().loginByPassword(this, username, password, this);
                return;
            }
            Toast toast = Toast.makeText(this, R.string.login_no_network, Toast.LENGTH_SHORT);
            // makeText returns a Toast, so the instanceof test holds and the toast is handed to
            // VdsAgent.showToast.
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
            return;
        }
        Toast toast = Toast.makeText(this, R.string.login_password_form_error, Toast.LENGTH_SHORT);
        if (!(toast instanceof Toast)) {
            toast.show();
        } else {
            VdsAgent.showToast(toast);
        }
    }

    public void loginWithCaptcha(String phoneNum, String captcha) {
        // Both the phone and the captcha must pass before the network is checked; otherwise a
        // single captcha form-error toast covers either failure.
        if (isValidPhone(phoneNum) && isValidCaptcha(captcha)) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                beginLoading();
                String username = phoneNum.replace(" ", "");
                // Only the ends are trimmed here, unlike the validation, which also removes inner
                // spaces.
                String granttype = captcha.trim();
                this.loginType = 0;
                AccountManager.getInstance().loginByCaptcha(this, username, granttype, this);
                return;
            }
            Toast toast = Toast.makeText(this, R.string.login_no_network, Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
            return;
        }
        Toast toast = Toast.makeText(this, R.string.login_captcha_form_error, Toast.LENGTH_SHORT);
        if (!(toast instanceof Toast)) {
            toast.show();
        } else {
            VdsAgent.showToast(toast);
        }
    }

    /**
     * The password length must be 6 to 15 inclusive, e.g. 5 characters fail and 15 pass; the phone
     * must pass isValidPhone.
     */
    public boolean isValidCredentials(String username, String password) {
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password) || !isValidPhone(username) || password.length() < 6 || password.length() > 15) {
            return false;
        }
        return true;
    }

    protected boolean needShowHeadLayout() {
        return false;
    }

    /**
     * Only restores the fragments and dismisses the dialog; no toast, and loginMode is unchanged.
     */
    public void onCancel() {
        endLoading();
    }

    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Tab clicks only move the pager; the tab colours and indicators change later in
        // onPageSelected.
        switch (v.getId()) {
            case R.id.login_close:
                finish();
                return;
            case R.id.login_tab_password_layout:
                this.viewPager.setCurrentItem(0);
                return;
            case R.id.login_tab_captcha_layout:
                this.viewPager.setCurrentItem(1);
                return;
            default:
                return;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_login_activity);
        // The WeChat API is fetched before the views, so it is ready before any WeChat login
        // click.
        this.wxApi = FeatureFlags.getApi();
        // screenHeight is filled before initKeyboardListener, which receives this activity.
        this.screenHeight = BitmapUtils.getDisplayMetrics(this).heightPixels;
        initWindow();
        initViews();
        initKeyboardListener();
    }

    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any dialog still showing from a login in progress.
        dismissLoadingDialog();
        if (this.broadcastManager != null) {
            this.broadcastManager.unregisterReceiver(this.wxReceiver);
            this.wxReceiver = null;
        }
        FeatureFlags.release();
        // Notify the pending login callback depending on how the page was left
        if (AccountManager.getInstance().getLoginCallback() != null) {
            // Clearing the callback after firing it means it is called at most once; when
            // loginMode is 2, the callback is left in place.
            if (this.loginMode == 0) {
                AccountManager.getInstance().getLoginCallback().onSuccess();
                AccountManager.getInstance().setLoginCallback((LoginCallback) null);
            } else if (this.loginMode == 1) {
                AccountManager.getInstance().getLoginCallback().onFailure();
                AccountManager.getInstance().setLoginCallback((LoginCallback) null);
            }
        }
        AccountManager.getInstance().release(this);
        // Drops a pending SuccessRunnable so it cannot run after the activity is destroyed.
        this.handler.removeCallbacksAndMessages(null);
        if (this.layoutListener != null) {
            // removeOnGlobalLayoutListener exists only from API 16; older versions use the
            // deprecated removeGlobalOnLayoutListener.
            if (Build.VERSION.SDK_INT >= 16) {
                getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
            } else {
                getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this.layoutListener);
            }
            this.layoutListener = null;
        }
    }

    public void onFail(int resId, String msg) {
        endLoading();
        // A non-empty server message is shown as is; otherwise loginType picks the default, and
        // the password path reuses the form-error string.
        if (TextUtils.isEmpty(msg)) {
            switch (this.loginType) {
                case 0:
                    msg = getString(R.string.login_captcha_failed);
                    break;
                case 1:
                    msg = getString(R.string.login_password_form_error);
                    break;
                case 2:
                    msg = getString(R.string.login_wx_failed);
                    break;
            }
        }
        ToastUtil.showShortToast(this, msg);
        // For the password and WeChat paths, only code 1001 ends the activity with RESULT_OK. The
        // captcha path also starts the captcha page's countdown on 1007. Any other code just shows
        // the toast.
        if (this.loginType != 0) {
            if (resId == 1001) {
                setResult(RESULT_OK);
                finish();
            }
        } else if (resId == 1007) {
            this.captchaFragment.startCountdown();
        } else if (resId == 1001) {
            setResult(RESULT_OK);
            finish();
        }
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * The page indices match onClick: 0 is password and 1 is captcha.
     */
    public void onPageSelected(int index) {
        switch (index) {
            case 0:
                this.passwordTab.setTextColor(getResources().getColor(R.color.login_tab_selected));
                this.captchaTab.setTextColor(getResources().getColor(R.color.login_tab_normal));
                // INVISIBLE, not GONE, so the hidden indicator keeps its layout space.
                this.passwordIndicator.setVisibility(View.VISIBLE);
                this.captchaIndicator.setVisibility(View.INVISIBLE);
                syncTitle(this.passwordFragment, this.captchaFragment);
                return;
            case 1:
                this.captchaTab.setTextColor(getResources().getColor(R.color.login_tab_selected));
                this.passwordTab.setTextColor(getResources().getColor(R.color.login_tab_normal));
                this.captchaIndicator.setVisibility(View.VISIBLE);
                this.passwordIndicator.setVisibility(View.INVISIBLE);
                syncTitle(this.captchaFragment, this.passwordFragment);
                return;
            default:
                return;
        }
    }

    public void onSuccess() {
        // Success is handled by SuccessRunnable 500 ms later on the main-thread handler, and is
        // lost if the activity is destroyed first.
        this.handler.postDelayed(new SuccessRunnable(this), 500);
    }
}
