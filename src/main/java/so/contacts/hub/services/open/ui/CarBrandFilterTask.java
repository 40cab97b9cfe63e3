/*
 * Filters the activity's brandList by a typed keyword, run as a Runnable. It turns the keyword
 * into a regex over each brand's pinyin, regroups the matches into activity.groupedBrands and
 * sends what 1 to activity.handler so the screen redraws.
 */
package so.contacts.hub.services.open.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import so.contacts.hub.services.open.bean.CarBrand;

/**过滤字母**/
class CarBrandFilterTask implements Runnable {
	
	final String keyword;
	
	final CarBrandSelectActivity activity;

	CarBrandFilterTask(CarBrandSelectActivity carBrandSelectActivity, String filterText) {
		this.activity = carBrandSelectActivity;
		this.keyword = filterText;
	}

	@Override
	public void run() {
		/*
		 * 过滤brandList
		 */
		
		char[] pattend = keyword.toLowerCase().replace(" ", "").toCharArray();
		StringBuilder sb = new StringBuilder();

		// The test uses the raw keyword, spaces included. A keyword starting with a letter must
		// match from the first pinyin letter; anything else, including an empty keyword, may start
		// anywhere, so an empty keyword keeps every brand.
		if (Pattern.matches("[a-zA-Z]+.*", keyword)) {
			sb.append("^");
		} else {
			sb.append(".*");
		}

		for (char c : pattend) {
			if (!Pattern.matches("[a-zA-Z]", String.valueOf(c))) {
				sb.append(Pattern.quote(String.valueOf(c))).append(".*");
			} else {
				// Each letter becomes a both-case class followed by ".*". For example, "bm" gives
				// ^[\QbB\E].*[\QmM\E].*, which matches "baoma".
				sb.append("[" + Pattern.quote(c
						+ String.valueOf(c).toUpperCase()) + "]").append(".*");
			}
		}
		Pattern p = Pattern.compile(sb.toString());

		List<CarBrand> filterList = new ArrayList<CarBrand>();

		for (CarBrand item : activity.brandList) {
			Matcher m = p.matcher(item.getNamePy());
			if (m.matches()) {
				filterList.add(item);
			}
		}

		activity.groupedBrands = activity.groupBrands(filterList);
		activity.handler.sendEmptyMessage(1);
	}
	
}
