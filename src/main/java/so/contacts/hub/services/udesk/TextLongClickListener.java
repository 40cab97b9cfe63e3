/*
 * Long-click listener for a text row; it passes the holder's current message and the pressed view
 * to UdeskChatActivity.onTextLongClick.
 */
package so.contacts.hub.services.udesk;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

class TextLongClickListener implements View.OnLongClickListener {
    final TextViewHolder holder;

    TextLongClickListener(TextViewHolder textViewHolder) {
        holder = textViewHolder;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public boolean onLongClick(View v) {
        UdeskChatActivity chatActivity = (UdeskChatActivity) holder.adapter6.context;
        chatActivity.onTextLongClick(holder.message, v);
        // Returning false leaves the long press unconsumed, so the view's other long-click
        // handling still runs.
        return false;
    }
}
