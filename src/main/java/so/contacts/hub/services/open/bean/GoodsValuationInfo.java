/*
 * Holds a user's purchase history flag and a goods item's promotion list, and picks the promotion
 * that applies to a chosen SKU in a given city. getUserPromotionActivityInfoWithCity first narrows
 * the list with getSelectPromotion. It then drops entries that fail the city check, the
 * remaining-count check from GoodsPriceUtils, or the new/old user rule. It returns the first
 * survivor in list order, or null.
 */
package so.contacts.hub.services.open.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.city.data.CityPrefs;
import so.contacts.hub.basefunction.utils.MarkKeepField;
import so.contacts.hub.services.open.goods.GoodsPriceUtils;

public class GoodsValuationInfo implements Serializable,MarkKeepField{
	private static final long serialVersionUID = 1L;
	
	public static final int USER_BUY_GOODS= 1;
	private int isUserBuyGoods;
	private List<PromotionActivityDto> promotionActivityInfo;
	
	/**
	 * 获取用户在该城市有资格享受的促销活动信息
	 * @param city
	 * @param selectGoodsSku 当前用户选中的商品SKU
	 * @return 如果活动不可用，则返回NULL
	 */
	public PromotionActivityDto getUserPromotionActivityInfoWithCity(String city,GoodsSku selectGoodsSku) {
		List<PromotionActivityDto> promotionActivityList = getSelectPromotion(selectGoodsSku);
		if(promotionActivityList == null || promotionActivityList.isEmpty()){
			return null;
		}
		for(PromotionActivityDto activity:promotionActivityList){
			//判断城市是否有资格享受该活动
			if(!checkPromotionCitySupport(city,activity)){
				continue;
			}
			//判断剩余数量是否大于0
			if(!checkNumUserCanBuy(activity)){
				continue;
			}
			//判断用户是否有资格享受该活动
			if(activity.getApplyUser() != PromotionActivityDto.APPLY_USER_ALL){
				// Only activities not open to all users reach here: a user who has bought needs
				// APPLY_USER_OLD, anyone else needs APPLY_USER_NEW.
				if(isUserBuyGoods()){
					if(activity.getApplyUser() != PromotionActivityDto.APPLY_USER_OLD){
						continue;
					}
				}else{
					if(activity.getApplyUser() != PromotionActivityDto.APPLY_USER_NEW){
						continue;
					}
				}
			}
			return activity;
		}
		return null;
	}
	
	public boolean isUserBuyGoods(){
		// Any value other than USER_BUY_GOODS, including the default 0, counts as a user who has
		// not bought.
		return isUserBuyGoods == USER_BUY_GOODS ? true:false;
	}
	
	/**
	 * 查询出选中的商品所有的促销信息
	 * @param selectGoodsSku 选中的商品SKU
	 * @return
	 */
	public List<PromotionActivityDto> getSelectPromotion(GoodsSku selectGoodsSku){
		// Never returns null: with no promotions the caller gets an empty list.
		List<PromotionActivityDto> selectPromotionList = new ArrayList<PromotionActivityDto>();
		if(promotionActivityInfo != null && !promotionActivityInfo.isEmpty()){
			for(PromotionActivityDto activity:promotionActivityInfo){
				//商品匹配分为两种，1、活动sku为空，表示全匹配该商品  2、活动sku不为空，与选中sku相同
				if(TextUtils.isEmpty(activity.getSkuName())){
					selectPromotionList.add(activity);
				}else{
					// A null selected SKU matches only the activities with an empty SKU name.
					if(selectGoodsSku != null && activity.getSkuName().equals(selectGoodsSku.getSkuName())){
						selectPromotionList.add(activity);
					}
				}
			}
		}
		return selectPromotionList;
	}
	
	/**
	 * 判断该促销活动对应城市是否支持
	 * @param city 当前所在城市
	 * @param activity 要判断的促销活动
	 * @return
	 */
	public boolean checkPromotionCitySupport(String city,PromotionActivityDto activity){
		//该商品没有该促销服务对全国可用
		String allCityName = ContactsApp.getAppContext().getString(R.string.order_confirm_all_country);
		
		// The city list is consulted only when both the city and the activity's city array are
		// non-empty; otherwise the activity counts as supported, e.g. a null city passes every
		// activity.
		if(!TextUtils.isEmpty(city) && activity.getCities() != null && activity.getCities().length > 0){
			for(String cityStr:activity.getCities()){
				// Names match after CityPrefs.stripCitySuffix is applied to both sides, and an
				// entry equal to the all-country resource string matches any city.
				if((!TextUtils.isEmpty(cityStr) 
						&& CityPrefs.stripCitySuffix(city).equals(CityPrefs.stripCitySuffix(cityStr)) )
				  || allCityName.equals(cityStr)
				){
					return true;
				}
			}
			return false;
		}
		return true;
	}
	
	public boolean checkNumUserCanBuy(PromotionActivityDto activity){
		// Only a strictly positive count from GoodsPriceUtils.getAvailableCount passes; zero or a
		// negative count rejects the activity.
		int availableCount = GoodsPriceUtils.getAvailableCount(activity);
		
		if(availableCount > 0){
			return true;
		}
		return false;
		
	}
	
	public List<PromotionActivityDto> getPromotionActivityInfo() {
		return promotionActivityInfo;
	}
	
	public void setIsUserBuyGoods(int isUserBuyGoods) {
		this.isUserBuyGoods = isUserBuyGoods;
	}
}
