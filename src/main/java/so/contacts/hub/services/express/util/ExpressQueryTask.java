/*
 * Network parse task for one express query. Both onTaskSuccess overloads pass the parsed response
 * to handleResult, which stores it in result and always reports it as handled. When the task
 * finishes, the stored response is handed to the listener's error method; it is null if no success
 * callback ran.
 */
package so.contacts.hub.services.express.util;

import android.content.Context;

import java.util.Map;

import so.contacts.hub.basefunction.utils.Logger;
import so.contacts.hub.basefunction.utils.parser.BaseParseTask;
import so.contacts.hub.basefunction.utils.parser.ParseResult;
import so.contacts.hub.basefunction.widget.CommEmptyView;
import so.contacts.hub.services.express.parser.ExpressQueryParser;

final class ExpressQueryTask extends BaseParseTask {
	final Logger listener;
	private Object result;

	ExpressQueryTask(String url, Map<String, String> param, int method, Class<ExpressQueryParser> parserClass, Context context, CommEmptyView emptyView, Logger listener) {
		super(url, param, method, parserClass, context, emptyView);
		this.listener = listener;
	}

	@Override
	public boolean onTaskSuccess(Object o) {
		return handleResult((ExpressQueryParser) o);

	}

	@Override
	public void onTaskFinish() {
		if (listener != null) {
			listener.error(result);
		}
	}

	public boolean handleResult(ExpressQueryParser dto) {
		result = dto;
		if (super.onTaskSuccess(dto)) {
			return true;
		}
		if (isSuccessCode(dto) && dto.getData() != null) {

		}
		return true;
	}

	@Override
	public boolean onTaskSuccess(ParseResult task) {
		return handleResult((ExpressQueryParser) task);
	}
}
