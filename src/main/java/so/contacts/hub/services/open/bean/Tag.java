/*
 * Serializable pair of strings, the tag text and its style value, stored as given with no checks
 * or defaults.
 */
package so.contacts.hub.services.open.bean;

import cn.jiajixin.nuwa.Hack;

import java.io.Serializable;

import so.contacts.hub.basefunction.utils.MarkKeepField;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure.
 */
public class Tag implements Serializable,MarkKeepField {
    private String tag;//内容
    private String tag_style;//标签类型
    
    public Tag()
    {
        // 引用 Hack 类（Nuwa 热修复）
        Class<Hack> hackClass = Hack.class;
    }
    
    public String getTag() {
        return tag;
    }
    public void setTag(String tag) {
        this.tag = tag;
    }
    public String getTag_style() {
        return tag_style;
    }
    public void setTag_style(String tag_style) {
        this.tag_style = tag_style;
    }
    
    
}
