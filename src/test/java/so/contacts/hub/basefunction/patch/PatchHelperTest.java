/*
 * Runs the app's hot-patch path and judges each step by ContactsApp's init flag. Both tests clear
 * the flag first, so a pass shows that the patch check set it again. waitForInit polls that flag
 * while idling the main looper.
 */
package so.contacts.hub.basefunction.patch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.YellowPageMainActivity;

/** The hot patch: no patch for this version ends start-up; the home screen downloads its version's patch, decrypted for Nuwa at the next start. */
@RunWith(RobolectricTestRunner.class)
public class PatchHelperTest {

    /**
     * Each of up to 100 rounds sleeps 100 ms and idles the main looper by 100 ms, about ten
     * seconds in all, before the assert fails on an unset flag.
     */
    private static void waitForInit() throws Exception {
        for (int i = 0; i < 100 && !ContactsApp.isInitFlag(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(ContactsApp.isInitFlag());
    }

    @Test
    public void noPatchOnTheServerEndsTheStartUp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Reporting versionName 0.9 makes the check ask for a version the server has no patch for,
        // so no ptpatch directory is created in the files dir.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        ContactsApp.setInitFlag(false);
        PatchHelper.getInstance().checkPatch(app);
        waitForInit();
        assertFalse(new File(app.getFilesDir(), "ptpatch").exists());
    }

    @Test
    public void theHomeScreenDownloadsThePatchOfItsVersionAndTheNextStartDecryptsItForNuwa() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ContactsApp.setInitFlag(false);
        Robolectric.buildActivity(YellowPageMainActivity.class).setup();
        waitForInit();

        // Loading right after the home screen's download finds the patch fetched for version 1.0
        // and writes its decrypted jar under ptpatch/1.0.
        PatchManager.getInstance().loadPatch(app); // as ContactsApp.onCreate does at the next start
        File jar = new File(app.getFilesDir(), "ptpatch/1.0/patch_decrypt.jar");
        assertEquals("patch 3 for the stand-in Nuwa", new String(Files.readAllBytes(jar.toPath()), "UTF-8"));
    }
}
