/*
 * Describes one goods item as shown before ordering: identity, supplier, prices, images, service
 * range, SKU list and promotion valuation data. Price getters resolve against the currently
 * selected SKU and fall back to the goods' own price fields when none is selected. Promotion
 * lookups start from getSelectPromotion, which filters goodsValuationInfo's activities by the
 * selected SKU. getUserPromotionActivityInfoWithCity then applies the city, remaining-count and
 * buyer-type checks in turn and returns the first activity that passes. setSelectedSku must
 * therefore be called before these lookups for SKU-bound prices and activities to be considered.
 */
package so.contacts.hub.services.open.bean;

import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.city.data.CityPrefs;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.services.open.goods.GoodsPriceUtils;

public class GoodsInfoDto implements Serializable {

	private static final long	serialVersionUID	= 1L;

	private long gid; // 商品id
	private long appid; // 供应商id

	private String name; // 商品名称
	/**
	 * The goods' own original price. It is read only through the private getPrice, so callers use
	 * getFinalPrice, which prefers the selected SKU's price.
	 */
	private float price; // 价格

	private float favPrice; // 优惠价
	private long server_time; // 服务器时间
	private String appName; // 供应商名称
	private int saleAmount; // 商品销量
	private List<GoodsSku> sku; // 供应商sku列表

	private String icon; // 商品图标
	private String priceImg;// 显示详细价格
	private String goodsDesc; // 原价描述
	private String priceUnit;//价格的单位

	/**
	 * 销售状态
	 */
	private int saleStatus;

	private String remindMsgForGoods; //缺货提示信息

	private String bigIcon; // 商品缩略图

	/*
	 * 0表示 不支持 添加到购物车，1 表示支持添加到购物车
	 */
	private int is_support_cart;

	private ClickAction order_clickaction;

	private String shareUrl;

	private List<GoodsImgDetails> goodsImgDetails;

	private int status;

	private String servicePhone;

	private List<GoodsServiceRangeRadius> serviceRangeRadius;

	private List<GoodsDesc> descList;

	private List<GoodsGuarantee> goodsGuarantee;

	/**
	 * 图片保障标签
	 */
	private String imgGuarantee;
	/**
	 * 保障链接
	 */
	private String goodsGuaranteeUrl;

	private String introductionUrl;

	/**
	 * 支付方式
	 */
	private int payWay;

	private List<GoodsServiceRange> serviceRange; // 商品服务范围

	// 用来区分是否新版本, 0:老版本, 非0：新版本
	private int channel;

	private GoodsValuationInfo goodsValuationInfo; // 商品促销活动估值信息
	/**
	 * Null means no SKU is chosen. Final prices then use this object's price and favPrice, and
	 * only activities with an empty SKU name apply.
	 */
	private GoodsSku selectedSku; // 商品选中 sku
	/**
	 * 是否为套餐商品
	 */
	public static final int NEED = 1;
	public static final int NOT_NEED = 0;
	/**
	 * Defaults to NOT_NEED, so goods count as non-package unless setIsPackageGoods stores NEED.
	 */
	private int isPackageGoods = NOT_NEED;

	public static final int SUPPORT = 1; // 在服务范围内
	public static final int NOT_SUPPORT = 0;
	/**
	 * isInRange tests this against the literal 1, the value of SUPPORT. Any other value, including
	 * the default 0, means out of range.
	 */
	private int isInServiceRange; // 是否在商品服务范围内

	/**
	 * Starts as an empty AppBasicInfo, so getAppBaseInfo returns a non-null object unless
	 * setAppBaseInfo is given null.
	 */
	private AppBasicInfo appBaseInfo = new AppBasicInfo() ;

	public GoodsInfoDto() {
		Class<Hack> c = Hack.class;
	}

	/**
	 * 获取商品原价，未考虑sku
	 * 
	 * @return
	 */
	private float getPrice() {
		return price;
	}

	/**
	 * 判断促销活动是否还有剩余可购买数量
	 * 
	 * @return true：活动仍有余量
	 */
	public boolean checkNumUserCanBuy(PromotionActivityDto promotionActivityInfo) {
		// A count of zero or below gives false. For example, 3 left returns true and 0 returns
		// false.
		long availableCount = GoodsPriceUtils.getAvailableCount(promotionActivityInfo);
		if (availableCount > 0) {
			return true;
		}
		return false;
	}

