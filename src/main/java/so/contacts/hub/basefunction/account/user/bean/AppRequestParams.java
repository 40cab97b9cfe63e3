/*
 * Builds the shared parameters for app-level requests. The account token, app id, version strings
 * and device model are captured once, when the object is created. setParams later copies each
 * non-empty value into the map that the base request bean supplies.
 */
package so.contacts.hub.basefunction.account.user.bean;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.Map;

import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.net.bean.BaseRequestBean;
import so.contacts.hub.basefunction.utils.AppInfoUtils;

public class AppRequestParams extends BaseRequestBean {

	/**
	 * This is read during construction, so a token obtained after this object was built is never
	 * sent by it.
	 */
	private String token = AccountManager2.getInstance().getToken();

	private String app_id;

	private String app_version,new_app_version,baseline_version;

	private String brand;

	public AppRequestParams(Context context) {
		// 利用 AppInfoUtils 赋值 app_id， app_version
		this.app_id = AppInfoUtils.getAppId(context);
		this.app_version = AppInfoUtils.getAppVersion(context);
		this.new_app_version = AppInfoUtils.getNewAppVersion(context);
		this.baseline_version = AppInfoUtils.getAppVersion(context);
		this.brand = Build.MODEL;
	}

	@Override
	protected void setParams(Map<String, String> map) {
		// Each value is added only when non-empty, so the server receives no key rather than an
		// empty one.
		if (!TextUtils.isEmpty(token))
			map.put("token", token);

		if (!TextUtils.isEmpty(app_id))
			map.put("app_id", app_id);

		if (!TextUtils.isEmpty(app_version))
			map.put("app_version", app_version);

		if (!TextUtils.isEmpty(brand))
			map.put("brand", brand);
		
		if (!TextUtils.isEmpty(new_app_version))
			map.put("new_app_version", new_app_version);
		
		if (!TextUtils.isEmpty(baseline_version))
			map.put("baseline_version", baseline_version);
	}

}
