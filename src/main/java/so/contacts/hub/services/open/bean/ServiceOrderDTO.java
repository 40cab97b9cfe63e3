/*
 * Holds the details of one service order as a Serializable bean. It covers ids, goods, consumer
 * and staff contact data, service time and place, prices, card and coupon data, status texts and
 * button flags. Almost every member is a plain getter and setter pair with no checks. Several int
 * flags are read through boolean methods that return true only for the value 1, and toString
 * prints a fixed subset of the fields.
 */
package so.contacts.hub.services.open.bean;

import cn.jiajixin.nuwa.Hack;

import java.util.List;

// 服务订单详情
public class ServiceOrderDTO implements java.io.Serializable
{
    /**
     * Fixed serialization id. Previously serialized orders stay readable only while this value is
     * unchanged and the field changes remain compatible.
     */
    private static final long serialVersionUID = 1L;

    private int payWay; // 支付方式，见 PAY_WAY_ON_LINE / PAY_WAY_OFF_LINE
    
    // 订单状态
    private int status;
    
    // 订单ID
    private long id;
    
    /**
     * amount is a raw int. appId is exposed through getApp_id and setApp_id, not getAppId, and
     * toString prints it as app_id.
     */
    private String abnormalOperationMsg;
    private int amount;
    private long appId;
    
    //   品牌图标
    private String brandIcon;

    // 代金券ID
    private int cardId;
    
    // （代金券名称 ）
    private String cardName;

    // 商品所在城市
    private String city;
    
    // 订单评论   
    private String comment;
    
    // 订单是否已评论
    private int commentStatus;

    // 服务时间
    private long serviceTime;
    
    // 服务时间（前台展示用）
    private String serviceTimeShow;

    // 服务时长
    private int serviceLength;

    // 消费用户名称
    private String consumer;
    
    // 消费用户电话
    private String consumerMobile;
    
    // 服务地址
    private String serviceAddress;

    // 服务单位
    private String provider;
    
    // 服务方电话
    private String providerMobile;
    
    // 卡券抵扣金额
    private int couponPrice;

    // 订单号
    private String orderNo;
    /**
     * Stored apart from orderNo. toString prints only orderNo.
     */
    private String cpOrderNo;
    
    // 订单描述
    private String statusDescription;

    private String drataviaNumber;

    /**
     * Kept as a raw int with no boolean reader, unlike the button flags, so callers must interpret
     * the value returned by getIsLaterPayOrder.
     */
    private int isLaterPayOrder;

    // 订单操作相关提示语
    private String remindMsg;

    /**
     * The two timestamps are stored as given, with no unit conversion here. toString prints
     * createTime and exceptionMsg but not modifyTime.
     */
    private String exceptionMsg;
    private long modifyTime;
    private long createTime;

    // 纬度
    private Double latitude;
    
    // 订单支付状态
    private int payStatus;

    /**
     * Boxed Double like latitude, so both are null until set, and unboxing either into a double
     * would then throw NullPointerException.
     */
    private Double longtitude;

    /**
     * staffId is a String here, matching ServiceStaffInfoDto.
     */
    private String staffId;
    private String extraInfo;
    
    // 技师性别
    private int staffSex;
    
    /**
     * Independent of staffSex. Nothing in this class defines or checks its values.
     */
    private int user_sex;
    
    // 商品名称
    private String goodsName;
    
    // 技师头像
    private String staffHeadUrl;
    
    // 技师名称
    private String staffName;
    
    // 技师电话  
    private String staffPhone;
    
    private long timeout;

    private long goodsId;

    // 记录当前时间 
    private long now;

    private String goodsIcon; // 商品图标
    
    /**
     * skuName is the last field toString prints. goodsCustomizeOrderInfo is kept only through its
     * accessors.
     */
    private String skuName;
    
    private String goodsCustomizeOrderInfo;
    
    private String cpGoodsId;
    private int price;      // 原价
    private int payPrice;   // 实付
    
