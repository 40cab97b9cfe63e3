/*
 * A serializable driver holding name, phone, licence and coordinates, with a getter and setter for
 * each. Every field starts null until it is set.
 */
package so.contacts.hub.services.taxi.kuaidi.bean;

import java.io.Serializable;

/**
 * A driver: nearby on the map, or the one who took the order (passed between the taxi screens).
 */
public class KuaidiDrivers implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private String name;
    private String phone;
    private String license;
    /**
     * Coordinates are boxed Doubles so an unknown position stays null instead of reading as 0.0,
     * 0.0.
     */
    private Double lat;
    private Double lng;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }
}
