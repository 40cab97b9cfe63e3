/*
 * Flattens a room type and one of its price policies into a single serializable bean. It extends
 * TC_HotelRoomBean, so the room attributes live in the parent and the policy attributes are added
 * here. Building one takes two steps: the copying constructor fills the room half from a
 * TC_HotelRoomBean, then setPricePolicyInfo fills the policy half from a
 * TC_HotelRoom_PricePolicyInfoBean. Neither step reads the other's fields, so pairing a room with
 * several policies takes one instance per policy. Every other method is a plain getter or setter
 * over one field.
 */
package so.contacts.hub.services.hotel.bean;

/**
 * 带政策的房型信息
 *
 */
public class TCHotelRoomWithPricePolicyBean extends TC_HotelRoomBean {
    /**
     * Fixed at 1L, as in each sibling bean, so the serialization identity inherited through
     * TC_BaseData stays the same when fields are added or removed.
     */
    private static final long serialVersionUID = 1L;

    /** 每晚建议价，单位：元 */
    private String roomAdviceAmount;
    /** 参考价，单位: ￥ */
    private String roomPrize;
    /** 早餐要求。-1不限，0无早；1单早；2双早；3三早；9五早；10早6；11早7;12早8；13早9；14早10；15早11；16早12；17早13；18早14；19早15；20早16 */
    private String roomBreakfast;
    /** 房量状态。1不限；2紧张；3满房；*/
    private String roomStatus;
    /** 房量数量 */
    private int roomStatusTotal;
    /** 时间范围内的满房天数，单位：天，0：不满房。  */
    private String roomUndetermined;
    /** 满房总数。 */
    private int roomuUndeterminedTotal;
    /** 政策平均价，单位：元 */
    private double avgAmount;
    /** 预定码。当价这条返回时，则提交预定时需要提交此预订码。 */
    private String bookingCode;
    /** 连住类型。0无限制；1必须连住；2必须连住并含离店日*/
    private int continuousType;
    /** 连住天数，1-n。当连住类型为1,2时有意义。 */
    private int continuousDays;
    /** 连住人数，0-n。0时无限制，当连住类型为1,2时有意义。 */
    private int continuousFreeDays;
    /**提前预定天数，0-n，money 小于等于0时无限制*/
    private String advDays;
    /** 是否赠送-1：未知；0无；1免费赠送；2与住客同行 */
    private int presentFlag;
    /** 政策描述 */
    private String description;
    /** 担保信息。字符描述。 */
    private String guaranteeInfo;
    /** 担保类型。0 无；1信用卡；2全额；3一夜 */
    private int guaranteeType;
    /** 预定方式。1实时确认；2非实时确认*/
    private int bookingFlag;
    /** 房量余量。0-n，当为0时，房量紧张。 */
    private int surplusRooms;
    /** 政策备注 */
    private String policyRemark;
    /** 是否需要担保。0不需要；1需要。 */
    private int guaranteeFlag;
    /** 0:核心价；1：折扣价。核心价需要展示“参考价”；折扣价需要展示“门市价”。 */
    private int factorMark;
    /** 政策代码。查询间夜量时提交此串。 */
    private String policyId;
    /** 政策有效期。仅对提前政策有用。结束日期。 */
    private String endTime;
    /** 政策有效期。仅对提前政策有用。开始日期。*/
    private String startTime;
    /** 超时未支付取消时间，单位小时 */
    private int overTime ;
    /** 政策名称 */
    private String policyName;
    /** 担保类型 0:信用卡担保 1:预付保 */
    private int danBaoType;
    
