/*
 * Holds the values sent to create a goods order: what is bought and at what price, who buys it,
 * when and where the service happens, package usage counts, promotion data and several JSON or
 * supplier extension strings. Callers fill it through the setters. The class checks nothing, so a
 * missing or out-of-range value goes through unchanged. Four app identity strings are taken from
 * AppInfoUtils when each instance is built. They have no accessors, but they appear in toString
 * and are part of the default serialized form.
 */
package so.contacts.hub.services.open.bean;

import cn.jiajixin.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.basefunction.utils.AppInfoUtils;

/**
 * 创建订单参数
 *
 */
public class GoodsCreateOrderParam implements Serializable {
	
	/**
	 * Held fixed so that adding or removing fields does not by itself change the serialization id.
	 * A field change that must reject old data needs this value raised.
	 */
	private static final long serialVersionUID = 1L;
	private String subject; // 商品标题
	private long goodsId;
	private String goodsName;
	private long appId;
	/**
	 * Plain int with no unit or range check here. Nothing in this class keeps payPrice consistent
	 * with price times quantity; each is stored exactly as set.
	 */
	private int price;// 商品单价
	private int quantity;// 数量
	private int payPrice;// 付款价格
	private String consumer;// 购买者姓名
	private String consumerMobile;// 购买者手机
	/**
	 * Stored as a raw long with no conversion. Its unit is whatever the caller uses, while
	 * serviceTimeShow carries separately prepared display text.
	 */
	private long serviceTime;// 服务开始时间

	private int serviceLength;// 服务时长
	private int payWay;
	private String city;// 城市
	private String serviceAddress;// 服务地址
	private int serviceType;
	/**
	 * Boxed Double, unlike the primitive fields, so it stays null until set and toString then
	 * prints null for it.
	 */
	private Double longtitude;// 经度
	private Double latitude;// 纬度
	private String packageOrderNo;// 套餐订单号
	private int packageServiceCycleDays;// 套餐总服务天数
	private int packageUsedCounts;// 套餐已使用次数
	private int packageUsedTime; // 套餐累计已使用时长
	private String comment;// 评论
	private String simpleAddress; // 门店地址
	private String area; // 区域
	/**
	 * Kept by reference: setItem_ids stores the caller's list and getItem_ids returns that same
	 * list, so later changes to it show up here.
	 */
	private List<Long> item_ids;
	private String sku;// 供应商编码参数

	//服务人员信息 jsonformat
	private String serviceStaffInfo;

	//供应商的订单扩展参数
	private String attr160314;
	private String extraInfo;
	//促销活动扩展信息 JsonFormat的 PromotionActivityDto
	private String promotionActivityInfo;
	private int promotionUsedCount;

	private String goodsCustomizeOrderInfo;

	/**
	 * A byte, so an int code must be narrowed with a cast before calling setUser_sex. It is 0
	 * until set.
	 */
	private byte user_sex;

	//当前服务时间的显示内容
	private String serviceTimeShow;
    
    /**
     * These initializers run while the object is being built, before the constructor body, so
     * ContactsApp.getAppContext() must already give a working context whenever an instance is
     * created. Java deserialization does not rerun them; the stored values come back from the
     * stream instead.
     */
    private String app_id = AppInfoUtils.getAppId(ContactsApp.getAppContext());
	private String version = AppInfoUtils.getVersion(ContactsApp.getAppContext());
	private String new_app_version = AppInfoUtils.getNewAppVersion(ContactsApp.getAppContext());
	/**
	 * Read with the same getVersion call as version, so at creation both fields hold what that
	 * call returns.
	 */
	private String baseline_version = AppInfoUtils.getVersion(ContactsApp.getAppContext());
	
	/**
	 * Assigns no fields. Only the initializers above set anything, and every other field starts at
	 * its Java default (null, 0 or 0L).
	 */
	public GoodsCreateOrderParam() {
		Class<Hack> c = Hack.class;
	}
	
