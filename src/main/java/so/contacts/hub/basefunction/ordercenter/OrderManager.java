/*
 * Keeps the user's orders in one in-memory list, read lazily from the order_center prefs and
 * written back as JSON after each change. Paged requests run on TaskRunner: page 1 replaces the
 * list, later pages append to it, and results reach the listener on the main thread. A fixed list
 * of order cards picks each order's card and numbers its row type.
 */
package so.contacts.hub.basefunction.ordercenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lorlero.depend.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.net.OrderDetailApi;
import so.contacts.hub.basefunction.net.OrderListApi;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderBean;
import so.contacts.hub.services.charge.game.order.GameOrderItemAdapter;
import so.contacts.hub.services.charge.game.order.GameRechargeItemView;
import so.contacts.hub.services.charge.telephone.traffic.business.ChargeTelephoneOrderBusiness;
import so.contacts.hub.services.charge.telephone.traffic.business.ChargeTelephoneTrafficOrderBusiness;
import so.contacts.hub.services.charge.water.electricity.gas.orderhistory.WegOrderCenter;
import so.contacts.hub.services.groupbuy.GroupBuyOrderHandler;
import so.contacts.hub.services.hotel.order.HotelOrderItemProvider;
import so.contacts.hub.services.movie.core.CommticketOrderAdapter;
import so.contacts.hub.services.movie.core.MovieOrderAdapter;
import so.contacts.hub.services.open.core.DepositOrderItemProvider;
import so.contacts.hub.services.open.core.OpenPlatformOrderAdapter;
import so.contacts.hub.services.train.notify.TrainOrderProvider;

/**
 * The user's orders: kept in a local cache, refreshed and paged from the order list endpoint (the
 * user's token tells whose), and the order card (per product type) that draws and opens each one.
 */
public class OrderManager {
    private static final String TAG = "OrderManager";
    /**
     * Sent as page_size with every list request; loadMoreOrders moves only the page number.
     */
    private static final int PAGE_SIZE = 20;

    private static OrderManager instance;

    /**
     * Every read and write goes through this object's monitor; its JSON copy sits under the prefs
     * key orders.
     */
    private final ArrayList<PTOrderBean> orders = new ArrayList<PTOrderBean>();
    private List<BaseOrderCard> cards;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * True once the prefs have been read, so the stored list is parsed at most once.
     */
    private boolean cacheLoaded;
    /**
     * The last page merged in; it starts at 1 and moves only on a successful reply.
     */
    private int page = 1;

