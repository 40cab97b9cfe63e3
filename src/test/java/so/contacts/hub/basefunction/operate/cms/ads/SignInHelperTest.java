package so.contacts.hub.basefunction.operate.cms.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import devserver.DevServer;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.ui.LoginActivityTest;
import so.contacts.hub.basefunction.account.ui.LoginByPasswordActivity;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.basefunction.operate.cms.bean.SignInBean;

/** The daily sign-in after a login on the password screen: the first of the day shows the coupon won, a second one is taken from the saved day. */
@RunWith(RobolectricTestRunner.class)
public class SignInHelperTest {

    static String text(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String t = text(((ViewGroup) v).getChildAt(i));
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    @Test
    public void theFirstSignInOfTheDayToastsItsCouponAndTheNextIsNotAskedAgain() throws Exception {
        DevServer.start(RuntimeEnvironment.getApplication());
        // The password login screen, opened by its click action, signs in once the login succeeds.
        ClickAction open = ClickAction.newInstance();
        open.setKey(LoginByPasswordActivity.class.getName());
        final LoginByPasswordActivity page = Robolectric.buildActivity(LoginByPasswordActivity.class,
                ServiceNavigator.createClickIntent(RuntimeEnvironment.getApplication(), open, null)).setup().get();
        ((EditText) page.findViewById(R.id.account_login_by_sms_input)).setText("13800000000");
        ((EditText) page.findViewById(R.id.account_sms_login_password)).setText("123456");
        page.findViewById(R.id.account_sms_login_password_login).performClick();
        LoginActivityTest.waitFor(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null);
        View toast = ShadowToast.getLatestToast().getView();
        assertEquals("签到成功，第1次签到，获得优惠券5元洗车券", text(toast));
        LoginActivityTest.waitFor(() -> page.isFinishing());

        final SignInBean[] got = {null};
        SignInHelper.requestSignIn(bean -> got[0] = bean);
        LoginActivityTest.waitFor(() -> got[0] != null);
        assertEquals(0, got[0].getType());
        assertTrue(SignInHelper.loadSavedSignIn() != null);
    }
}