	public long getAppId() {
		return appId;
	}
	public String getArea() {
		return area;
	}
	public String getAttr160314() {
		return attr160314;
	}
	public String getCity() {
		return city;
	}
	public String getComment() {
		return comment;
	}
	public String getConsumer() {
		return consumer;
	}
	public String getConsumerMobile() {
		return consumerMobile;
	}
	public String getExtraInfo() {
		return extraInfo;
	}
	public String getGoodsCustomizeOrderInfo() {
		return goodsCustomizeOrderInfo;
	}
	public long getGoodsId() {
		return goodsId;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public List<Long> getItem_ids() {
		return item_ids;
	}
	public Double getLatitude() {
		return latitude;
	}
	public Double getLongtitude() {
		return longtitude;
	}
	public String getPackageOrderNo() {
		return packageOrderNo;
	}
	public int getPackageServiceCycleDays() {
		return packageServiceCycleDays;
	}
	public int getPackageUsedCounts() {
		return packageUsedCounts;
	}
	public int getPackageUsedTime() {
		return packageUsedTime;
	}
	public int getPayPrice() {
		return payPrice;
	}
	public int getPayWay() {
		return payWay;
	}
	public int getPrice() {
		return price;
	}
	public String getPromotionActivityInfo() {
		return promotionActivityInfo;
	}
	public int getPromotionUsedCount() {
		return promotionUsedCount;
	}
	public int getQuantity() {
		return quantity;
	}
	public String getServiceAddress() {
		return serviceAddress;
	}
	public int getServiceLength() {
		return serviceLength;
	}
	public String getServiceStaffInfo() {
		return serviceStaffInfo;
	}
	public long getServiceTime() {
		return serviceTime;
	}
	public String getServiceTimeShow() {
		return serviceTimeShow;
	}
	public int getServiceType() {
		return serviceType;
	}
	public String getSimpleAddress() {
		return simpleAddress;
	}
	public String getSku() {
		return sku;
	}
	public String getSubject() {
		return subject;
	}
	public byte getUser_sex() {
		return user_sex;
	}
	public void setAppId(long appId) {
		this.appId = appId;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public void setAttr160314(String attr160314) {
		this.attr160314 = attr160314;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public void setConsumer(String consumer) {
		this.consumer = consumer;
	}
	public void setConsumerMobile(String consumerMobile) {
		this.consumerMobile = consumerMobile;
	}
	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}
	public void setGoodsCustomizeOrderInfo(String goodsCustomizeOrderInfo) {
		this.goodsCustomizeOrderInfo = goodsCustomizeOrderInfo;
	}
	public void setGoodsId(long goodsId) {
		this.goodsId = goodsId;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public void setItem_ids(List<Long> item_ids) {
		this.item_ids = item_ids;
	}
	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}
	public void setLongtitude(Double longtitude) {
		this.longtitude = longtitude;
	}
	public void setPackageOrderNo(String packageOrderNo) {
		this.packageOrderNo = packageOrderNo;
	}
	public void setPackageServiceCycleDays(int packageServiceCycleDays) {
		this.packageServiceCycleDays = packageServiceCycleDays;
	}
	public void setPackageUsedCounts(int packageUsedCounts) {
		this.packageUsedCounts = packageUsedCounts;
	}
	public void setPackageUsedTime(int packageUsedTime) {
		this.packageUsedTime = packageUsedTime;
	}
	public void setPayPrice(int payPrice) {
		this.payPrice = payPrice;
	}
	public void setPayWay(int payWay) {
		this.payWay = payWay;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public void setPromotionActivityInfo(String promotionActivityInfo) {
		this.promotionActivityInfo = promotionActivityInfo;
	}
	public void setPromotionUsedCount(int promotionUsedCount) {
		this.promotionUsedCount = promotionUsedCount;
	}
	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
	public void setServiceAddress(String serviceAddress) {
		this.serviceAddress = serviceAddress;
	}
	public void setServiceLength(int serviceLength) {
		this.serviceLength = serviceLength;
	}
	public void setServiceStaffInfo(String serviceStaffInfo) {
		this.serviceStaffInfo = serviceStaffInfo;
	}
	public void setServiceTime(long serviceTime) {
		this.serviceTime = serviceTime;
	}
	public void setServiceTimeShow(String serviceTimeShow) {
		this.serviceTimeShow = serviceTimeShow;
	}
	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}
	public void setSimpleAddress(String simpleAddress) {
		this.simpleAddress = simpleAddress;
	}
	public void setSku(String sku) {
		this.sku = sku;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public void setUser_sex(byte user_sex) {
		this.user_sex = user_sex;
	}
	
	/**
	 * Lists only some of the fields. Area, item_ids, the four package fields, attr160314,
	 * promotionUsedCount, user_sex and serviceTimeShow are left out, while the four app identity
	 * strings are included. Unset reference fields print as null.
	 */
	@Override
    public String toString()
    {
	    return "GoodsCreateOrderParam ["
	    		+ "subject=" + subject 
	    		+ ", goodsId=" + goodsId 
	    		+ ", goodsName=" + goodsName 
	    		+ ", appId=" + appId 
	    		+ ", price=" + price 
	    		+ ", quantity=" + quantity 
	    		+ ", payPrice=" + payPrice 
	    		+ ", consumer=" + consumer 
	    		+ ", consumerMobile=" + consumerMobile 
	    		+ ", serviceTime=" + serviceTime 
	    		+ ", serviceLength=" + serviceLength 
	    		+ ", city=" + city 
	    		+ ", serviceAddress=" + serviceAddress 
	    		+ ", serviceType=" + serviceType 
	    		+ ", longtitude=" + longtitude 
	    		+ ", latitude=" + latitude 
	    		+ ", payWay=" + payWay 
	    		+ ", comment=" + comment 
	    		+ ", simpleAddress=" + simpleAddress 
	    		+ ", extraInfo=" + extraInfo
	    		+ ", sku=" + sku
	    		+ ", serviceStaffInfo=" + serviceStaffInfo
	    		+ ", promotionActivityInfo=" + promotionActivityInfo
	    		+ ", goodsCustomizeOrderInfo=" + goodsCustomizeOrderInfo
	    		+ ", app_id=" + app_id
	    		+ ", version=" + version
	    		+ ", new_app_version=" + new_app_version
	    		+ ", baseline_version=" + baseline_version
	    		+ "]";
    }
}
