/*
 * Describes one bookable day: its date in full and short form, a description, and the list of
 * TimeSlot entries for that day, plus a separately settable transformed description.
 */
package so.contacts.hub.services.open.bean;

import java.util.List;

import so.contacts.hub.basefunction.utils.MarkKeepField;

public class DateSlot implements MarkKeepField {

	private String date;// 日期
	private String shortDate;// 简短日期
	private String dateDesc;// 日期描述
	private List<TimeSlot> timeslot;// 时间槽列表
	
	/**
	 * The only field with a setter; both constructors leave it null until setTransformDesc is
	 * called.
	 */
	private String transformDesc; //转换后的日期描述

	public DateSlot() {
	    super();
    }

	public DateSlot(String date, String shortDate, String dateDesc,
			List<TimeSlot> timeslot) {
		super();
		this.date = date;
		this.shortDate = shortDate;
		this.dateDesc = dateDesc;
		this.timeslot = timeslot;
	}

    public String getTransformDesc() {
        return transformDesc;
    }

    public void setTransformDesc(String transformDesc) {
        this.transformDesc = transformDesc;
    }

    public String getDate() {
		return date;
	}

	public String getShortDate() {
		return shortDate;
	}

	public String getDateDesc() {
		return dateDesc;
	}
	
	/**
	 * Returns the stored list itself, so changes the caller makes show up in this slot.
	 */
	public List<TimeSlot> getTimeslot() {
		return timeslot;
	}

}
