/*
 * Passes the position of the tapped row in the survey dialog's list to
 * SurveyOptionsAdapter.selectOption; the row id is ignored.
 */
package so.contacts.hub.services.udesk;

import android.view.View;
import android.widget.AdapterView;

/**
 * Checks the survey answer the user taps.
 */
class SurveyItemListener implements AdapterView.OnItemClickListener {
	final SurveyOptionsAdapter adapter;

	SurveyItemListener(SurveyOptionsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		adapter.selectOption(position);
	}
}
