/*
 * Groups what one category index page shows: a quick-order list, the first-level child categories,
 * banners, recommended goods and an int value is_show_all_category. Each list getter returns
 * exactly the list that was last set, or null if none was set. Callers must therefore handle null
 * as well as empty lists.
 */
package so.contacts.hub.services.open.bean;

import java.io.Serializable;
import java.util.List;

import so.contacts.hub.basefunction.utils.MarkKeepField;

public class CategoryIndexPage implements Serializable, MarkKeepField
{
    /**
     * 快速下单
     */
    private List<QuickOrderBean> quick_order_list;

    /**
     * 一级分类列表
     */
    private List<ChildCategoryInfo> child_category_list;

    /**
     * Stays 0 unless it is set, and this class gives its values no meaning.
     */
    private int is_show_all_category;

    /**
     * banner列表
     */
    private List<BannerInfo> banner_list;

    /**
     * 商品列表
     */
    private List<GoodsBean> recommend_goods_list;

    public List<BannerInfo> getBanner_list()
    {
        return banner_list;
    }

    public List<ChildCategoryInfo> getChild_category_list()
    {
        return child_category_list;
    }

    public int getIs_show_all_category()
    {
        return is_show_all_category;
    }

    /**
     * @return the quick_order_list
     */
    public List<QuickOrderBean> getQuick_order_list()
    {
        return quick_order_list;
    }

    public List<GoodsBean> getRecommend_goods_list()
    {
        return recommend_goods_list;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through
     * getBanner_list. The other list setters work the same way.
     */
    public void setBanner_list(List<BannerInfo> banner_list)
    {
        this.banner_list = banner_list;
    }

    public void setChild_category_list(
            List<ChildCategoryInfo> child_category_list)
    {
        this.child_category_list = child_category_list;
    }

    public void setIs_show_all_category(int is_show_all_category)
    {
        this.is_show_all_category = is_show_all_category;
    }

    /**
     * @param quick_order_list
     *            the quick_order_list to set
     */
    public void setQuick_order_list(List<QuickOrderBean> quick_order_list)
    {
        this.quick_order_list = quick_order_list;
    }

    public void setRecommend_goods_list(List<GoodsBean> recommend_goods_list)
    {
        this.recommend_goods_list = recommend_goods_list;
    }

}