	/**
	 * 判断促销活动，是否能够在当前城市使用
	 * 
	 * @param cityName
	 * @param promotionActivityInfo
	 * @return
	 */
	public boolean checkPromotionCitySupport(String cityName, PromotionActivityDto promotionActivityInfo) {
		// Starts true, because an empty cityName or an activity with no city list means no city
		// limit applies. When cityName is not empty the activity is dereferenced, so it must not
		// be null in that case.
		boolean ret = true;
		// Text of the rto_store_city_all resource, read from the app context on every call. A
		// listed city equal to it matches any user city.
		String allString = ContactsApp.getAppContext().getString(R.string.rto_store_city_all);
		if (!TextUtils.isEmpty(cityName) && promotionActivityInfo.getCities() != null && promotionActivityInfo.getCities().length > 0) {
			// 需要进行城市比对
			ret = false;
			for (String city : promotionActivityInfo.getCities()) {
				if (!TextUtils.isEmpty(city)) {
					// Both names pass through CityPrefs.stripCitySuffix before comparing, so they
					// match when they agree after that step. Empty entries are skipped here but
					// still checked against allString below.
					if (CityPrefs.stripCitySuffix(cityName).equals(CityPrefs.stripCitySuffix(city))) {
						ret = true;
						break;
					}
				}
				// Exact string comparison, so only an entry identical to the resource text counts
				// as covering all cities.
				if(allString.equals(city)){
					//"全国" 直接返回true
					ret = true;
					break;
				}
			}
		}
		return ret;
	}

	public AppBasicInfo getAppBaseInfo() {
		return appBaseInfo;
	}

	public String getAppName() {
		return appName;
	}

	/**
	 * 获取商品的供应商id
	 * 
	 * @return
	 */
	public long getAppid() {
		return appid;
	}

	public String getBigIcon() {
		return bigIcon;
	}

	public List<GoodsDesc> getDescList() {
		return descList;
	}

	public float getFavPrice() {
		return favPrice;
	}

	/**
	 * 获取商品的优惠价 已经考虑sku
	 * 
	 * @return
	 */
	public float getFinalFavPrice() {
		// With no SKU selected this returns the goods-level favPrice. Otherwise the SKU's favPrice
		// is returned, even if the goods value differs.
		GoodsSku sku = getSelectedSku();
		if (sku == null) {
			return getFavPrice();
		}
		return sku.getFavPrice();
	}

	/**
	 * 获取商品最终原价 已经考虑sku
	 * 
	 * @return
	 */
	public float getFinalPrice() {
		// Same fallback as getFinalFavPrice, but for the original price, reached through the
		// private getPrice.
		GoodsSku sku = getSelectedSku();
		if (sku == null) {
			return getPrice();
		}
		return sku.getPrice();
	}

	public long getGid() {
		return gid;
	}

	public String getGoodsDesc() {
		return goodsDesc;
	}

	public List<GoodsGuarantee> getGoodsGuarantee() {
		return goodsGuarantee;
	}

	public String getGoodsGuaranteeUrl() {
		return goodsGuaranteeUrl;
	}

	public List<GoodsImgDetails> getGoodsImgDetails() {
		return goodsImgDetails;
	}

	public GoodsValuationInfo getGoodsValuationInfo() {
		return goodsValuationInfo;
	}

	public String getIcon() {
		return icon;
	}

	public String getImgGuarantee() {
		return imgGuarantee;
	}

	public String getIntroductionUrl() {
		return introductionUrl;
	}

	public boolean getIsNewChannel() {
		boolean result = false;
		// Any non-zero channel counts as the new version. For example, 2 gives true and 0 gives
		// false.
		if (channel != 0) {
			result = true;
		}
		return result;
	}

	public int getIsPackageGoods() {
		return isPackageGoods;
	}

	/*
	 * 0表示 不支持 添加到购物车，1 表示支持添加到购物车
	 */
	public int getIs_support_cart() {
		return is_support_cart;
	}

