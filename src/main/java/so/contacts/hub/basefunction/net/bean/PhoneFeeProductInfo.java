package so.contacts.hub.basefunction.net.bean;

import java.io.Serializable;

/**
 * One phone fee product: face value, prices by pay channel, and whether it is on sale.
 */
public class PhoneFeeProductInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int prod_id;
    private String prod_content;
    private String al_price;
    private String wx_price;
    private int status;
    private String message;

    public int getProd_id() {
        return prod_id;
    }

    public String getProd_content() {
        return prod_content;
    }

    public String getAl_price() {
        return al_price;
    }

    public String getWx_price() {
        return wx_price;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