    public static synchronized OrderManager getInstance() {
        if (instance == null) {
            instance = new OrderManager();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return ContactsApp.getAppContext().getSharedPreferences("order_center", Context.MODE_PRIVATE);
    }

    private synchronized void ensureCache() {
        if (!cacheLoaded) {
            cacheLoaded = true;
            String json = prefs().getString("orders", "");
            if (!TextUtils.isEmpty(json)) {
                ArrayList<PTOrderBean> cached = TaskRunner.GSON.fromJson(json, new OrderListTypeB(this).getType());
                if (cached != null) {
                    orders.addAll(cached);
                }
            }
        }
    }

    /**
     * Serializes the whole list under the lock; apply() then writes to disk in the background.
     */
    private synchronized void saveCache() {
        prefs().edit().putString("orders", TaskRunner.GSON.toJson(orders)).apply();
    }

    /**
     * Delivers a result on the main thread; a null listener makes this a no-op.
     */
    private void post(final OrderRefreshListener listener, final boolean success, final String message) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            public void run() {
                // A failure carrying a server msg goes to onMessage for an OrderResultCallback;
                // every other case gets onStateChanged(success).
                if (!success && message != null && listener instanceof OrderResultCallback) {
                    ((OrderResultCallback) listener).onMessage(message);
                } else {
                    listener.onStateChanged(success);
                }
            }
        });
    }

    /** Reads the cached list; the callback hears whether there was one. */
    public void loadOrders(Context context, final OrderResultCallback callback) {
        // The callback gets true whether or not the cache held any orders.
        TaskRunner.execute(new Runnable() {
            public void run() {
                ensureCache();
                post(callback, true, null);
            }
        });
    }

    public void refreshOrders(OrderRefreshListener listener) {
        requestPage(1, listener);
    }

    public void refreshOrderStatus(OrderRefreshListener listener) {
        requestPage(1, listener);
    }

    public void loadMoreOrders(OrderRefreshListener listener) {
        // After a refresh, page is 1, so this asks for page 2 (orders 21 to 40). A failed request
        // leaves page unchanged, so the next call asks for the same page again.
        requestPage(page + 1, listener);
    }

    private void requestPage(final int pageNo, final OrderRefreshListener listener) {
        TaskRunner.execute(new Runnable() {
            public void run() {
                // Loaded before the merge, so cached orders are already in the list when a later
                // page is appended, not added after the fresh ones.
                ensureCache();
                try {
                    JSONObject body = new JSONObject();
                    body.put("page", pageNo);
                    body.put("page_size", PAGE_SIZE);
                    body.put("pt_token", AccountManager2.getInstance().getToken());
                    JSONObject json = new JSONObject(HttpClientFactory.getDefault().post(OrderListApi.orderListUrl, body.toString()));
                    // A ret_code other than 0000 is a failure; its msg, or null when there is
                    // none, decides between onMessage and onStateChanged(false).
                    if (!"0000".equals(json.optString("ret_code"))) {
                        post(listener, false, json.optString("msg", null));
                        return;
                    }
                    JSONArray data = json.optJSONArray("data");
                    // A reply without a data array counts as an empty page, so on page 1 it
                    // empties the list.
                    ArrayList<PTOrderBean> list = TaskRunner.GSON.fromJson(data == null ? "[]" : data.toString(), new OrderListTypeA(OrderManager.this).getType());
                    // Clearing, appending and moving page happen under one lock, so readers never
                    // see page 1 half replaced.
                    synchronized (OrderManager.this) {
                        if (pageNo == 1) {
                            orders.clear();
                        }
                        orders.addAll(list);
                        page = pageNo;
                    }
                    saveCache();
                    post(listener, true, null);
                } catch (Exception e) {
                    AppLogger.warn(TAG, "order list request failed: " + e);
                    post(listener, false, null);
                }
            }
        });
    }

    public synchronized ArrayList<PTOrderBean> getOrders() {
        ensureCache();
        // Returns a copy, so callers can iterate it while requests change the list.
        return new ArrayList<PTOrderBean>(orders);
    }

    /** The cached orders of one product type. */
    public synchronized ArrayList<PTOrderBean> getOrders(int productType) {
        ArrayList<PTOrderBean> result = new ArrayList<PTOrderBean>();
        for (PTOrderBean order : getOrders()) {
            if (order.getProduct_type() == productType) {
                result.add(order);
            }
        }
        return result;
    }

    public synchronized PTOrderBean findOrder(String orderNo) {
        ensureCache();
        for (PTOrderBean order : orders) {
            // Orders with no number never match, so findOrder(null) returns null.
            if (order.getOrder_no() != null && order.getOrder_no().equals(orderNo)) {
                return order;
            }
        }
        return null;
    }

    public PTOrderBean getOrder(String orderNo) {
        return findOrder(orderNo);
    }

    public PTOrderBean getOrderByNo(String orderNo) {
        return findOrder(orderNo);
    }

    /** Asks the server for one order (blocking); it joins the cache. Null when it can't. */
    public PTOrderBean fetchOrder(String orderNo) {
        try {
            JSONObject body = new JSONObject();
            body.put("order_no", orderNo);
            // Blocks the calling thread for the whole request; unlike the list calls, it does not
            // go through TaskRunner.
            JSONObject json = new JSONObject(HttpClientFactory.getDefault().post(OrderDetailApi.detailUrl, body.toString()));
            JSONObject data = json.optJSONObject("data");
            if (!"0000".equals(json.optString("ret_code")) || data == null) {
                return null;
            }
            PTOrderBean order = TaskRunner.GSON.fromJson(data.toString(), PTOrderBean.class);
            saveOrder(order);
            return order;
        } catch (Exception e) {
            AppLogger.warn(TAG, "order detail request failed: " + e);
            return null;
        }
    }

    /** Puts the order in the cache, in place of one with the same number. */
    public synchronized void saveOrder(PTOrderBean order) {
        if (order == null) {
            return;
        }
        ensureCache();
        // An order whose number is already cached replaces that entry at the same index; a new
        // order, or one with a null number, goes first.
        PTOrderBean old = findOrder(order.getOrder_no());
        if (old != null) {
            orders.set(orders.indexOf(old), order);
        } else {
            orders.add(0, order);
        }
        saveCache();
    }

    public void updateOrder(PTOrderBean order) {
        saveOrder(order);
    }

    /** Reloads the order from the server when it can, else keeps the given one. */
    public void updateOrder(PTOrderBean order, Context context) {
        // When fetchOrder succeeds, it has already stored the server copy; only when it returns
        // null is the given order stored.
        if (order != null && fetchOrder(order.getOrder_no()) == null) {
            saveOrder(order);
        }
    }

    /**
     * getOrderCard takes the first card that matches, and getCardType numbers cards by index, so
     * moving an entry changes both results.
     */
    private synchronized List<BaseOrderCard> cards() {
        if (cards == null) {
            Context context = ContactsApp.getAppContext();
            cards = new ArrayList<BaseOrderCard>();
            cards.add(new GameOrderItemAdapter(context));
            cards.add(new GameRechargeItemView(context));
            cards.add(new ChargeTelephoneOrderBusiness(context));
            cards.add(new ChargeTelephoneTrafficOrderBusiness(context));
            cards.add(new WegOrderCenter(context));
            cards.add(new GroupBuyOrderHandler(context));
            cards.add(new HotelOrderItemProvider(context));
            cards.add(new DepositOrderItemProvider(context));
            cards.add(new OpenPlatformOrderAdapter(context));
            cards.add(new TrainOrderProvider(context));
            cards.add(new MovieOrderAdapter(context));
            cards.add(new CommticketOrderAdapter(context));
        }
        return cards;
    }

    /** The card of the order's product type, or null for a product no card draws. */
    public synchronized BaseOrderCard getOrderCard(PTOrderBean order) {
        for (BaseOrderCard card : cards()) {
            if (card.matchesProductType(order)) {
                return card;
            }
        }
        return null;
    }

    /** The row type of an order in a list: 1 + its card's place among the cards, 0 without a card. */
    public synchronized int getCardType(PTOrderBean order) {
        BaseOrderCard card = getOrderCard(order);
        // An order matched by GameOrderItemAdapter (index 0) is type 1, one matched by
        // CommticketOrderAdapter (index 11) is type 12, and an unmatched order is 0.
        return card == null ? 0 : cards().indexOf(card) + 1;
    }

    /** The number of row types getCardType gives. */
    public synchronized int getCardTypeCount() {
        // 12 cards plus type 0 make 13, so every getCardType value lies in 0 to 12.
        return cards().size() + 1;
    }
}
