/*
 * Request task started by GoodsPriceUtils.requestServiceList. It calls listener.debug() when the
 * task starts, saves five values from a GoodsCommentResp in the success step, and passes them to
 * listener.error(...) when the task finishes. The fields carry data from the success step to the
 * finish step.
 */
package so.contacts.hub.services.open.goods;

import android.content.Context;

import java.util.List;
import java.util.Map;

import so.contacts.hub.basefunction.utils.Logger;
import so.contacts.hub.basefunction.utils.parser.ParseResult;
import so.contacts.hub.basefunction.widget.CommEmptyView;
import so.contacts.hub.services.open.core.OpenPlatformRequest;
import so.contacts.hub.services.open.resp.CommentNumber;
import so.contacts.hub.services.open.resp.GoodsComment;
import so.contacts.hub.services.open.resp.GoodsCommentResp;

final class ServiceRangeTask extends OpenPlatformRequest {
    final Logger listener;
    private List<GoodsComment> ranges;
    private List<CommentNumber> radiuses;
    private String region;
    private int totalCount;
    private int pageSize;

    ServiceRangeTask(String url, Map<String, String> paramsMap, Class<GoodsCommentResp> respClz, Context ctx, CommEmptyView commEmptyView, Logger listener) {
        super(url, paramsMap, respClz, ctx, commEmptyView);
        this.listener = listener;
    }

    @Override
    public void onTaskStart() {
        if(listener != null) {
            listener.debug();
        }
    }

    @Override
    public boolean onTaskSuccess(Object obj) {
        return handleRangeResponse((GoodsCommentResp) obj);
    }

    @Override
    public boolean onTaskSuccess(ParseResult response) {
        return handleRangeResponse((GoodsCommentResp) response);
    }

    public boolean handleRangeResponse(GoodsCommentResp resp) {
        // Values are saved only when the base onTaskSuccess returns false and isOkResult accepts
        // the response. Otherwise the fields keep null and 0, and those defaults are what the
        // finish step reports. The method returns true in every case.
        if (!super.onTaskSuccess(resp)) {
            if(isOkResult(resp)) {
                ranges = resp.getData();
                radiuses = resp.getCommentNumber();
                region = resp.getHighQualityImg();
                totalCount = resp.getCommentAmount();
                pageSize = resp.getCommentScore();
            }
        }
        return true;
    }

    @Override
    public void onTaskFinish() {
        // The listener may be null here; both hooks check it before calling.
        if(listener != null) {
            listener.error(ranges, radiuses, region, totalCount, pageSize);
        }
    }
}
