/*
 * Adapts the activity's cardUrls array to a grid. Each cell inflates birth_card_item once, then on
 * every bind asks the activity's imageOptions to load the picture for that position's URL.
 */
package so.contacts.hub.services.birthday;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import so.contacts.hub.R;

/**
 * The greeting cards to choose from, one picture each.
 */
class CardGridAdapter extends BaseAdapter {
	final BirthdayCardChooseActivity activity;

	CardGridAdapter(BirthdayCardChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Reads the array on every call, so the count follows the activity's current cardUrls. The
		// item is the URL string and the id is the position.
		return activity.cardUrls.length;
	}

	@Override
	public Object getItem(int position) {
		return activity.cardUrls[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.birth_card_item, null);
		}
		activity.imageOptions.load(activity.cardUrls[position], (ImageView) convertView.findViewById(R.id.card_item_image));
		return convertView;
	}
}
