/*
 * Adds one public string, groupUrl, to the shared goods search bean it extends.
 */
package so.contacts.hub.services.groupbuy.dianping;

import so.contacts.hub.basefunction.operate.cms.bean.GroupBuyGoodsInfoBySearch;

/** 点评团购商品 */
public class DianPingGroupBuyGoodsInfoBySearch extends GroupBuyGoodsInfoBySearch {
    private static final long serialVersionUID = 1L;
    public String groupUrl;
}
