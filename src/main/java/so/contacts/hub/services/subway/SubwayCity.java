/*
 * A City carrying a subway code; the constructor takes name, code and pinyin in the resource
 * entry's order.
 */
package so.contacts.hub.services.subway;

import so.contacts.hub.basefunction.city.bean.City;

public class SubwayCity extends City{
	private String code;

	public SubwayCity(String cityName, String code, String cityPy) {
		this.code = code;
		setCityName(cityName);
		setCityPY(cityPy);
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
	
}
