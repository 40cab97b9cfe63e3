/*
 * Pull-to-refresh handler for the chat list. It asks the activity to load messages, always passing
 * the fixed argument 2.
 */
package so.contacts.hub.services.udesk;

import cn.jiajixin.nuwa.Hack;
import cn.udesk.widget.UDPullGetMoreListView;

class RefreshListener implements UDPullGetMoreListView.OnRefreshListener {
	final UdeskChatActivity activity;

	RefreshListener(UdeskChatActivity activity) {
		this.activity = activity;
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public void onRefresh() {
		activity.loadMessages(2);
	}
}
