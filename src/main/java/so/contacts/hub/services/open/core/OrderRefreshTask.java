/*
 * Runs an order-cancel request as a parse task. A loading dialog is shown while it runs, and the
 * reply becomes a success or failure toast. On success the order list is refreshed when the host
 * is a YellowPageMyOrderActivity. Both onTaskSuccess overloads funnel into handleResponse, so
 * plain-object and ParseResult replies are treated alike.
 */
package so.contacts.hub.services.open.core;

import android.content.Context;

import cn.jiajixin.nuwa.Hack;

import java.util.Map;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.ordercenter.ui.YellowPageMyOrderActivity;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.basefunction.utils.parser.BaseParseTask;
import so.contacts.hub.basefunction.utils.parser.BaseResponse;
import so.contacts.hub.basefunction.utils.parser.ParseResult;
import so.contacts.hub.basefunction.widget.CommEmptyView;

class OrderRefreshTask extends BaseParseTask {
	
	final BaseActivity activity;
	final DepositOrderItemProvider owner;
	OrderRefreshTask(DepositOrderItemProvider owner, String requestUrl,
			Map<String, String> postParams, int threadType,
			Class type, Context context,
			CommEmptyView emptyView, BaseActivity activity) {
		super(requestUrl, postParams, threadType, type, context, emptyView);
		this.owner=owner;
		this.activity=activity;
		// Nuwa hotfix marker
		Class<Hack> hack = Hack.class;
	}
	@Override
	public boolean onTaskSuccess(Object obj) {
		BaseResponse response = (BaseResponse) obj;
		// The cast assumes the parser delivered a BaseResponse; any other type throws
		// ClassCastException.
		return handleResponse(response); 
	}
	public boolean handleResponse(BaseResponse response){
		// The base class gets the first chance at the reply; only when it leaves the reply
		// unhandled does the response code choose between the two toasts.
		boolean handeled = super.onTaskSuccess(response);
		if(!handeled){
			if(isSuccessCode(response)){
				ToastUtil.showLongToast(activity, R.string.dratavia_cancel_order_succ);
				if(activity instanceof YellowPageMyOrderActivity){
					((YellowPageMyOrderActivity) activity).onRefresh();
				}
			}else{
				ToastUtil.showLongToast(activity, R.string.dratavia_movie_orddtl_cancelorder_failed);
			}
		}
		// Returns true on every path, so the reply counts as consumed even when the base class
		// handled it.
		return true;
	}
	@Override
	public boolean onTaskSuccess(ParseResult result) {
		return handleResponse((BaseResponse) result);
	}
	@Override
	public boolean onTaskFailure(int errCode) {
		// Every failure shows the same toast as a failing response code, whatever errCode is.
		ToastUtil.showLongToast(activity, R.string.dratavia_movie_orddtl_cancelorder_failed);
		return true;
	}
	@Override
	public void onTaskStart() {
		activity.showLoadingDialog(true);
	}
	@Override
	public void onTaskFinish() {
		activity.dismissLoadingDialog();
	}
}
