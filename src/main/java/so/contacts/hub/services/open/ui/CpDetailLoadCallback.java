/*
 * Request callback that loads the CP detail data and binds it to the activity. Its start and
 * finish hooks share the activity's loading dialog with the goods-list request. Each request sets
 * its own pending flag, and only the one that finishes while the other's flag is clear dismisses
 * the dialog.
 */
package so.contacts.hub.services.open.ui;

import android.content.Context;
import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import java.util.Map;

import com.lorlero.depend.log.AppLogger;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.parser.ParseResult;
import so.contacts.hub.basefunction.widget.CommEmptyView;
import so.contacts.hub.services.open.core.OpenPlatformRequest;
import so.contacts.hub.services.open.resp.CpDetailResp;

class CpDetailLoadCallback extends OpenPlatformRequest {
    final CpDetailActivity activity;

    CpDetailLoadCallback(CpDetailActivity activity, String url, Map map,
            Class c, Context context, CommEmptyView view) {
        super(url, map, c, context, view);
        this.activity = activity;
        // keeps a reference to Nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public boolean onTaskSuccess(ParseResult result) {
        CpDetailResp resp = (CpDetailResp) result;
        return handleDetailResponse(resp);
    }

    /**
     * On success, the detail is stored on the activity, then bound. A special error code shows a
     * dialog with the server message, or a default text when that message is empty; the dialog's
     * button closes the screen. Other failures go to the base class handling. The response is
     * always reported as handled.
     */
    public boolean handleDetailResponse(CpDetailResp resp) {
        AppLogger.info("CpDetailActivity", "SpeedLog loadCpDetailData end="
                + System.currentTimeMillis());

        if (isOkResult(resp) && resp.getData() != null) {
            activity.cpDetail = resp.getData();
            activity.bindCpDetail(activity.cpDetail);
        } else {
            if (isSpecialErrorCode(resp)) {
                String errorMsg = resp.getMsg();
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = activity
                            .getString(R.string.dratavia_open_cpdtl_no_cp_data_dialog_content);
                }
                activity.showDialog(errorMsg, new RetryClickListener(this));
            } else {
                if (super.onTaskSuccess(resp)) {
                } 
            }
        }
        return true;
    }

    @Override
    public boolean onTaskSuccess(Object object) {
        return handleDetailResponse((CpDetailResp) object);
    }

    @Override
    public void onTaskFinish() {
        activity.pendingAddToCart = false;
        if (!activity.pendingCheckout) {
            activity.dismissLoadingDialog();
        }
    }

    @Override
    public void onTaskStart() {
        activity.showLoadingDialog(true);
        // Sets pendingAddToCart, which GoodsListLoadCallback checks before closing the shared
        // dialog.
        activity.pendingAddToCart = true;
    }

}
