/*
 * Chooses the API, activity and logon server base URLs once, when the class is first loaded, from
 * an integer stored in default shared preferences, and exposes them as constants. Loading reads
 * preferences through AppContextHolder, so the application context must be available before any
 * field here is first touched. A changed preference takes effect only on the next process start.
 */
package com.lorlero.depend.config;

import android.preference.PreferenceManager;

import com.lorlero.depend.AppContextHolder;

public class EnvironmentConfig {

    public static final String API_BASE_URL;
    public static final String ACTIVITY_BASE_URL;
    public static final String LOGON_BASE_URL;
    /**
     * Working values that the static block overwrites in every branch before copying them into the
     * final constants.
     */
    private static String apiBaseUrl = "https://ssl-api.vendor.example";
    private static String activityBaseUrl = "https://ssl-api.vendor.example/sactivity";
    private static String logonBaseUrl = "https://ssl-api.vendor.example/logon";
    public static boolean debugMode = false;


    static {
        // 根据偏好设置中的环境类型选择服务器地址: 2 测试, 1 开发, 其余为正式
        int apiEnv = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getAppContext()).getInt("config_envirnment_type", 0);
        if (apiEnv == 2) {
            apiBaseUrl = "http://api.test.vendor-dev.example";
            activityBaseUrl = "http://203.0.113.19:9185";
            logonBaseUrl = "http://203.0.113.19:8080/logon";
        }else if (apiEnv == 1) {
            apiBaseUrl = "http://api.vendor-dev.example";
            activityBaseUrl = "http://activity.vendor.example";
            logonBaseUrl = "http://logon.vendor-dev.example";
        } else {
            apiBaseUrl = "https://ssl-api.vendor.example";
            activityBaseUrl = "https://ssl-api.vendor.example/sactivity";
            logonBaseUrl = "https://ssl-api.vendor.example/logon";
        }
        API_BASE_URL = apiBaseUrl;
        ACTIVITY_BASE_URL = activityBaseUrl;
        LOGON_BASE_URL = logonBaseUrl;
        initialized = true;
    }

    /**
     * The declaration has no initializer, so the true assigned in the static block above is kept.
     */
    public static boolean initialized;


}
