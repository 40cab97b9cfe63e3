// Stand-in for the JPush SDK: no push connection; push counts as stopped until resumePush.
package cn.jpush.android.api;

import android.app.Activity;
import android.content.Context;

public class JPushInterface {
    private static boolean stopped = true;

    public static boolean isPushStopped(Context c) {
        return stopped;
    }

    public static void resumePush(Context c) {
        stopped = false;
    }

    public static void onPause(Activity a) {
    }

    public static void onResume(Activity a) {
    }
}
