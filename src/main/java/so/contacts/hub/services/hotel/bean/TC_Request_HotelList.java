/*
 * Hotel search request set through public fields rather than setters. getBody writes the fields in
 * declaration order, leaving out each one still null.
 */
package so.contacts.hub.services.hotel.bean;

/** 酒店列表请求 */
public class TC_Request_HotelList extends TC_Request_BaseData {

    private static final long serialVersionUID = 1L;

    public String cityId;
    public String comeDate;
    public String leaveDate;
    public String clientIp;
    public String keywords;
    public String countyId;
    public String priceRange;
    public String starRatedId;
    /**
     * The boxed Double and Integer fields stay null until assigned, so the position filter
     * (latitude, longitude, radius) is omitted unless the caller sets it.
     */
    public Double latitude;
    public Double longitude;
    public Integer radius;
    /**
     * page and pageSize are primitives, so they are always written, as 0 when unassigned.
     */
    public int page;
    public int pageSize;

    @Override
    public String getBody() {
        return body("cityId", cityId, "comeDate", comeDate, "leaveDate", leaveDate, "clientIp", clientIp,
                "keywords", keywords, "countyId", countyId, "priceRange", priceRange,
                "starRatedId", starRatedId, "latitude", latitude, "longitude", longitude,
                "radius", radius, "page", page, "pageSize", pageSize);
    }
}
