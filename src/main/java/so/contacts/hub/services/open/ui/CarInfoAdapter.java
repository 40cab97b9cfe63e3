/*
 * Supplies the rows of the activity's color list from colorNames. Each row shows one name, and the
 * row at the activity's colorIndex is drawn with the selected background and green text.
 */
package so.contacts.hub.services.open.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import so.contacts.hub.R;

class CarInfoAdapter extends BaseAdapter {
	
	
	final CarInfoActivity activity;
	
	private Context context;

	public CarInfoAdapter(CarInfoActivity carInfoActivity, Context context) {
		this.activity = carInfoActivity;
		this.context = context;
	}

	@Override
	public int getCount() {
		return activity.colorNames.length;
	}

	@Override
	public Object getItem(int position) {
		return activity.colorNames[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Rows are inflated only when no recycled view is given, so a recycled row may still hold
		// another color's look.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.cp_list_item_color,
					null);
		}

		TextView textView = (TextView) convertView
				.findViewById(R.id.cp_item_color_name);

		// Both branches set the background and the text color, so a recycled row that was selected
		// before does not keep its highlight; colorIndex is read on every call, so new rows pick
		// up a changed selection.
		if (activity.colorIndex == position) {
			textView.setBackgroundResource(R.drawable.car_info_colorlist_selected);
			textView.setTextColor(activity.getResources().getColor(
					R.color.common_green));
		} else {
			textView.setBackgroundResource(R.drawable.car_info_colorlist_normal);
			textView.setTextColor(activity.getResources().getColor(
					R.color.common_black));
		}
		
		textView.setText(activity.colorNames[position]);
		
		return convertView;
	}

}
