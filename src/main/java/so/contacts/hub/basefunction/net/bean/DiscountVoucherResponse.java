/*
 * Wrapper for a discount voucher reply. It holds a ret_code, a msg and a DiscountVoucherData page,
 * with getters, setters and a toString that nests the page's own toString.
 */
package so.contacts.hub.basefunction.net.bean;

import cn.jiajixin.nuwa.Hack;

import java.io.Serializable;

/**
 * Implements Serializable directly instead of extending BaseResponseData, so it has no isSuccess.
 * Success has to be judged from getRet_code.
 */
public class DiscountVoucherResponse implements Serializable{

    private static final long serialVersionUID = 1L;
    private String ret_code;
    private String msg;
    private DiscountVoucherData data;
    
    public DiscountVoucherResponse() {
        super();
        Class<Hack> hack = Hack.class;
    }

    public DiscountVoucherData getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getRet_code() {
        return ret_code;
    }

    public void setData(DiscountVoucherData data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRet_code(String ret_code) {
        this.ret_code = ret_code;
    }

    /**
     * A null data prints as "data=null"; otherwise the full DiscountVoucherData string, including
     * its voucher list, is embedded.
     */
    @Override
    public String toString() {
        return "DiscountVoucherResponse [ret_code=" + ret_code + ", msg=" + msg
                + ", data=" + data + "]";
    }
}
