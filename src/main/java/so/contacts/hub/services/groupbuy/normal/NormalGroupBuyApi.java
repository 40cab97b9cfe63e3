/*
 * Group-buy data source that calls the HTTP service through the shared Volley queue in two modes.
 * Asynchronous calls go through enqueueRequest, which tags each request "group_buy" and wraps a
 * per-request handler in NormalSuccessListener and NormalErrorListener; the handler then parses
 * the JSON for the caller's callback. searchGoodsSync instead blocks on a RequestFuture in
 * requestJson and gathers pages recursively. Both search paths page by incrementing page inside
 * the caller's GoodsSearchConditions, so a search that needs more than one page changes that
 * object.
 */
package so.contacts.hub.services.groupbuy.normal;

import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.basefunction.net2.RequestManager;
import so.contacts.hub.basefunction.net.exception.DrataviaException;
import so.contacts.hub.basefunction.net.exception.VolleyErrors;
import so.contacts.hub.basefunction.operate.cms.bean.GroupBuyGoodsInfoBySearch;
import so.contacts.hub.services.groupbuy.GroupBuyCallback;
import so.contacts.hub.services.groupbuy.GroupBuyDataSource;
import so.contacts.hub.services.groupbuy.bean.GoodsSearchConditions;
import so.contacts.hub.services.groupbuy.bean.GroupBuyCategory;
import so.contacts.hub.services.groupbuy.bean.GroupBuyRegion;
import com.lorlero.depend.log.AppLogger;

/**
 * ClassName : NormalGroupBuyApi
 * Description : 团购数据源实现：商品搜索、分类和区域查询
 */
public class NormalGroupBuyApi implements GroupBuyDataSource {
    private final static String logTag = NormalGroupBuyApi.class.getSimpleName();

    private NormalGroupBuyApi() {

    }

    private static volatile NormalGroupBuyApi instance;

    /**
     * Double-checked locking; the volatile field keeps another thread from seeing a partly
     * constructed instance.
     */
    public static NormalGroupBuyApi getInstance() {
        if (null == instance) {
            synchronized (NormalGroupBuyApi.class) {
                if (null == instance) {
                    instance = new NormalGroupBuyApi();
                }
            }
        }
        return instance;
    }

    /**
     * 同步逐页请求商品，直到凑够 limit 条或某页没有数据为止。
     * 调用的是同步方法，必须放工作线程调用。
     *
     * @param searchCond
     * @param resut
     * @return 返回列表可以为空，不可以为null
     */
    private List<GroupBuyGoodsInfoBySearch> searchAllPages(GoodsSearchConditions searchCond,
            List<GroupBuyGoodsInfoBySearch> resut) {
        // The URL is rebuilt from the conditions on each call, which is how the page incremented
        // below takes effect.
        String searchUrl = NormalApiTool.getGoodsSearchUrl(searchCond);
        JSONObject json = null;
        try {
            json = requestJson(searchUrl);
        } catch (DrataviaException e) {
            // A failed request is logged and treated like an empty page, so the items gathered so
            // far are returned.
            AppLogger.warn(logTag,
                    "catch DrataviaException throw by syncSearchGroupBuyGoodsForNoRepeatData.", e);
        }

        if (null != json) {
            JSONArray goodsJsonList = json.optJSONArray("deals");
            if (null != goodsJsonList) {
                List<GroupBuyGoodsInfoBySearch> curResut = new ArrayList<GroupBuyGoodsInfoBySearch>();

                for (int i = 0; i < goodsJsonList.length(); i++) {
                    NormalGroupBuyGoodsInfoBySearch resutGoods = GroupBuySearchParser
                            .parseSearchGoods(goodsJsonList.optJSONObject(i));
                    curResut.add(resutGoods);
                }

                resut.addAll(curResut);
                // Example with limit 50 and pages of 20: totals of 20 and 40 recurse, 60 stops,
                // and all 60 items are returned, not trimmed to 50. A limit of 0 stops after the
                // first page. Each extra page adds one recursion level.
                final int curOffset = curResut.size();
                // 未凑够 limit 且本页有数据时请求下一页
                if (resut.size() < searchCond.limit && curOffset != 0) {
                    // This changes the caller's conditions; afterwards page points at the last
                    // page requested.
                    searchCond.page++;
                    return searchAllPages(searchCond, resut);
                }
            }
        }

        return resut;
    }

