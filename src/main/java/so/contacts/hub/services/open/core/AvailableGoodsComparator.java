/*
 * Orders available goods by ascending old_sort. parseSearchResult sets old_sort to each item's
 * position in the response, so sorting by it restores the server's order inside the available
 * group.
 */
package so.contacts.hub.services.open.core;

import java.util.Comparator;

import so.contacts.hub.services.open.bean.QuickGoods;

class AvailableGoodsComparator implements Comparator<Object> {

	final QuickOrderPresenter presenter;

	AvailableGoodsComparator(QuickOrderPresenter presenter) {
		super();
		this.presenter = presenter;
	}

	public int compareBySort(QuickGoods o1, QuickGoods o2){//sort比较
        if (o1.getOld_sort() < o2.getOld_sort()) {
            return -1;
        }
        if (o1.getOld_sort() > o2.getOld_sort()) {
            return 1;
        }

        return 0;
	}

	@Override
	public int compare(Object paramT1, Object paramT2) {
        return compareBySort((QuickGoods)paramT1, (QuickGoods)paramT2);
	}
}
