/*
 * Runnable that shows a short toast saying the support group does not exist and asking the user to
 * check the group ID. A toast needs a thread with a Looper, so it is run on the UI thread.
 */
package so.contacts.hub.services.udesk;

import android.widget.Toast;

import cn.jiajixin.nuwa.Hack;

/**
 * 客服组不存在
 */
class GroupMissingToast implements Runnable {
	final UdeskChatActivity activity;

	GroupMissingToast(UdeskChatActivity activity) {
		this.activity = activity;
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public void run() {
		Toast.makeText(activity,
				"客服组不存在，请核对输入的客服组ID是否正确",
				Toast.LENGTH_SHORT).show();
	}
}
