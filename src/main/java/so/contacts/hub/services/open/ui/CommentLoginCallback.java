/*
 * Resumes comment submission after a login attempt. Cancel and failure do nothing. On success, the
 * comment is submitted only if GoodsPriceUtils reports an account name.
 */
package so.contacts.hub.services.open.ui;

import so.contacts.hub.basefunction.account.LoginCallback;
import so.contacts.hub.services.open.goods.GoodsPriceUtils;

class CommentLoginCallback implements LoginCallback {
	final GoodsCommentAddActivity activity;

	CommentLoginCallback(GoodsCommentAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onFail(int i, String s) {
	}

	@Override
	public void onSuccess() {
		if (GoodsPriceUtils.hasAccountName()) {
			activity.submitComment();
		}
	}
}
