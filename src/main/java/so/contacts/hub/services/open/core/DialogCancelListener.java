/*
 * Handles the dialog's negative button, set in onCountChanged. It closes the dialog and re-runs
 * refreshView without rebinding the list, so goods are re-flagged for the count as typed.
 */
package so.contacts.hub.services.open.core;

import android.view.View;

import com.lorlero.depend.theme.listener.ThemeDialog;

class DialogCancelListener implements View.OnClickListener {
	final ThemeDialog dialog;
	final QuickOrderPresenter presenter;

	DialogCancelListener(QuickOrderPresenter presenter, ThemeDialog dialog) {
		super();
		this.presenter = presenter;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {
		dialog.dismiss();
		presenter.refreshView(false);
	}
}
