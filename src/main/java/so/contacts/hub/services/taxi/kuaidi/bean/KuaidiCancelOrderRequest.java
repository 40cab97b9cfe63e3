/*
 * Cancels an order by posting its id to the cancel URL and parsing the reply into a
 * KuaidiCancelOrderResponse.
 */
package so.contacts.hub.services.taxi.kuaidi.bean;

import java.io.Serializable;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.services.taxi.kuaidi.ApiConstants;

/**
 * Cancels an order that no driver took yet.
 */
public class KuaidiCancelOrderRequest extends KuaidiBaseRequest<KuaidiCancelOrderResponse> implements Serializable {
    /**
     * A boxed Long, so an id that was never set stays null and formOf leaves it out of the posted
     * form.
     */
    private Long orderId;


    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    @Override
    protected KuaidiCancelOrderResponse getNewInstance() {
        return new KuaidiCancelOrderResponse();
    }

    @Override
    protected KuaidiCancelOrderResponse fromJson(String result) {
        return TaskRunner.GSON.fromJson(result, KuaidiCancelOrderResponse.class);
    }

    @Override
    public String getApiUrl() {
        return ApiConstants.cancelOrderUrl;
    }
}
