/*
 * Consumes every group click in the address list; returning true tells ExpandableListView the
 * click was handled, so its default toggle never runs.
 */
package so.contacts.hub.basefunction.address;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;

import cn.jiajixin.nuwa.Hack;

class GroupClickListener implements OnGroupClickListener {
	final AddressSelectActivity activity;
	GroupClickListener(AddressSelectActivity activity) {
		this.activity = activity;
		Class<Hack> hackClass = Hack.class;
	}
	
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		return true; //禁用展开/合并
	}
}
