// Stand-in for the Umeng analytics SDK: nothing is sent; events and sessions are dropped.
package com.umeng.analytics;

import android.content.Context;
import java.util.Map;

public class MobclickAgent {
    public static void onResume(Context c) {
    }

    public static void onPause(Context c) {
    }

    public static void onEvent(Context c, String id) {
    }

    public static void onEvent(Context c, String id, String label) {
    }

    public static void onEvent(Context c, String id, Map<String, String> map) {
    }

    public static void onProfileSignIn(String userId) {
    }

    public static void onProfileSignOff() {
    }
}
