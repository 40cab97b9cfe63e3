/*
 * Phone number helpers that read the device's own number, reduce dialled numbers to a bare
 * national form, open the dialer and check 11-digit mobile numbers. normalizePhoneNumber first
 * strips spaces. It then strips one carrier call prefix, or else a user-defined SIM prefix from
 * stripSimPrefix, then international prefixes. Last it applies Android's PhoneNumberUtils
 * formatting and removes hyphens. The SIM prefixes come from the "c_setting" shared preferences.
 */
package so.contacts.hub.basefunction.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.regex.Pattern;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.permission.PermissionUtils;

public class PhoneUtils {

	/**
	 * 获取本机号码
	 */
	public static String getLine1PhoneNumber(Context context) {
		// Without READ_PHONE_STATE the result is "" before any telephony call.
		if(!PermissionUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE)){
			return "";
		}
		if (null == context)
			return "";

		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String lineNumber = tm.getLine1Number();

		if (TextUtils.isEmpty(lineNumber))
			return "";
		else{   
			//截取后11位
			String line1Number = "";
			int lineNumLength = lineNumber.length();
			try {
				// Keeps the last 11 characters; a number shorter than 11 makes substring throw,
				// and then "" is returned.
				line1Number = lineNumber.substring(lineNumLength - 11, lineNumLength);
			} catch (Exception e) {
			}
			return line1Number;
		}
	}

	/**
	 * 规格化号码
	 * <ul>
	 * <li>去除空格、特殊号码前缀（17951、17911、12593、17909），否则去除用户设置的SIM卡前缀</li>
	 * <li>判断“0086” 或 “00” 前缀，去掉前缀</li>
	 * <li>判断“+”前缀，去掉前缀</li>
	 * <li>判断“86”前缀，去掉前缀</li>
	 * <li>调用PhoneNumberUtils.formatNumber()格式化号码，并删除"-"</li>
	 * </ul>
	 */
	public static String normalizePhoneNumber(String phone, Context context) {
		// Null, empty and inputs shorter than 7 characters come back unchanged, spaces included.
		if (TextUtils.isEmpty(phone) || phone.length() < 7)
			return phone;

		StringBuffer sb = new StringBuffer(phone);
		phone = sb.toString().replace(" ", "");
		// 1、去掉特殊号码前缀 17951、17911、12593、17909
		String prefix17951 = "17951";
		// Only one prefix is removed here: a listed carrier prefix, or otherwise a user SIM
		// prefix, never both.
		if (phone.startsWith("17951")) {
			phone = phone.substring(prefix17951.length());
		}
		else if(phone.startsWith("17911")){
			phone = phone.substring("17911".length());
		}
		else if(phone.startsWith("12593")){
			phone = phone.substring("12593".length());
		}
		else if(phone.startsWith("17909")){
			phone = phone.substring("17909".length());
		}
		else{
			// 去掉用户设置的SIM卡前缀
			phone = stripSimPrefix(context, phone);
		}

			// 判断"0086" 或 "00" 前缀
			if (phone.startsWith("0086")) {
				// "0086" loses 4 characters and "00" loses 2. The "+" and "86" checks below run on
				// the result too, so "+86138..." ends as "138...".
				phone = phone.substring(4);
			} else if(phone.startsWith("00")){
				phone = phone.substring(2);
			}

			// 判断"+"前缀
			if(phone.startsWith("+")){
				phone = phone.substring(1);
			}

			// 去掉国内号码前缀
			if (phone.startsWith("86")) {
				phone = phone.substring(2);
			}

			// 4、格式化
			phone = PhoneNumberUtils.formatNumber(phone); // 去掉86之后格式化

			/*
			 * 格式化之后直接删除"-"
			 */
			if (phone != null && phone.contains("-")) {
				phone = phone.replaceAll("-", "");
			}

		return phone;
	}
	
	/**
     * 打开拨号界面
     * 
     * @param context 程序上下文
     * @param phoneNumber 电话号码，可带分机号，以暂停符分割
     */
    public static void dialPhone(Context context, String phoneNumber) {
		if(context == null){
			return ;
		}
    	if(TextUtils.isEmpty(phoneNumber)){
    		return ;
    	}
    	String phone = phoneNumber;
    	if(phoneNumber.startsWith("+")){
    		// Every "+" is replaced, not only the leading one; "+86 138" becomes "0086 138".
    		phone = phoneNumber.replace("+", "00");
    	}
    	String dialPhoneNumber = phone;
    	if(phone.contains(context.getResources().getString(R.string.pause_symbol))){
    		String[] partPhones = phone.split(context.getResources().getString(R.string.pause_symbol));
    		// Only the part before the first pause symbol is dialled; the extension is dropped.
    		dialPhoneNumber = partPhones[0];
    	}
    	String s = dialPhoneNumber.replace(" ", "");// 删除空格
    	s = s.replace("-", "");// 删除"-"
        try {
	    	Uri uri = Uri.parse("tel:" + s);
	        // ACTION_DIAL opens the dialer with the number filled in without placing the call. Any
	        // exception from startActivity is ignored.
	        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
	        context.startActivity(intent);
        } catch (Exception e) {
        }
    }
    
     public static boolean isMobileNumber(String mobile) {

   
        if (TextUtils.isEmpty(mobile)) {
            return false;
        }
        
        if(!TextUtils.isEmpty(mobile)){
        	mobile = mobile.replaceAll("-", "").replaceAll(" ", "");
        }
        
        String shortNumber = "";
        int lineNumLength = mobile.length();
        // 13- or 14-character numbers are cut to their last 11 characters, so "+8613812345678" is
        // checked as "13812345678".
        if(lineNumLength == 13 || lineNumLength == 14){
        	shortNumber = mobile.substring(lineNumLength - 11, lineNumLength);
        }else{
        	shortNumber = mobile;
        }
        
        // Matches 11 digits: 1, then 3, 4, 5, 7 or 8, then nine more. The ^ and $ anchors make
        // find require the whole string.
        String regex = "^[1](3|4|5|8|7)[0-9]{9}$";
        Pattern p = Pattern.compile(regex);
        java.util.regex.Matcher m = p.matcher(shortNumber);
        return m.find();
    }
     
    /**
     * 删除号码前缀
     * 
     * @param context 程序上下文
     * @param phone 号码
     */
    public static String stripSimPrefix(Context context, String phone) {

        // MODE_MULTI_PROCESS makes the preferences reload, so values written by another process
        // are seen.
        SharedPreferences sp = context.getSharedPreferences(
                "c_setting", Context.MODE_MULTI_PROCESS);

        String simProvider1 = sp.getString("smart_ip_user_defined_sim1",
                "");
        String simProvider2 = sp.getString("smart_ip_user_defined_sim2",
                "");

        // 优先截取SIM卡1，接着截取SIM卡2
        if (!TextUtils.isEmpty(simProvider1) && phone.startsWith(simProvider1)) {
            if (!TextUtils.isEmpty(simProvider1)) {
                final int length = simProvider1.length();
                phone = phone.substring(length);
            }
        } else if (!TextUtils.isEmpty(simProvider2) && phone.startsWith(simProvider2)) {
            if (!TextUtils.isEmpty(simProvider2)) {
                final int length = simProvider2.length();
                phone = phone.substring(length);
            }
        }

        return phone;
    }
    
    // 判断http开头的文件或url
	public static boolean isHttpUrl(String url) {

		return (url != null && url.length() > 0 && (url.startsWith("http://") || url
				.startsWith("https://")));
	}
}
