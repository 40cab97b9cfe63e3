/*
 * Starts GroupBuyGoodsListActivity for the tapped grid entry, passing the entry activity's city
 * and coordinates when its search conditions exist.
 */
package so.contacts.hub.services.groupbuy.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the goods list for the clicked entry category.
 */
class EntryItemClickListener implements AdapterView.OnItemClickListener {

	final String[] entries;

	final GroupBuyEntryActivity entryActivity;

	EntryItemClickListener(GroupBuyEntryActivity activity, String[] entries) {
		this.entryActivity = activity;
		this.entries = entries;
	}

	@Override
	public void onItemClick(AdapterView<?> v, View view, int position, long id) {
		Intent intent;
		intent = new Intent(entryActivity.getApplicationContext(),
				GroupBuyGoodsListActivity.class);
		// These extra keys must match the ones read in GroupBuyGoodsListActivity.readIntentExtras.
		if (null != entryActivity.searchConditions) {
			intent.putExtra("group_buy_city_name",
					entryActivity.searchConditions.city);
			intent.putExtra("group_buy_latitude",
					entryActivity.searchConditions.latitude);
			intent.putExtra("group_buy_longitude",
					entryActivity.searchConditions.longitude);
		}
		// Entries are split the same way as in EntryGridAdapter, so for "a#b#c" the category extra
		// is "b". An entry without three parts opens the list with no category.
		String[] items = entries[position].split("#");
		if (items.length == 3) {
			intent.putExtra("group_buy_category",
					items[1]);
		}

		entryActivity.startActivity(intent);
	}
}
