/*
 * Replaces the owning task's EditText content with the given text and puts the caret after its
 * last character, for example at index 5 for "Hello".
 */
package so.contacts.hub.basefunction.account.user;

import cn.jiajixin.nuwa.Hack;

class SetEditTextRunnable implements Runnable {
	final FillEditTextFromContextTask task;
	final String text;

	SetEditTextRunnable(FillEditTextFromContextTask task, String text) {
		this.task = task;
		this.text = text;
		Class hackClass = Hack.class;
	}

	public void run() {
		this.task.editText.setText(this.text);
		this.task.editText.setSelection(this.task.editText.getText().length());
	}
}
