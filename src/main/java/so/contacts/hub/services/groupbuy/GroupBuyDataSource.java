/*
 * Defines how group-buy data is fetched: categories, city regions and goods searches, each
 * delivered through a GroupBuyCallback, plus a blocking search that returns the list directly.
 * GroupBuyManager.getDataSource chooses which implementation is used.
 */
package so.contacts.hub.services.groupbuy;

import java.util.List;

import so.contacts.hub.basefunction.operate.cms.bean.GroupBuyGoodsInfoBySearch;
import so.contacts.hub.services.groupbuy.bean.GoodsSearchConditions;
import so.contacts.hub.services.groupbuy.bean.GroupBuyCategory;
import so.contacts.hub.services.groupbuy.bean.GroupBuyRegion;

public interface GroupBuyDataSource {
    void cancelPending();

    /** 获取团购分类，回调callback */
    void fetchCategories(GroupBuyCallback<List<GroupBuyCategory>> callback);

    /** 获取与城市相关团购区域，回调callback */
    void fetchRegions(final String cityId, final GroupBuyCallback<List<GroupBuyRegion>> callback);

    /** 搜索团购信息，回调callback */
    void searchGoods(final GoodsSearchConditions conditions, final GroupBuyCallback<List<GroupBuyGoodsInfoBySearch>> callback);

    /** 同步请求查询团购信息 */
    List<GroupBuyGoodsInfoBySearch> searchGoodsSync(final GoodsSearchConditions conditions);
}
