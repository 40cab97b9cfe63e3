/*
 * Forwards an item click in one month's day grid to the MonthAdapter's OnDateClickListener. It
 * adds the month's row position and data, both captured when the row was bound.
 */
package so.contacts.hub.basefunction.widget.calendar.grid;

import android.view.View;
import android.widget.AdapterView;

import so.contacts.hub.basefunction.widget.calendar.bean.CalendarViewItemData;

class DayClickListener implements AdapterView.OnItemClickListener {

	final MonthAdapter adapter;
	final int position;
	final CalendarViewItemData data;
	DayClickListener(MonthAdapter adapter,int position,CalendarViewItemData data) {
		this.adapter = adapter;
		this.position = position;
		this.data = data;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The listener is read at click time, so one set after binding is still used; when none is
		// set the click is ignored.
		if(adapter.listener != null) {
			adapter.listener.onDateClick(this.position, position, data);
		}
	}
	
}
