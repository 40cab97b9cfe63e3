/*
 * Downloads the operation config from the CMS server and spreads its fields into local settings.
 * queryPaymentConfig sends the last saved version from "Shared_prefs_yellow_page". It rejects a
 * missing reply, a ret_code other than 1, or empty data, and then parses the "opconfig" object.
 * The pay list, comment texts, takeout URL, customer-service switch and phone, and login banner go
 * to PreferenceStore under "c_setting". Groupon settings go into static TaskRunner fields and into
 * the shared preferences file. The new version is saved last, so a JSONException partway through
 * keeps earlier writes but leaves the old version to be sent on the next call.
 */
package so.contacts.hub.basefunction.operate.cms.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lorlero.depend.log.AppLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.storage.prefs.PreferenceStore;
import so.contacts.hub.basefunction.net.bean.RequestParams;
import so.contacts.hub.basefunction.net.exception.DrataviaException;
import so.contacts.hub.basefunction.operate.cms.ads.ApiUrls;
import so.contacts.hub.basefunction.operate.cms.ads.CmsResponseParser;
import so.contacts.hub.basefunction.operate.cms.bean.CMSResponseBaseData;

public class OperateConfigManager {
	public static void queryPaymentConfig(Context context) {
		RequestParams params = new RequestParams();
		// Defaults to 0 when no version has been saved yet.
		int paymentVersion = getPaymentConfigVersion(context);
		params.setParam("data_version", "" + paymentVersion);
		CMSResponseBaseData baseData = null;
		try {
			baseData = CmsResponseParser.fetchCmsData(ApiUrls.OPCONFIG_URL, params);
		} catch (DrataviaException e) {
			AppLogger.warn("CMSOperateConfigManager", "catch DrataviaException throw by queryPaymentConfigData.",
					e);
		}
		
		if (baseData == null) {
			AppLogger.info("CMSOperateConfigManager", "queryPaymentConfigData baseData is null.");
			return;
		}
		
		int retCode = baseData.getRet_code();
		// Only ret_code 1 is accepted; any other code returns before anything is written.
		if (retCode != 1) {
			AppLogger.info("CMSOperateConfigManager", "queryPaymentConfigData baseDat ret_code is not valid.");
			return;
		}
		
		String baseDataStr = baseData.getData();
		if (TextUtils.isEmpty(baseDataStr)) {
			AppLogger.info("CMSOperateConfigManager", "queryPaymentConfigData baseDataStr is null.");
			return;
		}
		
		int newVersion = baseData.getData_version();
		JSONObject jobj = null;
		try {
			 jobj = new JSONObject(baseDataStr);
			JSONObject opconfigObj = jobj.optJSONObject("opconfig");
			// A missing "opconfig" returns early without saving the version, so the same version
			// is sent again next time.
			if (opconfigObj == null) {
				AppLogger.info("CMSOperateConfigManager", "queryPaymentConfigData opConfig is null.");
				return;
			}
			
			JSONArray payListArray = opconfigObj.optJSONArray("pay_list");
			// The pay list is stored as raw JSON array text; when the key is absent, the
			// previously stored list is kept.
			if (payListArray != null) {
				PreferenceStore.getInstance().putString(false, "c_setting", "key_enable_pay_type_list", payListArray.toString());
			}
			
			//团购配置从cms获取
			JSONObject group_onObj = opconfigObj.optJSONObject("groupon");
			// Groupon values go into static TaskRunner fields for the running process and are also
			// committed to the multi-process prefs file so they persist. Absent keys give 0 from
			// optInt and "" from optString.
			if (group_onObj != null) {
				TaskRunner.groupSource = group_onObj.optInt("source");
				TaskRunner.groupHandpickUrl = group_onObj.optString("url");
				TaskRunner.groupOrderUrl = group_onObj.optString("group_order_url");
				String tempCategory = group_onObj.optString("group_delicacy_category");
				SharedPreferences sharedPreferencestemp = context.getSharedPreferences(
						"Shared_prefs_yellow_page", Context.MODE_MULTI_PROCESS);
				sharedPreferencestemp.edit()
						.putInt("source", TaskRunner.groupSource)
						.putString("url", TaskRunner.groupHandpickUrl)
						.putString("group_order_url", TaskRunner.groupOrderUrl)
						.putString("group_delicacy_category", tempCategory).commit();
			}
			
			//评论开关
			String comment_text_str = opconfigObj.optString("comment_text");
			// These keys are written on every successful parse, and optString yields "" for an
			// absent key, so a missing field overwrites the stored value with an empty string.
			if (comment_text_str == null)
				comment_text_str = "";
			PreferenceStore.getInstance().putString(false, "c_setting", "ket_comment_text", comment_text_str);

			//团购跳转评论开关
			String orderlist_comment_text_str = opconfigObj.optString("orderlist_comment_text");
			if (orderlist_comment_text_str == null)
				orderlist_comment_text_str = "";
			PreferenceStore.getInstance().putString(false, "c_setting", "key_orderlist_comment_text", orderlist_comment_text_str);
			
			//外卖跳转地址
			String takeout_orders_url_str = opconfigObj.optString("takeout_orders_url");
			if (takeout_orders_url_str == null)
				takeout_orders_url_str = "";
			PreferenceStore.getInstance().putString(false, "c_setting", "key_takeout_order_url", takeout_orders_url_str);
			
			//客服开关
			String open_customer_services_str = opconfigObj.optString("open_customer_services");
			if (open_customer_services_str == null)
				open_customer_services_str = "";
			PreferenceStore.getInstance().putString(false, "c_setting", "key_open_customer_services", open_customer_services_str);
			
			//客服电话
			String drataviaTel = opconfigObj.optString("dratavia_telephone");
			if (drataviaTel == null)
				drataviaTel = "";
			PreferenceStore.getInstance().putString(false, "c_setting", "key_dratavia_telephone", drataviaTel);

			// 登录页横幅图片
			PreferenceStore.getInstance().putString(false, "c_setting", "key_login_banner_url", opconfigObj.optString("login_banner_url"));
			
			// Runs only after every field above was handled, so only a fully parsed config
			// advances the version.
			savePaymentConfigVersion(context, newVersion);
		} catch (JSONException e) {
			AppLogger.warn("CMSOperateConfigManager", "catch JSONException throw by queryPaymentConfigData", e);
		}
	}
	
	/** The login screen's banner image URL from the last operation config; empty when none. */
	public static String getBannerImageUrl() {
		return PreferenceStore.getInstance().getString(false, "c_setting", "key_login_banner_url", "");
	}

	/**
	 * MODE_MULTI_PROCESS makes other processes reread the file when they open it, and commit
	 * writes synchronously before returning.
	 */
	private static void savePaymentConfigVersion(Context context, int version) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"Shared_prefs_yellow_page", Context.MODE_MULTI_PROCESS);
		sharedPreferences.edit().putInt("p_payment_config_version", version).commit();
	}
	
	/**
	 * Returns 0 when no version has been saved yet.
	 */
	private static int getPaymentConfigVersion(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"Shared_prefs_yellow_page", Context.MODE_MULTI_PROCESS);
		return sharedPreferences.getInt("p_payment_config_version", 0);
	}
}
