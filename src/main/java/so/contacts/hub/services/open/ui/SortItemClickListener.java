/*
 * Applies a choice from the sort popup. When the picked SortBean differs from the current
 * sortOrder, it logs the choice, shows its name, marks it selected in the adapter, closes the
 * popup and reloads the goods from page 1.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.analytics.Analytics;

import so.contacts.hub.services.open.bean.SortBean;

class SortItemClickListener implements AdapterView.OnItemClickListener {
    final GoodsListActivity activity;

    SortItemClickListener(GoodsListActivity activity2) {
        this.activity = activity2;
        // Reference to the Nuwa hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // An empty sortList ignores the click; position is used directly as an index into it.
        if (this.activity.sortList.size() > 0) {
            SortBean selectSort = this.activity.sortList.get(position);
            // Picking the sort already in effect, or a null entry, leaves everything as is,
            // including the open popup.
            if (!(selectSort == null || this.activity.sortOrder == selectSort.getId())) {
                Analytics.onEventWithValue(this.activity, "cnt_open_goodslist_sort_", selectSort.getName());
                this.activity.shopFilterText.setText(selectSort.getName());
                this.activity.sortOrder = selectSort.getId();
                this.activity.shopAdapter.setSelectedId(this.activity.sortOrder);
                this.activity.shopPopup.dismiss();
                // Resetting pageIndex before loadGoods makes the new sort start from the first
                // page.
                this.activity.pageIndex = 1;
                this.activity.loadGoods();
            }
        }
    }
}
