/*
 * Applies messages posted by the comment load and save tasks to GoodsCommentAddActivity.
 */
package so.contacts.hub.services.open.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.ToastUtil;

class GoodsCommentAddHandler extends Handler {
	final GoodsCommentAddActivity activity;

	GoodsCommentAddHandler(GoodsCommentAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// Message 1 comes from GoodsCommentSaveTask. It returns the order number with RESULT_OK,
		// and finishes the activity only when msg.obj is true. msg.obj must be a Boolean, which
		// that task supplies from its finishOnSave flag.
		case 1:
			Intent intent = new Intent();
			intent.putExtra("goods_order_no", activity.orderNo);
			activity.setResult(Activity.RESULT_OK, intent);
			if ((Boolean) msg.obj) {
				activity.finish();
			}
			break;
		// Message 2 comes from GoodsCommentLoadTask. If the loaded order exists with view status
		// 1, a toast is shown and the screen closes; otherwise nothing happens.
		case 2:
			if (activity.order != null && activity.order.getView_status() == 1) {
				ToastUtil.showShortToast(activity,
						R.string.open_order_review_already_commented);
				activity.finish();
			}
			break;
		}
	}
}
