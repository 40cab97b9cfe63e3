package so.contacts.hub.basefunction.widget.calendar.bean;

import java.io.Serializable;

import so.contacts.hub.basefunction.utils.DateUtils;

/**
 * One day of the calendar (month 1-12). Type 3 is a day that can be picked, 0 one that cannot;
 * workday_type 2 marks a day off and 3 a working day. A day of -1 is an empty cell.
 */
public class CalendarBean implements Serializable, Comparable<CalendarBean> {

	private static final long serialVersionUID = 1L;

	private int year;
	private int month;
	private int day;
	private int type;
	private int workday_type;
	private String weekInfo;
	private String lunarDate = "";

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getWorkday_type() {
		return workday_type;
	}

	public String getWeekInfo() {
		return weekInfo;
	}

	public void setWeekInfo(String weekInfo) {
		this.weekInfo = weekInfo;
	}

	public String getLunarDate() {
		return lunarDate;
	}

	/** A day comes after no day (null): the two-date calendar's first tap compares with no start yet. */
	@Override
	public int compareTo(CalendarBean other) {
		return other == null ? 1 : (year * 10000 + month * 100 + day) - (other.year * 10000 + other.month * 100 + other.day);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof CalendarBean && compareTo((CalendarBean) o) == 0;
	}

	@Override
	public int hashCode() {
		return year * 10000 + month * 100 + day;
	}

	/** The date as yyyy-MM-dd. */
	public String getFormatStr() {
		return DateUtils.getDateString(year, month, day);
	}

	@Override
	public String toString() {
		return getFormatStr();
	}
}
