/*
 * Reads the name field only when run, trims it and stores it through saveNameHabit with true.
 */
package so.contacts.hub.basefunction.account.user;

import android.text.TextUtils;
import android.widget.EditText;

/**
 * Keeps the typed name as the current name habit.
 */
class NameInputTask implements Runnable {
	final UserInfoManager manager;
	final EditText input;

	NameInputTask(UserInfoManager manager, EditText input) {
		this.manager = manager;
		this.input = input;
	}

	public void run() {
		// Trimming turns whitespace-only input into an empty string, which the check below skips.
		String name = input.getText().toString().trim();
		if (!TextUtils.isEmpty(name)) {
			manager.saveNameHabit(name, true);
		}
	}
}
