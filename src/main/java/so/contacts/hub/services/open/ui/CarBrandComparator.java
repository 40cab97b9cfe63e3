/*
 * Orders car brands by their pinyin abbreviation, compared without regard to case, for use
 * wherever a CarBrand list is sorted.
 */
package so.contacts.hub.services.open.ui;

import java.util.Comparator;
import java.util.Locale;

import so.contacts.hub.services.open.bean.CarBrand;

/**车品牌的简拼比较器**/
class CarBrandComparator implements Comparator {
	
	
	final CarBrandSelectActivity activity;
	/**比较车品牌的简拼****/
	public int compareNamePy(CarBrand brand1, CarBrand brand2) {
		// Lowercasing with Locale.ENGLISH keeps the order the same on every device locale, so
		// "BMW" and "bmw" compare as equal.
		String py1 = brand1.getNamePy().toLowerCase(Locale.ENGLISH);
		String py2 = brand2.getNamePy().toLowerCase(Locale.ENGLISH);
		return py1.compareTo(py2);
	}

	CarBrandComparator(CarBrandSelectActivity carBrandSelectActivity) {
		this.activity = carBrandSelectActivity;
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		return compareNamePy((CarBrand) arg0, (CarBrand) arg1);
	}
}