	public String getName() {
		return name;
	}

	public ClickAction getOrder_clickaction() {
		return order_clickaction;
	}

	public int getPayWay() {
		return payWay;
	}

	public String getPriceImg() {
		return priceImg;
	}

	public String getPriceUnit() {
		return priceUnit;
	}

	/**
	 * 获取当前商品可用的活动信息通过活动的ID
	 * 
	 * @param activityId
	 * @return
	 */
	public PromotionActivityDto getPromotionActivityInfoById(long activityId) {
		// Searches only activities that fit the selected SKU, so an id tied to a different SKU
		// returns null. The first activity with a matching id wins.
		List<PromotionActivityDto> thesePromotions = getSelectPromotion();
		if (thesePromotions == null || thesePromotions.isEmpty()) {
			return null;
		} else {
			for (PromotionActivityDto activity : thesePromotions) {
				if (activity.getId() == activityId) {
					return activity;
				}
			}
		}
		return null;
	}

	public String getRemindMsgForGoods() {
		return remindMsgForGoods;
	}

	public int getSaleAmount() {
		return saleAmount;
	}

	public int getSaleStatus() {
		return saleStatus;
	}

	/**
	 * 根据商品当前选中的 SKU 获取跟当前SKU对应或者通用的活动
	 * 
	 * @return
	 */
	public List<PromotionActivityDto> getSelectPromotion() {
		// A new list is built on every call, so callers get an empty list rather than null when
		// nothing fits. Changes to it do not touch goodsValuationInfo.
		List<PromotionActivityDto> results = new ArrayList<PromotionActivityDto>();
		if (goodsValuationInfo != null) {
			List<PromotionActivityDto> activities = goodsValuationInfo.getPromotionActivityInfo();
			if (activities != null && !activities.isEmpty()) {
				for (PromotionActivityDto activity : activities) {
					// An activity with no SKU name applies to every SKU, and also when none is
					// selected.
					if (TextUtils.isEmpty(activity.getSkuName())) {
						// 无SKU限制活动
						results.add(activity);
					} else {
						// A SKU-bound activity is kept only when a SKU is selected and its name
						// equals the activity's exactly. For example, activity skuName L with
						// selected SKU L is kept; with M, or with no selection, it is dropped.
						if (selectedSku != null) {
							if (activity.getSkuName().equals(selectedSku.getSkuName())) {
								results.add(activity);
							}
						}
					}
				}
			}
		}
		return results;
	}

	public GoodsSku getSelectedSku() {
		return selectedSku;
	}

	public long getServer_time() {
		return server_time;
	}

	public String getServicePhone() {
		return servicePhone;
	}

	public List<GoodsServiceRange> getServiceRange() {
		return serviceRange;
	}

