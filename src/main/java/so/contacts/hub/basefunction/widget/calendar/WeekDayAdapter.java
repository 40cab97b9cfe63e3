/*
 * Fills the seven-cell weekday header above the calendar with names taken from the activity's
 * weekNames array.
 */
package so.contacts.hub.basefunction.widget.calendar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import so.contacts.hub.R;

class WeekDayAdapter extends BaseAdapter{
	
	final YellowPageCalendarActivity activity;
	 final LayoutInflater inflater;
	WeekDayAdapter(YellowPageCalendarActivity activity,LayoutInflater inflater){
		this.activity = activity;
		this.inflater = inflater;
	}

	@Override
	public int getCount() {
		// The count is fixed at seven, so weekNames must hold at least seven entries or getView
		// fails on the index.
		return 7;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a new view on every call; convertView is not reused.
		View view = inflater.inflate(R.layout.yp_calendar_week_item, null);
		TextView weekView = (TextView) view.findViewById(R.id.yp_calendar_week_item_text);
		weekView.setText(activity.weekNames[position]);
		// Positions 0 and 6, the two outer columns, use the holiday color and the rest use the
		// normal color.
		if(position == 0 || position == 6) {			
			weekView.setTextColor(activity.getResources().getColor(R.color.yp_calendar_holiday_color));
		} else {			
			weekView.setTextColor(activity.getResources().getColor(R.color.yp_calendar_normal_color));
		}
		return view;
	}

}
