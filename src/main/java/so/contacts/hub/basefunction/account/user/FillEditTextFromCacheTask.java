/*
 * Fills an EditText with the current name held by the UserInfoManager singleton, posting the write
 * to the main thread because Android views may only be changed there.
 */
package so.contacts.hub.basefunction.account.user;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.EditText;

import cn.jiajixin.nuwa.Hack;

class FillEditTextFromCacheTask implements Runnable {
	final EditText editText;
	final UserInfoManager manager;

	FillEditTextFromCacheTask(UserInfoManager manager,
			EditText editText) {
		this.manager = manager;
		this.editText = editText;
		Class hackClass = Hack.class;
	}

	public void run() {
		String currentName = UserInfoManager.getInstance().getCurrentName();
		// Null or empty names post nothing, so the field keeps its existing text.
		if (!TextUtils.isEmpty(currentName)) {
			Handler handler = new Handler(Looper.getMainLooper());
			SetEditTextRunnableB setEditTextRunnableB = new SetEditTextRunnableB(
					this, currentName);
			handler.post(setEditTextRunnableB);
		}
	}
}
