/*
 * Checks the phone field after every edit and keeps the send-code button in step with it. A valid
 * mobile number is stored as the fragment's defaultText. The button is enabled only while no code
 * request is pending.
 */
package so.contacts.hub.services.taxi.kuaidi.ui;

import android.text.Editable;
import android.text.TextWatcher;

import so.contacts.hub.basefunction.utils.PhoneUtils;

// 手机号码输入框监听
// 改变"发送验证码"按钮的enable属性
class PhoneInputWatcher implements TextWatcher {
	final KuaidiHomeFragment panel;

	PhoneInputWatcher(KuaidiHomeFragment panel) {
		super();
		this.panel = panel;
	}

	public void afterTextChanged(Editable s) {
		String phoneStr = s.toString();

		if (PhoneUtils.isMobileNumber(phoneStr)) {
			panel.defaultText = phoneStr;
			if (!panel.codePending) {
				panel.enableView(panel.sendCodeButton);
			}
		} else {
			// An invalid entry disables the button but does not clear defaultText, so the last
			// valid number is kept.
			panel.disableView(panel.sendCodeButton);
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
