/*
 * Orders GoodsCategory items for GoodsListActivity by their sort value, with two sentinel values
 * pinned to the ends; compare only delegates to compareCategory.
 */
package so.contacts.hub.services.open.ui;

import java.util.Comparator;

import so.contacts.hub.services.open.bean.GoodsCategory;

/**
 * Orders categories by ascending sort value. A sort of -10000 always goes last, and
 * -9999 always goes first.
 */
class CategorySortComparator implements Comparator<GoodsCategory> {
	 final GoodsListActivity activity;
	    CategorySortComparator(GoodsListActivity goodslistactivity)
	    {
	        activity = goodslistactivity;
	    }
	public int compareCategory( GoodsCategory goodscategory, GoodsCategory goodscategory1 )
    {
        // Equal values tie at 0 before the sentinel checks, so two -10000 or two -9999 categories
        // compare equal.
        if( goodscategory.getSort() == goodscategory1.getSort() )
            return 0;
        if( goodscategory.getSort() == -10000 )
            return 1;
        if( goodscategory1.getSort() == -10000 )
            return -1;
        // Once neither side is -10000, a -9999 goes to the front; otherwise the difference
        // decides, so sorts 3 and 7 give -4 and 3 comes first.
        if( goodscategory.getSort() == -9999 )
            return -1;
        if( goodscategory1.getSort() == -9999 )
            return 1;
        else
            return goodscategory.getSort() - goodscategory1.getSort();
    }

	@Override
	public int compare(GoodsCategory lhs, GoodsCategory rhs) {
		return compareCategory( lhs,  rhs);
	}

}
