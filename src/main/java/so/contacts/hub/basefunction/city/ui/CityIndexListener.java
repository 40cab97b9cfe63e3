/*
 * Scrolls the city list to the group that matches a letter picked on the index bar, using the
 * activity's letter-to-position map.
 */
package so.contacts.hub.basefunction.city.ui;

import so.contacts.hub.basefunction.widget.IndexBarContacts.OnIndexChangeListener;

class CityIndexListener implements OnIndexChangeListener {
	final YellowPageCitySelectActivity activity;

	CityIndexListener(YellowPageCitySelectActivity pYellowPageCitySelectActivity) {
		this.activity = pYellowPageCitySelectActivity;
	}

	public void onChange(int index, String letter) {
		if (activity.cityData != null) {
			int position = -1; // 索引值
			// Keys are matched on at most the first two characters, so a label "ABC" looks up
			// "AB".
			if (letter.length() > 1) {
				letter = letter.substring(0, 2);
			}
			if (activity.letterPositions != null && activity.letterPositions.containsKey(letter)) {
				position = activity.letterPositions.get(letter);
			}
			// -1 means the letter has no mapping, and the list stays where it is.
			if (position != -1) {
				// 选中该索引值的组
				activity.cityListView.setSelection(position);
			}
		}
	}
}
