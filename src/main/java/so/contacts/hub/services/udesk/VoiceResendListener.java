package so.contacts.hub.services.udesk;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

/**
 * Click listener for a voice row's resend icon; it passes the holder's current message to
 * UdeskChatActivity.onResendClick.
 */
class VoiceResendListener implements View.OnClickListener {
    final VoiceViewHolder holder;

    VoiceResendListener(VoiceViewHolder voiceViewHolder) {
        holder = voiceViewHolder;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        // The message is read at click time, so a recycled row resends the message it shows now.
        // The cast needs the adapter's context to be the chat activity.
        UdeskChatActivity chatActivity = (UdeskChatActivity) holder.adapter2.context;
        chatActivity.onResendClick(holder.message);
    }
}
