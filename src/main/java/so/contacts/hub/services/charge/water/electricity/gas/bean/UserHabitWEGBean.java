/*
 * A serializable record of one user's utility account: a product id, an account number and a type
 * code. It is filled and read only through plain getters and setters, and toString prints all
 * three fields.
 */
package so.contacts.hub.services.charge.water.electricity.gas.bean;

import java.io.Serializable;

public class UserHabitWEGBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public static final int TYPE_WATER = 1;
    public static final int TYPE_ELECTRICIRT = 2;
    public static final int TYPE_GAS = 3;

    private String product_id;
    /**
     * By convention this holds one of the TYPE_ codes, but setWeg_type accepts any int, and a new
     * instance starts at 0, which matches none of them.
     */
    private int weg_type;
    private String accountNum;

    public String getAccountNum() {
        return accountNum;
    }

    public String getProduct_id() {
        return product_id;
    }

    public int getWeg_type() {
        return weg_type;
    }

    public void setAccountNum(String accountNum) {
        this.accountNum = accountNum;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setWeg_type(int weg_type) {
        this.weg_type = weg_type;
    }

    @Override
    public String toString() {
        return "UserHabitWEGBean [product_id=" + product_id + ", weg_type=" + weg_type
                + ", accountNum=" + accountNum + "]";
    }

}