    /**
     * Blocks on the Volley future until the response arrives. Returns null for an empty body, a
     * non-OK status or unparseable JSON. Interrupts and transport errors become DrataviaException.
     */
    private JSONObject requestJson(String url) throws DrataviaException {
        AppLogger.info("cms", "url:" + url);
        RequestFuture<String> future = RequestFuture.newFuture();
        // The future serves as both listeners, so get returns the body or throws
        // ExecutionException wrapping the Volley error.
        StringRequest request = new StringRequest(url, future, future);
        // Linking the request lets cancelling the future cancel the request.
        future.setRequest(request);
        // This request gets no tag and no retry policy here, so cancelPending does not reach it.
        RequestManager.getQueue().add(request);

        JSONObject json = null;
        try {
            String resultString = future.get();
            if (!TextUtils.isEmpty(resultString)) {
                AppLogger.info("cms", "json:" + resultString);
                json = new JSONObject(resultString);
                // A non-OK status gives null, like an empty body, so callers cannot tell the two
                // apart.
                if (GroupBuySearchParser.isStatusOk(json.optString("status")) == false) {
                    AppLogger.warn("NormalAPI", String.valueOf(json.optJSONObject("error")));
                    return null;
                }
            }
        } catch (InterruptedException e) {
            AppLogger.warn(logTag, "catch InterruptedException throw by sync.", e);
            throw new DrataviaException();
        } catch (ExecutionException e) {
            AppLogger.warn(logTag, "catch ExecutionException throw by sync.", e);
            VolleyErrors.throwDrataviaException(e);
        } catch (JSONException e) {
            // If the body is not valid JSON, the constructor throws before assignment, so null is
            // returned.
            AppLogger.warn(logTag, "catch JSONException throw by sync.", e);
        }
        return json;
    }

    @Override
    public List<GroupBuyGoodsInfoBySearch> searchGoodsSync(GoodsSearchConditions searchConditions) {
        return searchAllPages(searchConditions, new ArrayList<GroupBuyGoodsInfoBySearch>());
    }

    @Override
    public void cancelPending() {
        // Only requests tagged in enqueueRequest are cancelled.
        RequestManager.getQueue().cancelAll("group_buy");
    }

    /**
     * 输入：搜索条件；输出：通过回调返回搜索出的团购商品信息列表
     */
    @Override
    public void searchGoods(GoodsSearchConditions searchConditions,
            GroupBuyCallback<List<GroupBuyGoodsInfoBySearch>> callback) {
        // Offset 0 means no items have been delivered yet.
        searchPage(searchConditions, callback, 0);
    }

    /**
     * Package-private so NormalSearchPageCallback can request the next page, passing the number of
     * items already delivered.
     */
    final void searchPage(final GoodsSearchConditions searchCond,
            final GroupBuyCallback<List<GroupBuyGoodsInfoBySearch>> callback, final int startOffset) {

        String searchUrl = NormalApiTool.getGoodsSearchUrl(searchCond);
        enqueueRequest(searchUrl, new NormalSearchPageCallback(this, callback, startOffset,
                searchCond));
    }

    @Override
    public void fetchCategories(GroupBuyCallback<List<GroupBuyCategory>> callback) {
        enqueueRequest(NormalApiTool.getCategoriesUrl(), new CategoryResponseHandler(this, callback));
    }

    /**
     * 输入：城市名称；输出：城市的团购区域列表
     */
    @Override
    public void fetchRegions(String cityName, GroupBuyCallback<List<GroupBuyRegion>> callback) {
        enqueueRequest(NormalApiTool.getRegionsUrl(cityName), new NormalRegionCallback(this,
                callback));
    }

    private void enqueueRequest(String url, GroupBuyCallback<JSONObject> callback) {
        AppLogger.info("cms", "url:" + url);
        StringRequest stringRequest = new StringRequest(url, new NormalSuccessListener(this,
                callback), new NormalErrorListener(this, callback));
        // The first attempt times out after 5000 ms. One retry follows, with its timeout grown by
        // the 1.0 multiplier to 10000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0F));
        stringRequest.setTag("group_buy");
        RequestManager.getQueue().add(stringRequest);
    }
}
