/*
 * Handles a pick in the activity's filter dialog. It closes the dialog, then ignores a repeat of
 * the current choice or an unknown dialogType. Otherwise it stores and shows the new category or
 * sort mode, empties the shared items list, refreshes the adapter, hides any error page and calls
 * createSolution again with the saved location and city.
 */
package so.contacts.hub.services.delicacy;

import android.view.View;
import android.widget.AdapterView;

/**
 * A pick in the category (4096) or sort (4097) list: the choice shows in the bar, the list is
 * emptied and searched again.
 */
final class FilterItemClickListener implements AdapterView.OnItemClickListener {
	final YellowPageDelicacyActivity activity;

	FilterItemClickListener(YellowPageDelicacyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		YellowPageDelicacyActivity a = activity;
		a.dialog.dismiss();
		if (a.dialogType == 4096) {
			// Re-picking the shown category causes no reload.
			if (position == a.categoryIndex) {
				return;
			}
			a.categoryIndex = position;
			a.category = a.categoryNames[position];
			a.categoryText.setText(a.category);
		} else if (a.dialogType == 4097) {
			if (position == a.sortIndex) {
				return;
			}
			a.sortIndex = position;
			a.sortMode = a.sortOptions[position];
			a.sortText.setText(a.sortNames[position]);
		} else {
			return;
		}
		// Cleared before the new search so rows from the old filter do not mix with new ones.
		a.items.clear();
		a.adapter.setData(a.items);
		a.adapter.notifyDataSetChanged();
		a.errorLayout.setVisibility(View.GONE);
		a.showProgress();
		a.createSolution(a.latitude, a.longitude, a.city);
	}
}
