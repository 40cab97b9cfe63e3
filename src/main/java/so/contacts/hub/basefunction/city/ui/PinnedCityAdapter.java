/*
 * Feeds a pinned-header list from the activity's cityGroups. Each group is a list whose first
 * entry holds the section title and whose remaining entries are its cities. Section headers read
 * entry 0 and child rows read entry childPosition + 1, so the number of rows in a section is the
 * group size minus one.
 */
package so.contacts.hub.basefunction.city.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.widget.PinnedHeaderListView.PinnedHeaderAdapter;

class PinnedCityAdapter extends PinnedHeaderAdapter {

	final YellowPageCitySelectActivity activity;
	private LayoutInflater inflater;

	private Context context;

	public PinnedCityAdapter(final YellowPageCitySelectActivity pYellowPageCitySelectActivity,Context context) {
		this.activity = pYellowPageCitySelectActivity;
		this.context=context;
		// Built once from the given context and reused for both the row layout and the header
		// layout.
		inflater=LayoutInflater.from(this.context);
	}

	@Override
	public Object getChildItem(int groupPostion, int childPosition) {
		return null;
	}

	@Override
	public long getChildItemId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public int getSectionCount() {
		return activity.cityGroups.size();
	}

	@Override
	public int getItemCountInSection(int section) {
		// Example: a group [title, A, B] has size 3 and yields 2 rows.
		return activity.cityGroups.get(section).size() - 1;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			View convertView, ViewGroup parent) {
		// Offset by one to skip the title entry, so child 0 of [title, A, B] is A at index 1.
		String cityName = activity.cityGroups.get(groupPosition)
				.get(childPosition + 1).getCityName();
		if (convertView == null) {
			convertView =inflater.inflate(R.layout.list_item_city, null);
		}
		TextView cityView = (TextView) convertView
				.findViewById(R.id.item_city_text);
		cityView.setText(cityName);
		return convertView;
	}

	@Override
	public View getHeaderView(int section, View convertView,
			ViewGroup parent) {
		String title = activity.cityGroups.get(section).get(0).getCityName();

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_var, null);
		}
		TextView titleView = (TextView) convertView
				.findViewById(R.id.item_title_text);
		titleView.setText(title);
		return convertView;
	}

}
