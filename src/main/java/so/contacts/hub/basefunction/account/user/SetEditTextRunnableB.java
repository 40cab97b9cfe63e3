/*
 * Writes the cached text into the owning task's EditText and moves the caret to the end; for "abc"
 * the selection lands at 3.
 */
package so.contacts.hub.basefunction.account.user;

import cn.jiajixin.nuwa.Hack;

class SetEditTextRunnableB implements Runnable {
	final FillEditTextFromCacheTask task;
	final String text;

	SetEditTextRunnableB(FillEditTextFromCacheTask task, String text) {
		this.task = task;
		this.text = text;
		Class hackClass = Hack.class;
	}

	public void run() {
		this.task.editText.setText(this.text);
		this.task.editText.setSelection(this.task.editText.getText().length());
	}
}
