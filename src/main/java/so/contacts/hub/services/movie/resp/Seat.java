/*
 * Mutable cinema seat with a seat number string and an int condition code. Unlike the other beans
 * here, it has setters and does not implement MarkKeepField.
 */
package so.contacts.hub.services.movie.resp;

import cn.jiajixin.nuwa.Hack;

/**
 * 影院座位
 */
public class Seat {
    
    // 座位号
    private String seatNo = null;
    
    // 座位状态
    private int condition;

    public Seat() {
        // 引用 Nuwa 的 Hack 类
        Class<Hack> hackClass = Hack.class;
    }

    public String getSeatNo() {
        return seatNo;
    }
    
    public void setCondition(int condition) {
        this.condition = condition;
    }
    
    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }

    public int getCondition() {
        return condition;
    }

    
    @Override
    public String toString() {
        // Prints the seat number under the short label n.
        return "Seat [n=" + seatNo + ", condition=" + condition + "]";
    }
    
    
}
