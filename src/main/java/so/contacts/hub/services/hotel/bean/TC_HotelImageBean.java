/*
 * Read-only holder of one hotel image path; it has no setter, so it suits being filled by field
 * name, as HotelApiClient.parse does.
 */
package so.contacts.hub.services.hotel.bean;

public class TC_HotelImageBean extends TC_BaseData {

    private static final long serialVersionUID = 1L;

    /** 相对 imageBaseUrl 的图片路径 */
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
