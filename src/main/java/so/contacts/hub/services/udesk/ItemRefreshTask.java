/*
 * Runnable that syncs voice playback with the list rows now on screen. Every row whose tag is a
 * VoiceViewHolder is stopped first. The row holding the given message is then started again if
 * selected is true. Only visible children are checked, so a message in an off-screen row is not
 * touched.
 */
package so.contacts.hub.services.udesk;

import android.view.View;

import cn.jiajixin.nuwa.Hack;
import udesk.core.model.ChatMessage;

/**
 * 刷新ListView的Item
 */
class ItemRefreshTask implements Runnable {
	final UdeskChatActivity activity;
	final ChatMessage message;
	final boolean selected;

	ItemRefreshTask(UdeskChatActivity activity, ChatMessage message, boolean selected) {
		this.activity = activity;
		this.message = message;
		this.selected= selected;
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public void run() {
		// With a null message nothing happens at all, not even stopping the rows that are playing.
		if(message!=null){
			for(int i = 0; i< activity.listView.getChildCount();i++){
				View childView= activity.listView.getChildAt(i);
				if(childView!=null){
					if(childView.getTag() != null && childView.getTag() instanceof VoiceViewHolder){
						VoiceViewHolder holder= (VoiceViewHolder)childView.getTag();
						ChatMessage chatMessage= holder.message;

						// Stopping each holder before the match test means only rows for the given
						// message can still be playing when the loop ends.
						holder.stopPlaying();

						// This is an identity comparison, so the holder must reference the very
						// same ChatMessage instance, not just an equal one.
						if(chatMessage ==message){
							if(selected){//开始播放
								holder.startPlaying();
							}else{
								holder.stopPlaying();
							}
						}
					}
				}
			}
		}
	}
}
