/*
 * A serializable vehicle record covering plate, engine and frame numbers and the province and city
 * names with their pinyin. Identity ignores the id and the engine and frame numbers: equals and
 * hashCode use only plate number, plate province and city name, so two records of the same car
 * with different ids compare equal.
 */
package so.contacts.hub.services.trafficoffence.bean;

import cn.jiajixin.nuwa.Hack;

import java.io.Serializable;

import so.contacts.hub.basefunction.utils.MarkKeepField;

/**
 * 车辆信息, stored as JSON in the user habits (type 4). An id of -1 marks a vehicle the server has
 * not numbered yet; equals compares plate, plate province and city, as mergeVehicle does.
 */
public class Vehicle implements Serializable, MarkKeepField {

	private static final long serialVersionUID = 1L;

	/**
	 * No setter is shown, so the id keeps -1 unless it is filled during deserialization.
	 */
	private long id = -1L;
	// 车牌省份简称
	private String car_province;
	// 车牌号
	private String car_no;
	private String engine_no;
	// 车架号
	private String vin_no;
	private String province_name;
	private String province_pinyin;
	private String city_name;
	private String city_pinyin;

	public Vehicle() {
		Class<Hack> hack = Hack.class;
	}

	public long getId() {
		return id;
	}

	public String getCar_province() {
		return car_province;
	}

	public void setCar_province(String car_province) {
		this.car_province = car_province;
	}

	public String getCar_no() {
		return car_no;
	}

	public void setCar_no(String car_no) {
		this.car_no = car_no;
	}

	public String getEngine_no() {
		return engine_no;
	}

	public void setEngine_no(String engine_no) {
		this.engine_no = engine_no;
	}

	public String getVin_no() {
		return vin_no;
	}

	public void setVin_no(String vin_no) {
		this.vin_no = vin_no;
	}

	public String getProvince_name() {
		return province_name;
	}

	public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}

	public String getProvince_pinyin() {
		return province_pinyin;
	}

	public void setProvince_pinyin(String province_pinyin) {
		this.province_pinyin = province_pinyin;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getCity_pinyin() {
		return city_pinyin;
	}

	public void setCity_pinyin(String city_pinyin) {
		this.city_pinyin = city_pinyin;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof Vehicle)) {
			return false;
		}
		Vehicle v = (Vehicle) o;
		// Two vehicles that are both missing a field still match on it, because same treats two
		// nulls as equal.
		return same(car_no, v.car_no) && same(car_province, v.car_province)
				&& same(city_name, v.city_name);
	}

	/**
	 * Null-tolerant string equality: null equals only null.
	 */
	private static boolean same(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public int hashCode() {
		// Hashes the concatenation of the same three fields equals compares, with nulls rendered
		// as "null". Equal vehicles therefore always share a hash.
		return (car_province + car_no + city_name).hashCode();
	}
}
