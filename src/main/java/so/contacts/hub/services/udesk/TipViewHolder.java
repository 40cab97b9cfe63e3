/*
 * Row holder for notice rows of view type 6. bindContent shows the content as plain text, and no
 * click listeners are wired.
 */
package so.contacts.hub.services.udesk;

import android.content.Context;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

/**
 * 提示消息的holder
 */
public class TipViewHolder extends ChatViewHolder {
    public TextView tipText;
    final ChatMessageAdapter adapter4;

    public TipViewHolder(ChatMessageAdapter chatMessageAdapter) {
        super(chatMessageAdapter);
        adapter4 = chatMessageAdapter;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    void bindContent(Context context) {
        tipText.setText(message.getContent());
    }
}
