/*
 * Sorts by ascending getDistance using Double.compare, which also orders NaN and -0.0
 * consistently; 120.0 comes before 800.0.
 */
package so.contacts.hub.services.delicacy;

import java.util.Comparator;

import so.contacts.hub.basefunction.search.item.YelloPageItem;

/** Nearest shop first. */
final class ItemComparator implements Comparator<YelloPageItem> {
	@Override
	public int compare(YelloPageItem a, YelloPageItem b) {
		return Double.compare(a.getDistance(), b.getDistance());
	}
}