    /**
     * Leaves every policy field at its Java default (null, 0 or 0.0) and the parent's room fields
     * unset, for a caller to fill through the setters or setPricePolicyInfo.
     */
    public TCHotelRoomWithPricePolicyBean(){
        
    }
    /**
     * 专门用来初始化属于父类的属性
     * 
     * @param src
     */
    public TCHotelRoomWithPricePolicyBean(TC_HotelRoomBean src){
        // Copies the thirteen room attributes of src one by one through the inherited setters, so
        // a null src throws NullPointerException on this first call. The pricePolicyList of src is
        // not copied and stays null here, and the policy fields keep their defaults until
        // setPricePolicyInfo runs. Only references and primitives are copied, so src and this bean
        // hold the same String objects.
        setRoomTypeId(src.getRoomTypeId());
        setRoomName(src.getRoomName());
        setPhotoUrl(src.getPhotoUrl());
        setFloor(src.getFloor());
        setArea(src.getArea());
        setADSL(src.getADSL());
        setBed(src.getBed());
        setNoSmoking(src.getNoSmoking());
        // getAddBed and setAddBed read and write the parent's allowAddBed field, the 0/1/2 add-bed
        // flag, not a separate field.
        setAddBed(src.getAddBed());
        setBreakfast(src.getBreakfast());
        setAllowAddBedRemark(src.getAllowAddBedRemark());
        setOwnBath(src.getOwnBath());
        setRoomTypeRemark(src.getRoomTypeRemark());
    }
    
    /**
     * 初始化属于政策属性
     * @param src
     */
    public void setPricePolicyInfo(TC_HotelRoom_PricePolicyInfoBean src){
        // Assigns all twenty-eight policy fields directly from src and leaves the room fields set
        // by the constructor untouched. Calling it again with another policy replaces the previous
        // one completely, since every field is reassigned. A null src throws NullPointerException
        // on the first getter, before any field changes.
        this.policyName=src.getPolicyName();
        this.roomAdviceAmount=src.getRoomAdviceAmount();
        this.roomPrize=src.getRoomPrize();
        // Breakfast and room-status codes pass through as the same strings with no mapping, so a
        // value such as 2 means whatever the source bean held.
        this.roomBreakfast=src.getRoomBreakfast();
        this.roomStatus=src.getRoomStatus();
        this.roomStatusTotal=src.getRoomStatusTotal();
        this.roomUndetermined=src.getRoomUndetermined();
        this.roomuUndeterminedTotal=src.getRoomuUndeterminedTotal();
        // avgAmount is copied as a double without rounding, while the price fields above stay
        // strings that are never parsed here.
        this.avgAmount=src.getAvgAmount();
        this.bookingCode=src.getBookingCode();
        this.continuousType=src.getContinuousType();
        this.continuousDays=src.getContinuousDays();
        this.continuousFreeDays=src.getContinuousFreeDays();
        this.advDays=src.getAdvDays();
        this.presentFlag=src.getPresentFlag();
        this.description=src.getDescription();
        this.guaranteeInfo=src.getGuaranteeInfo();
        this.guaranteeType=src.getGuaranteeType();
        this.bookingFlag=src.getBookingFlag();
        this.surplusRooms=src.getSurplusRooms();
        this.policyRemark=src.getPolicyRemark();
        this.guaranteeFlag=src.getGuaranteeFlag();
        this.factorMark=src.getFactorMark();
        this.policyId=src.getPolicyId();
        this.endTime=src.getEndTime();
        this.startTime=src.getStartTime();
        // overTime starts at -1 in the source bean, so a policy whose timeout was never set
        // arrives here as -1, while a bean built without this call keeps 0.
        this.overTime=src.getOverTime();
        this.danBaoType=src.getDanBaoType();
    }
    
    public String getRoomAdviceAmount() {
        return roomAdviceAmount;
    }

    public void setRoomAdviceAmount(String roomAdviceAmount) {
        this.roomAdviceAmount = roomAdviceAmount;
    }

    public String getRoomPrize() {
        return roomPrize;
    }

    public void setRoomPrize(String roomPrize) {
        this.roomPrize = roomPrize;
    }

    public String getRoomBreakfast() {
        return roomBreakfast;
    }

    public void setRoomBreakfast(String roomBreakfast) {
        this.roomBreakfast = roomBreakfast;
    }

    public String getRoomStatus() {
        return roomStatus;
    }

    public void setRoomStatus(String roomStatus) {
        this.roomStatus = roomStatus;
    }

