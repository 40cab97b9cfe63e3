/*
 * Read-only hotel detail record with getters only and no setters or constructor. Its values
 * therefore arrive by reflection on field names, which is how HotelApiClient.parse fills reply
 * beans. Renaming a field changes which XML element feeds it, and matching ignores case.
 */
package so.contacts.hub.services.hotel.bean;

/** 酒店详情 */
public class TC_HotelInfoBean extends TC_BaseData {

    private static final long serialVersionUID = 1L;

    private String hotelId;
    private String hotelName;
    private String img;
    private String address;
    /**
     * A double read with Double.valueOf; an empty or absent element leaves it at 0.0.
     */
    private double markNum;
    private String starRatedName;
    private String intro;
    private String facility;
    private String recreation;
    /**
     * Primitive coordinates default to 0.0 when the reply lacks them, so 0 cannot be told apart
     * from a missing position.
     */
    private double latitude;
    private double longitude;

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

    public double getMarkNum() {
        return markNum;
    }

    public String getStarRatedName() {
        return starRatedName;
    }

    public String getIntro() {
        return intro;
    }

    public String getFacility() {
        return facility;
    }

    public String getRecreation() {
        return recreation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
