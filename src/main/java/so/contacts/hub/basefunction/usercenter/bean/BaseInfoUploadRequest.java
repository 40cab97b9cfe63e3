/*
 * Builds the parameters of a request that sends the user's basic info. The base class fills a map
 * through setParams, and this class adds the token and the four stored fields.
 */
package so.contacts.hub.basefunction.usercenter.bean;

import android.content.Context;

import java.util.Map;

import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.net.bean.BaseRequestBean;

/**
 * The user's basic info sent to the server: avatar, region, gender and birthday, with the token.
 */
public class BaseInfoUploadRequest extends BaseRequestBean {
	private final String avatarUrl;
	private final String region;
	private final String gender;
	private final String birthday;

	public BaseInfoUploadRequest(Context context, String avatarUrl, String region, String gender, String birthday) {
		this.avatarUrl = avatarUrl;
		this.region = region;
		this.gender = gender;
		this.birthday = birthday;
	}

	@Override
	protected void setParams(Map<String, String> params) {
		params.put("token", String.valueOf(AccountManager2.getInstance().getToken()));
		// A null avatar url, region or birthday is sent as an empty string, so each of these keys
		// is always present. For example, a null region gives "region" mapped to "".
		params.put("head_pic", avatarUrl == null ? "" : avatarUrl);
		params.put("region", region == null ? "" : region);
		params.put("gender", gender);
		params.put("birthday", birthday == null ? "" : birthday);
	}
}
