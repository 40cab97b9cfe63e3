/*
 * Holds one violation record as five strings (time, place, reason, points, fine), which
 * ViolationInfoBean's html parser fills from one table row; it is serializable so it can be stored
 * inside a serialized ViolationInfoBean.
 */
package so.contacts.hub.services.trafficoffence.bean;

import java.io.Serializable;

/**
 * 单次违章详情
 */
public class ViolationDetailBean implements Serializable {
    /**
     * Fixed so that stored serialized records still match this class after it is rebuilt.
     */
    private static final long serialVersionUID = 1L;
    
    // 详情
    private String reason;
    // 时间
    private String time;
    // 地点
    private String address;
    // 点数
    private String point;
    // 罚款
    private String fine;
    
    public String getAddress() {
        return address;
    }
    public String getFine() {
        return fine;
    }
    public String getPoint() {
        return point;
    }
    public String getReason() {
        return reason;
    }
    public String getTime() {
        return time;
    }
    
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((address == null) ? 0 : address.hashCode());
        result = prime * result + ((fine == null) ? 0 : fine.hashCode());
        result = prime * result + ((point == null) ? 0 : point.hashCode());
        result = prime * result + ((reason == null) ? 0 : reason.hashCode());
        result = prime * result + ((time == null) ? 0 : time.hashCode());
        return result;
    }
    
    public void setAddress(String address) {
        this.address = address;
    }
    
    public void setFine(String fine) {
        this.fine = fine;
    }
    
    public void setPoint(String point) {
        this.point = point;
    }
    
    public void setReason(String reason) {
        this.reason = reason;
    }
    
    public void setTime(String time) {
        this.time = time;
    }
    
    @Override
    public String toString() {
        return "ViolationDetailBean{reason='" + reason + "', time='" + time + "', address='" + address
                + "', point='" + point + "', fine='" + fine + "'}";
    }
}
