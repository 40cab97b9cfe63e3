/*
 * Listener for the popup menu on a chat message. Choosing the first entry (position 0) passes that
 * message's content to the activity's handleMenuAction. Other positions do nothing.
 */
package so.contacts.hub.services.udesk;

import cn.jiajixin.nuwa.Hack;
import cn.udesk.widget.UdeskMultiMenuHorizontalWindow;
import udesk.core.model.ChatMessage;

/**
 * 弹出框点击的监听
 */
class MenuClickListener implements UdeskMultiMenuHorizontalWindow.OnPopMultiMenuClick {
	final UdeskChatActivity activity;
	final ChatMessage message;
	MenuClickListener(UdeskChatActivity activity, ChatMessage message) {
		this.activity = activity;
		this.message = message;
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public void onMultiClick(int position) {
		if (position == 0) {
			activity.handleMenuAction(message.getContent());
		}
	}
}
