package so.contacts.hub.basefunction.net.bean;

/**
 * Parameters set one by one by the caller, sent in the order they were set.
 */
public class RequestParams extends NoParamsRequest {

    public void setCity(String city) {
        setParam("city", city);
    }

    public void setArea(String area) {
        setParam("area", area);
    }

    /** "latitude,longitude". */
    public void setLocation(String location) {
        setParam("location", location);
    }
}
