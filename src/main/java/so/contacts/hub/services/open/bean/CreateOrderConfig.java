/*
 * Holds the settings for creating an order for one goods item: which inputs the order form must
 * collect (address, time, remark, staff), purchase-quantity limits, category data, payment
 * options, customization groups and SKU variants. Nearly all members are plain accessors over
 * fields filled elsewhere. getFinalFavPrice resolves a discounted price by asking getSelectedSku
 * for a matching SKU and falling back to the item's own favPrice when none matches. getAppName and
 * getAppid read from the nested appBaseInfo whenever it is set, so the flat appName and appid
 * fields matter only while it is null. setCategoryInfo copies a group of category values from a
 * CategoryInfo in one call.
 */
package so.contacts.hub.services.open.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.services.open.goods.GoodsPriceUtils;

/**
 * The int flag fields are returned as raw ints by their getters; only isPackageGoods is turned
 * into a boolean here, by comparing with 1.
 */
public class CreateOrderConfig implements Serializable {
    // 是否需要地址
    private int isNeedUserAddress;
    // 是否需要时间
    private int isNeedUserTime;
    // 是否需要备注
    private int isNeedUserExtraRemark;
    // 是否需要技师
    private int isNeedServiceStaff;
    /**
     * Purchase-quantity rules: isLimitPurchaseAmount is an int flag, and the minimum and maximum
     * below are counts; no setter here compares the two bounds, so readers must not assume minimum
     * is at most maximum.
     */
    private int isLimitPurchaseAmount;
    private int maximumPurchaseAmount;
    private int minimumPurchaseAmount;
    private int isSupportChooseAmount;

    private int additionalCharge;

    private int serviceLength;

    private int serviceType;

    private int goodsType;

    private String remindTime;

    private String remindMsg;
    private String priceUnit;
    /**
     * Both goods counts are filled together with the category ids and names by setCategoryInfo.
     */
    private int categoryGoodsCount;
    private int cpCategoryGoodsCount;
    private int payWay;
    private String name;
    private int categoryId;
    private int secondCategoryId;
    private long gid;
    private int status;

    /**是否支持到付*/
    private int isPostPaid;

    /**
     * Returns the nested object as stored, which may be null; getAppName and getAppid test it for
     * null before using it.
     */
    public AppBasicInfo getAppBaseInfo() {
        return appBaseInfo;
    }

    /**
     * When non-null, supplies the app name and id in place of the flat appName and appid fields.
     */
    private AppBasicInfo appBaseInfo;
    /**
     * Customization groups shown on the order form, each carrying its own option list; see
     * CustomizeOrderInfo.
     */
    private List<CustomizeOrderInfo> customizeOrderInfo;

    private int is_support_cart;

