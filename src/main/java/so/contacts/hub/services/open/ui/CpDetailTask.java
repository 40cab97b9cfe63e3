/*
 * Network request for the content-provider detail of the goods page. Both success callbacks cast
 * their argument to CpDetailResp and hand it to one handler method. That method stores the data on
 * the activity's cpDetail field and then has the activity show its coupons.
 */
package so.contacts.hub.services.open.ui;

import android.content.Context;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.log.AppLogger;

import java.util.Map;

import so.contacts.hub.basefunction.utils.parser.ParseResult;
import so.contacts.hub.basefunction.widget.CommEmptyView;
import so.contacts.hub.services.open.core.OpenPlatformRequest;
import so.contacts.hub.services.open.resp.CpDetailResp;

class CpDetailTask extends OpenPlatformRequest {
    final GoodsDetailActivity activity;

    CpDetailTask(final GoodsDetailActivity activity, String requestUrl, Map<String, String> params,
            Class<?> t, Context context, CommEmptyView v) {
        super(requestUrl, params, t, context, v);
        this.activity = activity;
        // reference to Nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }

    /** The handle response. */
    public boolean handleCpDetailResponse(final CpDetailResp rsp) {
        AppLogger.info("GoodsDetailActivity", "SpeedLog loadCpDetailData end="
                + System.currentTimeMillis());
        // The coupon view is updated only for an OK result with non-null data. Otherwise cpDetail
        // keeps its previous value.
        if (isOkResult(rsp) && rsp.getData() != null) {
            activity.cpDetail = rsp.getData();
            activity.showCoupons(activity.cpDetail);
        }
        // True is returned whether or not the response was usable.
        return true;
    }

    @Override
    public boolean onTaskSuccess(Object what) {
        // A result of any other type throws ClassCastException on this cast.
        return handleCpDetailResponse((CpDetailResp) what);
    }

    @Override
    public boolean onTaskSuccess(ParseResult r) {
        return handleCpDetailResponse((CpDetailResp) r);
    }
}
