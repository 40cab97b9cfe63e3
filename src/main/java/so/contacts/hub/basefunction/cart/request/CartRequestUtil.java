/*
 * Sends each cart request as an HTTP GET with a query string built from its arguments. Every reply
 * uses a JSON envelope with ret_code, msg and data. The list calls decode data into CartInfo
 * objects with Gson, the delete calls only report whether ret_code was "0000", and the count call
 * reads goods_count from data. parseCartInfoContent and parseResultOk share the envelope rules: an
 * empty reply is not an error, and a failing ret_code throws only when msg has text.
 */
package so.contacts.hub.basefunction.cart.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.basefunction.net.CartApi;
import so.contacts.hub.basefunction.cart.bean.CartInfo;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.net.exception.DrataviaException;
import so.contacts.hub.basefunction.net.exception.DrataviaNoConnectionException;
import so.contacts.hub.basefunction.net.exception.DrataviaParseException;
import so.contacts.hub.basefunction.net.exception.DrataviaServerException;
import so.contacts.hub.basefunction.utils.NetworkUtils;

import com.lorlero.depend.log.AppLogger;

/**
 * Static wrappers around the cart HTTP calls. Each call checks connectivity first and throws
 * DrataviaNoConnectionException without sending anything. Request failures are logged and rethrown
 * unchanged.
 */
public class CartRequestUtil
{

    /**
     * 获取购物车商品数量
     * 
     */
    public static long getAllCartGoodsCount() throws DrataviaException
    {
        // Stays 0 when the reply has no data, for example a failing ret_code with an empty msg.
        long count = 0;

        if (!NetworkUtils.isNetworkAvailable(ContactsApp.getAppContext())) {
            throw new DrataviaNoConnectionException();
        }

        String httpResponse = "";
        try {
            httpResponse = HttpClientFactory.getDefault().get(
                    CartApi.countUrl, "");
        }
        catch (DrataviaException e) {
            AppLogger.warn("CartRequestUtil", "catch DrataviaException throw by getAllCartGoodsCount.", e);
            throw e;
        }

        // May be null for an empty reply. TextUtils.isEmpty treats null and "" alike, so both skip
        // parsing.
        String dataStr = parseCartInfoContent(httpResponse);
        if (!TextUtils.isEmpty(dataStr)) {
            try {
                JSONObject dataObj = new JSONObject(dataStr);
                // optLong gives 0 when goods_count is missing or not numeric, so a malformed count
                // reads as an empty cart, not an error.
                count = dataObj.optLong("goods_count");
            }
            catch (JSONException e) {
                AppLogger.warn("CartRequestUtil", "catch JSONException throw by getAllCartGoodsCount.", e);
                throw new DrataviaParseException();
            }
        }

        return count;
    }

    /**
     * 根据传入的地址id，列出购物车所有条目
     * 
     * @param addressID 地址id
     * @return 购物车信息列表
     */
    public static List<CartInfo> getAllCartInfo(long addressID) throws DrataviaException
    {
        if (!NetworkUtils.isNetworkAvailable(ContactsApp.getAppContext())) {
            throw new DrataviaNoConnectionException();
        }

        String httpResponse = "";
        try {
            StringBuffer putStr = new StringBuffer();
            // Sends the address id as given, for example "address_id=123". CartListPresenter
            // passes -1 on its reloads.
            putStr.append("address_id=").append(addressID);
            httpResponse = HttpClientFactory.getDefault().get(
                    CartApi.listUrl, putStr.toString());
        }
        catch (DrataviaException e) {
            AppLogger.warn("CartRequestUtil", "catch DrataviaException throw by getAllCartInfo.", e);
            throw e;
        }

        // May return null when the reply carries no data.
        return parseCartInfo(httpResponse);
    }

    /**
     * 增加商品
     * 
     */
    public static List<CartInfo> addGoods(long cpId, long goodsId, long skuId, int quantity,
            boolean is_all) throws DrataviaException
    {
        if (!NetworkUtils.isNetworkAvailable(ContactsApp.getAppContext())) {
            throw new DrataviaNoConnectionException();
        }

        String httpResponse = "";
        try {
            StringBuffer putStr = new StringBuffer();
            putStr.append("cp_id=").append(cpId);
            putStr.append("&goods_id=").append(goodsId);
            putStr.append("&sku_id=").append(skuId);
            // A quantity of 0 or less is sent as 1, so a request to add -3 adds one unit. is_all
            // is sent as 1 or 0.
            putStr.append("&quantity=").append(quantity <= 0 ? 1 : quantity);
            putStr.append("&is_all_data=").append((is_all) ? 1 : 0);
            httpResponse = HttpClientFactory.getDefault().get(CartApi.addUrl, putStr.toString());
        }
        catch (DrataviaException e) {
            AppLogger.warn("CartRequestUtil", "catch DrataviaException throw by addGoods.", e);
            throw e;
        }

        return parseCartInfo(httpResponse);
    }

    /**
     * 修改商品数量
     * 
     * @param itemID 条目ID
     * @param quantity 商品数量
     */
    public static List<CartInfo> updateCartData(long itemID, long quantity, boolean is_all)
            throws DrataviaException
    {
        if (!NetworkUtils.isNetworkAvailable(ContactsApp.getAppContext())) {
            throw new DrataviaNoConnectionException();
        }

        String httpResponse = "";
        try {
            StringBuffer putStr = new StringBuffer();
            putStr.append("item_id=").append(itemID);
            // Unlike addGoods, the quantity is sent unchanged, including 0 or negative values.
            putStr.append("&quantity=").append(quantity);
            putStr.append("&is_all_data=").append(is_all ? 1 : 0);
            httpResponse = HttpClientFactory.getDefault().get(
                    CartApi.updateUrl, putStr.toString());
        }
        catch (DrataviaException e) {
            AppLogger.warn("CartRequestUtil", "catch DrataviaException throw by updateCartData.", e);
            throw e;
        }

        return parseCartInfo(httpResponse);
    }

