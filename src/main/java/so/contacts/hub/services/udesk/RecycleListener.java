/*
 * When the list moves a row into its scrap heap for reuse, asks the activity to release that row's
 * view. This happens only while the activity has a voice player.
 */
package so.contacts.hub.services.udesk;

import android.view.View;
import android.widget.AbsListView;

import cn.jiajixin.nuwa.Hack;

class RecycleListener implements AbsListView.RecyclerListener {
	final UdeskChatActivity activity;

	RecycleListener(UdeskChatActivity activity) {
		this.activity = activity;
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public void onMovedToScrapHeap(View view) {
		if (activity.voicePlayer != null) {
			activity.releaseItemView(view);
		}
	}
}
