/*
 * Sends the phone number from the popup field and the code from the fragment's code field to the
 * nearby-driver query. Only emptiness is checked here, so a number in the wrong mobile format
 * still goes through. If either field is empty, a toast is shown instead.
 */
package so.contacts.hub.services.taxi.kuaidi.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.ToastUtil;

class SubmitClickListener implements OnClickListener {
	final KuaidiHomeFragment panel;
	final EditText inputField;

	SubmitClickListener(KuaidiHomeFragment panel, EditText inputField) {
		super();
		this.panel = panel;
		this.inputField = inputField;
	}

	public void onClick(View v) {
		// 用户输入的电话号码
		String phoneNumber = inputField.getEditableText().toString();
		// 用户输入的验证码
		String verifyCode = panel.codeEdit.getEditableText().toString();

		// 验证电话号码和验证码是否为空
		if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(verifyCode)) {
			panel.queryNearbyDrivers(phoneNumber, verifyCode);
		} else {
			ToastUtil.showLongToast(panel.getSafeContext(), R.string.dratavia_taxi_captcha_or_mobile_cannot_be_null);
		}
	}
}
