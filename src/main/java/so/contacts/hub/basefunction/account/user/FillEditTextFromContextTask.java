/*
 * Looks up the default address for the EditText's own context through the stored manager and, when
 * one exists, posts SetEditTextRunnable to the main looper to show it, since views must be changed
 * on the UI thread.
 */
package so.contacts.hub.basefunction.account.user;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.EditText;

import cn.jiajixin.nuwa.Hack;

class FillEditTextFromContextTask implements Runnable {
	final EditText editText;
	final UserInfoManager manager;

	FillEditTextFromContextTask(UserInfoManager manager,
			EditText editText) {
		this.manager = manager;
		this.editText = editText;
		Class hackClass = Hack.class;
	}

	public void run() {
		String defaultAddress = this.manager.getDefaultAddress(this.editText.getContext());
		if (!TextUtils.isEmpty(defaultAddress)) {
			Handler handler = new Handler(Looper.getMainLooper());
			SetEditTextRunnable setEditTextRunnable = new SetEditTextRunnable(
					this, defaultAddress);
			handler.post(setEditTextRunnable);
		}
	}
}
