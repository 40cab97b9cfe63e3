/*
 * Handles item taps by shifting the raw position past the list's header views; with the five
 * headers HomepageFragment adds, position 7 gives 2.
 */
package so.contacts.hub.basefunction.homepage.adapter;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {

	final HomepageFragment fragment;
	
	ItemClickListener(HomepageFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		// 去除listView已有头部
		int p = position - fragment.listView.getHeaderViewsCount();
	}

}
