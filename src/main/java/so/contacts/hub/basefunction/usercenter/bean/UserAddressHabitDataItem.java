/*
 * Serializable record of one address, with a type (TYPE_HOME, TYPE_COMPANY or TYPE_OTHER), a time
 * value and coordinates; toString shows only the type and address.
 */
package so.contacts.hub.basefunction.usercenter.bean;

import java.io.Serializable;

public class UserAddressHabitDataItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int TYPE_HOME = 1;
	public static final int TYPE_COMPANY = 2;
	public static final int TYPE_OTHER = 3;

	public String address;// 位置
	public int type;// 类型
	public long time;
	public double latitude;
	public double longitude;
	

	/**
	 * Longitude comes before latitude here, the reverse of the field order, so a call site that
	 * swaps the two doubles still compiles.
	 */
	public UserAddressHabitDataItem(String address, int type, double longitude,
			double latitude, long time) {
		this.address = address;
		this.type = type;
		this.time = time;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public String toString() {
		return "UserAddressHabitDataItem[ type=" + type + " address=" + address
				+ "]";
	}
}
