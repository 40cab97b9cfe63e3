/*
 * Carries one mobile data product through getters only; the data amount and the price are kept as
 * strings.
 */
package so.contacts.hub.basefunction.net.bean;

import java.io.Serializable;

/**
 * One mobile data product: data amount, price, and whether it is on sale.
 */
public class TrafficProductInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The fields are private with getters only, so values arrive through deserialization rather
     * than through code.
     */
    private int prod_id;
    private String traffic_value;
    private String dratavia_price;
    private int status;
    private String message;

    public int getProd_id() {
        return prod_id;
    }

    public String getTraffic_value() {
        return traffic_value;
    }

    public String getDratavia_price() {
        return dratavia_price;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
