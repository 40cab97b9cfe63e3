/*
 * Exercises AccountManager login and code checks against a DevServer started before each test,
 * with any saved login cleared. A shared LoginCallback records the outcome in a two-int array:
 * slot 0 holds 1 for success, 2 for failure and 3 for cancel, and slot 1 holds the failure code.
 * Each test waits until slot 0 is set. A password login is read back through AccountManager2,
 * whose refresh after AccountRoutes.expireSessions must end in a logout.
 */
package so.contacts.hub.basefunction.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static so.contacts.hub.basefunction.account.ui.LoginActivityTest.waitFor;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import devserver.AccountRoutes;
import devserver.DevServer;

@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {
    /**
     * Slot 0 at 0 means no callback has run yet; a test that makes a second call must reset it
     * first.
     */
    private final int[] result = {0, 0};
    private final LoginCallback callback = new LoginCallback() {
        public void onSuccess() { result[0] = 1; }
        public void onFail(int code, String detail) { result[0] = 2; result[1] = code; }
        public void onCancel() { result[0] = 3; }
    };

    @Before
    public void startServer() {
        // Runs before every test, together with clearLogin, so a test does not start with another
        // test's login.
        DevServer.start(RuntimeEnvironment.getApplication());
        AccountManager.getInstance().clearLogin(RuntimeEnvironment.getApplication());
    }

    @Test
    public void passwordLoginKeepsTheSessionAndAnExpiredTokenLogsOut() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AccountManager.getInstance().loginByPassword(activity, "13800000000", "123456", callback);
        waitFor(() -> result[0] != 0);
        assertEquals(1, result[0]);
        AccountManager2 account = AccountManager2.getInstance();
        assertTrue(account.isLoggedIn());
        assertEquals("13800000000", account.getAccountName());
        assertFalse(account.getToken().isEmpty());
        assertFalse(account.getUserId().isEmpty());

        final boolean[] loggedOut = {false};
        account.addLogoutListener(new LogoutListener() {
            public void onAccountRefresh() {}
            public void onSessionInvalid() {}
            public void onLogout() { loggedOut[0] = true; }
        });
        // Invalidates the server's sessions; the refresh that follows must meet that and notify
        // the logout listener.
        AccountRoutes.expireSessions();
        account.refresh();
        waitFor(() -> loggedOut[0]);
        assertFalse(account.isLoggedIn());
    }

    @Test
    public void aWrongPasswordFailsWithItsDetailCode() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AccountManager.getInstance().loginByPassword(activity, "13800000000", "654321", callback);
        waitFor(() -> result[0] != 0);
        assertEquals(2, result[0]);
        // The code passed to onFail is expected to be 1005 for a wrong password.
        assertEquals(1005, result[1]);
        assertFalse(AccountManager2.getInstance().isLoggedIn());
    }

    @Test
    public void aCodeIsCheckedWithoutLoggingIn() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Picks whichever of "0000" and "1111" differs from the issued code, so the first attempt
        // is always wrong.
        AccountManager.getInstance().verifyCaptcha(activity, "13500000000", "0000".equals(AccountRoutes.code("13500000000")) ? "1111" : "0000", callback);
        waitFor(() -> result[0] != 0);
        assertEquals(2, result[0]);
        // A wrong code is expected to fail with code 1006.
        assertEquals(1006, result[1]);
        // Clears slot 0 so waitFor waits for the second call rather than seeing the first call's
        // result.
        result[0] = 0;
        AccountManager.getInstance().verifyCaptcha(activity, "13500000000", AccountRoutes.code("13500000000"), callback);
        waitFor(() -> result[0] != 0);
        assertEquals(1, result[0]);
    }
}
