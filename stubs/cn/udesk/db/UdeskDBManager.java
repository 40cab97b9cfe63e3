// Stand-in for the Udesk SDK's message store: keeps this run's chat messages in memory (no chat
// service reaches this app, so only the user's own messages arrive, and none stays unread).
package cn.udesk.db;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;
import udesk.core.model.ChatMessage;

public class UdeskDBManager {
    private static final UdeskDBManager INSTANCE = new UdeskDBManager();
    private final List<ChatMessage> messages = new ArrayList<ChatMessage>();
    private Context context;

    public static UdeskDBManager getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public synchronized int getMessageCount() {
        return messages.size();
    }

    public synchronized void addMessage(ChatMessage message) {
        messages.add(message);
    }

    /** Up to count messages, oldest first, ending offset messages before the newest. */
    public synchronized List<ChatMessage> getMessages(int offset, int count) {
        int end = Math.max(0, messages.size() - offset);
        return new ArrayList<ChatMessage>(messages.subList(Math.max(0, end - count), end));
    }

    public synchronized void updateSendFlagToFail() {
        for (ChatMessage message : messages) {
            if (message.getSendStatus() == 0 || message.getSendStatus() == 2) {
                message.setSendStatus(3);
            }
        }
    }

    public void updateAllMsgRead() {
    }
}
