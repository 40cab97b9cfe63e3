package so.contacts.hub.basefunction.account.user;

import android.text.TextUtils;
import android.widget.EditText;

/**
 * Keeps the typed phone number (without spaces) as the current mobile habit.
 */
class MobileInputTask implements Runnable {
	final UserInfoManager manager;
	final EditText input;

	MobileInputTask(UserInfoManager manager, EditText input) {
		this.manager = manager;
		this.input = input;
	}

	public void run() {
		String mobile = input.getText().toString().replace(" ", "");
		if (!TextUtils.isEmpty(mobile)) {
			manager.saveMobileHabit(mobile, true);
		}
	}
}
