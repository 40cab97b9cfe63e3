/*
 * Holds one provider group of the cart: the provider's fields plus its list of items. Gson fills
 * it from the list endpoint's JSON, matching field names to keys. The two lookups scan the items
 * in order and return the first match. They skip null entries and return null when the list is
 * null or nothing matches.
 */
package so.contacts.hub.basefunction.cart.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车信息
 * 
 */
public class CartInfo implements Serializable
{

    /** 渠道商分组的id */
    private String group_id;

    /** 渠道商id */
    private long cp_id;

    /** 渠道商名称 */
    private String cp_name;

    /** 渠道起送数量 */
    private int cp_min_num;

    /** 渠道商最大数量 */
    private int cp_max_num;

    /** 支持的支付方式 */
    private int pay_way;

    /** 城市名称 */
    private String city;

    /** 起送价格 */
    private long cp_min_price;

    /** 条目信息 */
    private List<CartItem> items;

    public CartInfo()
    {
    }

    /**
     * Matches on item_id alone, the id the cart endpoints use for update and delete. For example,
     * item_id 42 returns the first CartItem whose getItem_id() is 42.
     */
    public CartItem getAppointItem(long item_id)
    {
        if (items != null) {
            for (CartItem item : items) {
                if (item != null && item_id == item.getItem_id()) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Both ids must match. Goods 7 with sku 3 does not match an item with goods 7 and sku 0, so
     * adding a different sku of the same goods finds no existing line.
     */
    public CartItem getAppointItem(long goods_id, long sku_id)
    {
        if (items != null) {
            for (CartItem item : items) {
                if (item != null && goods_id == item.getGoods_id() && sku_id == item.getSku_id()) {
                    return item;
                }
            }
        }
        return null;
    }

    public String getCity()
    {
        return city;
    }

    public long getCp_id()
    {
        return cp_id;
    }

    public int getCp_max_num()
    {
        return cp_max_num;
    }

    public int getCp_min_num()
    {
        return cp_min_num;
    }

    public long getCp_min_price()
    {
        return cp_min_price;
    }

    public String getCp_name()
    {
        return cp_name;
    }

    public String getGroup_id()
    {
        return group_id;
    }

    /**
     * Returns the stored list itself, so changes to its items are seen by every holder of this
     * CartInfo.
     */
    public List<CartItem> getItems()
    {
        return items;
    }

    public int getPay_way()
    {
        return pay_way;
    }

    public void setCity(String city)
    {
        this.city = city;
    }

    public void setCp_id(long cp_id)
    {
        this.cp_id = cp_id;
    }

    public void setCp_max_num(int cp_max_num)
    {
        this.cp_max_num = cp_max_num;
    }

    public void setCp_min_num(int cp_min_num)
    {
        this.cp_min_num = cp_min_num;
    }

    public void setCp_min_price(long cp_min_price)
    {
        this.cp_min_price = cp_min_price;
    }

    public void setCp_name(String cp_name)
    {
        this.cp_name = cp_name;
    }

    public void setGroup_id(String group_id)
    {
        this.group_id = group_id;
    }

    public void setItems(List<CartItem> items)
    {
        this.items = items;
    }

    public void setPay_way(int pay_way)
    {
        this.pay_way = pay_way;
    }

}
