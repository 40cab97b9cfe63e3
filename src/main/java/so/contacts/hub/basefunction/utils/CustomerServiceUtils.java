/*
 * Entry points for the in-app customer-service chat and its settings. openCustomerService opens
 * the Udesk chat screen when AccountManager2 has a related user. Otherwise it starts a login whose
 * callback sets the Udesk user info and calls openCustomerService again. The on/off switch and the
 * hotline number are read from the "c_setting" preference group. getUserInfoMap builds the
 * identity map sent to Udesk from the same account state.
 */
package so.contacts.hub.basefunction.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.udesk.UdeskSDKManager;

import com.lorlero.depend.analytics.Analytics;

import java.util.HashMap;
import java.util.Map;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.storage.prefs.PreferenceStore;
import so.contacts.hub.basefunction.net.bean.RelateUserResponse;
import so.contacts.hub.services.udesk.UdeskChatActivity;

/**
 * 客户服务的工具类
 *
 */
public class CustomerServiceUtils {
	/**
	 * 打开客服服务
	 */
	public static void openCustomerService(Activity activity) {
		RelateUserResponse relateUserResponse = AccountManager2.getInstance().getRelateUser();
		if (relateUserResponse != null) {
			// The event value is the calling activity's class name, so analytics can tell which
			// screen opened the chat.
			Analytics.onEventWithValue(activity, "cnt_customer_service_entry_", activity.getLocalClassName());
			Intent intent = new Intent(activity, UdeskChatActivity.class);
			intent.putExtra("chat_info", relateUserResponse.accName);
			activity.startActivity(intent);
		} else {
			// With no related user, log in first; CustomerServiceLoginCallback.onSuccess calls
			// back into this method, which then takes the branch above if the user is now set.
			AccountManager2.getInstance().login(activity, new CustomerServiceLoginCallback(activity));
		}
	}
	
	/**
	 * 设置Udesk用户信息
	 */
	public static void setUdeskUserInfo(Context context) {
		if (AccountManager2.getInstance().getRelateUser() != null) {
			UdeskSDKManager.getInstance().setUserInfo(context, AccountManager2.getInstance().getRelateUser().accName, getUserInfoMap());
		} else {
			// Without a related user, the account token is passed as the Udesk user id, matching
			// the sdk_token that getUserInfoMap puts in this case.
			UdeskSDKManager.getInstance().setUserInfo(context, AccountManager2.getInstance().getToken(), getUserInfoMap());
		}
	}
	
	/**
	 * 客户服务是否打开
	 */
	public static boolean isCustomerServiceOpen() {
		PreferenceStore ps = PreferenceStore.getInstance();
		// Only the exact string "1" counts as open; an empty value gives false.
		return "1".equals(ps.getString(false, 
				"c_setting", 
				"key_open_customer_services", 
				""));
	}
	
	/**
	 * 客服电话号码
	 */
	public static String getCustomerServiceTelephone(Context context) {
		PreferenceStore ps = PreferenceStore.getInstance();
		// The bundled customer_service_telephone string is passed as the default value for this
		// preference.
		return ps.getString(false, 
				"c_setting", 
				"key_dratavia_telephone",
				context.getResources().getString(R.string.customer_service_telephone));
	}
	
	/**
	 * 用户信息
	 */
	public static Map<String, String> getUserInfoMap(){
		Map<String, String> userInfoMap = new HashMap<String, String>();
		if (AccountManager2.getInstance().getRelateUser() != null) {
			userInfoMap.put("sdk_token", AccountManager2.getInstance().getRelateUser().accName);
			userInfoMap.put("nick_name", AccountManager2.getInstance().getRelateUser().accName);
		} else {
			// No nick_name is added in this case, so the map has one entry instead of two.
			userInfoMap.put("sdk_token", AccountManager2.getInstance().getToken());
		}
		return userInfoMap;
	}
}
