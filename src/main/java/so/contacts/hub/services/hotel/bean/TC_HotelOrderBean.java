/*
 * Carries the result of a hotel booking: the total amount, in fen per the field comment, and the
 * serial number as a string.
 */
package so.contacts.hub.services.hotel.bean;

/**
 * 酒店预定返回
 *
 */
public class TC_HotelOrderBean extends TC_BaseData {

    private static final long serialVersionUID = 1L;

    /** 总金额。（单间）单位:分 */
    private double amount;
    /** 流水号。20130602112233223321 */
    private String serialId;

    /**
     * The amount is stored as a double, so fen values are not forced to whole numbers.
     */
    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getSerialId() {
        return serialId;
    }

    public void setSerialId(String serialId) {
        this.serialId = serialId;
    }
}
