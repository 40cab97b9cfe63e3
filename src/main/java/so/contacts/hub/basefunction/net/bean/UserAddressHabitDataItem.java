/*
 * Saved address of a user, with a kind constant, a name, coordinates, a time and a coordinate
 * system code. Built in one step through the constructor.
 */
package so.contacts.hub.basefunction.net.bean;

import java.io.Serializable;

/**
 * 常用地址数据体
 * 
 */
public class UserAddressHabitDataItem implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 常用地址类型 家
	 */
	public static final int TYPE_HOME = 1;
	/**
	 * 常用地址类型 公司
	 */
	public static final int TYPE_COMPANY = 2;
	/**
	 * 常用地址类型 自定义
	 */
	public static final int TYPE_OTHER = 3;
	/**
	 * 地点类型
	 */
	public int type;
	/**
	 * 地址名称
	 */
	public String address;
	/**
	 * 经度
	 */
	public double longitude;
	/**
	 * 纬度
	 */
	public double latitude;
	/**
	 * 时间
	 */
	public long time;
	/**
	 * 经纬度坐标类型
	 */
	public int coordinateType;

	/**
	 * Parameter order differs from field order: address comes before type, and longitude before
	 * latitude, so swapped arguments compile silently.
	 */
	public UserAddressHabitDataItem(String address, int type, double longitude, double latitude, long time,
			int coordinateType) {
		super();
		this.address = address;
		this.type = type;
		this.time = time;
		this.latitude = latitude;
		this.longitude = longitude;
		this.coordinateType = coordinateType;
	}

	@Override
	public String toString() {
		// Only type and address are printed; coordinates and time are left out.
		return "UserAddressHabitDataItem[ type=" + type + " address=" + address + "]";
	}
}
