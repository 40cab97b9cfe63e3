// Stand-in for ShareSDK (Mob): hands out a platform by name; there is no service to set up.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(Context context, String name) {
        return name == null ? null : new Platform(name);
    }
}
