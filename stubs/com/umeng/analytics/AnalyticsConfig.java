// Stand-in for the Umeng analytics SDK: keeps the channel it is given.
package com.umeng.analytics;

public class AnalyticsConfig {
    static String channel;

    public static void setChannel(String c) {
        channel = c;
    }
}
