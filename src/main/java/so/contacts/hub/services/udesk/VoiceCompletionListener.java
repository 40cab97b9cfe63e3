package so.contacts.hub.services.udesk;

import android.media.MediaPlayer;

import udesk.core.model.ChatMessage;

/**
 * Tells the play callback that a voice message played to its end.
 */
class VoiceCompletionListener implements MediaPlayer.OnCompletionListener {
	final VoicePlayCallback callback;
	final ChatMessage message;

	VoiceCompletionListener(VoicePlayCallback callback, ChatMessage message) {
		this.callback = callback;
		this.message = message;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		callback.onPlayComplete(message);
	}
}