    private List<OrderGoodsItem> goodsList; //订单商品列表
    
    /**
     * Stored as a single string with plain accessors. No parsing happens here.
     */
    private String vip_favorable_dtl;
    
    //是否可以催单(0不可以 1可以)
    private int urgeBtnStatus;

    //是否显示催单按钮(0不显示 1显示)
    private int isShowUrgeBtn;
    
    //是否显示取消按钮(0不显示 1显示)
    private int isShowCancelBtn;

    /**
     * supportInfo has plain accessors, and toString leaves it out.
     */
    private String supportInfo;
    
    /**
     * The promotion text and useCardPrice are kept as given, and toString prints neither of them.
     */
    private String promotionActivityInfo;
    private int useCardPrice;
    /**
     * Both list fields are returned and stored by reference, so a caller changing the list changes
     * this order too.
     */
    private List<FillPriceOrderDTO> fillPriceOrders;
    
    //加入购物车 0非购物车  1购物车
    private int isShoppingCar;
    
    /**
     * Kept next to serviceAddress. toString prints both addresses.
     */
    private String simpleAddress;
    
    //是否显示确认完成按钮 
    private int isShowFinishBtn;
    
    //是否套餐订单
    private int isPackageOrder = 0;
    
    /**
     * Starts as an empty string rather than null, so getH5Url returns empty text until set.
     * setH5Url(null) does replace it with null.
     */
    private String h5Url = "";
    
    //是否已经生成子订单
    private int isPackageSubOrder = 0;

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public String getGoodsCustomizeOrderInfo() {
        return goodsCustomizeOrderInfo;
    }

