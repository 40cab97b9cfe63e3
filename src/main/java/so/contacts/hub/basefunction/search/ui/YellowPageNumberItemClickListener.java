/*
 * Handles taps in the number list of YellowPageSearchNumberActivity. A non-empty string at the
 * tapped position becomes selectedNumber and is shown in selectedText. The list and empty view are
 * then hidden and the search runs again.
 */
package so.contacts.hub.basefunction.search.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

class YellowPageNumberItemClickListener implements AdapterView.OnItemClickListener
{
	final YellowPageSearchNumberActivity activity;

	YellowPageNumberItemClickListener(YellowPageSearchNumberActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// A tap on position 0 is ignored entirely.
		if (position != 0)
		{
			activity.selectedNumber = (String) parent.getItemAtPosition(position);
			if (!TextUtils.isEmpty(activity.selectedNumber))
			{
				activity.numberList.setVisibility(View.GONE);
				activity.emptyView.setVisibility(View.GONE);
				activity.selectedText.setText(activity.selectedNumber);
				activity.refreshSearch(false);
			}
		}
	}
}
