package so.contacts.hub.basefunction.cart.request;

/**
 * 购物车动作监听者
 * 
 */
public interface CartActionListener
{
    // 选中条目
    public void onItemSelected(long item_id);

    // 更改数量
    public void onQuantityChanged(long item_id, int offset, boolean is_all);

    // 设置单个条目选中状态
    public void onGroupItemChecked(String group_id, long item_id, boolean is_checked);

    // 选中全部条目
    public void onGroupChecked(String group_id, boolean is_checked);

    // 删除条目
    public void onItemDeleted(long item_id);

    // 删除渠道组
    public void onGroupDeleted(String group_id);

    // 清空渠道商需要删除的条目
    public void onGroupCleared(String group_id);

}
