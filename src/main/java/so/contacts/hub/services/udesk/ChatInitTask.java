/*
 * Runnable that prepares the chat screen. It binds the Udesk database to the activity, stores the
 * message count on the activity, updates the send flags and marks every message read. It then
 * loads the messages and tells PTUdeskMessageCenter that the IM screen was entered.
 */
package so.contacts.hub.services.udesk;

import cn.jiajixin.nuwa.Hack;
import cn.udesk.db.UdeskDBManager;

import so.contacts.hub.basefunction.msgcenter.PTUdeskMessageCenter;

class ChatInitTask implements Runnable {
    final UdeskChatActivity activity;

    ChatInitTask(UdeskChatActivity activity) {
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void run() {

        // setContext comes first because every later call goes through the same database manager
        // instance.
        UdeskDBManager.getInstance().setContext(this.activity);
        this.activity.messageCount = UdeskDBManager.getInstance().getMessageCount();
        // Both flag updates run before loadMessages, so the loaded rows already carry the updated
        // send and read state.
        UdeskDBManager.getInstance().updateSendFlagToFail();
        UdeskDBManager.getInstance().updateAllMsgRead();
        this.activity.loadMessages(1);
        PTUdeskMessageCenter.getInstance().enterIMActivity();

    }
}
