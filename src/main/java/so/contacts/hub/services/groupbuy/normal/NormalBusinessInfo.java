/*
 * Serializable business record that adds coupon, rating, photo, group-buy and reservation details
 * to BusinessInfo as public fields, with no behaviour.
 */
package so.contacts.hub.services.groupbuy.normal;

import java.util.ArrayList;

import so.contacts.hub.services.groupbuy.bean.BusinessInfo;

/**
 * ClassName : NormalBusinessInfo
 * Description : 商家信息
 */
public class NormalBusinessInfo extends BusinessInfo {
    /**
     * A fixed version id keeps serialized instances readable while fields change compatibly.
     */
    private static final long serialVersionUID = 1L;
    public int hasCoupon;
    public int couponId;
    public String couponDescription;
    public int serviceGrade;
    public int productGrade;
    public int decorationGrade;
    public int photoCount;
    public String reviewListUrl;
    public String photoListUrl;
    public int groupBuyCount;
    /**
     * Its element type implements Serializable, which Java serialization of this list requires.
     */
    public ArrayList<NormalSimpleGroupBuyGoods> simpleGroupBuyGoodsList;
    public int hasGroupBuy;
    public int hasOnlineReservation;
    public String onlineReservationUrl;
    public String businessUrl;
    public String couponUrl;
    public String ratingImgUrl;
    public String smallRatingImgUrl;
}
