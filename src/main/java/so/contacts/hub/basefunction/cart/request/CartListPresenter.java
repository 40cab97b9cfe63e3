/*
 * Caches the last cart loaded through CartDataManager and turns it into flat display rows.
 * Quantity changes and deletions go through CartDataManager. On success they reload the cache and
 * rebuild the rows. Selection changes edit the cached CartItem objects in place and rebuild
 * without a reload. The cache must be loaded first: setItemChecked, setGroupChecked and
 * refreshGroupEnable iterate cartInfos and throw NullPointerException while it is still null.
 */
package so.contacts.hub.basefunction.cart.request;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.basefunction.cart.bean.CartInfo;
import so.contacts.hub.basefunction.cart.bean.CartItem;
import so.contacts.hub.basefunction.cart.bean.CartListBean;
import so.contacts.hub.basefunction.cart.manager.CartDataManager;
import so.contacts.hub.basefunction.net.exception.DrataviaException;

/**
 * 购物车Presenter层处理者
 * 
 */
public class CartListPresenter
{

    /**
     * Null until the first load. The item rows built from it wrap these same CartItem objects.
     */
    private List<CartInfo> cartInfos = null;

    public CartListPresenter()
    {

    }

    /**
     * 列出购物车条目
     * 
     * @param addressID
     */
    public List<CartListBean> loadCart(long addressID) throws DrataviaException
    {
        // The result replaces the cache even when it is null. buildListBeans then returns an empty
        // list.
        cartInfos = CartDataManager.getInstance().loadCartInfos(true, addressID);

        return buildListBeans(cartInfos);
    }

    /**
     * 构建条目列表
     * 
     * @param beans
     */
    private List<CartListBean> buildListBeans(List<CartInfo> beans)
    {
        // Each group yields a header, one row per item, then a footer. A group with 3 items gives
        // 5 rows. Groups with a null or empty item list produce no rows at all.
        List<CartListBean> result = new ArrayList<CartListBean>();
        if (beans != null) {
            for (int i = 0; i < beans.size(); i++) {
                CartInfo cartInfo = beans.get(i);
                List<CartItem> items = cartInfo.getItems();

                if (items == null || items.size() == 0) {
                    continue;
                }

                CartListBean head = new CartListBean(cartInfo);
                // 1：项目标题
                head.setShow_style(1);

                // 计算是否选中
                int vaildCount = 0;
                int checkedCount = 0;
                // Counts the valid lines and how many of them are checked. Lines that are not
                // valid do not affect the header.
                for (int index = 0; index < items.size(); index++) {
                    CartItem bean = items.get(index);
                    if (bean.isEnable()) {
                        vaildCount++;
                        if (bean.isHas_checked()) {
                            checkedCount++;
                        }
                    }
                }

                // 给项目头条目设置被选中状态
                if (checkedCount > 0 && checkedCount == vaildCount) {
                    // The header is checked only when at least one line is valid and all valid
                    // lines are checked. Two valid lines, both checked, gives true. A group with
                    // no valid lines gives 0 == 0 but fails checkedCount > 0, so false.
                    head.setHas_checked(true);
                }
                else {
                    head.setHas_checked(false);
                }

                // 添加项目头条目
                result.add(head);

                // 计算条目总数和总价
                int select_count = 0;
                long select_price = 0;

                // 添加所有详细条目
                for (int goodsIndex = 0; goodsIndex < items.size(); goodsIndex++) {
                    CartItem goods = items.get(goodsIndex);
                    // Wraps the cached CartItem itself, so toggling this row changes the data used
                    // by the next rebuild.
                    CartListBean goodsBean = new CartListBean(cartInfo);
                    // 0：条目详细信息
                    goodsBean.setShow_style(0);
                    goodsBean.setItems(goods);

                    result.add(goodsBean);

                    // 需要在这里添加结算
                    if (goods.isHas_checked()) {
                        // Only checked lines count, and lines that are not valid never read as
                        // checked. Quantity 2 at real_price 1500 adds 2 to the count and 3000 to
                        // the price.
                        select_count += goods.getQuantity();
                        select_price += goods.getQuantity() * goods.getReal_price();
                    }
                }

                // 添加项目结尾合计信息
                CartListBean footer = new CartListBean(cartInfo);
                // The footer carries the totals only. It wraps no item, so its check state is its
                // own default false flag.
                footer.setSelect_total_num(select_count);
                footer.setSelect_total_price(select_price);
                // 2：项目总计
                footer.setShow_style(2);
                result.add(footer);
            }
        }

        return result;
    }

