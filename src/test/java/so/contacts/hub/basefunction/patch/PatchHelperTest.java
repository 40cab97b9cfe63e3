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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.storage.prefs.PreferenceStore;

/** The hot patch: no patch for this version ends start-up; a patch URL is downloaded and decrypted for Nuwa. */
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

    @Test
    public void aPatchUrlIsDownloadedThenDecryptedForNuwa() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String version = "5.2.0";
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = version;
        PreferenceStore.putString("patch_setting", "patch_url",
                TaskRunner.SERVER_URL + "/patchview/file?version=" + version, 0);
        ContactsApp.setInitFlag(false);
        PatchHelper.getInstance().checkPatch(app);
        for (int i = 0; i < 50 && !ContactsApp.isInitFlag(); i++) {
            Thread.sleep(100);
        }
        assertTrue(ContactsApp.isInitFlag());

        PatchManager.getInstance().loadPatch(app);
        File jar = new File(app.getFilesDir(), "ptpatch/" + version + "/patch_decrypt.jar");
        assertEquals("patch 3 for the stand-in Nuwa", new String(Files.readAllBytes(jar.toPath()), "UTF-8"));
    }
}
