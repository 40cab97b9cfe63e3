/*
 * Thin parse-task wrapper for movie requests that hands URL, parameter map, response class,
 * context and empty view to BaseParseTask, fixes its third argument at 1 and adds no behaviour of
 * its own.
 */
package so.contacts.hub.services.movie.core;

import android.content.Context;

import java.util.Map;

import so.contacts.hub.basefunction.utils.parser.BaseParseTask;
import so.contacts.hub.basefunction.utils.parser.BaseResponse;
import so.contacts.hub.basefunction.widget.CommEmptyView;

public class MovieParserRequest<T extends BaseResponse> extends BaseParseTask<T> {

	public MovieParserRequest(String url, Map<String, String> params, Class<T> clazz, Context context, CommEmptyView emptyview) {
		super(url, params, 1, clazz, context, emptyview);
	}
}
