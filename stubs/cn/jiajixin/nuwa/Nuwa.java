// Stand-in for the Nuwa hot-patch SDK: a JVM cannot put a patch dex in front of the app's classes,
// so loadPatch only checks that the patch file is there and logs that it was not applied.
package cn.jiajixin.nuwa;

import android.content.Context;
import android.util.Log;

import java.io.File;

public class Nuwa {
    public static void loadPatch(Context context, String dexPath) {
        if (context == null || dexPath == null || !new File(dexPath).exists()) {
            Log.w("Nuwa", "patch file missing: " + dexPath);
            return;
        }
        Log.i("Nuwa", "patch not applied (stand-in): " + dexPath);
    }
}
