package so.contacts.hub.basefunction.net.bean;

import cn.jiajixin.nuwa.Hack;

/**
 * Adds a trade status and a payment status to the base fields. A successful ret_code says nothing
 * about either status, and both stay null unless they are set.
 */
public class GetOrderResultResponse extends BaseResponseData {

    private static final long serialVersionUID = 1L;

    private String tradeStatus;
    private String payStatus;

    public GetOrderResultResponse() {
        Class<Hack> hack = Hack.class;
    }

    /**
     * @return the tradeStatus
     */
    public String getTradeStatus() {
        return tradeStatus;
    }

    /**
     * @param tradeStatus
     *            the tradeStatus to set
     */
    public void setTradeStatus(String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    /**
     * @return the payStatus
     */
    public String getPayStatus() {
        return payStatus;
    }

    /**
     * @param payStatus
     *            the payStatus to set
     */
    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

}
