/*
 * Reports captcha request errors from the account layer and resets the send-code countdown on the
 * fragment. Success does nothing. On error it shows the server message if there is one, or else a
 * fixed failure text.
 */
package so.contacts.hub.services.taxi.kuaidi.ui;

import android.text.TextUtils;
import android.widget.Toast;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.CaptchaCallback;
import so.contacts.hub.basefunction.utils.ToastUtil;

class AccountLoginCallback implements CaptchaCallback<String> {
	final KuaidiHomeFragment panel;

	AccountLoginCallback(KuaidiHomeFragment panel) {
		super();
		this.panel = panel;
	}

	public void onSuccess(String response) {

	}

	public void onError(int errCode, String errMsg) {
		if (!TextUtils.isEmpty(errMsg)) {
			Toast.makeText(panel.getSafeContext(), errMsg, Toast.LENGTH_SHORT).show();
		} else {
			ToastUtil.showLongToast(panel.context, R.string.dratavia_get_captcha_fail);
		}
		// Only codes 0 and 2 reset a pending countdown; any other code leaves it running.
		if (errCode == 0) {
			if (panel.codePending) {
				// 验证码提交出错时， 把倒计时停止， 按钮恢复到初始状态
				panel.countdownSeconds = -1;
				panel.handler.sendEmptyMessage(1);
			}
		} else if (errCode == 2) {
			if (panel.codePending) {
				// 验证码提交出错时， 把倒计时停止， 按钮恢复到初始状态
				panel.countdownSeconds = -1;
				panel.handler.sendEmptyMessage(1);
			}
		}
	}
}
