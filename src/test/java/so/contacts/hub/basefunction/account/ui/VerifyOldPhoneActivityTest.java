/*
 * Walks the change-of-phone flow after a password login. VerifyOldPhoneActivity checks the old
 * number's SMS code and starts BindNewPhoneActivty for a result. That screen binds a new number
 * with its own code and returns it as new_phone, and the verify screen then passes new_phone on in
 * its own result and finishes.
 */
package so.contacts.hub.basefunction.account.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import devserver.AccountRoutes;
import devserver.DevServer;
import so.contacts.hub.R;

@RunWith(RobolectricTestRunner.class)
public class VerifyOldPhoneActivityTest {

    @Test
    public void theOldNumberIsVerifiedThenTheNewOneBound() throws Exception {
        DevServer.start(RuntimeEnvironment.getApplication());
        Activity host = LoginActivityTest.logIn(Robolectric.buildActivity(Activity.class).setup().get());

        Intent intent = new Intent(host, VerifyOldPhoneActivity.class).putExtra("old_phone", "13800000000");
        VerifyOldPhoneActivity verify = Robolectric.buildActivity(VerifyOldPhoneActivity.class, intent).setup().get();
        // The old number comes from the old_phone extra and cannot be edited.
        assertEquals(false, verify.phoneEdit.isEnabled());
        verify.codeEdit.setText(AccountRoutes.code("13800000000"));
        verify.findViewById(R.id.account_sms_login_password_login).performClick();
        // Waits for the verify answer to start the bind screen for a result.
        LoginActivityTest.waitFor(() -> shadowOf(verify).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult next = shadowOf(verify).getNextStartedActivityForResult();
        assertEquals(BindNewPhoneActivty.class.getName(), next.intent.getComponent().getClassName());

        BindNewPhoneActivty bind = Robolectric.buildActivity(BindNewPhoneActivty.class, next.intent).setup().get();
        LoginActivityTest.type(bind.phoneEdit, "13600000000");
        // Requests a code for the new number. The known code is typed straight away rather than
        // taken from an SMS.
        bind.findViewById(R.id.account_login_by_sms_get_sms).performClick();
        bind.codeEdit.setText(AccountRoutes.code("13600000000"));
        // Waits for the bind screen's countdown field to drop below 55 before submitting.
        LoginActivityTest.waitFor(() -> bind.countdown < 55);
        bind.findViewById(R.id.account_sms_login_password_login).performClick();
        LoginActivityTest.waitFor(() -> bind.isFinishing());
        assertEquals("13600000000", shadowOf(bind).getResultIntent().getStringExtra("new_phone"));
        // Robolectric does not route results between separately built activities, so the bind
        // screen's result is handed to the verify screen by hand.
        shadowOf(verify).receiveResult(next.intent, Activity.RESULT_OK, shadowOf(bind).getResultIntent());
        assertEquals(true, verify.isFinishing());
        assertEquals("13600000000", shadowOf(verify).getResultIntent().getStringExtra("new_phone"));
    }
}
