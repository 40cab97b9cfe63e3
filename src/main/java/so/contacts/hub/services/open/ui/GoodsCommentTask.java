/*
 * Submits a new goods comment as an OpenPlatformRequest with method 1, showing a loading dialog
 * until the task finishes. Both success overloads cast to GoodsCommentAddResp and funnel into
 * handleResponse. A failure shows a no-network toast.
 */
package so.contacts.hub.services.open.ui;

import android.content.Context;

import java.util.Map;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.basefunction.utils.parser.ParseResult;
import so.contacts.hub.basefunction.widget.CommEmptyView;
import so.contacts.hub.services.open.core.OpenPlatformRequest;
import so.contacts.hub.services.open.resp.GoodsCommentAddResp;

class GoodsCommentTask extends OpenPlatformRequest {
	final GoodsCommentAddActivity activity;

	GoodsCommentTask(GoodsCommentAddActivity activity, String url, Map params, Class clazz, Context mContext,
			CommEmptyView mEmptyView) {
		super(url, params, clazz, mContext, mEmptyView);
		this.activity = activity;
	}

	@Override
	public int getMethod() {
		return 1;
	}

	@Override
	public void onTaskFinish() {
		activity.dismissLoadingDialog();
	}

	@Override
	public void onTaskStart() {
		activity.showLoadingDialog(true);
	}

	@Override
	public boolean onTaskSuccess(Object result) {
		return handleResponse((GoodsCommentAddResp) result);
	}

	@Override
	public boolean onTaskSuccess(ParseResult result) {
		return handleResponse((GoodsCommentAddResp) result);
	}

	@Override
	public boolean onTaskFailure(int errorCode) {
		ToastUtil.showShortToast(activity, R.string.dratavia_open_goodscomtadd_commit_fail_nonet);
		return true;
	}

	public boolean handleResponse(GoodsCommentAddResp result) {
		// The parent's onTaskSuccess runs first. Only when it returns false is the result examined
		// here.
		boolean ret = super.onTaskSuccess(result);
		if (!ret) {
			// A submit counts as successful only when isOkResult holds and data is above 0. With
			// an award, the award dialog is shown and markViewed receives false. Without one, a
			// success toast is shown and markViewed receives true.
			if (isOkResult(result) && result.getData() > 0) {
				if (result.getCommentAward() != null) {
					activity.showAwardDialog(result.getCommentAward());
					activity.markViewed(false);
				} else {
					ToastUtil.showShortToast(activity, R.string.toast_open_comment_submit_success);
					activity.markViewed(true);
				}
			} else {
				ToastUtil.showShortToast(activity, R.string.toast_open_comment_submit_false);
			}
		}

		// Returns true on every path, including when the parent already handled the result.
		return true;
	}
}
