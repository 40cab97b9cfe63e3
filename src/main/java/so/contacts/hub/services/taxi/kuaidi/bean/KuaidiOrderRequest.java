/*
 * Describes a create-order call. Setters fill the trip fields, getApiUrl gives the endpoint from
 * ApiConstants, and the overridden KuaidiBaseRequest hooks either build an empty
 * KuaidiOrderResponse or parse reply text into one with the shared TaskRunner Gson instance.
 */
package so.contacts.hub.services.taxi.kuaidi.bean;

import java.io.File;
import java.io.Serializable;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.services.taxi.kuaidi.ApiConstants;

public class KuaidiOrderRequest extends KuaidiBaseRequest<KuaidiOrderResponse> implements Serializable { 

    /**
     * flat and flng are primitive doubles, so unset values read as 0.0 rather than null; every
     * other field stays null until its setter runs.
     */
    private double flat;
    
    private double flng;
    
    private String from;
    
    private String to;
    
    private Integer type;
    
    private String pmob;
    
    private String pname;
    
    private Integer bonus;
    
    private String stime;
    
    private String eoid;
    
    /**
     * Only a file reference is held; java.io.File is Serializable, so the request stays
     * serializable, but the file's contents are not part of this object.
     */
    private File sound;
    
    private String geotype;

    public double getFlat() {
        return flat;
    }

    public void setFlat(double flat) {
        this.flat = flat;
    }

    public double getFlng() {
        return flng;
    }

    public void setFlng(double flng) {
        this.flng = flng;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getPmob() {
        return pmob;
    }

    public void setPmob(String pmob) {
        this.pmob = pmob;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public Integer getBonus() {
        return bonus;
    }

    public void setBonus(Integer bonus) {
        this.bonus = bonus;
    }

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public String getEoid() {
        return eoid;
    }

    public void setEoid(String eoid) {
        this.eoid = eoid;
    }

    public File getSound() {
        return sound;
    }

    public void setSound(File sound) {
        this.sound = sound;
    }

    public String getGeotype() {
        return geotype;
    }

    public void setGeotype(String geotype) {
        this.geotype = geotype; 
    }

    @Override
    protected KuaidiOrderResponse getNewInstance() {
        // Returns a new, unfilled response on every call, with orderId still null.
        return new KuaidiOrderResponse();
    }

    @Override
    protected KuaidiOrderResponse fromJson(String result) {
        // Gson maps the reply's JSON keys onto same-named public fields of KuaidiOrderResponse and
        // ignores unknown keys; a null string yields null, and malformed JSON throws
        // JsonSyntaxException instead of returning a partial object.
        KuaidiOrderResponse response = TaskRunner.GSON.fromJson(result, KuaidiOrderResponse.class);
        return response;
    }

    @Override
    public String getApiUrl() {
        // The URL lives in the shared ApiConstants table, so editing createOrderUrl there changes
        // this request too.
        return ApiConstants.createOrderUrl;
    }
}
