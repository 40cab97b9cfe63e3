/*
 * One row of the flattened cart list. show_style picks its role: 1 is a group header, 0 is an item
 * row wrapping a CartItem, 2 is a footer carrying selection totals. Every row copies the provider
 * fields of its CartInfo. Check state goes to the wrapped CartItem when one is set and otherwise
 * uses the row's own flag. enable is only changed from outside, through setEnable.
 */
package so.contacts.hub.basefunction.cart.bean;

import java.io.Serializable;

public class CartListBean implements Serializable
{

    /** 是否有效 */
    private boolean enable = true;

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

    /** 购物车条目 */
    private CartItem items;

    /** 是否选中 */
    private boolean has_checked;

    /** 商品选择总数量 */
    private int select_total_num;

    /** 商品选择总价 */
    private long select_total_price;

    /** 列表条目显示的样式 1:项目标题，0：条目详细信息，2：项目总计 */
    private int show_style;

    public CartListBean()
    {

    }

    /**
     * Copies only the provider fields, leaving items, check state, totals and show_style at their
     * defaults. A null info throws NullPointerException.
     */
    public CartListBean(CartInfo info)
    {
        this.group_id = info.getGroup_id();
        this.cp_id = info.getCp_id();
        this.cp_name = info.getCp_name();
        this.cp_min_num = info.getCp_min_num();
        this.cp_max_num = info.getCp_max_num();
        this.pay_way = info.getPay_way();
        this.city = info.getCity();
        this.cp_min_price = info.getCp_min_price();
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

    public CartItem getItems()
    {
        return items;
    }

    public int getPay_way()
    {
        return pay_way;
    }

    public int getSelect_total_num()
    {
        return select_total_num;
    }

    public long getSelect_total_price()
    {
        return select_total_price;
    }

    public int getShow_style()
    {
        return show_style;
    }

    public boolean isEnable()
    {
        return enable;
    }

    /**
     * For an item row, the answer comes from the CartItem. A line that is not valid reads false
     * even if the row was told true.
     */
    public boolean isHas_checked()
    {
        if (null != items) {
            return items.isHas_checked();
        }
        else {
            return has_checked;
        }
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

    public void setEnable(boolean enable)
    {
        this.enable = enable;
    }

    public void setGroup_id(String group_id)
    {
        this.group_id = group_id;
    }

    /**
     * For an item row, this writes into the wrapped CartItem, which is the same object held in the
     * presenter's cached CartInfo list. The CartItem's own rule still forces false for a line that
     * is not valid.
     */
    public void setHas_checked(boolean has_checked)
    {
        if (null != items) {
            items.setHas_checked(has_checked);
        }
        else {
            this.has_checked = has_checked;
        }
    }

    /**
     * Stores the reference without copying, which is what lets row check changes reach the cached
     * cart data.
     */
    public void setItems(CartItem items)
    {
        this.items = items;
    }

    public void setPay_way(int pay_way)
    {
        this.pay_way = pay_way;
    }

    public void setSelect_total_num(int select_total_num)
    {
        this.select_total_num = select_total_num;
    }

    public void setSelect_total_price(long select_total_price)
    {
        this.select_total_price = select_total_price;
    }

    public void setShow_style(int show_style)
    {
        this.show_style = show_style;
    }
}
