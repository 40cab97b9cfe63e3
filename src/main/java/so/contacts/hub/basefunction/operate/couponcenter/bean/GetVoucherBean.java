/*
 * Holds the result of one voucher request: a statuscode, a msg and the Voucher itself. The three
 * STATUS_ constants are Strings, so compare them with getStatuscode() using equals, not ==.
 */
package so.contacts.hub.basefunction.operate.couponcenter.bean;

import java.io.Serializable;

public class GetVoucherBean implements Serializable
{
    public static final String STATUS_SUCC = "0000";

    public static final String STATUS_NOVOUCHER = "1001";

    public static final String STATUS_HASGETED = "1002";

    private static final long serialVersionUID = 1L;

    /**
     * Stays null until setVoucher is called, and nothing here checks it against statuscode.
     */
    private Voucher voucher;

    private String msg;

    private String statuscode;

    public String getMsg()
    {
        return msg;
    }

    public String getStatuscode()
    {
        return statuscode;
    }

    public Voucher getVoucher()
    {
        return voucher;
    }

    public void setMsg(String msg)
    {
        this.msg = msg;
    }

    public void setStatuscode(String statuscode)
    {
        this.statuscode = statuscode;
    }

    public void setVoucher(Voucher voucher)
    {
        this.voucher = voucher;
    }

}
