/*
 * Passes the ItemBean of a tapped row from the activity's items list to doItemClick. A tap is
 * ignored when the list is null or the position is not below its size.
 */
package so.contacts.hub.services.baseservices.ui;

import android.view.View;
import android.widget.AdapterView;

import so.contacts.hub.basefunction.search.bean.ItemBean;

/**
 * 用于处理主题条目的点击
 * 
 */

class CategoryItemClickListener implements AdapterView.OnItemClickListener {

	final YellowPageCategoryActivity activity;

	CategoryItemClickListener(YellowPageCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (activity.items != null && position < activity.items.size()) {
			ItemBean item = activity.items.get(position);
			activity.doItemClick(item);
		}
	}

}
