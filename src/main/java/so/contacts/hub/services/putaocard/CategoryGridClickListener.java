/*
 * Switches the card goods list to the tapped grid category. The tag changes, the grid redraws its
 * selection, and paging starts again at page 1 before the load.
 */
package so.contacts.hub.services.putaocard;

import android.view.View;
import android.widget.AdapterView;

import so.contacts.hub.services.open.bean.GoodsCategory;

/** A category tapped in the grid: its goods load from page 1. */
class CategoryGridClickListener implements AdapterView.OnItemClickListener {
    final DrataviaCardListActivity activity;

    CategoryGridClickListener(DrataviaCardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GoodsCategory category = (GoodsCategory) parent.getAdapter().getItem(position);
        // A tap on the category already selected does nothing, so the same goods are not loaded
        // twice.
        if (category == null || category.getId() == activity.tagId) {
            return;
        }
        activity.tagId = category.getId();
        activity.categoryGridAdapter.setSelectedId(activity.tagId);
        activity.categoryGridAdapter.notifyDataSetChanged();
        // pageNo must be reset before loadGoods, because CardLoadTask copies it when it is built.
        activity.pageNo = 1;
        activity.loadGoods();
    }
}
