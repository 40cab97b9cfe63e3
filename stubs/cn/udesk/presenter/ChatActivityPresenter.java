// Stand-in for the Udesk SDK's chat presenter: it answers the chat screen's handler with the SDK's
// codes. No Udesk chat server reaches this app, so every agent query reports the agent offline
// (code 14, status 1) and every message sent fails (code 6, status 3) and stays for a resend.
package cn.udesk.presenter;

import android.os.Handler;
import udesk.core.model.ChatMessage;

public class ChatActivityPresenter {
    private final Handler handler;

    public ChatActivityPresenter(Handler handler) {
        this.handler = handler;
    }

    public void getCustomerId() {
        handler.obtainMessage(14, 1, 0, "").sendToTarget();
    }

    public void getAgentInfo() {
        getCustomerId();
    }

    public void getRedirectAgentInfo(String agentId, String groupId) {
        getCustomerId();
    }

    public void sendMessage(ChatMessage message) {
        message.setSendStatus(3);
        handler.obtainMessage(6, 3, 0, message.getContent()).sendToTarget();
    }

    public void SelfretrySendMsg() {
    }
}
