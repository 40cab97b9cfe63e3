/*
 * Outer envelope for a voucher center list, with ret_code and msg at the top and data holding one
 * VoucherCenterData page. data stays null until setData is called.
 */
package so.contacts.hub.basefunction.operate.couponcenter.bean;

import java.io.Serializable;

public class VoucherCenterResponse implements Serializable
{
    private static final long serialVersionUID = 1L;
    
    private VoucherCenterData data;
    private String ret_code;
    private String msg;

    public VoucherCenterData getData()
    {
        return data;
    }
    public String getMsg()
    {
        return msg;
    }
    public String getRet_code()
    {
        return ret_code;
    }
    public void setData(VoucherCenterData data)
    {
        this.data = data;
    }
    public void setMsg(String msg)
    {
        this.msg = msg;
    }
    public void setRet_code(String ret_code)
    {
        this.ret_code = ret_code;
    }
}
