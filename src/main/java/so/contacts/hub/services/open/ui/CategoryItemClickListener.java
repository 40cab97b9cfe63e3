/*
 * Switches the goods list to the tapped category. It resets paging, marks the category as selected
 * in the adapter and redraws it, hides the cart bar, and reloads goods through the activity.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.analytics.Analytics;

import so.contacts.hub.services.open.bean.GoodsCategory;

class CategoryItemClickListener implements AdapterView.OnItemClickListener{

	final CpDetailActivity activity;
	
	CategoryItemClickListener(CpDetailActivity activity){
		this.activity=activity;
		// reference Hack so that Nuwa can patch this class
		Class<Hack> hackClass = Hack.class;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int index, long id) {
		// Reset before loadGoodsList so the new category is read from page 1, not from the old
		// category's page position.
		activity.pageIndex = 1;
		GoodsCategory category = (GoodsCategory) adapterview.getAdapter().getItem(index);
		// The analytics event fires only on a real change; tapping the category already selected
		// still reloads the list.
		if (activity.selectedCategoryId != category.getId()) {
			Analytics.onEventWithValue(activity, "cnt_open_cp_detail_category", category.getName());
		}
		activity.selectedCategoryId = category.getId();
		activity.categoryAdapter.setSelectedId(activity.selectedCategoryId);
		activity.categoryAdapter.notifyDataSetChanged();
		activity.cartBar.setVisibility(View.GONE);
		activity.loadGoodsList();
	}
}
