/*
 * Keeps one process-wide cached copy of the shopping cart, as a list of CartInfo groups that each
 * hold CartItem entries, and keeps it in step with the server through CartRequestUtil.
 * loadCartInfos either fetches the whole cart again or returns the cache, and the quantity, price
 * and minimum-number queries all read through it. The mutating calls send their request to the
 * server first and touch the cache only after it succeeds. They then patch the cached groups in
 * place or replace them with the server's answer. Each successful mutation, and clear, calls
 * DelegateDispatcher.onDataChanged with the same arguments.
 */
package so.contacts.hub.basefunction.cart.manager;

import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.basefunction.cart.bean.CartInfo;
import so.contacts.hub.basefunction.cart.bean.CartItem;
import so.contacts.hub.basefunction.cart.request.CartRequestUtil;
import so.contacts.hub.basefunction.net.exception.DrataviaException;
import so.contacts.hub.basefunction.utils.listener.DelegateDispatcher;

/**
 * 购物车数据管理类
 */
public class CartDataManager {
    /**
     * volatile, so the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile CartDataManager instance = null;
    /**
     * Cached cart shared by every caller of the singleton; it stays empty until a refresh or a
     * mutating call fills it.
     */
    private List<CartInfo> cartInfos = null;

    private CartDataManager() {
        super();
        cartInfos = new ArrayList<CartInfo>();
        // 引用 Nuwa 的 Hack 类
        Class<Hack> hackRef = Hack.class;
    }

