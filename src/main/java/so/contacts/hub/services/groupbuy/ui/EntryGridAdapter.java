/*
 * Renders the group-buy entry grid from strings made of three "#"-separated parts. The first part
 * becomes a cell's label, and the third is looked up as a drawable name and shown left of that
 * label. getItem and getItemId return placeholders, so click handling works from the position
 * instead, as EntryItemClickListener does.
 */
package so.contacts.hub.services.groupbuy.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import so.contacts.hub.R;

class EntryGridAdapter extends BaseAdapter {

	private String[] items;

	final GroupBuyEntryActivity activity;

	public EntryGridAdapter(GroupBuyEntryActivity activity, String[] items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = View.inflate(activity.getApplicationContext(),
					R.layout.groupbuy_grid_entry_text_and_photo, null);
		}
		// Only entries with exactly three parts are bound; any other entry returns the cell as
		// inflated or as it was last bound.
		String[] item = items[position].split("#");
		if(item.length==3){
			int icon =activity.getResources().getIdentifier(item[2], "drawable", activity.getPackageName());
			TextView text = (TextView) view.findViewById(R.id.groupbuy_grid_entry_text_and_photo_textview);
			text.setText(item[0]);
			text.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(icon), null, null, null);
		}
		return view;
	}

}
