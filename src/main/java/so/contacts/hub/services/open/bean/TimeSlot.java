/*
 * Represents one time range inside a DateSlot with an availability flag and a long dateTime value;
 * the two-argument constructor leaves dateTime at 0.
 */
package so.contacts.hub.services.open.bean;

import so.contacts.hub.basefunction.utils.MarkKeepField;

public class TimeSlot implements MarkKeepField {

	private String time;// 时间段
	private int isAvailable;// 是否可用

	/**
	 * The isAvailable value that marks a slot usable; compare getIsAvailable() against it.
	 */
	public static final int ISAVAILABLE = 1;
	
	private long dateTime;
	
	public TimeSlot() {
	    super();
	}

	public TimeSlot(String time, int isAvailable) {
		super();
		this.time = time;
		this.isAvailable = isAvailable;
	}

	public long getDateTime() {
        return dateTime;
    }
	
	public String getTime() {
		return time;
	}

	public int getIsAvailable() {
		return isAvailable;
	}

	
}
