/*
 * Carries one promotion activity: its type, target user group, time window, price, cities, SKU
 * name, flash-sale flag and purchase counters. GoodsValuationInfo reads applyUser, the cities and
 * skuName to decide whether the activity applies. It also passes the object to GoodsPriceUtils to
 * work out how many units remain.
 */
package so.contacts.hub.services.open.bean;

import java.io.Serializable;
import java.util.Arrays;

import so.contacts.hub.basefunction.utils.MarkKeepField;

public class PromotionActivityDto implements Serializable,MarkKeepField{
	/**
	 * Values stored in isSecondKill.
	 */
	public static final int SUPPORT_SECONDKILL = 1;
	public static final int NOT_SUPPORT_SECONDKILL = 0;

	/**
	 * Values for applyUser; GoodsValuationInfo treats APPLY_USER_ALL as open to everyone and
	 * matches the other two against whether the user has bought before.
	 */
	public static final int APPLY_USER_ALL = 0;
	public static final int APPLY_USER_NEW = 1;
	public static final int APPLY_USER_OLD = 2;
	
	/**
	 * Values for promotionType; nothing in this class checks them.
	 */
	public static final int PROMOTION_TYPE_DINGJIA = 1;
	public static final int PROMOTION_TYPE_LIJIAN = 2;
	
	public static final int NO_REMAIN_CAPACITY = -1;
	private static final long serialVersionUID = 1L;
	
	private long id;
	private int promotionType;
	private int applyUser;
	private long beginDate;
	private long endDate;
	/**
	 * An int, unlike GoodsSku's float prices; no unit is fixed here.
	 */
	private int price;
	private String instruction;
	/**
	 * Both getCities/getCitys and setCities/setCitys read and write this one array, so either pair
	 * may be used.
	 */
	private String[] citys;
	/**
	 * When empty, the activity applies to every SKU of the goods; otherwise it must equal the
	 * selected SKU's name.
	 */
	private String skuName;
	private int isSecondKill;
	
	private int limitBuyCount;
	private int nowUsable;
	private int remainCapacity;
	private int userHasBuyCount;
	
    public int getApplyUser() {
		return applyUser;
	}
	public long getBeginDate() {
		return beginDate;
	}
	/**
	 * 有资格享受该促销的城市 null或0length表示全国可用
	 * @return
	 */
	public String[] getCities() {
		return citys;
	}
	public String[] getCitys() {
		return citys;
	}
	public long getEndDate() {
		return endDate;
	}
	public long getId() {
		return id;
	}
	public String getInstruction() {
		return instruction;
	}
	public int getIsSecondKill() {
		return isSecondKill;
	}
	public int getLimitBuyCount() {
		return limitBuyCount;
	}
	public int getNowUsable() {
		return nowUsable;
	}
	public int getPrice() {
		return price;
	}
	public int getPromotionType() {
		return promotionType;
	}
	public int getRemainCapacity() {
		return remainCapacity;
	}
	public String getSkuName() {
		return skuName;
	}

	public int getUserHasBuyCount() {
		return userHasBuyCount;
	}
	public void setApplyUser(int applyUser) {
		this.applyUser = applyUser;
	}
	public void setBeginDate(long beginDate) {
		this.beginDate = beginDate;
	}
	public void setCities(String[] citys) {
		this.citys = citys;
	}
	public void setCitys(String[] citys) {
		this.citys = citys;
	}
	public void setEndDate(long endDate) {
		this.endDate = endDate;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setInstruction(String instruction) {
		this.instruction = instruction;
	}
	public void setIsSecondKill(int isSecondKill) {
		this.isSecondKill = isSecondKill;
	}
	public void setLimitBuyCount(int limitBuyCount) {
		this.limitBuyCount = limitBuyCount;
	}
	public void setNowUsable(int nowUsable) {
		this.nowUsable = nowUsable;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public void setPromotionType(int promotionType) {
		this.promotionType = promotionType;
	}
	public void setRemainCapacity(int remainCapacity) {
		this.remainCapacity = remainCapacity;
	}
	public void setSkuName(String skuName) {
		this.skuName = skuName;
	}
	public void setUserHasBuyCount(int userHasBuyCount) {
		this.userHasBuyCount = userHasBuyCount;
	}
	/**
	 * The text includes the cities via Arrays.toString but leaves out isSecondKill and nowUsable.
	 */
	@Override
	public String toString() {
		return "PromotionActivityDto [id=" + id + ", promotionType="
				+ promotionType + ", applyUser=" + applyUser + ", beginDate="
				+ beginDate + ", endDate=" + endDate + ", price=" + price
				+ ", instruction=" + instruction + ", citys="
				+ Arrays.toString(citys) + ", skuName=" + skuName
				+ ", limitBuyCount=" + limitBuyCount + ", remainCapacity="
				+ remainCapacity + ", userHasBuyCount=" + userHasBuyCount + "]";
	}
	

}
