/*
 * Fetches a page of hotels per call from the yellow page search URL, parses the JSON "data" array
 * into TongChengHotelItem objects and wraps each one as a YellowPageTongChengItem. Like the
 * Dianping factory, it keeps the page count and the has-more flag in the instance between calls.
 * Paging goes on only when the search info sets no limit.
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
import so.contacts.hub.basefunction.search.bean.SearchInfo;
import so.contacts.hub.basefunction.search.bean.Solution;
import so.contacts.hub.basefunction.search.item.TongChengHotelItem;
import so.contacts.hub.basefunction.search.item.YelloPageItem;
import so.contacts.hub.basefunction.search.item.YellowPageTongChengItem;

/**
 * Hotels of the Tongcheng source near the searched place, one page per search, from the yellow
 * page search with source "tongcheng".
 */
public class TongChengSearchFactory implements Searchable {
    private static final String TAG = "TongChengSearchFactory";
    private boolean mHasMore = true;
    private int mPage = 0;

    @Override
    public List<YelloPageItem> search(Solution solution, SearchInfo info) {
        List<YelloPageItem> items = new ArrayList<YelloPageItem>();
        String key = TextUtils.isEmpty(info.getWords()) ? solution.getInputKeyword() : info.getWords();
        // A limit of 0 asks for pages of 20; any other limit asks for one more than it, so limit 5
        // requests 6 hotels.
        int limit = info.getLimit() == 0 ? 20 : info.getLimit() + 1;
        try {
            String query = URLEncoder.encode(key, "UTF-8") + "&source=tongcheng&city="
                    + URLEncoder.encode(solution.getInputCity() == null ? "" : solution.getInputCity(), "UTF-8")
                    + "&lat=" + solution.getInputLatitude() + "&lng=" + solution.getInputLongtitude()
                    + "&limit=" + limit + "&page=" + (mPage + 1);
            JSONObject json = new JSONObject(HttpClientFactory.getDefault().get(SearchApi.yellowPageSearchUrl + query, ""));
            // Any ret_code other than "0000" ends paging and leaves the page count where it was.
            if ("0000".equals(json.optString("ret_code"))) {
                List<TongChengHotelItem> hotels = TaskRunner.GSON.fromJson(json.optString("data", "[]"),
                        new TypeToken<List<TongChengHotelItem>>() {}.getType());
                for (TongChengHotelItem hotel : hotels) {
                    items.add(new YellowPageTongChengItem(hotel));
                }
                mPage++;
                // With a limit set, has_more is ignored and paging stops after the first page;
                // with limit 0 the server's has_more decides, and a missing value means false.
                mHasMore = json.optBoolean("has_more") && info.getLimit() == 0;
            } else {
                mHasMore = false;
            }
        } catch (Exception e) {
            // Request or parse failures are logged and end paging.
            AppLogger.warn(TAG, "hotel search failed", e);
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
