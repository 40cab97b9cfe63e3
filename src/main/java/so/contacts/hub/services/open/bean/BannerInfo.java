/*
 * Holds one banner entry made of a display name, an image address and a ClickAction. Each accessor
 * reads or writes its field directly, so any field stays null until it is set.
 */
package so.contacts.hub.services.open.bean;

import java.io.Serializable;

import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.utils.MarkKeepField;

public class BannerInfo implements Serializable, MarkKeepField
{
    /**
     * 图片标题
     */
    private String name;

    /**
     * 图片地址
     */
    private String img_url;

    /**
     * 图片附加信息
     */
    private ClickAction click_action;

    public ClickAction getClick_action()
    {
        return click_action;
    }

    public String getImg_url()
    {
        return img_url;
    }

    public String getName()
    {
        return name;
    }

    /**
     * Stores the given reference as it is, and null is accepted.
     */
    public void setClick_action(ClickAction click_action)
    {
        this.click_action = click_action;
    }

    public void setImg_url(String img_url)
    {
        this.img_url = img_url;
    }

    public void setName(String name)
    {
        this.name = name;
    }

}
