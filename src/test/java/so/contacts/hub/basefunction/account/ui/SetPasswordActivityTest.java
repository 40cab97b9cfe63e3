/*
 * Submits the set-password screen with a wrong SMS code against the DevServer. It checks that the
 * failure toast is shown, the screen closes with its dialog no longer showing, and the stored
 * password still logs in afterwards.
 */
package so.contacts.hub.basefunction.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import devserver.AccountRoutes;
import devserver.DevServer;
import so.contacts.hub.R;

@RunWith(RobolectricTestRunner.class)
public class SetPasswordActivityTest {

    @Test
    public void aWrongCodeReportsTheFailureClosesTheScreenAndKeepsThePassword() throws Exception {
        DevServer.start(RuntimeEnvironment.getApplication());
        // show_type 1 with a formatted phone opens the screen for 13800000000.
        SetPasswordActivity screen = Robolectric.buildActivity(SetPasswordActivity.class,
                new Intent().putExtra("show_type", 1).putExtra("show_phone", "138 0000 0000")).setup().get();
        // Picks a code that can never match the real one: "1111" if the real code is "0000",
        // otherwise "0000".
        screen.codeEdit.setText("0000".equals(AccountRoutes.code("13800000000")) ? "1111" : "0000");
        screen.passwordEdit.setText("abc1234");
        screen.findViewById(R.id.modify_pwd_submit).performClick();
        LoginActivityTest.waitFor(() -> screen.isFinishing());
        assertEquals(screen.getString(R.string.cube_core_com_bind_fail), ShadowToast.getTextOfLatestToast());
        // The latest dialog must be dismissed by the time the failed screen has finished.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // logIn uses the password "123456" and waits for success, so this times out if the failed
        // submit had set "abc1234".
        LoginActivityTest.logIn(Robolectric.buildActivity(android.app.Activity.class).setup().get()); // the password stays
    }
}
