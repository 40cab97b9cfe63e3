package so.contacts.hub.basefunction.storage.db;

import android.content.Context;

import java.util.Arrays;
import java.util.LinkedList;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;

/**
 * Provinces and their cities for the region picker, from the "province|city,city" entries of
 * R.array.region_areas. A province's id is its position plus one; 0 asks for the provinces and -1
 * is an unknown province.
 */
public class AddressStore {
	private final String[] areas = ContactsApp.getAppContext().getResources().getStringArray(R.array.region_areas);

	public LinkedList<String> getAreaNames(Context context, int parentId) {
		LinkedList<String> names = new LinkedList<String>();
		if (parentId == 0) {
			for (String area : areas) {
				names.add(area.split("\\|")[0]);
			}
		} else if (parentId > 0 && parentId <= areas.length) {
			names.addAll(Arrays.asList(areas[parentId - 1].split("\\|")[1].split(",")));
		}
		return names;
	}

	public int getProvinceId(String province) {
		for (int i = 0; i < areas.length; i++) {
			if (areas[i].split("\\|")[0].equals(province)) {
				return i + 1;
			}
		}
		return -1;
	}

	public int getProvinceIdByCity(String city) {
		for (int i = 0; i < areas.length; i++) {
			if (Arrays.asList(areas[i].split("\\|")[1].split(",")).contains(city)) {
				return i + 1;
			}
		}
		return -1;
	}

	public String getProvinceName(Context context, int provinceId) {
		return provinceId > 0 && provinceId <= areas.length ? areas[provinceId - 1].split("\\|")[0] : "";
	}
}
