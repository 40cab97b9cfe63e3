/*
 * Search-result goods record returned by GroupBuySearchParser.parseSearchGoods, adding a cashback
 * ratio and a deal URL to the shared bean.
 */
package so.contacts.hub.services.groupbuy.normal;

import so.contacts.hub.basefunction.operate.cms.bean.GroupBuyGoodsInfoBySearch;

/**
 * ClassName : NormalGroupBuyGoodsInfoBySearch
 */
public class NormalGroupBuyGoodsInfoBySearch extends GroupBuyGoodsInfoBySearch {
    private static final long serialVersionUID = 1L;
    public double commissionRatio; // 商品返现比例
    public String groupUrl;
}