    public void setGoodsCustomizeOrderInfo(String goodsCustomizeOrderInfo) {
        this.goodsCustomizeOrderInfo = goodsCustomizeOrderInfo;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public long getNow() {
        return now;
    }

    public void setNow(long now) {
        this.now = now;
    }

    /**
     * quantity is declared further down. Java allows a method to use an instance field declared
     * later in the class.
     */
    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * subject has plain accessors, and toString leaves it out.
     */
    private String subject;
    
    // 数量
    private int quantity;

    public String getServiceTimeShow() {
        return serviceTimeShow;
    }

    public void setServiceTimeShow(String serviceTimeShow) {
        this.serviceTimeShow = serviceTimeShow;
    }
    
    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public Double getLongtitude() {
        return longtitude;
    }

    public void setLongtitude(Double longtitude) {
        this.longtitude = longtitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public int getUser_sex() {
        return user_sex;
    }

    public void setUser_sex(int user_sex) {
        this.user_sex = user_sex;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public void setStatusDescription(String statusDescription) {
        this.statusDescription = statusDescription;
    }

    public String getServiceAddress() {
        return serviceAddress;
    }

    public void setServiceAddress(String serviceAddress) {
        this.serviceAddress = serviceAddress;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getGoodsIcon() {
        return goodsIcon;
    }

    public void setGoodsIcon(String goodsIcon) {
        this.goodsIcon = goodsIcon;
    }

    public String getConsumerMobile() {
        return consumerMobile;
    }

    public void setConsumerMobile(String consumerMobile) {
        this.consumerMobile = consumerMobile;
    }

    public String getRemindMsg() {
        return remindMsg;
    }

    public void setRemindMsg(String remindMsg) {
        this.remindMsg = remindMsg;
    }

    public String getDrataviaNumber() {
        return drataviaNumber;
    }

    public void setDrataviaNumber(String drataviaNumber) {
        this.drataviaNumber = drataviaNumber;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getCommentStatus() {
        return commentStatus;
    }

    public void setCommentStatus(int commentStatus) {
        this.commentStatus = commentStatus;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    /**
     * serviceType is a raw int, and this class defines no values for it.
     */
    private int serviceType; // 服务类型
    
    // 订单状态提示
    private String statusMsg;

    public String getStaffHeadUrl() {
        return staffHeadUrl;
    }

    public void setStaffHeadUrl(String staffHeadUrl) {
        this.staffHeadUrl = staffHeadUrl;
    }

    public int getStaffSex() {
        return staffSex;
    }

    public void setStaffSex(int staffSex) {
        this.staffSex = staffSex;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getStaffPhone() {
        return staffPhone;
    }

    public void setStaffPhone(String staffPhone) {
        this.staffPhone = staffPhone;
    }

    public long getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(long serviceTime) {
        this.serviceTime = serviceTime;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(int payPrice) {
        this.payPrice = payPrice;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getProviderMobile() {
        return providerMobile;
    }

    public void setProviderMobile(String providerMobile) {
        this.providerMobile = providerMobile;
    }

    public int getServiceLength() {
        return serviceLength;
    }

    public void setServiceLength(int serviceLength) {
        this.serviceLength = serviceLength;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getExceptionMsg() {
        return exceptionMsg;
    }

    public void setExceptionMsg(String exceptionMsg) {
        this.exceptionMsg = exceptionMsg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public String getSimpleAddress() {
        return simpleAddress;
    }

    public void setSimpleAddress(String simpleAddress) {
        this.simpleAddress = simpleAddress;
    }
    
    public String getSupportInfo() {
        return supportInfo;
    }

    public void setSupportInfo(String supportInfo) {
        this.supportInfo = supportInfo;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getConsumer() {
        return consumer;
    }

    public void setConsumer(String consumer) {
        this.consumer = consumer;
    }

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    /**
     * Reads and writes the appId field under the name app_id.
     */
    public long getApp_id() {
        return appId;
    }

    public void setApp_id(long appId) {
        this.appId = appId;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public String getCpGoodsId() {
        return cpGoodsId;
    }

    public void setCpGoodsId(String cpGoodsId) {
        this.cpGoodsId = cpGoodsId;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getCouponPrice() {
        return couponPrice;
    }
    
    public int getUseCardPrice() {
        return useCardPrice;
    }

    public void setUseCardPrice(int useCardPrice) {
        this.useCardPrice = useCardPrice;
    }
    
    public String getPromotionActivityInfo() {
        return promotionActivityInfo;
    }

    public void setPromotionActivityInfo(String promotionActivityInfo) {
        this.promotionActivityInfo = promotionActivityInfo;
    }

    /**
     * Returns the stored list itself, which may be null if it was never set.
     */
    public List<FillPriceOrderDTO> getFillPriceOrders() {
        return fillPriceOrders;
    }

    public void setFillPriceOrders(List<FillPriceOrderDTO> fillPriceOrders) {
        this.fillPriceOrders = fillPriceOrders;
    }

    public void setCouponPrice(int couponPrice) {
        this.couponPrice = couponPrice;
    }

    public String getCpOrderNo() {
        return cpOrderNo;
    }

    public void setCpOrderNo(String cpOrderNo) {
        this.cpOrderNo = cpOrderNo;
    }

    /**
     * Returns the stored goodsList itself, so edits by callers reach this order.
     */
    public List<OrderGoodsItem> getGoodsList() {
        return goodsList;
    }
    
    //是否显示取消按钮(0不显示 1显示)
    public boolean isPackageOrderShowCancelBtn(){
        // True only when isShowCancelBtn is exactly 1. The class has no setter for that field, so
        // it stays 0 and this returns false unless the field is written some other way.
        return isShowCancelBtn == 1;
    }
    
    public String getVip_favorable_dtl() {
        return vip_favorable_dtl;
    }

    public void setVip_favorable_dtl(String vip_favorable_dtl) {
        this.vip_favorable_dtl = vip_favorable_dtl;
    }

    public void setGoodsList(List<OrderGoodsItem> goodsList) {
        this.goodsList = goodsList;
    }

    public int getIsLaterPayOrder() {
        return isLaterPayOrder;
    }

    public void setIsLaterPayOrder(int isLaterPayOrder) {
        this.isLaterPayOrder = isLaterPayOrder;
    }

    public String getAbnormalOperationMsg() {
        return abnormalOperationMsg;
    }

    public void setAbnormalOperationMsg(String abnormalOperationMsg) {
        this.abnormalOperationMsg = abnormalOperationMsg;
    }
    
    /**
     * True only for exactly 1, so 0, 2 and -1 all give false. Like isShowCancelBtn, the field has
     * no setter here.
     */
    public boolean isShowUrgeBtn()
    {
        return isShowUrgeBtn == 1;
    }
    
    public boolean isShowFinishBtn()
    {
        return isShowFinishBtn == 1;
    }

    /**
     * Separate from isShowUrgeBtn, so the urge button can be shown while this returns false.
     */
    public boolean isUrgeBtnEnable()
    {
        return urgeBtnStatus == 1;
    }
    
    /**
     * Maps isShoppingCar: 1 means cart, and any other value means not cart.
     */
    public boolean isCartMode()
    {
        return isShoppingCar == 1;
    }
    
    /**
     * isPackageOrder starts at 0, so this returns false until setPackageOrder(1) is called.
     */
    public boolean isPackageOrder()
    {
        return isPackageOrder == 1;
    }
    
    /**
     * isPackageSubOrder starts at 0 and has no setter here, so this returns false unless the field
     * is written some other way.
     */
    public boolean isPackageSubOrder()
    {
        return isPackageSubOrder == 1;
    }
    

    /**
     * Prints a fixed subset of fields. The lists, card data, button flags, h5Url, cpOrderNo,
     * subject and others are left out, so two orders with equal output can still differ.
     */
    @Override
    public String toString() {
        return "ServiceOrderDTO [id=" + id + ", orderNo=" + orderNo + ", consumer=" + consumer + ", consumerMobile=" + consumerMobile
                + ", serviceTime=" + serviceTime + ", serviceLength=" + serviceLength + ", serviceAddress=" + serviceAddress
                + ", simpleAddress=" + simpleAddress + ", payWay=" + payWay + ", price=" + price + ", quantity=" + quantity
                + ", payPrice=" + payPrice + ", comment=" + comment + ", staffName=" + staffName + ", staffPhone=" + staffPhone
                + ", staffHeadUrl=" + staffHeadUrl + ", provider=" + provider + ", providerMobile=" + providerMobile + ", timeout="
                + timeout + ", app_id=" + appId + ", status=" + status + ", statusMsg=" + statusMsg + ", goodsName="
                + goodsName + ", createTime=" + createTime + ", exceptionMsg=" + exceptionMsg + ", goodsId=" + goodsId
                + ", city=" + city + ", longtitude=" + longtitude + ", latitude=" + latitude + ", amount=" + amount
                + ", serviceType=" + serviceType + ", commentStatus=" + commentStatus + ", couponPrice=" + couponPrice
                + ", extraInfo=" + extraInfo + ", remindMsg=" + remindMsg + ", now=" + now + ", skuName=" + skuName + "]";
    }

    /**
     * Values for payWay. Nothing in this class checks that payWay holds one of them.
     */
    public static final int PAY_WAY_ON_LINE = 0;
    public static final int PAY_WAY_OFF_LINE = 1;


    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public int getCardId() {
        return cardId;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    /**
     * Takes the raw int, and only 1 later makes isPackageOrder return true.
     */
    public void setPackageOrder(int isPackageOrder) {
        this.isPackageOrder = isPackageOrder;
    }

    /**
     * Returns the empty string set at construction until a setter call replaces it.
     */
    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getBrandIcon() {
        return brandIcon;
    }

    public void setBrandIcon(String brandIcon) {
        this.brandIcon = brandIcon;
    }

    public ServiceOrderDTO()
    {
        // 引用 Hack 类（Nuwa 热修复）
        Class<Hack> hackClass = Hack.class;
    }
}
