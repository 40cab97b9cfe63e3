/*
 * Describes a nearby-taxi query at a point and radius; the overridden KuaidiBaseRequest hooks
 * supply an empty KuaidiQueryTaxiResponse, parse reply text into one, and name the driverPosUrl
 * endpoint.
 */
package so.contacts.hub.services.taxi.kuaidi.bean;

import java.io.Serializable;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.services.taxi.kuaidi.ApiConstants;

public class KuaidiQueryTaxiRequest extends KuaidiBaseRequest<KuaidiQueryTaxiResponse> implements Serializable {
    
    /**
     * lat and lng are primitives that default to 0.0, while radius is an Integer that stays null
     * until set.
     */
    private double lat;
    
    private double lng;
    
    private Integer radius;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public Integer getRadius() {
        return radius;
    }

    public void setRadius(Integer radius) {
        this.radius = radius;
    }

    @Override
    protected KuaidiQueryTaxiResponse getNewInstance() {
        return new KuaidiQueryTaxiResponse();
    }

    @Override
    protected KuaidiQueryTaxiResponse fromJson(String result) {
        // A null string yields null, and malformed JSON throws JsonSyntaxException.
        KuaidiQueryTaxiResponse response = TaskRunner.GSON.fromJson(result, KuaidiQueryTaxiResponse.class);
        return response;
    }

    @Override
    public String getApiUrl() {
        return ApiConstants.driverPosUrl;
    }
}
