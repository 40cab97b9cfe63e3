/*
 * When the popup closes, copies the text of its input field into the fragment's phone text,
 * whether or not that text is a valid number.
 */
package so.contacts.hub.services.taxi.kuaidi.ui;

import android.widget.EditText;
import android.widget.PopupWindow.OnDismissListener;

class PopupDismissListener implements OnDismissListener {
	final KuaidiHomeFragment panel;
	final EditText inputField;
	
	PopupDismissListener(KuaidiHomeFragment panel, EditText inputField) {
		super();
		this.panel = panel;
		this.inputField = inputField;
	}
	
	public void onDismiss() {
		panel.phoneText.setText(inputField.getText());
	}
}
