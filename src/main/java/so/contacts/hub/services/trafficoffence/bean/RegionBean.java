/*
 * Holds one city record as four plain strings (car province, city name, pinyin, province), each
 * set and read through getters and setters with no checks or defaults, so every field is null
 * until it is set.
 */
package so.contacts.hub.services.trafficoffence.bean;

import so.contacts.hub.basefunction.utils.MarkKeepField;

/***
 * 省份对应的城市实体Bean
 *
 */
public class RegionBean implements MarkKeepField{

	private String carProvince;
	private String cityName;
	private String pinyin;
	private String province;
	
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getCarProvince(){
		return carProvince;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public String getPinyin() {
		return pinyin;
	}
	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
	public String getCityName(){
		return cityName;
	}
	public void setCarProvince(String carProvince){
		this.carProvince = carProvince;
	}
}
