/*
 * Holds one price policy of a room type: prices, breakfast and availability codes, stay-length
 * rules, guarantee terms, booking code and validity window. Instances sit in TC_HotelRoomBean's
 * pricePolicyList and are the source that TCHotelRoomWithPricePolicyBean.setPricePolicyInfo copies
 * field by field. Prices, breakfast and status codes and advance days are kept as strings and
 * never parsed here. Every method is a plain getter or setter, and overTime is the only field with
 * an initializer, set to -1.
 */
package so.contacts.hub.services.hotel.bean;

public class TC_HotelRoom_PricePolicyInfoBean extends TC_BaseData {
	private static final long serialVersionUID = 1L;
	
	/** 政策名称 */
	private String policyName;

	/** 每晚建议价，单位：元 */
	private String roomAdviceAmount;
	/** 参考价，单位: ￥ */
	private String roomPrize;
	
	/**
	 * 早餐规则{
	 * 0 表示无早餐
	 * 2 表示双早
	 * 3 表示三早
	 * 4 表示四早
	 * 5 表示五早
	 * 1 表示单早
	 * 9 表示1+9
	 * 18 表示1+8
	 * 19 表示1+9
	 * 20 表示1+10
	 * }
	 */
	 private String roomBreakfast;

	/** 房量状态 0有 1 紧张 2满 */ 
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
	/** 超时时间.不传默认为传输项目的超时时间  单位小时 */
	private int overTime = -1;
	/** 担保类型 0:信用卡担保 1:预付保 */
	private int danBaoType;
	
	/**
	 * Leaves every field at its Java default except overTime, whose initializer sets -1 before
	 * this body runs.
	 */
	public TC_HotelRoom_PricePolicyInfoBean(){
	}
	
	public String getPolicyName() {
        return policyName;
    }

    public void setPolicyName(String policyName) {
        this.policyName = policyName;
    }

    public String getRoomAdviceAmount() {
		return roomAdviceAmount;
	}
	public void setRoomAdviceAmount(String roomAdviceAmount) {
		this.roomAdviceAmount = roomAdviceAmount;
	}
	/**
	 * Per factorMark's field comment, value 0 shows this as a reference price and 1 as a list
	 * price; nothing here applies that rule.
	 */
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
	/**
	 * Returns the availability code as a string; the codes listed on this field (0, 1, 2) differ
	 * from those on the flat bean's field (1, 2, 3), and the string passes between them unchanged.
	 */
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
	public int getRoomuUndeterminedTotal() {
		return roomuUndeterminedTotal;
	}
	public void setRoomuUndeterminedTotal(int roomuUndeterminedTotal) {
		this.roomuUndeterminedTotal = roomuUndeterminedTotal;
	}
	public double getAvgAmount() {
		return avgAmount;
	}
	public void setAvgAmount(double avgAmount) {
		this.avgAmount = avgAmount;
	}
	/**
	 * Carried as given; the field comment says a booking submitted against this policy must
	 * include it.
	 */
	public String getBookingCode() {
		return bookingCode;
	}
	public void setBookingCode(String bookingCode) {
		this.bookingCode = bookingCode;
	}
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
	/**
	 * A string although the field comment describes a day count of 0 or more, so any parsing is
	 * left to callers.
	 */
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
	/**
	 * An int whose 0 the field comment reads as tight availability, separate from roomStatus,
	 * which carries availability as a string code.
	 */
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
	/**
	 * The string the field comment says to submit when querying room-night volume; it is copied
	 * unchanged into the flat bean.
	 */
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
	/**
	 * startTime and endTime are plain strings, with no format checked and no order enforced
	 * between them.
	 */
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	/**
	 * Returns -1 until setOverTime is called, which per the field comment means the default
	 * timeout applies; 0 is a distinct, explicitly set value.
	 */
	public int getOverTime() {
		return overTime;
	}
	public void setOverTime(int overTime) {
		this.overTime = overTime;
	}
	
	/**
	 * Uses 0 and 1 per its comment while guaranteeType uses 0 to 3; the two fields are set
	 * independently.
	 */
	public int getDanBaoType() {
		return danBaoType;
	}
	
	public void setDanBaoType(int danBaoType) {
		this.danBaoType = danBaoType;
	}
}
