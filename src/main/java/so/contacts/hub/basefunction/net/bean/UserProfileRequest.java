/*
 * Builds the parameter map for a user profile update. Field initializers capture the current
 * token, app id, app versions and device model at construction, and the constructor adds the
 * picture, city, gender and birthday. setParams copies each field into the map under its own name
 * and skips any that is null or empty.
 */
package so.contacts.hub.basefunction.net.bean;

import android.os.Build;
import android.text.TextUtils;

import java.util.Map;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.utils.AppInfoUtils;

public class UserProfileRequest extends BaseRequestBean {
	
	/**
	 * Read once at construction, so a token change after that is not seen by this request.
	 */
	private String token = AccountManager2.getInstance().getToken();
	
	private String app_id=AppInfoUtils.getAppId(ContactsApp.getAppContext());
	
	private String app_version=AppInfoUtils.getAppVersion(ContactsApp.getAppContext());
	
	private String new_app_version=AppInfoUtils.getNewAppVersion(ContactsApp.getAppContext());
	
	/**
	 * Reads the same getAppVersion value as app_version, so the two keys carry the same string.
	 */
	private String baseline_version = AppInfoUtils.getAppVersion(ContactsApp.getAppContext());
	private String brand=Build.MODEL;
	
	private String head_pic;
	private String city;
	private String gender;
	private String birthday;
	private String favorable;
	
	

	
	public UserProfileRequest(String head_pic, String city, String gender,
			String birthday) {
		super();
		this.head_pic = head_pic;
		this.city = city;
		this.gender = gender;
		this.birthday = birthday;
		// favorable is always empty here, so setParams never sends a favorable key for objects
		// built by this constructor.
		this.favorable = "";
	}
	@Override
	protected void setParams(Map<String, String> request){
		if(!TextUtils.isEmpty(token)) {
			request.put("token", token);
		}
		if(!TextUtils.isEmpty(app_id)) {
			request.put("app_id", app_id);
		}
		if(!TextUtils.isEmpty(app_version)) {
			request.put("app_version", app_version);
		}
		if(!TextUtils.isEmpty(new_app_version)) {
			request.put("new_app_version", new_app_version);
		}
		if(!TextUtils.isEmpty(baseline_version)) {
			request.put("baseline_version", baseline_version);
		}
		if(!TextUtils.isEmpty(brand)) {
			request.put("brand", brand);
		}
		if(!TextUtils.isEmpty(head_pic)) {
			request.put("head_pic", head_pic);
		}
		if(!TextUtils.isEmpty(birthday)) {
			request.put("birthday", birthday);
		}
		if(!TextUtils.isEmpty(city)) {
			request.put("city", city);
		}
		if(!TextUtils.isEmpty(gender)) {
			request.put("gender", gender);
		}
		if(!TextUtils.isEmpty(favorable)) {
			request.put("favorable", favorable);
		}
		
	
	}
	  

}
