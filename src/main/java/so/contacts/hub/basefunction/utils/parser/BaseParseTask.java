package so.contacts.hub.basefunction.utils.parser;

import android.content.Context;

import java.util.Map;

import so.contacts.hub.basefunction.utils.parser.net.ClassParserTask;
import so.contacts.hub.basefunction.widget.CommEmptyView;

/**
 * A request parsed into a BaseResponse. When an empty view is given, it shows no network on a
 * failure and no data on an empty or failed reply.
 */
public class BaseParseTask<T extends ParseResult> extends ClassParserTask<T> {

	protected final CommEmptyView emptyView;

	public BaseParseTask(String url, Map<String, String> params, int method, Class<T> resultType, Context context,
			CommEmptyView emptyView) {
		super(url, params, method, resultType, context);
		this.emptyView = emptyView;
	}

	public boolean isSuccessCode(T result) {
		return result instanceof BaseResponse && ((BaseResponse) result).isSuccess();
	}

	public boolean isOkResult(T result) {
		return isSuccessCode(result);
	}

	public boolean isNoDataCode(T result) {
		return result instanceof BaseResponse && ((BaseResponse) result).isNoData();
	}

	public String getMsg(T result) {
		return result instanceof BaseResponse ? ((BaseResponse) result).getMsg() : null;
	}

	/** True when the reply was handled here (shown in the empty view) and the caller is done. */
	public boolean onTaskSuccess(T result) {
		if (emptyView == null) {
			return false;
		}
		if (!isSuccessCode(result) || isNoDataCode(result)) {
			emptyView.showNodata();
			return true;
		}
		emptyView.gone();
		return false;
	}

	public boolean onTaskFailure(int httpCode) {
		if (emptyView != null) {
			emptyView.showNonetwork();
			return true;
		}
		return false;
	}
}
