/*
 * Runs one login by SMS code against the DevServer. The password screen is opened through
 * ServiceNavigator with a ClickAction keyed by its class name, and a click moves on to the code
 * screen. An SMS built with LoginActivityTest.smsPdu is then broadcast, and the test checks that
 * its code fills the input and that submitting leaves AccountManager logged in.
 */
package so.contacts.hub.basefunction.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import devserver.AccountRoutes;
import devserver.DevServer;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.AccountManager;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

/** The password login screen's "log in by SMS" opens the code screen; the code from an SMS naming the app is filled in and logs in. */
@RunWith(RobolectricTestRunner.class)
public class LoginByCaptureActivityTest {

    @Test
    public void theSmsCodeScreenFillsTheCodeFromTheSmsAndLogsIn() throws Exception {
        DevServer.start(RuntimeEnvironment.getApplication());
        ClickAction open = ClickAction.newInstance();
        // The click action's key is the class name of the screen to open, so createClickIntent
        // targets LoginByPasswordActivity.
        open.setKey(LoginByPasswordActivity.class.getName());
        LoginByPasswordActivity passwordScreen = Robolectric.buildActivity(LoginByPasswordActivity.class,
                ServiceNavigator.createClickIntent(RuntimeEnvironment.getApplication(), open, null)).setup().get();
        ((EditText) passwordScreen.findViewById(R.id.account_login_by_sms_input)).setText("13800000000");
        // This click starts LoginByCaptureActivity, as the next assertion checks. The test then
        // builds that screen itself from the same intent.
        passwordScreen.findViewById(R.id.account_password_login_login_by_password).performClick();
        Intent next = shadowOf(passwordScreen).getNextStartedActivity();
        assertEquals(LoginByCaptureActivity.class.getName(), next.getComponent().getClassName());

        LoginByCaptureActivity screen = Robolectric.buildActivity(LoginByCaptureActivity.class, next).setup().get();
        EditText code = (EditText) screen.findViewById(R.id.account_sms_login_password);
        // Asks for a code before the SMS arrives. Only the broadcast below supplies the value.
        screen.findViewById(R.id.account_login_by_sms_get_sms).performClick();
        // The body joins the app_name and account_sms_code_token strings ahead of the code for
        // 13800000000, and the sender is the fixed number 10690000.
        screen.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[] {
                LoginActivityTest.smsPdu("10690000", screen.getString(R.string.app_name)
                + screen.getString(R.string.account_sms_code_token) + AccountRoutes.code("13800000000"))}));
        // Idling delivers the broadcast to the screen's receiver before the input is read.
        ShadowLooper.idleMainLooper();
        assertEquals(AccountRoutes.code("13800000000"), code.getText().toString());

        screen.findViewById(R.id.account_sms_login_password_login).performClick();
        // Polls the logged-in flag, because the submit answer arrives on a background request.
        LoginActivityTest.waitFor(() -> AccountManager.getInstance().isLoggedIn());
        assertTrue(AccountManager.getInstance().isLoggedIn());
    }
}
