package so.contacts.hub.basefunction.patch;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import so.contacts.hub.ContactsApp;

/** With no patch on the server for this version, the check ends start-up (the init flag). */
@RunWith(RobolectricTestRunner.class)
public class PatchHelperTest {

    @Test
    public void noPatchOnTheServerEndsTheStartUp() throws Exception {
        ContactsApp.setInitFlag(false);
        PatchHelper.getInstance().checkPatch(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 50 && !ContactsApp.isInitFlag(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(ContactsApp.isInitFlag());
        assertFalse(new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "ptpatch").exists());
    }
}
