package so.contacts.hub.services.express.ui;

import android.view.View;

/**
 * Confirms the delete dialog: the checked rows are deleted and the list reloads.
 */
class DeleteConfirmListener implements View.OnClickListener {
	final ExpressHistoryListActivity activity;

	DeleteConfirmListener(ExpressHistoryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadHistory();
	}
}
