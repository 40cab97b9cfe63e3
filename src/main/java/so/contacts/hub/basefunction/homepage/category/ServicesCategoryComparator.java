/*
 * Sorts ServicesCategory objects in ascending sort-value order. The raw compare casts both
 * arguments and delegates to compareBySort.
 */
package so.contacts.hub.basefunction.homepage.category;

import java.util.Comparator;

import so.contacts.hub.basefunction.operate.cms.bean.ServicesCategory;

@SuppressWarnings("rawtypes")
class ServicesCategoryComparator implements Comparator {

	public int compare(Object object1, Object object2) {
		return compareBySort((ServicesCategory)object1, (ServicesCategory)object2);
	}
	
	public int compareBySort(ServicesCategory sc1, ServicesCategory sc2) {
		// Sorts 7 and 3 give 4, a positive result, so sc2 is placed before sc1.
		return sc1.getSort() - sc2.getSort();
	}
}
