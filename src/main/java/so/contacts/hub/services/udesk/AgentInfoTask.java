/*
 * Runnable that asks the chat activity's presenter for agent info again; ChatHandler posts it 10
 * seconds after a message with what 4.
 */
package so.contacts.hub.services.udesk;

import cn.jiajixin.nuwa.Hack;

class AgentInfoTask implements Runnable {
    final ChatHandler handler;

    AgentInfoTask(ChatHandler chatHandler) {
        handler = chatHandler;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void run() {
        handler.activity.presenter.getAgentInfo();
    }
}
