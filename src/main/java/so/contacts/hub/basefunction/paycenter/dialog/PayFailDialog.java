/*
 * Builds one themed dialog in the constructor, with a fixed title, message and a single confirm
 * button whose clicks come to onClick. show displays that dialog, and the button only dismisses
 * it.
 */
package so.contacts.hub.basefunction.paycenter.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.lorlero.depend.theme.listener.ThemeDialog;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;

import so.contacts.hub.R;

/**
 * Tells the user a payment did not go through; the listener, if any, hears the dismissal.
 */
public class PayFailDialog implements View.OnClickListener {

	private final ThemeDialog dialog;

	public PayFailDialog(Activity activity) {
		this(activity, null);
	}

	public PayFailDialog(Activity activity, DialogInterface.OnDismissListener listener) {
		dialog = ThemeDialogFactory.create(activity, R.style.theme_dialog);
		dialog.setTitle(R.string.pay_fail_note);
		dialog.setMessage(R.string.dialog_pay_fail_msg);
		dialog.setPositiveButton(R.string.dialog_pay_fail_confirm, this);
		// With no listener nothing is set, so the one-argument constructor's dialog just closes.
		if (listener != null) {
			dialog.setOnDismissListener(listener);
		}
	}

	public void show() {
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
