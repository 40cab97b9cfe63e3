/*
 * Request body for one page of a hotel's images.
 */
package so.contacts.hub.services.hotel.bean;

/** 酒店图片列表请求 */
public class TC_Request_HotelImages extends TC_Request_BaseData {

    private static final long serialVersionUID = 1L;

    private String hotelId;
    private int page;
    private int pageSize;

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public String getBody() {
        // page and pageSize are ints, so both elements are always sent, as 0 when unset. Only a
        // null hotelId is left out.
        return body("hotelId", hotelId, "page", page, "pageSize", pageSize);
    }
}
