/*
 * Request body for one city's county list; with cityId unset, getBody yields just "<body></body>".
 */
package so.contacts.hub.services.hotel.bean;

/** 城区列表请求 */
public class TC_Request_CountyList extends TC_Request_BaseData {

    private static final long serialVersionUID = 1L;

    private String cityId;

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    @Override
    public String getBody() {
        return body("cityId", cityId);
    }
}
