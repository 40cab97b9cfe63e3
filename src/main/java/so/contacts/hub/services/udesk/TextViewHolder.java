/*
 * Row holder for text messages. bindContent shows the content after UDEmojiAdapter.replaceEmoji,
 * and wires a long press on the text and a tap on the resend icon to the chat activity.
 */
package so.contacts.hub.services.udesk;

import android.content.Context;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;
import cn.udesk.adapter.UDEmojiAdapter;

/**
 * 文字消息的holder
 */
class TextViewHolder extends ChatViewHolder {

    public TextView textView;
    final ChatMessageAdapter adapter6;

    TextViewHolder(ChatMessageAdapter chatMessageAdapter) {
        super(chatMessageAdapter);
        adapter6 = chatMessageAdapter;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    void bindContent(Context context) {
        // The text size in pixels is truncated to an int before it is passed on, e.g. 42.5 becomes
        // 42.
        textView.setText(UDEmojiAdapter.replaceEmoji(context,
                message.getContent(), (int) (textView.getTextSize())));
        textView.setOnLongClickListener(new TextLongClickListener(this));
        resendView.setOnClickListener(new TextResendListener(this));
    }
}
