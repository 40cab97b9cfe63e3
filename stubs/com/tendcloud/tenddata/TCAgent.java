// Stand-in for the TalkingData analytics SDK: nothing is sent; events and sessions are dropped.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;

public class TCAgent {
    public static void init(Context c, String appId, String channel) {
    }

    public static void onEvent(Context c, String id) {
    }

    public static void onEvent(Context c, String id, String label) {
    }

    public static void onPause(Activity a) {
    }

    public static void onResume(Activity a) {
    }
}
