// Stand-in for the Udesk SDK's message store: no chat service reaches this app, so the store holds
// no messages, none is sending and none unread.
package cn.udesk.db;

import android.content.Context;

public class UdeskDBManager {
    private static final UdeskDBManager INSTANCE = new UdeskDBManager();
    private Context context;
    private int messageCount;

    public static UdeskDBManager getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void updateSendFlagToFail() {
    }

    public void updateAllMsgRead() {
    }
}
