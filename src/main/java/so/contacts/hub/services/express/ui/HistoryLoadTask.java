/*
 * Collects the number and code of every row ticked in the activity's adapter when the task is
 * built, so ticks made after construction are ignored. In the background it passes those pairs to
 * the page DAO's deleteQueryHistory and then reloads the history through the inherited query. Back
 * on the main thread, the inherited step shows the new list, and only after that is edit mode
 * turned off.
 */
package so.contacts.hub.services.express.ui;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.basefunction.utils.ServiceManager;
import so.contacts.hub.services.express.bean.ExpressQueryHistoryTableBean;

/**
 * Deletes the checked rows, then reads the history again and leaves edit mode.
 */
class HistoryLoadTask extends HistoryQueryTask {
	private final List<Pair<String, String>> checked = new ArrayList<Pair<String, String>>();

	HistoryLoadTask(ExpressHistoryListActivity activity) {
		super(activity);
		List<ExpressQueryHistoryTableBean> items = activity.adapter.getItems();
		if (items != null) {
			for (ExpressQueryHistoryTableBean item : items) {
				if (item.isSelected()) {
					checked.add(new Pair<String, String>(item.getNo(), item.getCode()));
				}
			}
		}
	}

	@Override
	protected List<ExpressQueryHistoryTableBean> doInBackground(Void... params) {
		// An empty selection skips the delete call but still reloads the list.
		if (!checked.isEmpty()) {
			ServiceManager.getInstance().getService().getPageDao().deleteQueryHistory(checked);
		}
		return super.doInBackground(params);
	}

	@Override
	protected void onPostExecute(List<ExpressQueryHistoryTableBean> result) {
		super.onPostExecute(result);
		activity.setEditMode(false);
	}
}
