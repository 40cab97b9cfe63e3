/*
 * Orders cp categories ascending by sort value. For sorts 5 and 3 it returns 2, which places the
 * second category first.
 */
package so.contacts.hub.basefunction.homepage.category;

import java.util.Comparator;

import so.contacts.hub.basefunction.operate.cms.bean.CpCategory;

class CpSortComparator implements Comparator<CpCategory> {
	final YellowPageNaviFragment fragment;

	CpSortComparator(YellowPageNaviFragment fragment) {
		this.fragment = fragment;
	}

	public int compare(CpCategory cate1, CpCategory cate2) {
		return cate1.getSort() - cate2.getSort();
	}
}