    public int getRoomStatusTotal() {
        return roomStatusTotal;
    }

    public void setRoomStatusTotal(int roomStatusTotal) {
        this.roomStatusTotal = roomStatusTotal;
    }

    public String getRoomUndetermined() {
        return roomUndetermined;
    }

    public void setRoomUndetermined(String roomUndetermined) {
        this.roomUndetermined = roomUndetermined;
    }

    /**
     * The accessor names keep the field's spelling roomuUndeterminedTotal, matching the source
     * getter that setPricePolicyInfo calls.
     */
    public int getRoomuUndeterminedTotal() {
        return roomuUndeterminedTotal;
    }

    public void setRoomuUndeterminedTotal(int roomuUndeterminedTotal) {
        this.roomuUndeterminedTotal = roomuUndeterminedTotal;
    }

    /**
     * Returns the stored double; 0.0 both for a bean never filled and for a policy that reported
     * zero, so a zero alone cannot tell the two apart.
     */
    public double getAvgAmount() {
        return avgAmount;
    }

    public void setAvgAmount(double avgAmount) {
        this.avgAmount = avgAmount;
    }

    public String getBookingCode() {
        return bookingCode;
    }

    public void setBookingCode(String bookingCode) {
        this.bookingCode = bookingCode;
    }

    /**
     * Per the field comments, continuousDays and continuousFreeDays only carry meaning when this
     * returns 1 or 2; no accessor here checks that.
     */
    public int getContinuousType() {
        return continuousType;
    }

    public void setContinuousType(int continuousType) {
        this.continuousType = continuousType;
    }

    public int getContinuousDays() {
        return continuousDays;
    }

    public void setContinuousDays(int continuousDays) {
        this.continuousDays = continuousDays;
    }

    public int getContinuousFreeDays() {
        return continuousFreeDays;
    }

    public void setContinuousFreeDays(int continuousFreeDays) {
        this.continuousFreeDays = continuousFreeDays;
    }

    public String getAdvDays() {
        return advDays;
    }

    public void setAdvDays(String advDays) {
        this.advDays = advDays;
    }

    public int getPresentFlag() {
        return presentFlag;
    }

    public void setPresentFlag(int presentFlag) {
        this.presentFlag = presentFlag;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGuaranteeInfo() {
        return guaranteeInfo;
    }

    public void setGuaranteeInfo(String guaranteeInfo) {
        this.guaranteeInfo = guaranteeInfo;
    }

    public int getGuaranteeType() {
        return guaranteeType;
    }

    public void setGuaranteeType(int guaranteeType) {
        this.guaranteeType = guaranteeType;
    }

    public int getBookingFlag() {
        return bookingFlag;
    }

    public void setBookingFlag(int bookingFlag) {
        this.bookingFlag = bookingFlag;
    }

    public int getSurplusRooms() {
        return surplusRooms;
    }

    public void setSurplusRooms(int surplusRooms) {
        this.surplusRooms = surplusRooms;
    }

    public String getPolicyRemark() {
        return policyRemark;
    }

    public void setPolicyRemark(String policyRemark) {
        this.policyRemark = policyRemark;
    }

    public int getGuaranteeFlag() {
        return guaranteeFlag;
    }

    public void setGuaranteeFlag(int guaranteeFlag) {
        this.guaranteeFlag = guaranteeFlag;
    }

    public int getFactorMark() {
        return factorMark;
    }

    public void setFactorMark(int factorMark) {
        this.factorMark = factorMark;
    }

    public String getPolicyId() {
        return policyId;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getOverTime() {
        return overTime;
    }

    public void setOverTime(int overTime) {
        this.overTime = overTime;
    }

    public String getPolicyName() {
        return policyName;
    }

    public void setPolicyName(String policyName) {
        this.policyName = policyName;
    }

    /**
     * A third guarantee value beside guaranteeType and guaranteeFlag; each is copied independently
     * and none is derived from another.
     */
    public int getDanBaoType() {
        return danBaoType;
    }

    public void setDanBaoType(int danBaoType) {
        this.danBaoType = danBaoType;
    }
}
