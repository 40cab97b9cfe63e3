/*
 * Request that registers the current device, adding its IMEI and a fingerprint string to the
 * common fields. It parses replies into DeviceUserRegisterResponse directly rather than going
 * through the base class's createResponse-driven decoding.
 */
package so.contacts.hub.basefunction.net.bean;

import cn.fraudmetrix.android.a_2;

import com.google.gson.JsonSyntaxException;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.exception.DrataviaParseException;
import so.contacts.hub.basefunction.utils.AppInfoUtils;

/**
 * 设备注册用户信息
 * 
 */
public class DeviceUserRegisterRequest extends BaseRequest {

	public DeviceUserRegisterRequest() {
		// Field initializers below run only after this super call returns, so imei and black_box
		// are set after every base field.
		super("130001");
	}

	// 设备IMEI
	public String imei = AppInfoUtils.getImei(ContactsApp.getAppContext());
	/**
	 * 黑盒子实时指纹
	 */
	public String black_box = a_2.a();

	@Override
	protected BaseResponseData decodeResponse(String json) throws DrataviaParseException {
		// Overriding here bypasses the base decoding, so createResponse is not on the parse path
		// for this request.
		return parseResponse(json);
	}

	@Override
	protected BaseResponseData createResponse() {
		return newResponse();
	}

	protected DeviceUserRegisterResponse parseResponse(String json) throws DrataviaParseException {
		DeviceUserRegisterResponse registerResp = null;
		try {
			registerResp = TaskRunner.GSON.fromJson(json, DeviceUserRegisterResponse.class);
		} catch (JsonSyntaxException e) {
			throw new DrataviaParseException(e);
		}
		return registerResp;
	}

	protected DeviceUserRegisterResponse newResponse() {
		return new DeviceUserRegisterResponse();
	}
}
