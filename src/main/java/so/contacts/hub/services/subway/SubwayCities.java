/*
 * Builds, once at class load, a list of subway cities from a string-array resource and answers
 * city-name to code lookups against that list.
 */
package so.contacts.hub.services.subway;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;

public class SubwayCities {
	private static List<SubwayCity> cities;
	static {
		cities = new ArrayList<SubwayCity>();
		String[] cityArr = ContactsApp.getAppContext().getResources().getStringArray(R.array.metrocityanme_code);
		if (cityArr != null && cityArr.length > 0) {
			// Any exception ends parsing silently, keeping the cities parsed before it.
			try {
				for (String str : cityArr) {
					// 每项格式：城市名,编码,拼音
					String[] arr = str.split(",");
					// An entry such as "A,1,a" yields SubwayCity("A", "1", "a"); entries with more
					// or fewer commas are skipped.
					if (arr != null && arr.length == 3) {
						cities.add(new SubwayCity(arr[0], arr[1], arr[2]));
					}
				}
			} catch (Exception e) {
			}
		}
	}
	/**
	 * Linear search that returns the first matching code, or "" when no name matches, including
	 * when cityName is null.
	 */
	public static String getCodeByName(String cityName) {
		for (int i = 0; i < cities.size(); i++) {
			SubwayCity subwayCity = cities.get(i);
			if (subwayCity.getCityName().equals(cityName)) {
				return subwayCity.getCode();
			}
		}
		return "";
	}
	/**
	 * Returns the shared list itself, so a caller that changes it changes what getCodeByName
	 * finds.
	 */
	public static List<SubwayCity> getCities() {
		return cities;
	}
}
