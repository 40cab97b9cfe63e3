/*
 * A serializable hot-search tag holding display text and an optional click action. The constructor
 * sets only the text, so the click action stays null after construction, and HotSearchTagView then
 * handles the tag as a plain choice.
 */
package so.contacts.hub.basefunction.search.bean;

import java.io.Serializable;

import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;

public class HotSearchTag implements Serializable {

    private static final long serialVersionUID = 1L;
    //标签名
    private String tag;
    private ClickAction click_action;

    public HotSearchTag(String tag) {
        this.tag = tag;
    }

    public ClickAction getClick_action() {
        return click_action;
    }

    public String getTag(){
        return tag;
    }
}
