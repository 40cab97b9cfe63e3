/*
 * Handles the response of an order-cancel request and reports the outcome to an
 * OrderCancelCallback. Both onTaskSuccess overloads cast the result to BaseResponse and hand it to
 * handleCancelResponse, which calls onSuccess or onFailure depending on isSuccessCode. A task
 * failure calls onFailure, and onTaskFinish calls onFinish.
 */
package so.contacts.hub.services.open.goods;

import android.content.Context;

import java.util.Map;

import so.contacts.hub.basefunction.utils.parser.BaseParseTask;
import so.contacts.hub.basefunction.utils.parser.BaseResponse;
import so.contacts.hub.basefunction.utils.parser.ParseResult;
import so.contacts.hub.basefunction.widget.CommEmptyView;

final class CancelOrderTask extends BaseParseTask {
    final OrderCancelCallback listener;

    CancelOrderTask(String url, Map<String, String> paramsMap, int method,
                    Class<BaseResponse> respClz, Context ctx, CommEmptyView commEmptyView, OrderCancelCallback listener) {
        super(url, paramsMap, method, respClz, ctx, commEmptyView);
        // The listener must be non-null, because every callback path calls it without a check.
        this.listener = listener;
    }

    @Override
    public void onTaskStart() {

    }

    @Override
    public boolean onTaskSuccess(Object obj) {
        return handleCancelResponse((BaseResponse) obj);
    }

    @Override
    public boolean onTaskSuccess(ParseResult response) {
        return handleCancelResponse((BaseResponse) response);
    }

    @Override
    public boolean onTaskFailure(int errorCode) {
        listener.onFailure();
        return true;
    }

    @Override
    public void onTaskFinish() {
        listener.onFinish();
    }

    public boolean handleCancelResponse(BaseResponse resp) {
        if (isSuccessCode(resp)) {
            listener.onSuccess();
        } else {
            listener.onFailure();
        }
        // Returns true on both branches, so the outcome reaches the caller only through the
        // listener.
        return true;
    }

}
