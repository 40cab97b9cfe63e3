/*
 * Detail-view goods record that adds a popularity flag, a cashback ratio and a deal URL to
 * GroupBuyGoodsInfoByDetail, with fields only.
 */
package so.contacts.hub.services.groupbuy.normal;

import so.contacts.hub.services.groupbuy.bean.GroupBuyGoodsInfoByDetail;

/**
 * ClassName : NormalGroupBuyGoodsInfoByDetail
 */
public class NormalGroupBuyGoodsInfoByDetail extends GroupBuyGoodsInfoByDetail {
    private static final long serialVersionUID = 1L;
    public int isPopular; // 是否是热门商品
    public double commissionRatio; // 商品返现比例
    public String groupUrl;
}
