/*
 * Handles a tap on a second-level category in GoodsListActivity. It records the new tagId,
 * highlights it in the adapter, hides the cart button, resets paging and reloads the goods.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;
import android.widget.AdapterView;

import com.lorlero.depend.analytics.Analytics;

import so.contacts.hub.services.open.bean.GoodsCategory;

class SecondCategoryClickListener implements android.widget.AdapterView.OnItemClickListener {
	final GoodsListActivity activity;

    SecondCategoryClickListener( GoodsListActivity goodslistactivity )
    {
        activity = goodslistactivity;
    }
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	    
		GoodsCategory category = (GoodsCategory)activity.categoryAdapter.getItem(position);
        // A null item, such as a position the adapter has no category for, is ignored.
        if(category == null)
            return;
        // The analytics event fires only when the category changes; tapping the current one still
        // reloads.
        if(activity.tagId != category.getId())
            Analytics.onEventWithValue(activity, "cnt_open_goodslist_second_category", category.getName());
        activity.tagId = category.getId();
        activity.categoryAdapter.setSelectedId(activity.tagId);
        activity.categoryAdapter.notifyDataSetChanged();
        // Paging restarts at 1 so the new category loads from its first page.
        activity.pageIndex = 1;
        activity.cartButton.setVisibility(View.GONE);
        activity.loadGoods();
        activity.loadGoodsWithCache(false, false);
	}

}