    /*
     * 获取单例对象。
     */
    public static CartDataManager getInstance() {
        // The first check avoids locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from building two instances.
        if (null == instance) {
            synchronized (CartDataManager.class) {
                if (null == instance) {
                    instance = new CartDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * 查询特定cp内的购物车数量
     * 
     * @param cp_id 指定购物车的CpId
     * @param isRefresh true为重新从服务器拉取数据，false使用缓存数据
     * @param uid 用户Id
     * @return cp内购物车的数量
     * @throws DrataviaException
     */
    public long getQuantityForCp(long cp_id, boolean isRefresh, long uid)
            throws DrataviaException {
        // This local list is the same cached list that loadCartInfos returns, so it reflects the
        // field as it stands.
        List<CartInfo> cartInfos = loadCartInfos(isRefresh, uid);
        long quantity = 0;
        for (CartInfo cartInfo : cartInfos) {
            // Adds up quantities across every group with this cp id, so two groups of one cp count
            // together, and a cp with no groups gives 0. Example: groups holding quantities 2 and
            // 3 under cp 7 return 5.
            if (null != cartInfo && cp_id == cartInfo.getCp_id()) {
                List<CartItem> itemList = cartInfo.getItems();
                if (null == itemList || itemList.size() == 0) {
                    continue;
                }
                for (CartItem item : itemList) {
                    if (null != item) {
                        quantity += (long) item.getQuantity();
                    }
                }
            }
        }
        return quantity;
    }

    /**
     * 从服务器拉取购物车的所有数据，或者使用缓存数据
     * 
     * @param isRefresh true为重新从服务器拉取数据，false使用缓存数据
     * @param uid 用户Id
     * @throws DrataviaException
     */
    public List<CartInfo> loadCartInfos(boolean isRefresh, long uid)
            throws DrataviaException {

        if (isRefresh) {

            // A null server answer is treated as an empty cart, which still replaces the cache
            // below.
            List<CartInfo> infos = CartRequestUtil.getAllCartInfo(uid);
            if (null == infos) {
                infos = new ArrayList<CartInfo>();
            }
            int oldQuantity = 0;
            int newQuantity = 0;
            // Total quantity of the new cart, compared with the old total to decide whether to
            // notify.
            for (CartInfo item : infos) {
                if (null != item && null != item.getItems()) {
                    for (CartItem it : item.getItems()) {
                        if (null != it) {
                            newQuantity += it.getQuantity();
                        }
                    }
                }
            }
            if (null != cartInfos) {
                for (CartInfo item : cartInfos) {
                    if (null != item && null != item.getItems()) {
                        for (CartItem it : item.getItems()) {
                            if (null != it) {
                                oldQuantity += it.getQuantity();
                            }
                        }
                    }
                }
            }
            // Only a change in the summed quantity triggers the notification. Replacing an item of
            // quantity 2 with a different item of quantity 2 changes the cache without any notice.
            if (oldQuantity != newQuantity) {
                DelegateDispatcher.getInstance().onDataChanged(null, 
                        0L, 6);
            }
            // The cache is swapped only after the comparison, because the old total is read from
            // the previous cache.
            cartInfos = infos;
        }
        // Keeps the return value non-null for every caller that iterates over it.
        if (null == cartInfos) {
            cartInfos = new ArrayList<CartInfo>();
        }
        return cartInfos;
    }

    /**
     * 删除商品
     * 
     * @param item_id 商品Id
     * @return 是否成功
     * @throws DrataviaException
     */
    public boolean removeItem(long item_id) throws DrataviaException {
        boolean isOk = false;

        do {
            // Ids of 0 or below fail without contacting the server.
            if (item_id <= 0) {
                break;
            }
            // A failed server delete returns false and leaves the cache untouched.
            if (!CartRequestUtil.deleteItemGoods(item_id)) {
                break;
            }

            boolean forExit = false;
            for (CartInfo cartInfo : cartInfos) {
                if (null == cartInfo) {
                    continue;
                }
                List<CartItem> itemList = cartInfo.getItems();
                if (null == itemList || itemList.size() == 0) {
                    continue;
                }
                forExit = false;
                int size = itemList.size();
                for (CartItem item : itemList) {
                    if (null == item) {
                        continue;
                    }
                    if (item_id == item.getItem_id()) {
                        // A group whose list held only this item is dropped whole, so no empty
                        // group stays in the cache; otherwise only the item is removed.
                        if (size == 1) {
                            cartInfos.remove(cartInfo);
                        } else {
                            itemList.remove(item);
                        }
                        forExit = true;
                        // Both loops stop at the first match, because the lists are changed while
                        // being iterated; at most one entry is removed.
                        break;
                    }
                }
                if (forExit) {
                    break;
                }
            }
            // Notifies and reports success even when the item was not in the cache, since the
            // server delete already succeeded.
            DelegateDispatcher.getInstance().onDataChanged(null, 
                    0L, 6);
            isOk = true;
        } while (false);

        return isOk;
    }

    /**
     * 添加商品
     * 
     * @param cp_id 店铺Id
     * @param goods_id 商品Id
     * @param spec_id 商品规格
     * @param quantity 数量
     * @param replace true替换当前购物车数据，false插入商品到购物车提供的数据
     * @return 是否成功
     * @throws DrataviaException
     */
    public boolean addItem(long cp_id, long goods_id, long spec_id,
            int quantity, boolean replace) throws DrataviaException {
        boolean isOk = false;
        // The server is called before any check, so the cart change is sent even when the local
        // merge below changes nothing.
        List<CartInfo> newCartInfos = CartRequestUtil.addGoods(cp_id, 
                goods_id, spec_id, quantity, replace);
        do {
            // A null or empty answer counts as failure, and the cache stays as it was.
            if (null == newCartInfos || newCartInfos.size() == 0) {
                break;
            }
            // 更新本地数据
            if (!replace && newCartInfos.size() <= 1) {
                // 本地有当前店铺商品信息数据
                CartInfo newCartInfo = newCartInfos.get(0);
                // Server copy of the goods and spec just added; it is merged into the cache below.
                CartItem apdItem = newCartInfo.getAppointItem(goods_id, 
                        spec_id);
                boolean needInsertNew = true;
                for(CartInfo item : cartInfos) {
                    if (null == item) {
                        continue;
                    }
                    String cart_group_id = item.getGroup_id();
                    // Groups match only on a non-empty group id, so a cached group without an id
                    // is never merged into.
                    if (TextUtils.isEmpty(cart_group_id) || 
                            !cart_group_id.equals(
                                newCartInfo.getGroup_id())) {
                        continue;
                    }

                    // 找到相应的店铺，若存在相同的商品数据则覆盖，没有则添加
                    List<CartItem> oldItems = item.getItems();
                    CartItem itemAppoint = item.getAppointItem(
                            goods_id, spec_id);
                    // Goods not yet in the group are appended, and the list is created if the
                    // group had none; goods already present take the server's data through
                    // copyData.
                    if (null == itemAppoint) {
                        if (null == oldItems) {
                            oldItems = new ArrayList<CartItem>();
                        }
                        oldItems.add(apdItem);
                    } else {
                        itemAppoint.copyData(apdItem);
                    }
                    item.setItems(oldItems);
                    // The loop does not stop at a match, so every cached group with this id is
                    // updated.
                    needInsertNew = false;
                }
                // When no cached group matched, the server's group is added whole. Example: with
                // an empty cache, adding goods for cp 3 leaves a cache of just that one group.
                if (needInsertNew) {
                    cartInfos.add(newCartInfo);
                }
            } else {
                // With replace set, or when more than one group comes back, the server's answer
                // becomes the whole cache.
                cartInfos = newCartInfos;
            }

            DelegateDispatcher.getInstance().onDataChanged(null, 
                    0L, 6);
            isOk = true;
        } while (false);

        return isOk;
    }

    /**
     * 更新购物车商品信息
     * 
     * @param item_id 要更新的商品Id
     * @param sum 购物车商品的数量
     * @param replace true替换当前购物车数据，false更新商品数据
     * @return 是否成功
     * @throws DrataviaException
     */
    public boolean updateItem(long item_id, long sum, boolean replace)
            throws DrataviaException {
        boolean isOk = false;
        do {
            // Non-positive ids fail before any server call.
            if (item_id <= 0) {
                break;
            }
            List<CartInfo> newCartInfos = CartRequestUtil.updateCartData(
                    item_id, sum, replace);
            if (null == newCartInfos || newCartInfos.size() == 0) {
                break;
            }
            // 更新本地数据
            if (!replace && newCartInfos.size() <= 1) {
                CartInfo newCartInfo = newCartInfos.get(0);
                CartItem appointItem = null;
                // A null group, or an answer lacking this item, leaves the cache unchanged, yet
                // the call still notifies and returns true.
                if (null != newCartInfo) {
                    appointItem = newCartInfo.getAppointItem(item_id);
                }
                if (null != appointItem) {
                    boolean forExit = false;
                    for (CartInfo cartInfo : cartInfos) {
                        if (null == cartInfo) {
                            continue;
                        }
                        List<CartItem> items = cartInfo.getItems();
                        if (null != items && items.size() != 0) {
                            forExit = false;
                            for (CartItem item : items) {
                                if (null == item) {
                                    continue;
                                }
                                // Only the first cached item with this id takes the new data.
                                if (item_id == item.getItem_id()) {
                                    item.copyData(appointItem);
                                    forExit = true;
                                    break;
                                }
                            }
                            if (forExit) {
                                break;
                            }
                        }
                    }
                }
            } else {
                // Same rule as in addItem: replace, or several groups coming back, swaps in the
                // server's cart.
                cartInfos = newCartInfos;
            }
            DelegateDispatcher.getInstance().onDataChanged(null, 
                    0L, 6);
            isOk = true;
        } while (false);

        return isOk;
    }

    /**
     * 删除一个店铺的商品
     * 
     * @param group_id 购物车具有的标识
     * @return 是否成功
     * @throws DrataviaException
     */
    public boolean removeGroup(String group_id) throws DrataviaException {
        boolean isOk = false;
        do {
            // An empty id is logged and fails without a server call.
            if (TextUtils.isEmpty(group_id)) {
                AppLogger.info("CartDataManager", 
                        "deleteGroupGoods group_id is null.");
                break;
            }

            if (!CartRequestUtil.deleteGroupGoods(group_id)) {
                break;
            }

            for (CartInfo cartInfo : cartInfos) {
                if (null != cartInfo && 
                        group_id.equals(cartInfo.getGroup_id())) {
                    // Removes the first group with this id and stops, so iteration never goes on
                    // over the changed list.
                    cartInfos.remove(cartInfo);
                    break;
                }
            }
            // Notifies even if no cached group matched, since the server delete already succeeded.
            DelegateDispatcher.getInstance().onDataChanged(null, 
                    0L, 6);
            isOk = true;
        } while (false);

        return isOk;
    }

    /**
     * 获取特定的cp内购物车商品总价格
     * 
     * @param cp_id 指定购物车的CpId
     * @param isRefresh true为重新从服务器拉取数据，false使用缓存数据
     * @param uid 用户Id
     * @return 特定cp内购物车的总价
     * @throws DrataviaException
     */
    public long getTotalPrice(long cp_id, boolean isRefresh, long uid)
            throws DrataviaException {
        List<CartInfo> cartInfos = loadCartInfos(isRefresh, uid);
        long totalPrice = 0;
        for (CartInfo cartInfo : cartInfos) {
            // Each item adds its real price times its quantity, summed over every group of this
            // cp. Example: items priced 150 with quantity 2 and 30 with quantity 1 give 330, in
            // whatever unit real_price uses.
            if (null != cartInfo && cp_id == cartInfo.getCp_id()) {
                List<CartItem> itemList = cartInfo.getItems();
                if (null == itemList || itemList.size() == 0) {
                    continue;
                }
                for (CartItem item : itemList) {
                    if (null != item) {
                        int realPrice = item.getReal_price();
                        totalPrice += (long) (realPrice * item.getQuantity());
                    }
                }
            }
        }
        return totalPrice;
    }

    /**
     * 获取购物车的商品总数量
     * 
     * @param isRefresh true为重新从服务器拉取数据，false使用缓存数据
     * @param uid 用户Id
     * @return 返回购物车的商品总数量
     * @throws DrataviaException
     */
    public long getTotalQuantity(boolean isRefresh, long uid)
            throws DrataviaException {
        List<CartInfo> cartInfos = loadCartInfos(isRefresh, uid);
        long quantity = 0;
        // Adds up every group whatever its cp; null groups, null lists and null items are skipped.
        for (CartInfo cartInfo : cartInfos) {
            if (null == cartInfo) {
                continue;
            }
            List<CartItem> itemList = cartInfo.getItems();
            if (null == itemList || itemList.size() == 0) {
                continue;
            }
            for (CartItem item : itemList) {
                if (null != item) {
                    quantity += (long) item.getQuantity();
                }
            }
        }
        return quantity;
    }

    /**
     * 清楚所有的本地缓存数据
     */
    public void clear() {
        // Empties the list in place instead of replacing it, so a list handed out earlier by
        // loadCartInfos empties too, as long as it is still the cache.
        if (null != cartInfos) {
            cartInfos.clear();
        }
        // Notifies even when the cache was already empty.
        DelegateDispatcher.getInstance().onDataChanged(null, 
                0L, 6);
    }

    /**
     * 获取cp的最小起送数量
     * 
     * @param cp_id cpId
     * @param isRefresh true为重新从服务器拉取数据，false使用缓存数据
     * @param uid uid
     * @return 获取cp最小起送数量
     * @throws DrataviaException
     */
    public int getCpMinNum(long cp_id, boolean isRefresh, long uid)
            throws DrataviaException {
        List<CartInfo> cartInfos = loadCartInfos(isRefresh, uid);
        int minNum = 0;
        for (CartInfo cartInfo : cartInfos) {
            if (null != cartInfo) {
                // Every group is visited without stopping, so when several groups share the cp id
                // the last one's minimum wins; with no match the result is 0.
                minNum = (cp_id == cartInfo.getCp_id()) ? cartInfo
                        .getCp_min_num() : minNum;
            }
        }
        return minNum;
    }
}