    public String getServicePhone() {
        return servicePhone;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    /**商家客服电话*/
    private String servicePhone;


    public boolean isUsedPackage() {
        return isUsedPackage;
    }

    public void setUsedPackage(boolean usedPackage) {
        isUsedPackage = usedPackage;
    }

    /**
     * Starts false at construction and changes only through setUsedPackage; unlike isPackageGoods
     * it is a real boolean rather than an int flag.
     */
    private boolean isUsedPackage=false;

    /**
     * Compares the int flag with 1, so any other value, including the default 0, reads as false;
     * the class has no setter for this flag.
     */
    public boolean isPackageGoods() {
        return isPackageGoods==1;
    }

    private int isPackageGoods;
    private ArrayList<String> goodIDs;
    /**
     * Cart item ids kept as Longs, separate from goodIDs, which stores its ids as strings.
     */
    private List<Long> cartItemIDs;   //购物车Id

    private String attr160314;

    private List<GoodsServiceRange> serviceRange;
    private String appName;

    private long appid;

    private String remarkPlaceholder;

    private String icon;

    private String supportInfo;

    /**
     * 优惠说明
     */
    private String priceRemark;

    /**
     * 优惠说明的底框
     */
    private String priceImg;

    /**
     * 二级分类名称
     */
    private String secondCategoryName;

    /**
     * 分类名称
     */
    private String categoryName;

    /**
     * Item-level discounted price, used by getFinalFavPrice only when no SKU matches the requested
     * id.
     */
    private float favPrice;

    private String serviceTimeH5Url;

    private GoodsValuationInfo goodsValuationInfo;

    /**
     * Optional SKU variants of the item; getSelectedSku searches this list by id and it may be
     * null or empty.
     */
    private List<GoodsSku> sku;


    /**
     * Converts a float price to an int through GoodsPriceUtils.toPercentInt with a factor of 1:
     * the matching SKU's favPrice when skuId names one, otherwise this item's favPrice. For
     * example, a skuId of 0, or an id absent from sku, both fall back to favPrice.
     */
    public int getFinalFavPrice(long skuId){
        GoodsSku goodsSku = getSelectedSku(skuId);
        return goodsSku!=null?GoodsPriceUtils.toPercentInt(goodsSku.getFavPrice(),1)
                :GoodsPriceUtils.toPercentInt(getFavPrice(),1);
    }


    /**
     * Leaves every field at its Java default (ints 0, references null, isUsedPackage false), so
     * isPackageGoods() is false and getSelectedSku returns null until the fields are filled.
     */
    public CreateOrderConfig() {
    }

    public int getAdditionalCharge() {
        return additionalCharge;
    }
    
    /**
     * Private, so outside code reads this price only as resolved through getFinalFavPrice.
     */
    private float getFavPrice() {
        return favPrice;
    }

    /**
     * Uses appBaseInfo's name whenever appBaseInfo is set, even if that name is null; the appName
     * field is read only when appBaseInfo is null.
     */
    public String getAppName() {
        return appBaseInfo!=null?appBaseInfo.getAppName():appName;
    }

    /**
     * Same rule as getAppName: appBaseInfo's id wins whenever appBaseInfo is non-null, and the
     * appid field is read only otherwise.
     */
    public long getAppid() {
        return appBaseInfo!=null?appBaseInfo.getAppid():appid;
    }

    public String getAttr160314() {
        return attr160314;
    }

    public List<Long> getCartItemIDs() {
        return cartItemIDs;
    }

    public int getCategoryGoodsCount() {
        return categoryGoodsCount;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getCpCategoryGoodsCount() {
        return cpCategoryGoodsCount;
    }

    public List<CustomizeOrderInfo> getCustomizeOrderInfo() {
        return customizeOrderInfo;
    }

    public long getGid() {
        return gid;
    }

    public ArrayList<String> getGoodIDs() {
        return goodIDs;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public GoodsValuationInfo getGoodsValuationInfo() {
        return goodsValuationInfo;
    }

    public String getIcon() {
        return icon;
    }

    public int getIsLimitPurchaseAmount() {
        return isLimitPurchaseAmount;
    }

    public int getIsNeedServiceStaff() {
        return isNeedServiceStaff;
    }

    public int getIsNeedUserAddress() {
        return isNeedUserAddress;
    }

    public int getIsNeedUserExtraRemark() {
        return isNeedUserExtraRemark;
    }

    public int getIsNeedUserTime() {
        return isNeedUserTime;
    }

    public int getIsPostPaid() {
        return isPostPaid;
    }

    public int getIsSupportChooseAmount() {
        return isSupportChooseAmount;
    }

    public int getMaximumPurchaseAmount() {
        return maximumPurchaseAmount;
    }

    public int getMinimumPurchaseAmount() {
        return minimumPurchaseAmount;
    }

    public String getName() {
        return name;
    }

    public int getPayWay() {
        return payWay;
    }

    public String getPriceImg() {
        return priceImg;
    }

    public String getPriceRemark() {
        return priceRemark;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public String getRemarkPlaceholder() {
        return remarkPlaceholder;
    }

    public String getRemindMsg() {
        return remindMsg;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public int getSecondCategoryId() {
        return secondCategoryId;
    }

    public String getSecondCategoryName() {
        return secondCategoryName;
    }

    /**
     * 获得选中的Sku
     */
    public GoodsSku getSelectedSku(long skuId){
        GoodsSku selectedSku = null;
        // An id of zero or below cannot match, and an empty sku list has nothing to search, so
        // both cases return null before the loop.
        if(skuId <= 0 || CommonUtils.isListEmpty(sku)){
            return null;
        }
        // Linear scan that stops at the first SKU whose id equals skuId; if ids repeat, later
        // entries are never reached, and with no match selectedSku stays null.
        for (GoodsSku goodsSku: sku) {
            if(goodsSku.getId()==skuId){
                selectedSku = goodsSku;
                break;
            }
        }
        return  selectedSku;
    }

    public int getServiceLength() {
        return serviceLength;
    }

    public String getServiceTimeH5Url() {
        return serviceTimeH5Url;
    }

    public int getServiceType() {
        return serviceType;
    }

    public int getStatus() {
        return status;
    }

    public String getSupportInfo() {
        return supportInfo;
    }

    public void setAdditionalCharge(int additionalCharge) {
        this.additionalCharge = additionalCharge;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppid(long appid) {
        this.appid = appid;
    }

    public void setAttr160314(String attr160314) {
        this.attr160314 = attr160314;
    }

    public void setCartItemIDs(List<Long> cartItemIDs) {
        this.cartItemIDs = cartItemIDs;
    }

    public void setCategoryGoodsCount(int categoryGoodsCount) {
        this.categoryGoodsCount = categoryGoodsCount;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCpCategoryGoodsCount(int cpCategoryGoodsCount) {
        this.cpCategoryGoodsCount = cpCategoryGoodsCount;
    }

    public void setCustomizeOrderInfo(List<CustomizeOrderInfo> customizeOrderInfo) {
        this.customizeOrderInfo = customizeOrderInfo;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public void setGoodIDs(ArrayList<String> goodIDs) {
        this.goodIDs = goodIDs;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public void setGoodsValuationInfo(GoodsValuationInfo goodsValuationInfo) {
        this.goodsValuationInfo = goodsValuationInfo;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIsLimitPurchaseAmount(int isLimitPurchaseAmount) {
        this.isLimitPurchaseAmount = isLimitPurchaseAmount;
    }

    public void setIsNeedServiceStaff(int isNeedServiceStaff) {
        this.isNeedServiceStaff = isNeedServiceStaff;
    }

    public void setIsNeedUserAddress(int isNeedUserAddress) {
        this.isNeedUserAddress = isNeedUserAddress;
    }

    public void setIsNeedUserExtraRemark(int isNeedUserExtraRemark) {
        this.isNeedUserExtraRemark = isNeedUserExtraRemark;
    }

    public void setIsNeedUserTime(int isNeedUserTime) {
        this.isNeedUserTime = isNeedUserTime;
    }

    public void setIsPostPaid(int isPostPaid) {
        this.isPostPaid = isPostPaid;
    }

    public void setIsSupportChooseAmount(int isSupportChooseAmount) {
        this.isSupportChooseAmount = isSupportChooseAmount;
    }

    public void setMaximumPurchaseAmount(int maximumPurchaseAmount) {
        this.maximumPurchaseAmount = maximumPurchaseAmount;
    }

    public void setMinimumPurchaseAmount(int minimumPurchaseAmount) {
        this.minimumPurchaseAmount = minimumPurchaseAmount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public void setRemarkPlaceholder(String remarkPlaceholder) {
        this.remarkPlaceholder = remarkPlaceholder;
    }

    public void setRemindMsg(String remindMsg) {
        this.remindMsg = remindMsg;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    public void setSecondCategoryId(int secondCategoryId) {
        this.secondCategoryId = secondCategoryId;
    }

    public void setSecondCategoryName(String secondCategoryName) {
        this.secondCategoryName = secondCategoryName;
    }

    public void setServiceLength(int serviceLength) {
        this.serviceLength = serviceLength;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public void setSupportInfo(String supportInfo) {
        this.supportInfo = supportInfo;
    }

    /**
     * Copies six category values through the setters; info must be non-null or the first call
     * throws NullPointerException, and every other field keeps its current value.
     */
    public void setCategoryInfo(CategoryInfo info) {
        setCategoryId(info.getCategoryId());
        setSecondCategoryId(info.getSecondCategoryId());
        setCategoryName(info.getCategoryName());
        setCategoryGoodsCount(info.getCategoryGoodsCount());
        setCpCategoryGoodsCount(info.getCpCategoryGoodsCount());
        setSecondCategoryName(info.getSecondCategoryName());
    }

    @Override
    public String toString() {
        // Lists only part of the state: sku, prices, names, ids, app info and the package fields
        // are left out, so two configs with equal strings can still differ.
        return "CreateOrderConfig{" +
                "customizeOrderInfo=" + customizeOrderInfo +
                ", isNeedUserAddress=" + isNeedUserAddress +
                ", isNeedUserTime=" + isNeedUserTime +
                ", isNeedUserExtraRemark=" + isNeedUserExtraRemark +
                ", isNeedServiceStaff=" + isNeedServiceStaff +
                ", serviceLength=" + serviceLength +
                ", serviceType=" + serviceType +
                ", minimumPurchaseAmount=" + minimumPurchaseAmount +
                ", maximumPurchaseAmount=" + maximumPurchaseAmount +
                ", isLimitPurchaseAmount=" + isLimitPurchaseAmount +
                ", isSupportChooseAmount=" + isSupportChooseAmount +
                ", goodsType=" + goodsType +
                ", categoryId=" + categoryId +
                ", secondCategoryId=" + secondCategoryId +
                ", categoryGoodsCount=" + categoryGoodsCount +
                ", remindMsg='" + remindMsg + '\'' +
                ", additionalCharge=" + additionalCharge +
                ", remindTime='" + remindTime + '\'' +
                ", icon='" + icon + '\'' +
                ", supportInfo='" + supportInfo + '\'' +
                ", isPostPaid=" + isPostPaid +
                ", servicePhone='" + servicePhone + '\'' +
                '}';
    }
}