	public List<GoodsServiceRangeRadius> getServiceRangeRadius() {
		return serviceRangeRadius;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public List<GoodsSku> getSku() {
		return sku;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * 获取用户能够使用当前商品的促销活动
	 * 
	 * @return null 则用户无可用的活动
	 */
	public PromotionActivityDto getUserPromotionActivityInfoWithCity(String userCityName) {
		// This list is non-empty only when goodsValuationInfo is set, so the isUserBuyGoods calls
		// below never run on a null goodsValuationInfo.
		List<PromotionActivityDto> promotnionActivitys = getSelectPromotion();
		if (promotnionActivitys == null || promotnionActivitys.isEmpty()) {
			return null;
		} else {
			for (PromotionActivityDto promotionActivity : promotnionActivitys) {
				// Checks run in order: city, then remaining count, then buyer type. A failing
				// activity is skipped and the next one is tried.
				if (!checkPromotionCitySupport(userCityName, promotionActivity)) {
					// 城市不适用
					continue;
				}

				if (!checkNumUserCanBuy(promotionActivity)) {
					continue;
				}

				// applyUser 0 fits every buyer, 2 fits only when isUserBuyGoods is true, and 1
				// only when it is false; any other value matches nobody. For example, when
				// isUserBuyGoods is false, a list of [applyUser 2, applyUser 1] skips the first
				// and returns the second.
				if (promotionActivity.getApplyUser() == 0) {
					return promotionActivity;
				}
				if (goodsValuationInfo.isUserBuyGoods() && promotionActivity.getApplyUser() == 2) {
					return promotionActivity;

				}
				if (!goodsValuationInfo.isUserBuyGoods() && promotionActivity.getApplyUser() == 1) {
					return promotionActivity;
				}
			}
		}
		return null;
	}

	public boolean isInRange() {
		return isInServiceRange == 1;
	}

	/**
	 * 商品是否带有sku列表
	 * 
	 * @return
	 */
	public boolean isMultiSku() {
		// True only for a non-null, non-empty SKU list. A null list and an empty list both count
		// as single-SKU goods.
		return getSku() != null && !getSku().isEmpty();
	}

	/**
	 * 是否为套餐商品
	 * 
	 * @return
	 */
	public boolean isPackageGoods() {
		return isPackageGoods == GoodsInfoDto.NEED;
	}

	public void setAppBaseInfo(AppBasicInfo appBaseInfo) {
		this.appBaseInfo = appBaseInfo;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setAppid(long appid) {
		this.appid = appid;
	}

	public void setBigIcon(String bigIcon) {
		this.bigIcon = bigIcon;
	}

	public void setDescList(List<GoodsDesc> descList) {
		this.descList = descList;
	}

	public void setFavPrice(float favPrice) {
		this.favPrice = favPrice;
	}

	public void setGid(long gid) {
		this.gid = gid;
	}

	public void setGoodsDesc(String goodsDesc) {
		this.goodsDesc = goodsDesc;
	}

	public void setGoodsGuarantee(List<GoodsGuarantee> goodsGuarantee) {
		this.goodsGuarantee = goodsGuarantee;
	}

	public void setGoodsGuaranteeUrl(String goodsGuaranteeUrl) {
		this.goodsGuaranteeUrl = goodsGuaranteeUrl;
	}

	public void setGoodsImgDetails(List<GoodsImgDetails> goodsImgDetails) {
		this.goodsImgDetails = goodsImgDetails;
	}

	public void setGoodsValuationInfo(GoodsValuationInfo goodsValuationInfo) {
		this.goodsValuationInfo = goodsValuationInfo;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setImgGuarantee(String imgGuarantee) {
		this.imgGuarantee = imgGuarantee;
	}

	public void setIntroductionUrl(String introductionUrl) {
		this.introductionUrl = introductionUrl;
	}

	public void setIsPackageGoods(int isPackageGoods) {
		this.isPackageGoods = isPackageGoods;
	}

	public void setIs_support_cart(int is_support_cart) {
		this.is_support_cart = is_support_cart;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPayWay(int payWay) {
		this.payWay = payWay;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public void setPriceImg(String priceImg) {
		this.priceImg = priceImg;
	}

	public void setPriceUnit(String priceUnit) {
		this.priceUnit = priceUnit;
	}

	public void setRemindMsgForGoods(String remindMsgForGoods) {
		this.remindMsgForGoods = remindMsgForGoods;
	}

	public void setSaleAmount(int saleAmount) {
		this.saleAmount = saleAmount;
	}

	public void setSelectedSku(GoodsSku selectedSku) {
		this.selectedSku = selectedSku;
		// Selecting a SKU also replaces priceUnit with the SKU's unit. Passing null clears the
		// selection but leaves the last priceUnit in place, and a later setPriceUnit call
		// overrides the SKU's unit.
		if (this.selectedSku != null) {
			this.priceUnit = this.selectedSku.getPriceUnit();
		}
	}

	public void setServer_time(long server_time) {
		this.server_time = server_time;
	}

	public void setServicePhone(String servicePhone) {
		this.servicePhone = servicePhone;
	}

	public void setServiceRange(List<GoodsServiceRange> serviceRange) {
		this.serviceRange = serviceRange;
	}

	public void setServiceRangeRadius(List<GoodsServiceRangeRadius> serviceRangeRadius) {
		this.serviceRangeRadius = serviceRangeRadius;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public void setSku(List<GoodsSku> sku) {
		this.sku = sku;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
