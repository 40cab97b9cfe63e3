/*
 * Singleton that loads a downloaded patch when the needloadPatch flag in patch_config is set; the
 * flag defaults to true. It looks for patch.ttt under files/ptpatch/<version name> and decrypts it
 * into patch_decrypt.jar, using a key made of a fixed prefix plus the version name. It then hands
 * that jar to Nuwa.loadPatch, and any exception is logged and swallowed.
 */
package so.contacts.hub.basefunction.patch;

import android.content.Context;

import cn.jiajixin.nuwa.Nuwa;

import com.lorlero.depend.log.AppLogger;

import java.io.File;

import so.contacts.hub.basefunction.storage.prefs.PreferenceStore;

public class PatchManager {
    private static PatchManager instance = null;

    private PatchManager() {

    }

    public static PatchManager getInstance() {
        if (instance == null) {
            instance = new PatchManager();
        }
        return instance;
    }

    /**
     * Falls back to an empty string if the package info lookup fails, which makes the patch folder
     * ptpatch/ with no version part.
     */
    private String getVersionName(Context context) {
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    public void loadPatch(Context context) {
        AppLogger.debug("PatchManager", "loadPatch start.");
        boolean needloadPatch = PreferenceStore.getBoolean(
                "patch_config",
                "needloadPatch", true);
        if (!needloadPatch) {
            AppLogger.debug("PatchManager", "needloadPatch is false,return.");
            return;
        }
        AppLogger.debug("PatchManager", "needloadPatch :" + needloadPatch);

        try {
            String versionName = getVersionName(context);

            String patchRoot = context.getFilesDir().getAbsolutePath();

            String filePath = patchRoot + "/ptpatch/" + versionName;

            File file = new File(filePath, "patch.ttt");

            // With no patch file, nothing is decrypted or loaded and the flag is left as it is.
            if (file.exists()) {
                DesDecryptor desDecryptor = new DesDecryptor("PATCH_KEY_PREFIX"
                        + versionName);
                String targetPath = filePath + "/patch_decrypt.jar";
                // Only a source file that can't be opened throws out of decryptFile; decryption
                // errors are logged inside it.
                desDecryptor.decryptFile(file.getAbsolutePath(), targetPath);
                AppLogger.debug("PatchManager",
                        "loadPacth: decrypt file success.");
                Nuwa.loadPatch(context, targetPath);
            }
        } catch (Exception e) {
            AppLogger.warn("PatchManager", "Exception throw by loadPatch:", e);
        }
    }
}
