/*
 * Runs on every touch event on the view it is attached to. It collapses the bottom and more panels
 * if either one is visible, then hides the soft keyboard from the message input.
 */
package so.contacts.hub.services.udesk;

import android.view.MotionEvent;
import android.view.View;

import cn.jiajixin.nuwa.Hack;
import udesk.core.util.CommonUtils;

class TouchDismissListener implements View.OnTouchListener {
	final UdeskChatActivity activity;

	TouchDismissListener(UdeskChatActivity activity) {
		this.activity = activity;
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (activity.bottomPanel.getVisibility()==View.VISIBLE||activity.morePanel.getVisibility()==View.VISIBLE) {
			activity.hideBottomPanels();
		}
		CommonUtils.hideKeyboard(activity, activity.messageEdit);
		// Returning false leaves the event unconsumed, so the touched view still handles it as
		// usual.
		return false;
	}
}
