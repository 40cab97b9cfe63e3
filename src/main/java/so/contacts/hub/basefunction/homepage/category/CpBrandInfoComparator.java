/*
 * Sorts CpBrandInfo objects in ascending sort-value order. compare casts both raw arguments and
 * passes them to compareBySort.
 */
package so.contacts.hub.basefunction.homepage.category;

import java.util.Comparator;

import so.contacts.hub.basefunction.operate.cms.bean.CpBrandInfo;

@SuppressWarnings("rawtypes")
class CpBrandInfoComparator implements Comparator {

	public int compare(Object object1, Object object2) {
		return compareBySort((CpBrandInfo)object1, (CpBrandInfo)object2);
	}
	
	public int compareBySort(CpBrandInfo cpb1, CpBrandInfo cpb2) {
		// The sign of the difference decides the order: sorts 2 and 5 give 2 - 5 = -3, so cpb1
		// comes first.
		return cpb1.getSort() - cpb2.getSort();
	}
}
