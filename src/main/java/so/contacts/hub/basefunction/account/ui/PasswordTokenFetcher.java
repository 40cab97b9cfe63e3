/*
 * Reads the banner image URL from OperateConfigManager and sends it to uiHandler as message 3,
 * where PasswordCountdownHandler loads it into the banner icon.
 */
package so.contacts.hub.basefunction.account.ui;

import android.os.Message;

import so.contacts.hub.basefunction.operate.cms.manager.OperateConfigManager;

class PasswordTokenFetcher implements Runnable {

	private final LoginByPasswordActivity activity;

	PasswordTokenFetcher(LoginByPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String token = OperateConfigManager.getBannerImageUrl();

		Message message = Message.obtain();
		message.what = 3;
		message.obj = token;
		activity.uiHandler.sendMessage(message);
	}
}
