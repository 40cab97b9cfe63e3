/*
 * A BaseParseTask for open-platform endpoints. It hands the url, params and response class to the
 * base with 1 as its third argument. It then judges each parsed BaseResp by its code: 0 is success
 * and 6 is the no-data case. The message shown comes from the response's own getMsg.
 */
package so.contacts.hub.services.open.core;

import android.content.Context;

import java.util.Map;

import so.contacts.hub.basefunction.utils.parser.BaseParseTask;
import so.contacts.hub.basefunction.utils.parser.ParseResult;
import so.contacts.hub.basefunction.widget.CommEmptyView;
import so.contacts.hub.services.open.resp.BaseResp;

public class OpenPlatformRequest<T extends BaseResp> extends BaseParseTask {


    public OpenPlatformRequest(String url, Map<String, String> params, Class<T> clz,
                               Context context, CommEmptyView emptyView) {
        super(url, params, 1, clz, context, emptyView);

        // The timeout is in milliseconds, so this is ten seconds.
        setCurrentTimeoutMs(10000);
    }

    @Override
    public String getMsg(ParseResult object) {
        // The cast erases to BaseResp, so only an object that is not a BaseResp fails, with
        // ClassCastException.
        return getMsg((T) object);
    }

    @Override
    public boolean isNoDataCode(ParseResult object) {
        return isEmptyResult((T) object);
    }

    @Override
    public boolean isSuccessCode(ParseResult object) {
        return isSuccessCode((T) object);
    }

    public boolean isEmptyResult(T response) {
        return response.getCode() == 6;
    }

    public String getMsg(T response) {
        return response.getMsg();
    }

    /**
     * A -2 response is neither a success nor a no-data result under the checks above.
     */
    public boolean isSpecialErrorCode(T response) {
        return response.getCode() == -2;
    }

    public boolean isSuccessCode(T response) {
        return response.getCode() == 0;
    }

}
