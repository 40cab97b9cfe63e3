/*
 * Keeps each message's playing state in step with the voice player. A start marks the message as
 * playing. Pause, end and completion clear it and also call the activity's onVoicePlayStopped.
 * endAnimation sweeps the adapter's whole message list and clears every message still flagged as
 * playing.
 */
package so.contacts.hub.services.udesk;

import cn.jiajixin.nuwa.Hack;
import cn.udesk.voice.RecordPlayCallback;
import udesk.core.model.ChatMessage;

import java.util.List;

class VoicePlayCallback implements RecordPlayCallback {
	final UdeskChatActivity activity;

	VoicePlayCallback(UdeskChatActivity activity) {
		this.activity = activity;
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public void onPlayStart(ChatMessage current) {
		activity.setVoicePlaying(current, true);
	}

	@Override
	public void onPlayPause(ChatMessage current) {
		activity.setVoicePlaying(current, false);
		activity.onVoicePlayStopped();
	}

	@Override
	public void onPlayEnd(ChatMessage current) {
		activity.setVoicePlaying(current, false);
		activity.onVoicePlayStopped();

	}

	@Override
	public void onPlayComplete(ChatMessage current) {
		activity.setVoicePlaying(current, false);
		activity.onVoicePlayStopped();
	}

	@Override
	public void endAnimation() {
		if (activity.adapter!=null) {
			List<ChatMessage> mData = activity.adapter.getMessages();
			// The count is read once before the loop, so the message list must not change size
			// while the sweep runs.
			int count = mData.size();
			for (int i = 0; i < count; i++) {
				ChatMessage message = mData.get(i);
				if(message.playing){
					activity.setVoicePlaying(message,false);
				}
			}
		}
	}
}
