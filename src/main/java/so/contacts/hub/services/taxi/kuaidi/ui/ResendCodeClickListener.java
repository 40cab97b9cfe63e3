/*
 * Marks a code request as pending first, so the phone watcher will not enable the button again. It
 * then requests an SMS code for defaultText, listens for the reply SMS, focuses the code field and
 * queues the first one-second countdown tick.
 */
package so.contacts.hub.services.taxi.kuaidi.ui;

import android.view.View;
import android.view.View.OnClickListener;

// 请求验证码并开始倒计时
class ResendCodeClickListener implements OnClickListener {
	final KuaidiHomeFragment panel;

	ResendCodeClickListener(KuaidiHomeFragment panel) {
		super();
		this.panel = panel;
	}

	public void onClick(View v) {
		panel.codePending = true;
		panel.disableView(panel.sendCodeButton);
		// 请求验证码
		panel.requestSmsCode(panel.defaultText);
		panel.registerSmsReceiver();
		panel.codeEdit.requestFocus();
		// The handler is created here if missing, because the countdown tick needs it.
		if (panel.handler == null) {
			panel.handler = new TaxiMapMessageHandler(panel);
		}
		// 倒计时
		panel.handler.sendEmptyMessageDelayed(1, 1000);
	}
}
