/*
 * Static helpers for the taxi feature. showNotification posts a notification whose sound and
 * vibration follow MessagePreferences. saveTaxiInfo builds a TaxiInfoBean and saveBean writes it
 * as JSON under one key in a private preferences file. loadTaxiInfo reads it back and
 * clearTaxiInfo blanks it. getAccountName and login go through the account managers, with login
 * results relayed by LoginCallbackAdapter.
 */
package so.contacts.hub.services.taxi.location;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Random;

import so.contacts.hub.basefunction.account.AccountManager;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.msgcenter.MessagePreferences;
import so.contacts.hub.basefunction.net.bean.RelateUserResponse;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.services.taxi.bean.TaxiInfoBean;

public class TaxiUtils {
    
    /**
     * Static, so every caller in the process reads and writes the same last-known position and
     * city.
     */
    public static double latitude = 0;
    public static double longitude = 0;
    public static String cityName = "";
    
    
    /****
     * 在通知栏显示通知，点击时打开intent对应的界面
     */
    public static void showNotification(Context context, Notification notification, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        
        // The same random number is both the PendingIntent request code and the notification id.
        // Separate calls therefore usually post separate notifications, each with its own intent,
        // rather than replacing one another.
        int random = new Random().nextInt(100000000);
        PendingIntent contentIntent = PendingIntent.getActivity(context, random, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        
        notification.contentIntent = contentIntent;
        
        // Assigning the field replaces any flags the caller set, leaving only auto-cancel, so a
        // tap dismisses the notification.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        
        if (MessagePreferences.isSoundEnabled() && MessagePreferences.isVibrateEnabled()) {
            notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
        } else if (MessagePreferences.isSoundEnabled()) {
            notification.defaults = Notification.DEFAULT_SOUND;
        } else if (MessagePreferences.isVibrateEnabled()) {
            notification.defaults = Notification.DEFAULT_VIBRATE;
        } else {
            // With both preferences off, the notification keeps whatever defaults the caller set,
            // but its explicit sound and vibration pattern are cleared.
            notification.sound = null;
            notification.vibrate = null;
        }
        
        notificationManager.notify(random, notification);
    }
    
    public static void saveTaxiInfo(Activity activity, String city, String fromLat, String fromLng,
            String fromAddr, String toAddr, String toLat, String toLng, String phoneNum) {
        TaxiInfoBean taxiInfoBean = new TaxiInfoBean();
        taxiInfoBean.setCity(city);
        taxiInfoBean.setFromaddr(fromAddr);
        taxiInfoBean.setFromlat(fromLat);
        taxiInfoBean.setFromlng(fromLng);
        taxiInfoBean.setPhoneNum(phoneNum);
        taxiInfoBean.setToaddr(toAddr);
        taxiInfoBean.setTolat(toLat);
        taxiInfoBean.setTolng(toLng);
        saveBean(activity, taxiInfoBean);
    }
    
    public static SharedPreferences getPrefs(Context context) {
        // MODE_MULTI_PROCESS is there so other processes that open this file see what is committed
        // here.
        return context.getSharedPreferences("yellow_page_taxi_map", Context.MODE_PRIVATE
                | Context.MODE_MULTI_PROCESS);
    }
    
    public static void saveBean(Context context, TaxiInfoBean taxiInfoBean) {
        try {
            // Any serialization or write error is swallowed, so a failed save leaves the previous
            // value and the caller is not told.
            String json = TaskRunner.gson.toJson(taxiInfoBean);
            getPrefs(context).edit().putString("taxiinfo", json).commit();
        } catch (Exception e) {
        }
    }
    
    public static TaxiInfoBean loadTaxiInfo(Context context) {
        TaxiInfoBean tInfoBean = null;
        try {
            // With no saved value, or after clearTaxiInfo, the empty string makes gson return
            // null. Bad JSON throws and is caught. In either case the fallback below supplies an
            // empty bean, so callers never get null.
            String json = getPrefs(context).getString("taxiinfo", "");
            tInfoBean = TaskRunner.gson.fromJson(json, TaxiInfoBean.class);
        } catch (Exception e) {
        }
        if (tInfoBean == null) {
            tInfoBean = new TaxiInfoBean();
        }
        return tInfoBean;
    }
    
    public static void clearTaxiInfo(Context context) {
        // Stores an empty string rather than removing the key; loadTaxiInfo treats that as no
        // saved trip.
        getPrefs(context).edit().putString("taxiinfo", "").commit();
    }
    
    /**
     * 获取用户信息
     * 
     * @return
     */
    public static String getAccountName() {
        // Returns "" when no one is logged in, or when the related user is missing or has no name.
        String accName = "";
        if (AccountManager2.getInstance().isLoggedIn()) {
            RelateUserResponse relateuser = AccountManager2.getInstance().getRelateUser();
            if (relateuser == null || TextUtils.isEmpty(relateuser.accName)) {
                accName = "";
            } else {
                accName = relateuser.accName;
            }
        }
        return accName;
    }
    
    /**
     * 执行登陆
     */
    public static void login(Activity activity, String phone, String code, TaxiLoginListener taxiLoginListener) {
        // Logs in with the phone number and the SMS code.
        AccountManager.getInstance().loginByCaptcha(activity, phone, code,
                new LoginCallbackAdapter(taxiLoginListener));
    }
    
}
