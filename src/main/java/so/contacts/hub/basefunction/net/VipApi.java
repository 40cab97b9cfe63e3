/*
 * VIP endpoints under TaskRunner.mainUrl's /vip path for member lists, members usable for
 * consumption, recharge goods and recommendations, exchange and the change log.
 */
package so.contacts.hub.basefunction.net;

public interface VipApi {
    
   public final static String vipsUrl = TaskRunner.mainUrl + "/vip/vips";

   public final static String rechargeGoodsUrl = TaskRunner.mainUrl + "/vip/recharge_goods";

   public final static String exchangeUrl = TaskRunner.mainUrl + "/vip/exchage";

   public final static String changeLogUrl = TaskRunner.mainUrl + "/vip/change_log";

   /**
    * This endpoint and rechargeRecommendByGoodsUrl share the recharge_recommend prefix but are
    * separate endpoints.
    */
   public final static String rechargeRecommendUrl = TaskRunner.mainUrl + "/vip/recharge_recommend";

   public final static String vipsForConsumeUrl = TaskRunner.mainUrl + "/vip/vips_for_consume";

   public final static String rechargeRecommendByGoodsUrl = TaskRunner.mainUrl + "/vip/recharge_recommend_by_goods";
}
