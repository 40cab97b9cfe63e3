/*
 * Gated wrapper over android.util.Log that writes each message under the single tag "AppLog", with
 * the caller's tag in brackets; for example, tag "Net" and text "ok" log as "[Net]ok". Each level
 * has its own flag, and all flags start false. Only debugEnabled is public, so debug is the only
 * level that other classes can switch on.
 */
package com.lorlero.depend.log;

import android.util.Log;

public class AppLogger {
    private static boolean errorEnabled = false;
    private static boolean verboseEnabled = false;
    public static boolean debugEnabled = false;
    private static boolean infoEnabled = false;

    public static void info(String tag, String text) {
        // A null tag or text drops the message silently.
        if (infoEnabled && tag != null && text != null)
            Log.i("AppLog", "[" + tag + "]" + text);
    }

    public static void info(String tag, String text, Throwable e) {
        if (infoEnabled && tag != null && text != null)
            Log.i("AppLog", "[" + tag + "]" + text, e);
    }

    public static void debug(String tag, String text) {
        if (debugEnabled && tag != null && text != null)
            Log.d("AppLog", "[" + tag + "]" + text);
    }

    public static void debug(String tag, String text, Throwable e) {
        if (debugEnabled && tag != null && text != null)
            Log.d("AppLog", "[" + tag + "]" + text, e);
    }

    public static void warn(String tag, String text) {
        // Warnings share the errorEnabled flag; there is no separate switch for them.
        if (errorEnabled && tag != null && text != null)
            Log.w("AppLog", "[" + tag + "]" + text);
    }

    public static void warn(String tag, String text, Throwable e) {
        if (errorEnabled && tag != null && text != null)
            Log.w("AppLog", "[" + tag + "]" + text, e);
    }

    public static void error(String tag, String text) {
        if (errorEnabled && tag != null && text != null)
            Log.e("AppLog", "[" + tag + "]" + text);
    }

    public static void error(String tag, String text, Throwable e) {
        if (errorEnabled && tag != null && text != null)
            Log.e("AppLog", "[" + tag + "]" + text, e);
    }

    /**
     * Verbose has only the form without a Throwable.
     */
    public static void verbose(String tag, String text) {
        if (verboseEnabled && tag != null && text != null)
            Log.v("AppLog", "[" + tag + "]" + text);
    }
}
