/*
 * Closes the owning chat activity by calling finish each time the view it is attached to is
 * clicked.
 */
package so.contacts.hub.services.udesk;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

class FinishClickListener implements View.OnClickListener {
	final UdeskChatActivity activity;

	FinishClickListener(UdeskChatActivity activity) {
		this.activity = activity;
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public void onClick(View v) {
        activity.finish();
    }
}
