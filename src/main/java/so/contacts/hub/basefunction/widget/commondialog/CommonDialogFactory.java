package so.contacts.hub.basefunction.widget.commondialog;

import android.content.Context;
import android.view.View;

import so.contacts.hub.R;

/**
 * Builds the CommonDialog kinds: a list, a wheel picker (three wheels, id_province, id_city and
 * id_area), a confirmation, a result message and an information card with one button.
 */
public class CommonDialogFactory {

	public static CommonDialog createListDialog(Context context) {
		CommonDialog dialog = new CommonDialog(context);
		dialog.showParts(true, false, false, false);
		return dialog;
	}

	public static CommonDialog createWheelDialog(Context context) {
		CommonDialog dialog = new CommonDialog(context);
		View.inflate(context, R.layout.common_dialog_wheels, dialog.getContentLayout());
		dialog.showParts(false, false, true, true);
		return dialog;
	}

	public static CommonDialog createConfirmDialog(Context context) {
		CommonDialog dialog = new CommonDialog(context);
		dialog.showParts(false, true, false, true);
		return dialog;
	}

	public static CommonDialog createResultDialog(Context context) {
		CommonDialog dialog = new CommonDialog(context);
		dialog.showParts(false, true, false, false);
		return dialog;
	}

	/** Rows go into the content; the second button stays hidden until showSecondButton. */
	public static CommonDialog createVoucherInfoDialog(Context context) {
		CommonDialog dialog = new CommonDialog(context);
		dialog.showParts(false, false, true, true);
		dialog.findViewById(R.id.common_dialog_cancel).setVisibility(View.GONE);
		return dialog;
	}
}
