/*
 * Click listener for a text row's resend icon; it passes the holder's current message to
 * UdeskChatActivity.onResendClick.
 */
package so.contacts.hub.services.udesk;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

class TextResendListener implements View.OnClickListener {
    final TextViewHolder holder;

    TextResendListener(TextViewHolder textViewHolder) {
        holder = textViewHolder;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        // The message is read at click time, so a recycled row resends the message it shows now.
        // The cast needs the adapter's context to be the chat activity.
        UdeskChatActivity chatActivity = (UdeskChatActivity) holder.adapter6.context;
        chatActivity.onResendClick(holder.message);
    }
}
