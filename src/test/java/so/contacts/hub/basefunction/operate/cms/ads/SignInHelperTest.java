/*
 * Runs the Mine tab login end to end and checks the daily sign-in the home screen performs when it
 * resumes. It checks the toast text, that the coupon appears in the user's coupon list, and that a
 * later requestSignIn reports type 0 while a saved record exists. The second test calls
 * handleSignInWithCallback directly with a bean whose text lacks the day count and expects the
 * callback to report true. The text helper returns the first TextView text found depth-first, or
 * null.
 */
package so.contacts.hub.basefunction.operate.cms.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.EditText;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import so.contacts.hub.R;
import so.contacts.hub.YellowPageMainActivity;
import so.contacts.hub.YellowPageMainActivityTest;
import so.contacts.hub.basefunction.account.ui.LoginActivity;
import so.contacts.hub.basefunction.account.ui.LoginActivityTest;
import so.contacts.hub.basefunction.account.ui.LoginByPasswordFragment;
import so.contacts.hub.basefunction.operate.cms.bean.SignInBean;
import so.contacts.hub.basefunction.operate.couponcenter.ui.YellowPageMyCouponActivity;
import so.contacts.hub.basefunction.operate.couponcenter.ui.YellowPageMyCouponActivityTest;

/** The daily sign-in after the Mine tab's login: the first of the day shows the coupon won, a second one is taken from the saved day. */
@RunWith(RobolectricTestRunner.class)
public class SignInHelperTest {

    /**
     * Package-visible so other tests in this package can read toast and dialog views. Views that
     * are neither a TextView nor a ViewGroup yield null.
     */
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
        // The Mine tab's login: once the login screen closes, the home screen signs in.
        ActivityController<YellowPageMainActivity> home = Robolectric.buildActivity(YellowPageMainActivity.class);
        // The controller is kept so home can be paused and resumed around the login screen, as
        // when another screen covers it.
        YellowPageMainActivity main = YellowPageMainActivityTest.home(home);
        ((LinearLayout) main.findViewById(R.id.dratavia_main_tab)).getChildAt(3).performClick();
        main.findViewById(R.id.mine_login).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        // Skips other started intents until the login action appears. If none comes, login becomes
        // null and the loop throws.
        while (!"dratavia.android.action.login".equals(login.getAction())) {
            login = shadowOf(main).getNextStartedActivity();
        }
        // Home is paused before the login screen is built and resumed only after that screen
        // finishes, and the sign-in is expected after the resume.
        home.pause();
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        // Idling lets the login screen attach its fragments before they are searched.
        shadowOf(Looper.getMainLooper()).idle();
        View form = null;
        // Keeps the view of the password-login fragment. If it is missing, form stays null and the
        // next line throws.
        for (android.support.v4.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
            form = f instanceof LoginByPasswordFragment ? f.getView() : form;
        }
        LoginActivityTest.type((EditText) form.findViewById(R.id.login_password_phone), "13800000000");
        LoginActivityTest.type((EditText) form.findViewById(R.id.login_password_input), "123456");
        form.findViewById(R.id.login_submit).performClick();
        // The login screen finishing marks a successful login, after which home may resume.
        LoginActivityTest.waitFor(() -> page.isFinishing());
        home.resume();
        // Waits for a toast that has a view, because the text is read from that view and not from
        // a plain toast message.
        LoginActivityTest.waitFor(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null);
        View toast = ShadowToast.getLatestToast().getView();
        assertEquals("签到成功，第1次签到，获得优惠券5元洗车券", text(toast));
        // the coupon won is among the user's coupons
        so.contacts.hub.basefunction.operate.cms.bean.ClickAction mine = so.contacts.hub.basefunction.operate.cms.bean.ClickAction.newInstance();
        mine.setKey(YellowPageMyCouponActivity.class.getName());
        // The coupon screen is opened with an intent from ServiceNavigator.createClickIntent, the
        // same way a click would open it.
        final YellowPageMyCouponActivity coupons = Robolectric.buildActivity(YellowPageMyCouponActivity.class,
                so.contacts.hub.services.baseservices.navigation.ServiceNavigator.createClickIntent(main, mine, null)).setup().get();
        LoginActivityTest.waitFor(() -> YellowPageMyCouponActivityTest.lists(coupons, "5元洗车券"));

        final SignInBean[] got = {null};
        // The callback can arrive later, so the result goes into a one-slot array that waitFor
        // polls.
        SignInHelper.requestSignIn(bean -> got[0] = bean);
        LoginActivityTest.waitFor(() -> got[0] != null);
        // A second sign-in on the same day reports type 0.
        assertEquals(0, got[0].getType());
        assertTrue(SignInHelper.loadSavedSignIn() != null);
    }

    @Test
    public void aDialogTextWithoutTheDayCountStillShowsTheDialog() {
        // the server's own dialog text need not name the day count
        SignInBean bean = new SignInBean();
        // Type 2 with three signed days, and content1 that names the coupon but not the day count.
        bean.setType(2);
        bean.setLogining_days(3);
        bean.setCoupon("5元");
        bean.setCouponType("洗车券");
        bean.setContent1("签到成功，获得5元洗车券");
        final Boolean[] shown = {null};
        // The result is checked straight after the call, so the callback must run synchronously.
        SignInHelper.handleSignInWithCallback(Robolectric.buildActivity(android.app.Activity.class).setup().get(), bean, r -> shown[0] = r);
        assertEquals(Boolean.TRUE, shown[0]);
    }
}
