/*
 * Loads the saved query history from the page DAO off the main thread. Back on the main thread, it
 * closes the activity's loading dialog and hands the list to its adapter. HistoryLoadTask deletes
 * rows first and then calls this doInBackground, so the reload comes last.
 */
package so.contacts.hub.services.express.ui;

import android.os.AsyncTask;

import java.util.List;

import so.contacts.hub.basefunction.utils.ServiceManager;
import so.contacts.hub.services.express.bean.ExpressQueryHistoryTableBean;

/**
 * Reads the saved queries and shows them in the list.
 */
class HistoryQueryTask extends AsyncTask<Void, Void, List<ExpressQueryHistoryTableBean>> {
	final ExpressHistoryListActivity activity;

	HistoryQueryTask(ExpressHistoryListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List<ExpressQueryHistoryTableBean> doInBackground(Void... params) {
		return ServiceManager.getInstance().getService().getPageDao().getQueryHistory();
	}

	@Override
	protected void onPostExecute(List<ExpressQueryHistoryTableBean> result) {
		activity.dismissLoadingDialog();
		// The result goes to the adapter as returned, null included.
		activity.adapter.setItems(result);
	}
}
