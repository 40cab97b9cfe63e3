/*
 * Handles the paged goods list on the CP detail screen, keyed by the activity's pageIndex. Page 1
 * clears the adapter before binding, and the index advances after each page that has goods. A
 * failure on page 1 shows the empty view with an error message. Its start and finish hooks share
 * the loading dialog with the CP detail request through the pendingCheckout and pendingAddToCart
 * flags.
 */
package so.contacts.hub.services.open.ui;

import android.content.Context;

import cn.jiajixin.nuwa.Hack;

import java.util.Map;

import com.lorlero.depend.log.AppLogger;
import so.contacts.hub.basefunction.net.exception.ErrorMessages;
import so.contacts.hub.basefunction.utils.parser.ParseResult;
import so.contacts.hub.basefunction.widget.CommEmptyView;
import so.contacts.hub.services.open.bean.GoodsListInfo;
import so.contacts.hub.services.open.core.OpenPlatformRequest;
import so.contacts.hub.services.open.resp.GoodsListResp;

class GoodsListLoadCallback extends OpenPlatformRequest {
    final CpDetailActivity activity;

    GoodsListLoadCallback(CpDetailActivity activity, String url, Map map,
            Class c, Context context, CommEmptyView view) {
        super(url, map, c, context, view);
        this.activity = activity;
        // keeps a reference to Nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public boolean onTaskSuccess(ParseResult result) {
        GoodsListResp resp = (GoodsListResp) result;
        return handleGoodsList(resp);
    }

    /**
     * Example: at pageIndex 1, a page of 20 goods clears the adapter, binds them and moves the
     * index to 2. An empty answer at page 2 then sets the no-more-data state, while an empty first
     * page only ends loading. A server time of 0 is ignored, so the adapter keeps its previous
     * time. Always returns true.
     */
    public boolean handleGoodsList(GoodsListResp resp) {
        activity.goodsListView.showListViewFooter();
        AppLogger.info("CpDetailActivity", "SpeedLog loadGoodsListData end="
                + System.currentTimeMillis());
        GoodsListInfo info = resp.getData();
        if (isOkResult(resp) && info.getGoods_list() != null
                && !info.getGoods_list().isEmpty()) {
            long servertime = resp.getServerTime();

            if (servertime != 0) {
                activity.goodsAdapter.setServerTime(servertime);
            }

            if (activity.pageIndex == 1) {
                activity.goodsAdapter.clearGoods();
            }

            activity.goodsListView.onLoadMoreComplete(true);
            activity.pageIndex++;
            activity.bindGoodsList(info);
        } else {
            if (activity.pageIndex == 1) {
                activity.goodsListView.onLoadMoreComplete(true);
            } else {
                activity.goodsListView.setHasNoMoreDataState();
            }
        }
        return true;
    }

    @Override
    public boolean onTaskSuccess(Object object) {
        return handleGoodsList((GoodsListResp) object);
    }

    @Override
    public void onTaskStart() {
        // Only the first page shows the loading dialog and sets pendingCheckout.
        if (activity.pageIndex == 1) {
            activity.showLoadingDialog();
            activity.pendingCheckout = true;
        }
    }

    @Override
    public void onTaskFinish() {
        // Clears its own flag first, then closes the dialog only if the CP detail request is no
        // longer pending.
        activity.pendingCheckout = false;
        if (!activity.pendingAddToCart) {
            activity.dismissLoadingDialog();
        }
    }

    @Override
    public boolean onTaskFailure(int errorCode) {
        activity.goodsListView.onLoadMoreComplete(true);
        activity.goodsListView.hideListViewFooter();

        // Page 1 errors clear the list and, when the empty view exists, show the error message in
        // it. Later pages use the base class failure handling and return its result.
        if (activity.pageIndex == 1) {
            activity.goodsAdapter.clearGoods();
            if (activity.goodsEmptyView != null) {
                String errorMes = ErrorMessages.getErrorMessage(errorCode,
                        false);
                activity.goodsEmptyView.setNonetworkTxt(errorMes);
                activity.goodsEmptyView.showNonetwork();
            }
        } else {
            return super.onTaskFailure(errorCode);
        }
        return true;
    }

}
