/*
 * Holds one recently bought goods entry for a category home page: listing time, brand name, goods
 * id and name, plus a ClickAction for where a tap leads. Only getters exist and nothing in the
 * class assigns the fields.
 */
package so.contacts.hub.services.open.bean;

import java.io.Serializable;

import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;

/**
 * 近期购买商品
 * 
 */
public class CategoryHomeRecentBuyGoods implements Serializable
{
    private static final long serialVersionUID = 1L;
    /**
     * 上架时间
     */
    private  String c_time;
    /**
     * vp模板跳转
     */
    private  ClickAction click_action;
    /**
     * 品牌名称
     */
    private  String cp_name;
    /**
     * 商品id
     */
    private  int goods_id;
    /**
     * 商品名称
     */
    private  String goods_name;
    
    public String getC_time()
    {
        return c_time;
    }
    public ClickAction getClick_action()
    {
        return click_action;
    }
    public String getCp_name()
    {
        return cp_name;
    }
    /**
     * goods_id is an int here, unlike the long id in HomeCommentItem, so larger ids cannot be
     * held.
     */
    public int getGoods_id()
    {
        return goods_id;
    }
    public String getGoods_name()
    {
        return goods_name;
    }
}
