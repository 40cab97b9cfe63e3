/*
 * Fetches one page of shops per search call from the yellow page search URL, parses the JSON
 * "data" array into BaiduBusiness objects and wraps each one as a YellowPageItemDianping. The
 * instance keeps the page count and the has-more flag between calls, so one instance serves one
 * paged search. Each successful call asks for the next page, and getPage and hasMore report the
 * state the last call left.
 */
package so.contacts.hub.basefunction.search.factory;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.lorlero.depend.log.AppLogger;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import so.contacts.hub.basefunction.net.SearchApi;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.search.bean.BaiduBusiness;
import so.contacts.hub.basefunction.search.bean.SearchInfo;
import so.contacts.hub.basefunction.search.bean.Solution;
import so.contacts.hub.basefunction.search.item.YelloPageItem;
import so.contacts.hub.basefunction.search.item.YellowPageItemDianping;

/**
 * Shops of the Dianping source near the given place, one page of 20 per search, from the yellow
 * page search with source "dianping", the category, the sort and the deal filter.
 */
public class DianpingSearchFactory implements Searchable {
    private static final String TAG = "DianpingSearchFactory";
    /**
     * Starts true, so the first page is tried before any response is known.
     */
    private boolean mHasMore = true;
    /**
     * Pages fetched so far; the request asks for mPage + 1, so the first call asks for page 1.
     */
    private int mPage = 0;

    @Override
    public List<YelloPageItem> search(Solution solution, SearchInfo info) {
        List<YelloPageItem> items = new ArrayList<YelloPageItem>();
        // The task's own words win; the solution's keyword is used only when they are null or
        // empty.
        String key = TextUtils.isEmpty(info.getWords()) ? solution.getInputKeyword() : info.getWords();
        try {
            // Each text part is URL-encoded as UTF-8 and a null becomes empty. For key "hot pot"
            // and city "Beijing" on the first call, the query starts
            // "hot+pot&source=dianping&city=Beijing" and ends "&limit=20&page=1".
            String query = URLEncoder.encode(key == null ? "" : key, "UTF-8") + "&source=dianping&city="
                    + URLEncoder.encode(solution.getInputCity() == null ? "" : solution.getInputCity(), "UTF-8")
                    + "&category=" + URLEncoder.encode(info.getCategory() == null ? "" : info.getCategory(), "UTF-8")
                    + "&sort=" + info.getDianpingSort() + "&has_deal=" + info.getHas_deal()
                    + "&lat=" + solution.getInputLatitude() + "&lng=" + solution.getInputLongtitude()
                    + "&limit=20&page=" + (mPage + 1);
            JSONObject json = new JSONObject(HttpClientFactory.getDefault().get(SearchApi.yellowPageSearchUrl + query, ""));
            // Only a ret_code of "0000" counts as success; any other code ends paging without
            // moving to the next page.
            if ("0000".equals(json.optString("ret_code"))) {
                List<BaiduBusiness> shops = TaskRunner.GSON.fromJson(json.optString("data", "[]"),
                        new TypeToken<List<BaiduBusiness>>() {}.getType());
                for (BaiduBusiness shop : shops) {
                    items.add(new YellowPageItemDianping(shop));
                }
                // The page advances only after the shops are parsed, and a missing has_more reads
                // as false.
                mPage++;
                mHasMore = json.optBoolean("has_more");
            } else {
                mHasMore = false;
            }
        } catch (Exception e) {
            // Request or parse failures are logged and end paging, and the list is returned as
            // built so far.
            AppLogger.warn(TAG, "shop search failed", e);
            mHasMore = false;
        }
        return items;
    }

    @Override
    public int getPage() {
        return mPage;
    }

    @Override
    public boolean hasMore() {
        return mHasMore;
    }
}
