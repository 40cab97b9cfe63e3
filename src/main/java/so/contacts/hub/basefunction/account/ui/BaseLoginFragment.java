/*
 * Abstract base for the login pages hosted by LoginActivity. In onCreate it casts its host
 * activity to LoginActivity and caches it. Its protected helpers then pass login actions to that
 * activity, and the fragment lifecycle callbacks report visibility changes to VdsAgent. Subclasses
 * supply the phone-number accessors and the view, listener and button hooks, which the activity
 * calls on both pages when loading starts or ends.
 */
package so.contacts.hub.basefunction.account.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jiajixin.nuwa.Hack;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lorlero.depend.analytics.Analytics;

@Instrumented
public abstract class BaseLoginFragment extends Fragment {
    /**
     * Null until onCreate runs, so the helpers below may only be called after onCreate.
     */
    protected LoginActivity loginActivity;

    public BaseLoginFragment() {
        // Reference to Nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }

    public abstract String getPhoneNumber();

    public abstract void onPhoneChanged(String str);

    protected abstract void initListeners();

    protected abstract void initViews();

    protected abstract void disableLoginButton();

    protected abstract void enableLoginButton();

    /**
     * Records the WeChat click with Analytics before the activity checks whether WeChat login is
     * available.
     */
    protected void loginWithWx() {
        Analytics.onEvent(this.loginActivity, "cnt_login_wx_click");
        this.loginActivity.loginWithWx();
    }

    protected void loginWithPassword(String phoneNum, String password) {
        this.loginActivity.loginWithPassword(phoneNum, password);
    }

    protected void loginWithCaptcha(String phoneNum, String captcha) {
        this.loginActivity.loginWithCaptcha(phoneNum, captcha);
    }

    /**
     * Does not log in; it opens the password-change screen through the activity, which also keeps
     * the pending login callback from being fired on destroy.
     */
    protected void submitLogin(String phoneNum, String password) {
        this.loginActivity.openModifyPassword(phoneNum, password);
    }

    /**
     * Registers the activity's WeChat auth receiver; the activity registers it only once, however
     * often this is called.
     */
    protected void onLoginAction() {
        this.loginActivity.registerWxReceiver();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException if the fragment is attached to any activity other than
        // LoginActivity.
        this.loginActivity = (LoginActivity) getActivity();
    }

    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The hidden, visibility-hint, pause and resume overrides each call the superclass first
        // and then report the event to VdsAgent.
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }

    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns whatever Fragment's default returns; subclasses that show a layout must override
        // this.
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
