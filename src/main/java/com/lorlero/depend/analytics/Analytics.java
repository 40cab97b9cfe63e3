/*
 * Static facade that forwards lifecycle and event calls to two analytics SDKs, Umeng's
 * MobclickAgent and TalkingData's TCAgent. Lifecycle calls reach TCAgent only for activities.
 * Event IDs given with a value are stripped of punctuation before sending, and map-based events go
 * to Umeng only.
 */
package com.lorlero.depend.analytics;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Analytics {

    /**
     * 去除中英文标点等特殊字符
     */
    private static String cleanText(String eventText) {
        // Null or empty input yields an empty string rather than null.
        if (TextUtils.isEmpty(eventText)) {
            return "";
        }

        // Removes ASCII and full-width Chinese punctuation anywhere in the text, then trims; for
        // example "分享！" becomes "分享".
        Pattern pattern = Pattern.compile("[`~!@#$%^&*()+=|{}':;',//[//].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");
        Matcher matcher = pattern.matcher(eventText);
        return matcher.replaceAll("").trim();
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
        // TCAgent's lifecycle calls take an Activity, so a plain context reaches Umeng only.
        if (context instanceof Activity)
            TCAgent.onPause((Activity) context);
    }

    /**
     * 记录事件
     * 
     * @param context
     * @param eventID
     */

    public static void onEvent(Context context, String eventID) {
        if (context != null) {
            MobclickAgent.onEvent(context, eventID);
            TCAgent.onEvent(context, eventID);
        }
    }

    /**
     * 记录带参数值的事件, 事件ID会先去除特殊字符
     * 
     * 
     * @param context
     * @param eventID
     * @param label
     *            （参数值）
     */

    public static void onEventWithValue(Context context, String eventID, String label) {
        if (context != null) {
            // Only the ID is cleaned; the label is sent unchanged to both SDKs.
            final String value = cleanText(eventID);
            MobclickAgent.onEvent(context, value, label);
            TCAgent.onEvent(context, value, label);
        }
    }

    /**
     * 记录带参数的事件, 仅发送到友盟
     * 
     * 
     * @param context
     * @param eventID
     * @param stringStringMap
     */

    public static void onEventWithMap(Context context, String eventID, Map<String, String> stringStringMap) {
        if (context != null) {
            // Unlike the other event methods, nothing is sent to TCAgent here.
            MobclickAgent.onEvent(context, eventID, stringStringMap);
        }
    }

    /**
     * 统计系统运行全局方法
     * **/
    public static void onResume(Context context) {
        if (context != null) {
            MobclickAgent.onResume(context);
            if (context instanceof Activity)
                TCAgent.onResume((Activity) context);
        }
    }
}
