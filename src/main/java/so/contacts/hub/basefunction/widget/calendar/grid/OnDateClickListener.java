/*
 * Receives a day click with the month row position, the cell position and that month's data.
 */
package so.contacts.hub.basefunction.widget.calendar.grid;

import so.contacts.hub.basefunction.widget.calendar.bean.CalendarViewItemData;

public interface OnDateClickListener {

	void onDateClick(int groupPosition,int itemPosition,final CalendarViewItemData data);
}
