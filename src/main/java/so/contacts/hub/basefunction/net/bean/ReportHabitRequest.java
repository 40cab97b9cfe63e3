/*
 * Reports a list of habit items under command code 140001 and turns the server reply into a
 * ReportHabitResponse. The decodeResponse and createResponse overrides from BaseRequest pass
 * straight to the protected parseHabitResponse and createHabitResponse helpers, so a subclass can
 * change parsing or response creation by overriding those instead.
 */
package so.contacts.hub.basefunction.net.bean;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

import so.contacts.hub.basefunction.account.user.bean.HabitDataItem;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.exception.DrataviaParseException;

public class ReportHabitRequest extends BaseRequest {

	public List<HabitDataItem> item_list;

	public ReportHabitRequest() {
		super("140001");

	}

	public ReportHabitRequest(List<HabitDataItem> item_list) {
		super("140001");
		this.item_list = item_list;

	}

	@Override
	protected BaseResponseData decodeResponse(String responseData)
			throws DrataviaParseException {
		return parseHabitResponse(responseData);
	}

	@Override
	protected BaseResponseData createResponse() {
		return createHabitResponse();
	}

	protected ReportHabitResponse parseHabitResponse(String responseData)
			throws DrataviaParseException {
		// JSON syntax errors from Gson are rethrown wrapped in DrataviaParseException, the checked
		// type that decodeResponse declares.
		try {
			Gson gson = TaskRunner.GSON;
			return gson.fromJson(responseData, ReportHabitResponse.class);
		} catch (JsonSyntaxException e) {
			throw new DrataviaParseException(e);
		}
	}

	protected ReportHabitResponse createHabitResponse() {
		return new ReportHabitResponse();
	}
}
