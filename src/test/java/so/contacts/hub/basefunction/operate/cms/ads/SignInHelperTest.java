package so.contacts.hub.basefunction.operate.cms.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import devserver.DevServer;
import so.contacts.hub.basefunction.account.AccountManager;
import so.contacts.hub.basefunction.account.LoginCallback;
import so.contacts.hub.basefunction.account.ui.LoginActivityTest;
import so.contacts.hub.basefunction.operate.cms.bean.SignInBean;

/** The daily sign-in after login: the first of the day shows the coupon won, a second one is taken from the saved day. */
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
        final Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] in = {false};
        AccountManager.getInstance().loginByPassword(page, "13800000000", "123456", new LoginCallback() {
            public void onSuccess() { in[0] = true; }
            public void onFail(int code, String detail) { }
            public void onCancel() { }
        });
        LoginActivityTest.waitFor(() -> in[0]);

        final SignInBean[] got = {null};
        SignInHelper.requestSignIn(bean -> got[0] = bean);
        LoginActivityTest.waitFor(() -> got[0] != null);
        final boolean[] shown = {true};
        SignInHelper.handleSignInWithCallback(page, got[0], result -> shown[0] = result);
        View toast = ShadowToast.getLatestToast().getView();
        assertEquals("签到成功，第1次签到，获得优惠券5元洗车券", text(toast));
        assertEquals(false, shown[0]);

        got[0] = null;
        SignInHelper.requestSignIn(bean -> got[0] = bean);
        LoginActivityTest.waitFor(() -> got[0] != null);
        assertEquals(0, got[0].getType());
        assertTrue(SignInHelper.loadSavedSignIn() != null);
    }
}