    /**
     * 更新数量
     * 
     * @param itemID
     * @param quantity
     */
    public List<CartListBean> updateQuantity(long itemID, int quantity) throws DrataviaException
    {
        // On success the cart is reloaded and the rows rebuilt. A false result becomes a
        // DrataviaException with no message.
        if (CartDataManager.getInstance().updateItem(itemID, quantity, false)) {
            // After a successful update the whole cart is fetched again, so the rows match the
            // server, not the earlier local state.
            cartInfos = CartDataManager.getInstance().loadCartInfos(false, -1);
            return buildListBeans(cartInfos);
        }
        else {
            throw new DrataviaException();
        }
    }

    /**
     * 删除渠道商
     * 
     * @param groupID
     */
    public List<CartListBean> deleteGroup(String groupID) throws DrataviaException
    {
        // Like the other server-changing methods, this reloads and rebuilds on success. A false
        // result becomes a DrataviaException with no message.
        if (CartDataManager.getInstance().removeGroup(groupID)) {
            cartInfos = CartDataManager.getInstance().loadCartInfos(false, -1);
            return buildListBeans(cartInfos);
        }
        else {
            throw new DrataviaException();
        }
    }

    /**
     * 设置条目选中状态
     * 
     * @param groupID
     * @param itemID
     * @param has_checked
     */
    public List<CartListBean> setItemChecked(String groupID, long itemID, boolean has_checked)
    {
        // Visits every group without stopping early. A matching line goes through
        // CartItem.setHas_checked(boolean), which stores false for a line that is not valid.
        // Nothing is sent to the server.
        for (CartInfo cartInfo : cartInfos) {
            if (groupID.equals(cartInfo.getGroup_id())) {
                List<CartItem> items = cartInfo.getItems();
                if (items == null || items.size() == 0) {
                    continue;
                }

                for (CartItem item : items) {
                    if (itemID == item.getItem_id()) {
                        item.setHas_checked(has_checked);
                    }
                }
            }
        }

        return buildListBeans(cartInfos);
    }

    /**
     * 设置渠道商中所有条目选中或不选中状态
     * 
     * @param groupID
     * @param has_checked
     */
    public List<CartListBean> setGroupChecked(String groupID, boolean has_checked)
    {
        // Applies the same value to every line of the matching group. Lines that are not valid end
        // up unchecked whatever value is passed.
        for (CartInfo cartInfo : cartInfos) {
            if (groupID.equals(cartInfo.getGroup_id())) {
                List<CartItem> items = cartInfo.getItems();
                for (CartItem item : items) {
                    item.setHas_checked(has_checked);
                }
            }
        }

        return buildListBeans(cartInfos);
    }

    /**
     * 刷新渠道商组有效状态：组内含有有效条目时为有效
     * 
     * @param group
     */
    public void refreshGroupEnable(CartListBean group)
    {
        // Returns on the first valid line found in any CartInfo whose group_id matches.
        // group.getGroup_id() must not be null.
        for (CartInfo cartInfo : cartInfos) {
            if (!group.getGroup_id().equals(cartInfo.getGroup_id())) {
                continue;
            }

            List<CartItem> items = cartInfo.getItems();
            for (CartItem item : items) {
                if (item.isEnable()) {
                    group.setEnable(true);
                    return;
                }
            }
        }

        // Reached when the group id is absent from the cache or none of its lines is valid.
        group.setEnable(false);
    }

    /**
     * 删除条目
     * 
     * @param itemID
     */
    public List<CartListBean> deleteItem(long itemID) throws DrataviaException
    {
        // On success the cart is reloaded and the rows rebuilt. A false result becomes a
        // DrataviaException with no message.
        if (CartDataManager.getInstance().removeItem(itemID)) {
            // The cache is replaced by the reloaded cart. Any selection made only locally is
            // replaced by whatever the reload returns.
            cartInfos = CartDataManager.getInstance().loadCartInfos(false, -1);
            return buildListBeans(cartInfos);
        }
        else {
            throw new DrataviaException();
        }
    }
}
