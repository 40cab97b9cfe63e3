/*
 * One product line in a cart. Status 1 is the only valid state, and the selection flag is gated on
 * it, so a line that is not valid never reads as checked. copyData merges fresh data into an
 * existing line but keeps its ids and icon. setHas_checked(CartItem) carries the selection over
 * from another copy of the same line.
 */
package so.contacts.hub.basefunction.cart.bean;

import java.io.Serializable;

/**
 * 购物车条目信息
 * 
 */
public class CartItem implements Serializable
{

    /** 货品信息中的购物车条目id */
    private long item_id;

    /** 最小购买数量 */
    private int goods_min_num;

    /** 最大购买数量 */
    private int goods_max_num;

    /** 商品id */
    private long goods_id;

    /** sku id */
    private long sku_id;

    /** 商品名称 */
    private String goods_name;

    /** sku名称 */
    private String sku_name;

    /** 成本价格 */
    private int cost_price;

    /** 实际销售单价 */
    private int real_price;

    /** 购买数量 */
    private int quantity;

    /** 是否选中 */
    private boolean has_checked = true;

    /** 商品图片Url */
    private String goods_icon;

    /** 状态，1：有效 */
    private int status;

    /** 状态描述 */
    private String status_desc;

    /**
     * Gson uses this no-arg constructor, so a line whose JSON omits goods_min_num keeps 1, and one
     * without has_checked starts selected.
     */
    public CartItem()
    {
        goods_min_num = 1;
    }

    /**
     * Copies names, limits, prices, quantity and status. It leaves item_id, goods_id, sku_id and
     * goods_icon untouched, so the receiver keeps its identity. A null argument changes nothing.
     */
    public void copyData(CartItem item)
    {
        if (null != item) {
            goods_name = item.goods_name;
            goods_min_num = item.goods_min_num;
            goods_max_num = item.goods_max_num;
            sku_name = item.sku_name;
            cost_price = item.cost_price;
            real_price = item.real_price;
            quantity = item.quantity;

            // This must run before status is overwritten, since isEnable() still reads the old
            // value here. Example: old status 0, incoming 1 sets has_checked true, so a line that
            // becomes valid again shows as selected.
            if (!isEnable() && item.status == 1) {
                has_checked = true;
            }
            status = item.status;
            status_desc = item.status_desc;
        }
    }

    public int getCost_price()
    {
        return cost_price;
    }

    public String getGoods_icon()
    {
        return goods_icon;
    }

    public long getGoods_id()
    {
        return goods_id;
    }

    public int getGoods_max_num()
    {
        return goods_max_num;
    }

    public int getGoods_min_num()
    {
        return goods_min_num;
    }

    public String getGoods_name()
    {
        return goods_name;
    }

    public long getItem_id()
    {
        return item_id;
    }

    public int getQuantity()
    {
        return quantity;
    }

    public int getReal_price()
    {
        return real_price;
    }

    public long getSku_id()
    {
        return sku_id;
    }

    public String getSku_name()
    {
        return sku_name;
    }

    public int getStatus()
    {
        return status;
    }

    public String getStatus_desc()
    {
        return status_desc;
    }

    /**
     * Any status other than exactly 1, including the default 0, counts as not valid.
     */
    public boolean isEnable()
    {
        return status == 1;
    }

    /**
     * The raw flag is kept while the line is not valid but is reported as false. If status later
     * returns to 1, the stored value shows again.
     */
    public boolean isHas_checked()
    {
        return (isEnable()) ? has_checked : false;
    }

    public void setCost_price(int cost_price)
    {
        this.cost_price = cost_price;
    }

    public void setGoods_icon(String goods_icon)
    {
        this.goods_icon = goods_icon;
    }

    public void setGoods_id(long goods_id)
    {
        this.goods_id = goods_id;
    }

    public void setGoods_max_num(int goods_max_num)
    {
        this.goods_max_num = goods_max_num;
    }

    public void setGoods_min_num(int goods_min_num)
    {
        this.goods_min_num = goods_min_num;
    }

    public void setGoods_name(String goods_name)
    {
        this.goods_name = goods_name;
    }

    /**
     * Decides from this line's current status, so the result depends on whether status was already
     * copied from the other line. Valid with bean also valid takes bean's reported check. Valid
     * with bean not valid gives true. Not valid always gives false.
     */
    public void setHas_checked(CartItem bean)
    {
        if (null != bean) {
            if (isEnable()) {
                if (!bean.isEnable()) {
                    // 如果新数据无效，则优先使用有效的
                    has_checked = true;
                }
                else {
                    has_checked = bean.isHas_checked();
                }
            }
            else {
                // 如果旧数据无效，保持无效
                has_checked = false;
            }
        }
    }

    /**
     * The check reads status. Calling this with true before setStatus(1) stores false, and a later
     * setStatus(1) does not turn it back on.
     */
    public void setHas_checked(boolean has_checked)
    {
        // 非有效的商品，不能被选中
        if (isEnable()) {
            this.has_checked = has_checked;
        }
        else {
            this.has_checked = false;
        }
    }

    public void setItem_id(long item_id)
    {
        this.item_id = item_id;
    }

    public void setQuantity(int quantity)
    {
        this.quantity = quantity;
    }

    public void setReal_price(int real_price)
    {
        this.real_price = real_price;
    }

    public void setSku_id(long sku_id)
    {
        this.sku_id = sku_id;
    }

    public void setSku_name(String sku_name)
    {
        this.sku_name = sku_name;
    }

    /**
     * Does not touch has_checked. Whatever flag is stored becomes visible or hidden through
     * isHas_checked() as status moves to or from 1.
     */
    public void setStatus(int status)
    {
        this.status = status;
    }

    public void setStatus_desc(String status_desc)
    {
        this.status_desc = status_desc;
    }

}
