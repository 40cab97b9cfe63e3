/*
 * Click handler that opens the calendar screen in two-date mode, seeded with the panel's current
 * check-in and check-out values.
 */
package so.contacts.hub.basefunction.search.result;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import so.contacts.hub.basefunction.widget.calendar.YellowPageCalendarActivity;

class CalendarClickListener implements View.OnClickListener {

	final TongChengHotelBuilder panel;

	CalendarClickListener(TongChengHotelBuilder panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		// The launch below casts panel.context to Activity, so this only works when the panel
		// holds an Activity context; the picked dates come back to that Activity under request
		// code 103.
		Intent intent = new Intent(panel.context, YellowPageCalendarActivity.class);
		intent.putExtra("CALENDAR_DATE_NUM", 2);
		intent.putExtra("CALENDAR_DATE_FIRST", panel.checkIn);
		intent.putExtra("CALENDAR_DATE_SECOND", panel.checkOut);
		intent.putExtra("CALENDAR_DATE_SELECT_STYLE", 2);
		((Activity) panel.context).startActivityForResult(intent, 103);
	}
}
