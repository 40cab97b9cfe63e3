// Stand-in for the Udesk SDK: the agent serving the chat (the text to show and the agent's jid).
package cn.udesk.model;

public class AgentInfo {
    public String message;
    public String agentJid;
}
