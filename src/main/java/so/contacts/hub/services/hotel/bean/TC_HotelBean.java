/*
 * Hotel list item extending TC_BaseData. All of its fields are private with getters only, so they
 * are filled from outside the class.
 */
package so.contacts.hub.services.hotel.bean;

/** 酒店列表项 */
public class TC_HotelBean extends TC_BaseData {

    private static final long serialVersionUID = 1L;

    private String hotelId;
    private String hotelName;
    private String img;
    private String address;
    private double lowestPrice;
    private double markNum;
    private String starRatedName;
    private String bizSectionName;
    /** 距离, 单位: 米 */
    private double distance;

    public String getHotelId() {
        return hotelId;
    }

    public String getHotelName() {
        return hotelName;
    }

    public String getImg() {
        return img;
    }

    public String getAddress() {
        return address;
    }

    public double getLowestPrice() {
        return lowestPrice;
    }

    public double getMarkNum() {
        return markNum;
    }

    public String getStarRatedName() {
        return starRatedName;
    }

    public String getBizSectionName() {
        return bizSectionName;
    }

    /**
     * Metres, per the field comment; divide by 1000 for kilometres, so 1500 becomes 1.5.
     */
    public double getDistance() {
        return distance;
    }
}
