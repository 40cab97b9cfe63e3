/*
 * Handles the result of phone verification. On success it closes the dialog and sends message 3 to
 * the fragment's handler. On failure it shows the server message or a default error.
 */
package so.contacts.hub.services.taxi.kuaidi.ui;

import android.text.TextUtils;
import android.widget.Toast;

import so.contacts.hub.R;
import so.contacts.hub.services.taxi.location.TaxiLoginListener;

class TaxiOrderCallback implements TaxiLoginListener {
	final KuaidiHomeFragment panel;

	TaxiOrderCallback(KuaidiHomeFragment panel) {
		super();
		this.panel = panel;
	}

	public void onLoginSuccess() {
		panel.dismissDialog();
		panel.handler.sendEmptyMessage(3);
	}

	public void onLoginFail(int reason, String codeMsg) {
		panel.dismissDialog();
		if (!TextUtils.isEmpty(codeMsg)) {
			Toast.makeText(panel.getSafeContext(), codeMsg, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(panel.getSafeContext(), R.string.dratavia_verify_phone_error, Toast.LENGTH_SHORT).show();
		}
		// For reason 1007 the countdown restarts at 60. Message 1 is queued before
		// countdownSeconds is set, so the tick reads 60 only if it runs after this method returns.
		if (reason == 1007) {
			// 重新开始验证码倒计时
			panel.disableView(panel.sendCodeButton);
			if (panel.handler == null) {
				panel.handler = new TaxiMapMessageHandler(panel);
			}
			panel.handler.removeMessages(1);
			panel.handler.sendEmptyMessage(1);
			panel.countdownSeconds = 60;
			panel.codePending = true;
		}
	}
}
