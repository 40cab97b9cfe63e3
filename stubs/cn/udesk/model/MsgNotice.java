// Stand-in for the Udesk SDK: notice of a new chat message, with its text.
package cn.udesk.model;

public class MsgNotice {
    private String content;

    public String getContent() {
        return content;
    }
}
