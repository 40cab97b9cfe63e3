/*
 * Builds the common envelope every request sends and turns replies into typed response objects.
 * The constructor fills caller identity, app and device details, a timestamp and a signature
 * derived from them. The whole object is then serialized to JSON with the shared Gson instance and
 * wrapped as a UTF-8 HTTP body. On the way back, parse rejects empty input and hands the text to
 * decodeResponse, which by default parses into the runtime class of the object returned by
 * createResponse. Subclasses must implement createResponse and may override decodeResponse.
 */
package so.contacts.hub.basefunction.net.bean;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.exception.DrataviaParseException;
import so.contacts.hub.basefunction.utils.MarkKeepField;
import so.contacts.hub.basefunction.utils.AppInfoUtils;
import so.contacts.hub.basefunction.utils.Md5Hasher;

public abstract class BaseRequest<T extends BaseResponseData> implements MarkKeepField, EntityRequestBean<T> {
	// 基本参数
	public AppVersionInfo version;
	public DeviceInfo ua;
	public String action_code;
	public String pt_token;
	public long timestamp;
	public String secret_key;
	public int active_status;// 活跃状态
	public String device_code;// 设备码
	public String channel_no = "";// 渠道号
	public String app_id = "10";// app id
	public String new_app_version;// 最新客户端版本
	public String baseline_version;// 基线版本
	public String token;
	public int local_dual_version;

	public BaseRequest(String action_code) {
		Context ctx = ContactsApp.getAppContext();
		this.pt_token = AccountManager2.getInstance().getToken();
		this.action_code = action_code;
		this.ua = new DeviceInfo();
		this.timestamp = System.currentTimeMillis();
		this.version = new AppVersionInfo(AppInfoUtils.getBaselineVersion(ctx));
		// The signature is the MD5 of action_code, the baseline version, the timestamp and a fixed
		// suffix, joined in that order; timestamp is assigned first so the signed value matches
		// the timestamp sent.
		this.secret_key = Md5Hasher.hash(action_code + AppInfoUtils.getBaselineVersion(ctx) + timestamp + "YOUR_SIGNING_SALT");
		this.active_status = 1;
		this.channel_no = AppInfoUtils.getChannelNo(ctx);
		this.device_code = AppInfoUtils.getDeviceCode(ctx);
		this.app_id = AppInfoUtils.getAppId(ctx);
		this.new_app_version = AppInfoUtils.getNewAppVersion(ctx);
		this.baseline_version = AppInfoUtils.getBaselineVersion(ctx);
	}

	public String toJson() {
		// Gson writes every serializable field of the runtime object, subclass fields included, so
		// adding a public field changes the payload.
		return TaskRunner.GSON.toJson(this);
	}

	/**
	 * If the StringEntity constructor throws, the exception is only printed and null is returned,
	 * so callers must handle a null body.
	 */
	public HttpEntity toHttpEntity() {
		String json = toJson();
		StringEntity stringEntity = null;
		try {
			stringEntity = new StringEntity(json, "UTF-8");
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return stringEntity;
	}

	public T parse(String json) throws DrataviaParseException {
		// Null or empty text gives null without reaching decodeResponse, so subclasses never see
		// empty input.
		return TextUtils.isEmpty(json) ? null : decodeResponse(json);
	}

	/**
	 * 子类实现解析和创建空Response实体
	 * 
	 * @param json
	 * @return
	 * @throws DrataviaParseException
	 */
	protected T decodeResponse(String json) throws DrataviaParseException {
		// This instance serves only to supply a runtime class for Gson; its contents are discarded
		// and Gson builds a fresh object.
		T data = createResponse();
		Gson gson = new Gson();
		try {
			return (T) gson.fromJson(json, (Class) data.getClass());// 按空Response实体的类型解析
		} catch (JsonSyntaxException e) {
			throw new DrataviaParseException(e);
		}
	}

	/**
	 * This must return a non-null object, because the default decodeResponse calls getClass on it.
	 */
	protected abstract T createResponse();
}
