/*
 * Serializable holder for one taxi trip: the city, the start and destination as address plus
 * latitude and longitude strings, and a phone number. TaxiUtils.saveTaxiInfo fills it through the
 * setters, and saveBean turns it into JSON with the shared gson. loadTaxiInfo turns that JSON back
 * into a bean.
 */
package so.contacts.hub.services.taxi.bean;

import cn.jiajixin.nuwa.Hack;

import java.io.Serializable;

public class TaxiInfoBean implements Serializable {
    /**
     * Every field starts as an empty string, so a bean created without JSON, or with missing keys,
     * returns "" from its getters, but a setter given null stores null.
     */
    private String city = "";
    
    /**
     * Coordinates are kept as text, exactly as callers pass them, and are never parsed here.
     */
    private String fromlat = "";
    private String fromlng = "";
    private String fromaddr = "";
    private String toaddr = "";
    
    private String tolat = "";
    private String tolng = "";
    private String phoneNum = "";
    
    public TaxiInfoBean() {
        Class<Hack> hackClass = Hack.class;
    }
    
    public String getCity() {
        return city;
    }
    
    public String getFromaddr() {
        return fromaddr;
    }
    
    public String getFromlat() {
        return fromlat;
    }
    
    public String getFromlng() {
        return fromlng;
    }
    
    public String getPhoneNum() {
        return phoneNum;
    }
    
    public String getToaddr() {
        return toaddr;
    }
    
    public String getTolat() {
        return tolat;
    }
    
    public String getTolng() {
        return tolng;
    }
    
    public void setCity(String city) {
        this.city = city;
    }
    
    public void setFromaddr(String fromaddr) {
        this.fromaddr = fromaddr;
    }
    
    public void setFromlat(String fromlat) {
        this.fromlat = fromlat;
    }
    
    public void setFromlng(String fromlng) {
        this.fromlng = fromlng;
    }
    
    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
    
    public void setToaddr(String toaddr) {
        this.toaddr = toaddr;
    }
    
    public void setTolat(String tolat) {
        this.tolat = tolat;
    }
    
    public void setTolng(String tolng) {
        this.tolng = tolng;
    }
}
