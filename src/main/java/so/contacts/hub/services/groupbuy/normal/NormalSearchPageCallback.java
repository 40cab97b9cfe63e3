/*
 * Handles one page of an asynchronous goods search and parses its "deals" array with
 * GroupBuySearchParser. While the running total is under searchCond.limit and the page was
 * non-empty, it asks the owner for the next page before reporting this one. The caller's callback
 * therefore gets one onSuccess per page, holding only that page's items.
 */
package so.contacts.hub.services.groupbuy.normal;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import so.contacts.hub.basefunction.operate.cms.bean.GroupBuyGoodsInfoBySearch;
import so.contacts.hub.services.groupbuy.GroupBuyCallback;
import so.contacts.hub.services.groupbuy.bean.GoodsSearchConditions;

/**
 * ClassName : NormalSearchPageCallback
 */
class NormalSearchPageCallback implements GroupBuyCallback {
    final NormalGroupBuyApi owner;
    final GroupBuyCallback<List<GroupBuyGoodsInfoBySearch>> callback;
    /**
     * Number of items delivered by earlier pages of the same search.
     */
    final int startOffset;
    final GoodsSearchConditions searchCond;

    NormalSearchPageCallback(NormalGroupBuyApi owner,
            GroupBuyCallback<List<GroupBuyGoodsInfoBySearch>> callback, int startOffset,
            GoodsSearchConditions searchCond) {
        this.owner = owner;
        this.callback = callback;
        this.startOffset = startOffset;
        this.searchCond = searchCond;
    }

    public void handleDeals(JSONObject json) {
        JSONArray goodsJsonList = json.optJSONArray("deals");

        // A missing array fails with 0x1003, even when earlier pages already succeeded.
        if (goodsJsonList == null) {
            callback.onFailure("asyncGetGroupBuyGoods no data", 0x1003);
        } else {
            List<GroupBuyGoodsInfoBySearch> result = new ArrayList<GroupBuyGoodsInfoBySearch>();

            for (int i = 0; i < goodsJsonList.length(); i++) {
                result.add(GroupBuySearchParser.parseSearchGoods(goodsJsonList.optJSONObject(i)));
            }
            final int offset = startOffset + result.size();
            // Example with limit 30 and pages of 20: the first handler reaches 20 and requests
            // page two with offset 20. The second reaches 40 and stops.
            if (offset < searchCond.limit && result.size() != 0) {
                searchCond.page++;
                owner.searchPage(searchCond, callback, offset);
            }
            callback.onSuccess(result);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        handleDeals((JSONObject) obj);
    }

    @Override
    public void onFailure(String error_msg, int error_code) {
        callback.onFailure("asyncGetGroupBuyGoods" + error_msg, error_code);

    }
}
