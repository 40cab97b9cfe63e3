/*
 * Serializable ClickableItem that returns its name as display text and its stored ClickAction as
 * the click target. The constructor does not set source_id, so it stays 0 unless assigned.
 */
package so.contacts.hub.basefunction.operate.cms.bean;

import cn.jiajixin.nuwa.Hack;

import java.io.Serializable;

import so.contacts.hub.basefunction.operate.cms.widget.ClickableItem;

/**
 * 最近使用bean
 */
public class RecentUseBean implements ClickableItem, Serializable {
    public int source_id;
    public String name;
    public ClickAction clickAction;
    
    public RecentUseBean(String name, ClickAction clickAction) {
        super();
        this.name = name;
        this.clickAction = clickAction;
        Class<Hack> hackClass = Hack.class;
    }

    /**
     * 获取显示名字
     */
    @Override
    public String getShowText() {
        return name;
    }
    
    /**
     * 获取点击动作
     */
    @Override
    public ClickAction getClick(){
        return clickAction;
    }
}
