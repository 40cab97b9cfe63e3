/*
 * Describes one room type of a hotel: its identifiers, physical attributes and amenity flags, plus
 * the list of price policies offered for it. TCHotelRoomWithPricePolicyBean extends this class and
 * copies these attributes from an instance, leaving the policy list behind. All members are plain
 * accessors, except the static getSerialVersionUID and the add-bed pair, whose names differ from
 * their field.
 */
package so.contacts.hub.services.hotel.bean;

import java.util.List;

public class TC_HotelRoomBean extends TC_BaseData {

    private static final long serialVersionUID = 1L;
    
    /** 房型ID */
    private String roomTypeId;
    /**  房型名称 */
    private String roomName;
    /** 图片链接：http://*\/208*208_*.jpg */
    private String photoUrl;
    /** 楼层。1，2，3，4，5 */
    private String floor;
    /** 面积。单位：平方米 */
    private String area;
    /** 床宽;床宽。大床。大床，双床 */
    private String bed;
    /** 上网， 0 无， 1 有 */
    private int ADSL;
    /** 无烟房1无烟，0否 */ 
    private int noSmoking;
    /** 是否有加床(0 有，1无，2不确定 */
    private int allowAddBed;
    /** 加床描述 */
    private String allowAddBedRemark;
    /** 早餐。午餐。单早，双早，三早，五早 , 早6 , 早7 , 早8，早9 , 早10 , 早11，早12 , 早13 , 早14 , 早15，早116 */
    private String breakfast;
    /** 自带卫生间 ，0无，1有*/
    private int ownBath;
    /** 房型简介 */
    private String roomTypeRemark;
    /** 政策价格列表 */
    private List<TC_HotelRoom_PricePolicyInfoBean> pricePolicyList;
    
    public TC_HotelRoomBean(){
        
    }

    /**
     * Static accessor for the fixed serialVersionUID of 1L; it returns the constant, not any
     * per-instance value.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getRoomTypeId() {
        return roomTypeId;
    }

    public void setRoomTypeId(String roomTypeId) {
        this.roomTypeId = roomTypeId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getBed() {
        return bed;
    }

    public void setBed(String bed) {
        this.bed = bed;
    }

    public int getADSL() {
        return ADSL;
    }

    /**
     * The parameter is named aDSL, so the bare ADSL assignment targets the field without needing
     * this.
     */
    public void setADSL(int aDSL) {
        ADSL = aDSL;
    }

    public int getNoSmoking() {
        return noSmoking;
    }

    public void setNoSmoking(int noSmoking) {
        this.noSmoking = noSmoking;
    }

    /**
     * Reads allowAddBed, the 0 has / 1 none / 2 uncertain flag; the accessor pair is named AddBed,
     * not AllowAddBed.
     */
    public int getAddBed() {
        return allowAddBed;
    }

    public void setAddBed(int addBed) {
        this.allowAddBed = addBed;
    }

    public String getAllowAddBedRemark() {
        return allowAddBedRemark;
    }

    public void setAllowAddBedRemark(String allowAddBedRemark) {
        this.allowAddBedRemark = allowAddBedRemark;
    }

    public String getBreakfast() {
        return breakfast;
    }

    public void setBreakfast(String breakfast) {
        this.breakfast = breakfast;
    }

    public int getOwnBath() {
        return ownBath;
    }

    public void setOwnBath(int ownBath) {
        this.ownBath = ownBath;
    }

    public String getRoomTypeRemark() {
        return roomTypeRemark;
    }

    public void setRoomTypeRemark(String roomTypeRemark) {
        this.roomTypeRemark = roomTypeRemark;
    }

    /**
     * Returns the stored list reference itself, or null if setPricePolicyList was never called;
     * the copying constructor of TCHotelRoomWithPricePolicyBean does not carry it over.
     */
    public List<TC_HotelRoom_PricePolicyInfoBean> getPricePolicyList() {
        return pricePolicyList;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through
     * getPricePolicyList.
     */
    public void setPricePolicyList(List<TC_HotelRoom_PricePolicyInfoBean> pricePolicyList) {
        this.pricePolicyList = pricePolicyList;
    }
    
}
