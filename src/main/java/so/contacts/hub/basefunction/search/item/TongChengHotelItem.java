/*
 * Hotel data parsed from the search response. The hotel name is the inherited name field, and
 * latitude and longitude override the base class, which reports 0 for both.
 */
package so.contacts.hub.basefunction.search.item;

/** A hotel of the Tongcheng channel: id, name, address, phones ("、"-separated), picture, place, rating. */
public class TongChengHotelItem extends SourceItemObject {
    private String hotelId;
    private String address;
    /**
     * All phones in one string; YellowPageTongChengItem splits it on "、".
     */
    private String phone;
    private String thumbNailUrl;
    private double latitude;
    private double longitude;
    private float markNum;
    private String starRatedName;

    public String getHotelId() { return hotelId; }
    public String getHotelName() { return name; }
    public String getAddress() { return address; }
    public String getPhone() { return phone; }
    public String getThumbNailUrl() { return thumbNailUrl; }
    @Override public double getLatitude() { return latitude; }
    @Override public double getLongitude() { return longitude; }
    public float getMarkNum() { return markNum; }
    public String getStarRatedName() { return starRatedName; }
}
