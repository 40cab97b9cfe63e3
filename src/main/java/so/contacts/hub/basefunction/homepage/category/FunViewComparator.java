/*
 * Sorts FunView objects in ascending sort-value order. compare casts its raw arguments, so any
 * other type throws ClassCastException.
 */
package so.contacts.hub.basefunction.homepage.category;

import java.util.Comparator;

import so.contacts.hub.basefunction.operate.cms.bean.FunView;

public class FunViewComparator implements Comparator{

	@Override
	public int compare(Object arg0, Object arg1) {
		return compareBySort((FunView)arg0, (FunView)arg1);
	}

	public int compareBySort(FunView s1, FunView s2) {
		return s1.getSort() - s2.getSort();
	}

}
