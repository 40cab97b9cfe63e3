/*
 * Requests payment parameters by posting money, orderId and pmob as strings; the reply carries the
 * pay string.
 */
package so.contacts.hub.services.taxi.kuaidi.bean;

import java.io.Serializable;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.services.taxi.kuaidi.ApiConstants;

/**
 * Asks for the Alipay order string of a fare.
 */
public class KuaidiGetPaymentParamRequest extends KuaidiBaseRequest<KuaidiGetPaymentParamResponse> implements Serializable {
    /**
     * Every field is a String, so values go into the form exactly as set, and any unset field is
     * dropped as null.
     */
    private String money;
    /**
     * Unlike the other Kuaidi requests, the order id here is a String, not a Long.
     */
    private String orderId;
    private String pmob;


    public void setMoney(String money) {
        this.money = money;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPmob(String pmob) {
        this.pmob = pmob;
    }

    @Override
    protected KuaidiGetPaymentParamResponse getNewInstance() {
        return new KuaidiGetPaymentParamResponse();
    }

    @Override
    protected KuaidiGetPaymentParamResponse fromJson(String result) {
        return TaskRunner.GSON.fromJson(result, KuaidiGetPaymentParamResponse.class);
    }

    @Override
    public String getApiUrl() {
        return ApiConstants.paymentParamUrl;
    }
}
