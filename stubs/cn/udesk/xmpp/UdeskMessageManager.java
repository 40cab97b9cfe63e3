// Stand-in for the Udesk SDK's XMPP messaging: no chat server here, so no connection is made and no
// notice arrives; it keeps who subscribed to new-message notices.
package cn.udesk.xmpp;

import java.util.ArrayList;
import java.util.List;

public class UdeskMessageManager {
    private static final UdeskMessageManager INSTANCE = new UdeskMessageManager();
    public final Event event_OnNewMsgNotice = new Event();

    public static class Event {
        private final List<Object[]> subscribers = new ArrayList<Object[]>();

        public void a(Object target, String method) {
            subscribers.add(new Object[] {target, method});
        }
    }

    public static UdeskMessageManager getInstance() {
        return INSTANCE;
    }

    public void cancelXmppConnect() {
    }
}