    /**
     * 删除整个渠道商产品
     * 
     * @param groupId 渠道商商品组id
     */
    public static boolean deleteGroupGoods(String groupId) throws DrataviaException
    {
        if (!NetworkUtils.isNetworkAvailable(ContactsApp.getAppContext())) {
            throw new DrataviaNoConnectionException();
        }

        String httpResponse = "";
        try {
            StringBuffer putStr = new StringBuffer();
            putStr.append("group_id=").append(groupId);
            httpResponse = HttpClientFactory.getDefault().get(
                    CartApi.deleteByGroupUrl, putStr.toString());
        }
        catch (DrataviaException e) {
            AppLogger.warn("CartRequestUtil", "catch DrataviaException throw by deleteGroupGoods.", e);
            throw e;
        }

        // True only for ret_code "0000". An empty reply, or a failing code with an empty msg,
        // gives false without an exception.
        return parseResultOk(httpResponse);
    }

    /**
     * 删除指定商品
     * 
     * @param itemId
     *            条目id
     */
    public static boolean deleteItemGoods(long itemId) throws DrataviaException
    {
        if (!NetworkUtils.isNetworkAvailable(ContactsApp.getAppContext())) {
            throw new DrataviaNoConnectionException();
        }

        String httpResponse = "";
        try {
            StringBuffer putStr = new StringBuffer();
            putStr.append("item_id=").append(itemId);
            httpResponse = HttpClientFactory.getDefault().get(
                    CartApi.deleteByItemUrl, putStr.toString());
        }
        catch (DrataviaException e) {
            AppLogger.warn("CartRequestUtil", "catch DrataviaException throw by deleteItemGoods.", e);
            throw e;
        }

        // Same result rules as deleteGroupGoods, applied to a single item_id.
        return parseResultOk(httpResponse);
    }

    /**
     * Returns null when there is no data; otherwise returns the list built by Gson. Malformed JSON
     * in data becomes a DrataviaParseException.
     */
    private static List<CartInfo> parseCartInfo(String httpResponse) throws DrataviaParseException,
            DrataviaServerException
    {
        String dataStr = parseCartInfoContent(httpResponse);
        if (TextUtils.isEmpty(dataStr)) {
            return null;
        }

        try {
            Gson gson = new Gson();
            // The anonymous subclass supplies the full List<CartInfo> type, which a plain
            // List.class could not express.
            return gson.fromJson(dataStr, new CartInfoListTypeToken().getType());
        }
        catch (JsonSyntaxException e) {
            AppLogger.warn("CartRequestUtil", "catch JsonSyntaxException throw by parseCartInfo.", e);
            throw new DrataviaParseException();
        }
    }

    /**
     * Returns null for an empty response, and the data field when ret_code is "0000". A failing
     * ret_code throws DrataviaServerException only when msg is non-empty. With an empty msg it
     * returns "", which callers treat as no data.
     */
    private static String parseCartInfoContent(String httpResponse) throws DrataviaParseException,
            DrataviaServerException
    {
        // Stays "" when ret_code fails and msg is empty, and is returned as is.
        String result = "";
        if (TextUtils.isEmpty(httpResponse)) {
            return null;
        }

        try {
            JSONObject json = new JSONObject(httpResponse);

            String ret_code = json.optString("ret_code");
            // An exact string comparison: a missing ret_code reads as "" through optString and
            // counts as failure.
            if ("0000".equals(ret_code)) {
                // optString returns the text of whatever value data holds, so a JSON array or
                // object comes back as its JSON text for the caller to decode.
                result = json.optString("data");
            }
            else {
                String msg = json.optString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    // DrataviaServerException is not a JSONException, so it passes through the
                    // catch below to the caller unchanged.
                    throw new DrataviaServerException(msg, ret_code);
                }
            }
        }
        catch (JSONException e) {
            AppLogger.warn("CartRequestUtil", "catch JSONException throw by parseCartInfoContent.", e);
            throw new DrataviaParseException();
        }

        return result;
    }

    /**
     * Checks the same envelope as parseCartInfoContent but ignores data. An empty reply yields
     * false here, where parseCartInfoContent returns null.
     */
    private static boolean parseResultOk(String httpResponse) throws DrataviaParseException,
            DrataviaServerException
    {
        boolean result = false;
        if (!TextUtils.isEmpty(httpResponse)) {
            try {
                JSONObject json = new JSONObject(httpResponse);

                String ret_code = json.optString("ret_code");
                if ("0000".equals(ret_code)) {
                    result = true;
                }
                else {
                    String msg = json.optString("msg");
                    if (!TextUtils.isEmpty(msg)) {
                        // As in parseCartInfoContent, this escapes the JSONException catch and
                        // reaches the caller with the server's msg and ret_code.
                        throw new DrataviaServerException(msg, ret_code);
                    }
                }
            }
            catch (JSONException e) {
                AppLogger.warn("CartRequestUtil", "catch JSONException throw by parseCartInfoContent.", e);
                throw new DrataviaParseException();
            }
        }

        return result;
    }

}
