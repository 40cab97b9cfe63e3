/*
 * A cart line for one item id, holding how many promotion uses apply, the promotion activity used,
 * and a realPrice that the constructor never sets and that stays 0 until setRealPrice is called.
 */
package so.contacts.hub.services.open.bean;

import java.io.Serializable;

import so.contacts.hub.basefunction.utils.MarkKeepField;

public class ShoppingCartInfo implements Serializable, MarkKeepField {

	private static final long serialVersionUID = 1L;
	
	private long itemId;
	
    private int realPrice;
	
	private int promotionUsedCount;
	
	private PromotionActivityDto promotionActivityInfo;
	
	public ShoppingCartInfo(long itemId,int promotionUsedCount,PromotionActivityDto promotionActivityInfo){
	    this.itemId =itemId;
	    // 只有使用了促销时才保存促销活动信息
	    if(promotionUsedCount>0){
	        this.promotionActivityInfo = promotionActivityInfo;
	    }
	    this.promotionUsedCount = promotionUsedCount;
	}

    public long getItemId() {
        return itemId;
    }

    public PromotionActivityDto getPromotionActivityInfo() {
        return promotionActivityInfo;
    }

    public int getPromotionUsedCount() {
        return promotionUsedCount;
    }

    public int getRealPrice() {
        return realPrice;
    }
    
    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    /**
     * This setter and setPromotionUsedCount do not apply the constructor's rule, so a later call
     * can leave an activity attached while the count is 0.
     */
    public void setPromotionActivityInfo(PromotionActivityDto promotionActivityInfo) {
        this.promotionActivityInfo = promotionActivityInfo;
    }

    public void setPromotionUsedCount(int promotionUsedCount) {
        this.promotionUsedCount = promotionUsedCount;
    }

    public void setRealPrice(int realPrice) {
        this.realPrice = realPrice;
    }
}
