// Stand-in for the JPush SDK: no push connection; push counts as stopped until resumePush.
package cn.jpush.android.api;

import android.app.Activity;
import android.content.Context;

import java.util.Set;

public class JPushInterface {
    private static boolean stopped = true;

    public static boolean isPushStopped(Context c) {
        return stopped;
    }

    public static void resumePush(Context c) {
        stopped = false;
    }

    /** Nothing is sent: the callback hears success (0) with the alias and tags given. */
    public static void setAliasAndTags(Context c, String alias, Set<String> tags, TagAliasCallback callback) {
        if (callback != null) {
            callback.gotResult(0, alias, tags);
        }
    }

    public static void onPause(Activity a) {
    }

    public static void onResume(Activity a) {
    }
}
