/*
 * Outer envelope of a voucher request: ret_code and msg sit at this level, while data carries a
 * GetVoucherBean with its own statuscode and msg, so a caller has two codes to check.
 */
package so.contacts.hub.basefunction.operate.couponcenter.bean;

import java.io.Serializable;

public class GetVoucherResponse implements Serializable
{
    private static final long serialVersionUID = 1L;

    private GetVoucherBean data;

    private String msg;

    private String ret_code;

    public GetVoucherBean getData()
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

    public void setData(GetVoucherBean data)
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
