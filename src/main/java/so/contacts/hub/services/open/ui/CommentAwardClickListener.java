/*
 * Handles a click on the comment-award dialog. It records an analytics event, dismisses the dialog
 * it was built with, then hands the award's ClickAction to ServiceNavigator with an empty string
 * as the third argument. The navigation target therefore comes entirely from the award data.
 */
package so.contacts.hub.services.open.ui;

import android.app.Dialog;
import android.view.View;

import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.open.bean.CommentAward;

import com.lorlero.depend.analytics.Analytics;

class CommentAwardClickListener implements View.OnClickListener {
	final GoodsCommentAddActivity activity;
	final Dialog dialog;
	final CommentAward award;

	CommentAwardClickListener(GoodsCommentAddActivity activity, Dialog dialog, CommentAward award) {
		this.activity = activity;
		this.dialog = dialog;
		this.award = award;
	}

	@Override
	public void onClick(View v) {
		Analytics.onEvent(activity, "cnt_open_comment_reward");
		dialog.dismiss();
		ClickAction clickAction = award.getClickAction();
		ServiceNavigator.doClickAction(activity, clickAction, "");
	}
}
