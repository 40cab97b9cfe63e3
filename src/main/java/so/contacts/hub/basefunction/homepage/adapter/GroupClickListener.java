/*
 * Keeps every group in the homepage list open: returning true consumes the click, so the list
 * never collapses or expands a group.
 */
package so.contacts.hub.basefunction.homepage.adapter;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {

	final HomepageFragment fragment;
	
	GroupClickListener(HomepageFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// 不允许group折叠
		return true;
	}

}
