/*
 * Hides the soft keyboard for both the password field and the serial field, then submits the
 * exchange through the panel.
 */
package so.contacts.hub.services.VIP;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class KeyboardHideClickListener implements View.OnClickListener {
	final ExchangeDialog panel;
	
	KeyboardHideClickListener(ExchangeDialog panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		//隐藏键盘
		InputMethodManager imm = (InputMethodManager) panel.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// getSystemService can return null. The keyboard is then left as it is, but submitExchange
		// still runs.
		if(imm != null) {
			imm.hideSoftInputFromWindow(panel.passwordInput.getWindowToken(), 0); //强制隐藏键盘
			imm.hideSoftInputFromWindow(panel.serialInput.getWindowToken(), 0); //强制隐藏键盘
		}
		
		panel.submitExchange();
	}
}
