package so.contacts.hub.basefunction.widget.calendar.bean;

import java.util.ArrayList;
import java.util.List;

/** One month of the calendar: its title and its grid of days, led by empty cells. */
public class CalendarViewItemData {

	public String month;

	public List<CalendarBean> calendarList = new ArrayList<CalendarBean>();
}
