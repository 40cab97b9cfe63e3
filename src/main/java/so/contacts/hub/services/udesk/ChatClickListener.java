/*
 * Forwards every click on the view it is attached to to the chat activity's onChatClick, whichever
 * view fired it.
 */
package so.contacts.hub.services.udesk;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

class ChatClickListener implements View.OnClickListener {
	final UdeskChatActivity activity;

	ChatClickListener(UdeskChatActivity activity) {
		this.activity = activity;
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public void onClick(View v) {
        activity.onChatClick();
    }
}
