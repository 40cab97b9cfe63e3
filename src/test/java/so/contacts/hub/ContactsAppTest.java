/*
 * Checks that the application start under Robolectric registers the app instance with both
 * ContactsApp.getAppContext and AppContextHolder, and installs a CrashHandler as the default
 * uncaught-exception handler.
 */
package so.contacts.hub;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lorlero.depend.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import so.contacts.hub.basefunction.widget.CrashHandler;

@RunWith(RobolectricTestRunner.class)
public class ContactsAppTest {

    @Test
    public void applicationStartSetsTheContextAndCrashHandler() {
        // The manifest names ContactsApp; Robolectric creates it and runs onCreate.
        ContactsApp app = (ContactsApp) RuntimeEnvironment.getApplication();
        assertSame(app, ContactsApp.getAppContext());
        assertSame(app, AppContextHolder.getAppContext());
        // The default handler is process-wide, so it covers threads started later too.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
    }
}
