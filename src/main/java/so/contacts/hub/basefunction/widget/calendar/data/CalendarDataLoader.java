/*
 * Walks a Calendar from the first of today's month, one month per pass, and fills each month's
 * grid in two steps: empty cells up to the month's first weekday, then one CalendarBean per day. A
 * day is marked pickable only when it falls between the midnight-truncated today and today plus
 * days.
 */
package so.contacts.hub.basefunction.widget.calendar.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.widget.calendar.bean.CalendarBean;
import so.contacts.hub.basefunction.widget.calendar.bean.CalendarViewItemData;

/**
 * Builds the months from today's month to the month holding today plus days. Each month grid
 * starts on Sunday; days from today through today plus days can be picked (type 3).
 */
public class CalendarDataLoader {

	public static List<CalendarViewItemData> loadMonths(Context context, int days) {
		// Both ends are cut to midnight, like every day built below, so before and after compare
		// whole days. Today itself is never before today, so it stays pickable.
		Calendar today = today(0);
		Calendar last = today(days);
		String[] weekNames = context.getResources().getStringArray(R.array.yp_calendar_weeken_names);
		List<CalendarViewItemData> months = new ArrayList<CalendarViewItemData>();
		Calendar month = today(0);
		// A month is built while its first day is not after last. With today on January 20 and
		// days 15, last is February 4: February 1 passes, March 1 stops the loop.
		month.set(Calendar.DAY_OF_MONTH, 1);
		while (!month.after(last)) {
			CalendarViewItemData data = new CalendarViewItemData();
			data.month = context.getString(R.string.yp_calendar_month_title, month.get(Calendar.YEAR),
					month.get(Calendar.MONTH) + 1);
			// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so a month starting on a
			// Wednesday (4) gets three empty cells.
			for (int i = 1; i < month.get(Calendar.DAY_OF_WEEK); i++) {
				CalendarBean empty = new CalendarBean();
				empty.setDay(-1);
				data.calendarList.add(empty);
			}
			Calendar day = (Calendar) month.clone();
			while (day.get(Calendar.MONTH) == month.get(Calendar.MONTH)) {
				CalendarBean bean = new CalendarBean();
				bean.setYear(day.get(Calendar.YEAR));
				// Calendar.MONTH counts from 0, while the bean holds months 1-12.
				bean.setMonth(day.get(Calendar.MONTH) + 1);
				bean.setDay(day.get(Calendar.DAY_OF_MONTH));
				// The names array is indexed from Sunday and needs all seven entries.
				bean.setWeekInfo(weekNames[day.get(Calendar.DAY_OF_WEEK) - 1]);
				bean.setType(day.before(today) || day.after(last) ? 0 : 3);
				data.calendarList.add(bean);
				day.add(Calendar.DAY_OF_MONTH, 1);
			}
			months.add(data);
			// The calendar stays on day 1, so the next pass starts on the following month's first
			// day.
			month.add(Calendar.MONTH, 1);
		}
		return months;
	}

	private static Calendar today(int addDays) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		c.add(Calendar.DAY_OF_MONTH, addDays);
		return c;
	}
}
