/*
 * Request for a captcha sent to a mobile number, with the action code supplied by the caller.
 * Replies are parsed straight into GetCaptchaResponse.
 */
package so.contacts.hub.basefunction.net.bean;

import com.google.gson.JsonSyntaxException;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.exception.DrataviaParseException;

public class GetCaptchaRequest extends BaseRequest {
	public GetCaptchaRequest(String action_code, String mobile) {
		super(action_code);
		// Runs after the base constructor, so the signature does not cover the mobile number.
		this.mobile = mobile;
	}

	public String mobile;
	@Override
	protected BaseResponseData decodeResponse(String json) throws DrataviaParseException {
		// Parse already returned null for empty text, so this receives only non-empty JSON.
		return parseResponse(json);
	}

	@Override
	protected BaseResponseData createResponse() {
		return newResponse();
	}

	protected GetCaptchaResponse parseResponse(String json) throws DrataviaParseException {
		GetCaptchaResponse registerResp = null;
		try {
			registerResp = TaskRunner.GSON.fromJson(json, GetCaptchaResponse.class);
		} catch (JsonSyntaxException e) {
			throw new DrataviaParseException(e);
		}
		return registerResp;
	}

	protected GetCaptchaResponse newResponse() {
		return new GetCaptchaResponse();
	}
}
