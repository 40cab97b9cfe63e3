/*
 * Resets a forgotten password from the login screen, then checks that the reset also logs the user
 * in and answers the original caller. A login started through AccountManager2 opens LoginActivity,
 * and its forgot-password link opens ModifyPasswordActivity with the typed phone and auto_login 1.
 * Sending and entering the SMS code plus a new password then finishes both screens, with success
 * reported to the caller.
 */
package so.contacts.hub.basefunction.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import devserver.AccountRoutes;
import devserver.DevServer;
import so.contacts.hub.R;
import so.contacts.hub.BaseUIActivity;
import so.contacts.hub.basefunction.account.AccountManager;
import so.contacts.hub.basefunction.utils.ActivityStack;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.account.LoginCallback;

@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordActivityTest {

    @Test
    public void forgottenPasswordIsResetWithTheSmsCodeAndLogsIn() throws Exception {
        DevServer.start(RuntimeEnvironment.getApplication());
        // Starts logged out, so the success checked at the end can only come from this reset.
        AccountManager.getInstance().clearLogin(RuntimeEnvironment.getApplication());
        // Removes the screens that earlier tests left on the shared ActivityStack. The cast
        // requires every entry to be a BaseUIActivity.
        for (Activity stale : ActivityStack.getInstance().getActivities()) {
            ActivityStack.getInstance().pop((BaseUIActivity) stale); // screens of earlier tests are gone
        }
        final int[] result = {0};
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The callback records 1, 2 or 3 as LoginActivityTest does. Only 1 passes the last
        // assertion.
        AccountManager2.getInstance().login(host, new LoginCallback() {
            public void onSuccess() { result[0] = 1; }
            public void onFail(int code, String detail) { result[0] = 2; }
            public void onCancel() { result[0] = 3; }
        });
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        // Idling lays out the pager so that passwordFragment has a view to read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View form = login.get().passwordFragment.getView();
        LoginActivityTest.type((EditText) form.findViewById(R.id.login_password_phone), "13700000000");
        form.findViewById(R.id.login_forgot_password).performClick();

        Intent sent = shadowOf(login.get()).getNextStartedActivity();
        assertEquals(ModifyPasswordActivity.class.getName(), sent.getComponent().getClassName());
        // auto_login is read with a default of 0, so the assertion only passes if the login screen
        // put 1 into the intent.
        assertEquals(1, sent.getIntExtra("auto_login", 0));
        ModifyPasswordActivity reset = Robolectric.buildActivity(ModifyPasswordActivity.class, sent).setup().get();
        // The reset screen shows the phone carried from the login form in the same 3-4-4 grouping.
        assertEquals("137 0000 0000", reset.phoneEdit.getText().toString());
        reset.findViewById(R.id.modify_pwd_send_code).performClick();
        assertTrue(!reset.sendCodeButton.isEnabled());
        // mobile stays null until the send-code request answers, and the code is only entered
        // after that.
        LoginActivityTest.waitFor(() -> reset.mobile != null);

        reset.codeEdit.setText(AccountRoutes.code("13700000000"));
        reset.passwordEdit.setText("abc123");
        reset.findViewById(R.id.modify_pwd_submit).performClick();
        LoginActivityTest.waitFor(() -> reset.isFinishing());
        assertTrue(AccountManager2.getInstance().isLoggedIn());
        // The reset finishes the login screen as well. Destroying it then lets the check see that
        // the caller was told 1.
        assertTrue(login.get().isFinishing());
        login.pause().stop().destroy();
        assertEquals(1, result[0]);
    }
}
