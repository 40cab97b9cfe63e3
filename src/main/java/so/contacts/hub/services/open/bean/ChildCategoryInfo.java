/*
 * Describes one child category entry: name, icon, remark, a long tag_id, a ClickAction and a
 * name_style string. Every accessor reads or writes its field directly with no checks, so the
 * object fields stay null and tag_id stays 0 until they are set.
 */
package so.contacts.hub.services.open.bean;

import java.io.Serializable;

import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.utils.MarkKeepField;

public class ChildCategoryInfo implements Serializable, MarkKeepField
{
    /**
     * 类目名称
     */
    private String name;

    /**
     * 类目icon图标
     */
    private String icon;

    /**
     * 类目备注
     */
    private String remark;

    /**
     * 跳转id，标签id
     */
    private long tag_id;

    /**
     * 跳转动作
     */
    private ClickAction click_action;

    private String name_style;

    public ClickAction getClick_action()
    {
        return click_action;
    }

    public String getIcon()
    {
        return icon;
    }

    public String getName()
    {
        return name;
    }

    public String getName_style()
    {
        return name_style;
    }

    public String getRemark()
    {
        return remark;
    }

    public long getTag_id()
    {
        return tag_id;
    }

    /**
     * The argument, named url, is a ClickAction and is stored as click_action, which is the value
     * getClick_action returns.
     */
    public void setClick_action(ClickAction url)
    {
        this.click_action = url;
    }

    public void setIcon(String icon)
    {
        this.icon = icon;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setName_style(String name_style)
    {
        this.name_style = name_style;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    /**
     * Has no range check, so any long is kept, including 0 or a negative value.
     */
    public void setTag_id(long tag_id)
    {
        this.tag_id = tag_id;
    }

}
