/*
 * Carries the fields of an order-status reply: driver name, phone and licence, the driver's
 * reported position, the order state and a driver count.
 */
package so.contacts.hub.services.taxi.kuaidi.bean;

import java.io.Serializable;

public class KuaidiOrderQueryResponse extends KuaidiBaseResponse implements Serializable {

    public String driverName;
    
    public String driverPhone;
    
    public Integer orderState;
    
    public Integer driverCount;
    
    public String driverLicense;
    
    public Double driverLat;
    
    public Double driverLng;
}
